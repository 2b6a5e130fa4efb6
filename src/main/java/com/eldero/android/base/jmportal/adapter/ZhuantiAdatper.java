/*
 * Shows topics as rows of a title and a network image. Row views are reused through a holder kept
 * in each view's tag. Every bind sets the title and starts an image load through ImageLoadUtil;
 * its listener puts the finished bitmap into the view it is handed.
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

import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.entity.ZhuantiEntity;
import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class ZhuantiAdatper extends BaseAdapter {
	private ArrayList<ZhuantiEntity> internetlist;

	
	private ArrayList<String> piclist=new ArrayList<String>();
	private int pos = 0;
	
	private Bitmap mDefaultBitmap;
	private Bitmap mDefaultBitmap2;

	private Activity activity;
	public ZhuantiAdatper(ArrayList<ZhuantiEntity> internetlist,
			Activity activity) {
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
	public View getView(int position, final View convertView, ViewGroup parent) {

		// A new holder is built on every call; on a recycled view it is replaced by the one from
		// the tag.
		ViewHolderBigpic viewHolderBigpic = new ViewHolderBigpic();
		View view = convertView ;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.zhuanti_item, null);
			// The view ids come from a different package's R class than the layout, so they must
			// match the ids declared in zhuanti_item.
			viewHolderBigpic.imagView= (ImageView) view.findViewById(com.example.revelation.R.id.infolist_item_first_img);
			viewHolderBigpic.title = (TextView) view.findViewById(com.example.revelation.R.id.infolist_item_first_text);
			// Only a newly inflated view gets a tag, so a recycled view always carries the holder
			// it was given when first created.
			view.setTag(viewHolderBigpic);
		} else {
			viewHolderBigpic = (ViewHolderBigpic) view.getTag();
		}
		viewHolderBigpic.title.setText(internetlist.get(position).getTopicname());
		String imageUrl = internetlist.get(position).getTopicpic();
		
			// A load starts on every bind, recycled rows included; onLoadingComplete casts the
			// view it receives to ImageView and sets the bitmap on it.
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderBigpic.imagView, new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}});
		
		return view;
	}

	private class ViewHolderBigpic {
		private TextView title;
		private ImageView imagView;
	}
}
