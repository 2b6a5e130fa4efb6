/*
 * Backs the grid of the user's saved cities: each cell is a square whose side is computed once, at
 * construction, from the screen width and density. getView builds a fresh cell per call and fills
 * it with the city name and either the weather picture or a no-data label. The first cell has no
 * delete button. Deleting a city removes its row from the cityedit table and then sends message 1
 * to the owner's handler. The adapter never changes its own list, so the owner must reload the
 * data to drop the cell.
 */
package com.eldero.weather.adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.weather.model.WeatherCityEntity;
import com.eldero.weather.model.WeatherDbManager;

import java.util.ArrayList;

public class WeatherCityGridAdapter extends BaseAdapter {
    
    private Activity activity;
    private ArrayList<WeatherCityEntity> arrayList;
    private int widht;
    private Handler handler;
    
    public WeatherCityGridAdapter(Activity activity,ArrayList<WeatherCityEntity> arrayList,Handler handler){
        this.activity = activity;
        this.arrayList = arrayList;
        this.handler = handler;
        //得到展示天气的组件的宽度
        computeGridSize();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflating with a null root drops the layout file's own root layout params, so the square
        // size has to be set on the next two lines.
        View view = LayoutInflater.from(activity).inflate(R.layout.weather_addcity_item, null);
        // AbsListView.LayoutParams is the type the grid parent expects; both sides use widht,
        // which makes every cell square.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(widht, widht);
        view.setLayoutParams(params);
        TextView city_name = (TextView)view.findViewById(R.id.city_name);
        ImageView delete_img = (ImageView)view.findViewById(R.id.city_delete_img);
        ImageView item_img = (ImageView)view.findViewById(R.id.item_img);
        TextView item_nodata = (TextView)view.findViewById(R.id.item_nodata);
        //第一个城市不能删除
        if(position==0){
            delete_img.setVisibility(View.GONE);
        }else{
            delete_img.setVisibility(View.VISIBLE);
        }
        String picurl = arrayList.get(position).getPicurl();
        // A null or empty picurl hides the image and shows the no-data label instead; the loader
        // is only called for a non-empty URL.
        if(picurl!=null&&!"".equals(picurl)){
            WeatherWhichCityAdapter.setWeatherPic(item_img, picurl);
        }else{
            item_img.setVisibility(View.GONE);
            item_nodata.setVisibility(View.VISIBLE);
        }
        delete_img.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The click looks up the city at the captured position when it fires, deletes
                // every cityedit row with that cityid, and then posts message 1 so the owner
                // refreshes.
                WeatherDbManager cityService = new WeatherDbManager(activity);
                cityService.deleteCityById(arrayList.get(position).getCityid());
                handler.sendEmptyMessage(1);
            }
        });
        city_name.setText(arrayList.get(position).getCityName());
        return view;
    }
    
    // 固定组件的宽度
    private void computeGridSize() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int ScreenWidht = dm.widthPixels;
        int densityDpi = dm.densityDpi;
        // Converts dp to pixels: densityDpi 480 gives a density of 3.0, so a 15dp gap is 45px.
        double density = (double) densityDpi / (double) 160;
        double LRpadding = 15 * density;

        // Two cells and three gaps fill the width. For example, 1080px wide at density 3.0 gives
        // (1080 - 135) / 2 = 472.5, which is truncated to 472.
        widht = (int) ((ScreenWidht - 3 * LRpadding) / 2);
    }
    
}
