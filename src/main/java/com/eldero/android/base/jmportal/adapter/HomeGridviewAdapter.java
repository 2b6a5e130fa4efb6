/*
 * Binds a list of HomeEntity items to grid cells, each showing a name, a network image and a
 * play-state icon that the owning MenuFragment decides. getView inflates a cell only when no
 * recycled view is offered, and keeps its child views in a ViewHolder stored as the view's tag. It
 * then writes the name, starts an asynchronous image load and asks the fragment to mark whether
 * the item has been played. The static imgFirst flag is shared by every instance, so the image
 * cache is cleared only on the first construction in the process.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.fragment.MenuFragment;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.entity.HomeEntity;
import com.eldero.util.Constants;
import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 网站首页Gridview适配器
 * 
 */
public class HomeGridviewAdapter extends BaseAdapter {
	private ArrayList<HomeEntity> homeList;
	private Context context;
    private MenuFragment menuFragment = null;
    /**
     * Static, so one value is shared by all adapters; after the first constructor sets it false,
     * later adapters keep the cached images.
     */
    public static boolean imgFirst = true;
	
	public HomeGridviewAdapter(MenuFragment menuFragment,ArrayList<HomeEntity> homeList, Context context) {
		this.homeList = homeList;
        this.context = context;
        this.menuFragment = menuFragment;
        if(imgFirst){
        	ImageLoadUtil.clearImageCache();
        	imgFirst = false;
        }
	}

	@Override
	public int getCount() {
		return homeList.size();
	}

	@Override
	public Object getItem(int position) {
		return homeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_gridview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.home_resPic = (ImageView)convertView.findViewById(R.id.res_pic);
			viewHolder.home_resName = (TextView) convertView.findViewById(R.id.res_name);
			// The name is also written in the reuse branch, so a recycled cell always shows the
			// current item's name.
			viewHolder.home_resName.setText(homeList.get(position).getVc_name());
			viewHolder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			// Only when a cell is inflated, an odd position such as 3 (3 % 2 == 1) hides img2;
			// INVISIBLE keeps its layout space, unlike GONE.
			if(position%2!=0){
				viewHolder.img2.setVisibility(View.INVISIBLE);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.home_resName.setText(homeList.get(position).getVc_name());
		}
		final String imgurl = homeList.get(position).getVc_pic();//网络的图片地址
		final String pathname = Constants.SYSTEM_HOMEPICPAHT + "/" +homeList.get(position).getVc_pic().hashCode();//本地地址
		
		// The listener applies the bitmap only when one arrived, and sets it on the view the
		// loader reports.
		ImageLoadUtil.loadNetImage(imgurl, viewHolder.home_resPic,new SimpleImageLoadingListener(){
			@Override
            public void onLoadingComplete(String imageUri, View view,
                    Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				if(!"".equals(loadedImage) && null != loadedImage){
					((ImageView)view).setImageBitmap(loadedImage);
				}
			}
		});
		
		// Runs on every bind, including recycled cells, so the icon follows the current item's id
		// rather than the reused view.
		menuFragment.showPlayStateIcon(convertView,homeList.get(position).getI_id());//比较历史记录看有没有播放过
		return convertView;
	}

	static class ViewHolder {
		private ImageView home_resPic,img2;
		private TextView home_resName;
	}

}
