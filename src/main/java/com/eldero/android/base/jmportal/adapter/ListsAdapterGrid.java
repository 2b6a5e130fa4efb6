/*
 * Binds ListEntity items to grid cells showing a picture, title, author and formatted publish
 * time. getView reuses a recycled cell when one is offered and reads its child views from the
 * ViewHolder tag. Otherwise it inflates home_gridview_item1 and caches the child views. Each bind
 * rewrites every text field and starts an asynchronous image load, so a reused cell never keeps
 * text from its previous item.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.revelation.R;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.util.ImageLoadUtil;
import com.eldero.util.TimeConvertUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 信息列表Gridview适配器
 * 
 * 
 */
public class ListsAdapterGrid extends BaseAdapter {
	private ArrayList<ListEntity> internetlist;
	private Activity activity;
	public ListsAdapterGrid(ArrayList<ListEntity> internetlist, Activity activity) {
		this.activity = activity;
		this.internetlist = internetlist;
	}

	@Override
	public int getCount() {
		return internetlist.size();
	}

	@Override
	public Object getItem(int position) {
		return internetlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.home_gridview_item1, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.respic);
			viewHolder.text2 = (TextView) convertView.findViewById(R.id.resname);
			// These two ids come from the app's own R class, while the layout and the other ids
			// come from com.example.revelation.R. findViewById returns null if an id is not in the
			// inflated layout.
			viewHolder.resauthor = (TextView) convertView.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.resauthor);
			viewHolder.restime = (TextView) convertView.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.restime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getVc_infotime should hold epoch milliseconds as digits; null or empty text leaves the
		// time blank, and other non-numeric text throws in Long.parseLong when the text is set.
		String times = internetlist.get(position).getVc_infotime();
		// The listener applies only a non-null bitmap, so a failed load leaves the ImageView
		// showing whatever it showed before.
		ImageLoadUtil.loadNetImage(internetlist.get(position).getVc_infopic(), viewHolder.img,new SimpleImageLoadingListener(){
			@Override
            public void onLoadingComplete(String imageUri, View view,
                    Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				if(loadedImage!=null){
					((ImageView)view).setImageBitmap(loadedImage);
				}
			}
		});

		// Title and author are rewritten on every bind, whether the cell is new or recycled.
		viewHolder.text2.setText(internetlist.get(position).getVc_infotitle());
		viewHolder.resauthor.setText(internetlist.get(position).getVc_author());
		// trim makes whitespace-only text such as "  " count as empty, so the time is cleared
		// rather than parsed.
		if (times == null || times.trim().length() == 0) {
			viewHolder.restime.setText("");
		} else {
			viewHolder.restime.setText(TimeConvertUtil.formatDate2(Long.parseLong(times)));
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView img;
		private TextView text2;
		private TextView resauthor;
		private TextView restime;
	}

}
