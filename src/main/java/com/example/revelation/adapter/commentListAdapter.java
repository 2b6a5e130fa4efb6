/*
 * Binds revelation entries to rows of the commentlist_items layout, showing the default header
 * image, the name, the title and the stored time text for each. Rows are recycled through a tagged
 * holder, so each inflated row is searched with findViewById only once. loadPic follows two paths
 * for one URL: a background thread saves the picture to a local file when that file is missing,
 * while Universal Image Loader shows the same URL from its memory and disk caches.
 */
package com.example.revelation.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.revelation.R;
import com.eldero.util.FileUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

import model.entity.RevelationListEntity;

import com.eldero.util.FileUtil;

public class commentListAdapter extends BaseAdapter{
	
	private ArrayList<RevelationListEntity> infolist;
	private Activity activity;
	private DisplayImageOptions options;
	private Bitmap mDefaultBitmap;

	public commentListAdapter(Activity activity,
			ArrayList<RevelationListEntity> infolist) {
		this.activity = activity;
		this.infolist = infolist;
		mDefaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_head);
		// Images are cached in memory and on disk, and RoundedBitmapDisplayer with radius 0 draws
		// them with square corners.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0)).build();
	}
	
	@Override
	public int getCount() {
		return infolist.size();
	}

	@Override
	public Object getItem(int position) {
		return infolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.commentlist_items, null);
			viewHolder=new ViewHolder();
			viewHolder.imageView=(ImageView)convertView.findViewById(R.id.item_header);
			viewHolder.addres=(TextView)convertView.findViewById(R.id.item_location);
			viewHolder.contentTv=(TextView)convertView.findViewById(R.id.item_content);
			viewHolder.timeTv=(TextView)convertView.findViewById(R.id.item_time);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
			RevelationListEntity revelation = infolist.get(position);
			viewHolder.imageView.setBackgroundResource(R.drawable.default_head);
			viewHolder.addres.setText(revelation.getName());
			viewHolder.contentTv.setText(revelation.getTitle());
			// The time is shown exactly as stored, without the shortening the info list adapter
			// applies.
			viewHolder.timeTv.setText(revelation.getTime());
		return convertView;
	}
	
	/**
	 * The file check and the display call do not depend on each other: display starts at once
	 * whether or not the local copy exists, and the save thread is neither joined nor tracked.
	 */
	private void loadPic(final String imagePath, final ImageView imgView, final String url){
		File file = new File(imagePath, FileUtil.changeUrltoPath(url)+".jpg");
		if(!file.exists()){
			new Thread(){

				@Override
				public void run() {
					// The target file name is built the same way as in the existence check, so a
					// finished save makes later checks find the file.
					FileUtil.savePic(url, imagePath, FileUtil.changeUrltoPath(url)+".jpg");
				}
				
			}.start();
		}
		ImageLoader.getInstance().displayImage( url, imgView, options, new SimpleImageLoadingListener(){

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// A null bitmap leaves the view as it is; otherwise the bitmap is set and the
				// pic_in animation is attached to the view.
				if(loadedImage!=null){
					ImageView imageView=(ImageView) view;
					imageView.setImageBitmap(loadedImage);
					Animation animation=AnimationUtils.loadAnimation(activity, R.anim.pic_in);
					view.setAnimation(animation);
				}
			}
			
		});
		
	}

	private class ViewHolder{
		private ImageView imageView;
		private TextView addres,contentTv,timeTv;
		private TextView typeView;
		private TextView item_isreply;
	}
	
}
