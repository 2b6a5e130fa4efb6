/*
 * Rows come from the cool_image_item layout and are reused through a ViewHolder kept in the view's
 * tag, so the three findViewById lookups run only when a row is first inflated. For each position
 * the adapter starts a network load of the entry's picture, sets the title and formats the time.
 * The list is the caller's own object, so changes to it show after notifyDataSetChanged.
 */
package com.eldero.coolImage.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.util.ImageLoadUtil;
import com.eldero.util.TimeConvertUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 酷图列表适配器：每行一个图集（图片、标题、时间）
 */
public class CoolImageAdapter extends BaseAdapter {
	private ArrayList<ListEntity> internetlist;
	private Activity activity;

	public CoolImageAdapter(ArrayList<ListEntity> internetlist, Activity activity) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row already carries its holder in the tag; only a newly inflated row needs
		// the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.cool_image_item, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.coolimage_item_img);
			viewHolder.title = (TextView) convertView.findViewById(R.id.coolimage_item_title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.coolimage_item_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ListEntity entity = internetlist.get(position);
		// When loading finishes, the bitmap is set on the view the loader reports. A null bitmap
		// leaves that view as it was.
		ImageLoadUtil.loadNetImage(entity.getVc_infopic(), viewHolder.img, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				if (loadedImage != null) {
					((ImageView) view).setImageBitmap(loadedImage);
				}
			}
		});
		viewHolder.title.setText(entity.getVc_infotitle());
		String times = entity.getVc_infotime();
		// A null or all-blank time shows empty text. Any other value must parse as a long before
		// formatDate2 gets it; e.g. " " shows nothing, while a value with letters makes
		// Long.parseLong throw from getView.
		viewHolder.time.setText(times == null || times.trim().length() == 0 ? "" : TimeConvertUtil.formatDate2(Long.parseLong(times)));
		return convertView;
	}

	/**
	 * Holds one row's three child views so a reused row needs no lookups.
	 */
	private class ViewHolder {
		private ImageView img;
		private TextView title;
		private TextView time;
	}
}
