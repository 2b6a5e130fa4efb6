package com.eldero.weather.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.weather.model.WeatherCityEntity;
import com.eldero.weather.model.WeatherDbManager;

import java.util.ArrayList;

/**
 * List adapter for the selectable cities; tapping the add icon stores that city as a saved city
 * and reports it with handler message 1.
 */
public class WeatherCityListAdapter extends BaseAdapter {
    
    private Activity activity;
    private ArrayList<WeatherCityEntity> cityList;
    private Handler handler;
    
    public WeatherCityListAdapter(Activity activity,Handler handler,ArrayList<WeatherCityEntity> cityList){
        this.activity = activity;
        this.handler = handler;
        this.cityList = cityList;
    }
    /**
     * 刷新ListView
     * @param cityList 获取城市列表数据
     */
    public void updateListView(ArrayList<WeatherCityEntity> cityList){
       // Swaps in the new list and redraws; the list is held by reference, not copied.
       this.cityList = cityList;
       notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.weather_city_list_item, null);
        TextView city_name = (TextView)view.findViewById(R.id.city_name_list);
        ImageView cityAdd = (ImageView)view.findViewById(R.id.item_add);
        city_name.setText(cityList.get(position).getCityName());
        cityAdd.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                WeatherDbManager cityService = new WeatherDbManager(activity);
                WeatherCityEntity cityEntity = new WeatherCityEntity();
                cityEntity.setCityid(cityList.get(position).getCityid());
                cityEntity.setCityName(cityList.get(position).getCityName());
                cityEntity.setMaxtemp("");
                cityEntity.setMintemp("");
                cityEntity.setPicurl("");
                // Inserts without checking addCityIsExist; cityid is the key of cityedit, so a
                // city already saved is not stored again.
                cityService.insertCity2db(cityEntity);
                // Message 1, as for a tapped row, refreshes the owner's grid and pages.
                handler.sendEmptyMessage(1);
            }
        });
        return view;
    }
    
}
