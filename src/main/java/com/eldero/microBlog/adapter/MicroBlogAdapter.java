/*
 * Turns each MicroBlogEntity into a list row showing the avatar, name, formatted time, highlighted
 * text and source, plus the reposted text in a separate block for reposts. getView inflates a row,
 * fills its text at once and starts asynchronous image loads. Their listeners either show the
 * picture shrunk to about a third by getNewBitmap or hide it when no bitmap arrives. getNewString
 * wraps topics, http links and @ mentions in colored font tags so that Html.fromHtml renders them
 * highlighted.
 */
package com.eldero.microBlog.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.platform.picBrowse.activity.PicBrowseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.microBlog.model.MicroBlogEntity;
import com.eldero.util.ImageLoadUtil;
import com.eldero.util.TimeConvertUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MicroBlogAdapter  extends BaseAdapter {
	private Activity activity;
	/**
	 * The list is held by reference, so changes the caller makes to it appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<MicroBlogEntity> blogEntities;
	
	public MicroBlogAdapter(Activity activity,ArrayList<MicroBlogEntity> blogEntities) {
		this.activity=activity;
		this.blogEntities= blogEntities ;
	}

	@Override
	public int getCount() {
		return blogEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return blogEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so an id refers to the same entry only while the
		// list order is unchanged.
		return position;
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view1=LayoutInflater.from(activity).inflate(R.layout.microblog_home_fragment_item, null);
		MicroBlogEntity blogEntity=blogEntities.get(position);
		
		String weiboheadimg=blogEntity.getHeadurl();
		String weiboname=blogEntity.getWeibotitle();
		Long weibotime=blogEntity.getWeibotime(); 
		String weibotext=blogEntity.getWeibosubtext();
		String weibosource=blogEntity.getWeibofrom();
		String weibopic="";
		String weibobigpic=blogEntity.getWeibobigpic();
		
	
		boolean istransform=blogEntity.istransform;
		String baseweibotext=blogEntity.getWeibotext();
		
		final ImageView weiboHeadimg=(ImageView) view1.findViewById(R.id.weibohead_img);
		TextView weiboName=(TextView) view1.findViewById(R.id.weibo_name);
		TextView weiboTime=(TextView) view1.findViewById(R.id.weibo_time);
		TextView weiboText=(TextView) view1.findViewById(R.id.weibo_content);
		final ImageView weiboPic=(ImageView) view1.findViewById(R.id.weibo_pic);
		TextView weiboSource=(TextView) view1.findViewById(R.id.weibo_source);
		
		//获取网络图片大小为460*460的宽度为460的图片
		if(blogEntity.getWeibopic()!=null&&!"".equals(blogEntity.getWeibopic())){
			// Appending /460 requests the 460-pixel version; without a picture the URL stays empty
			// and the view for the post's own picture is hidden.
			weibopic=blogEntity.getWeibopic()+"/460";
		}else{
			weiboPic.setVisibility(View.GONE);
		}
		
		RelativeLayout layout=(RelativeLayout) view1.findViewById(R.id.istransform);
		TextView baseweiboText=(TextView) view1.findViewById(R.id.base_weibo_content);
		final ImageView baseweiboPic=(ImageView) view1.findViewById(R.id.base_weibo_pic);
		// For a repost, the view for the post's own picture is hidden and that picture is loaded
		// into the reposted block, next to the original text from getWeibotext.
		if(istransform){
			layout.setVisibility(View.VISIBLE);
			weiboPic.setVisibility(View.GONE);
			
			baseweiboText.setText(Html.fromHtml(getNewString(baseweibotext)));
			
			ImageLoadUtil.loadNetImage(weibopic, baseweiboPic, new SimpleImageLoadingListener(){

				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					// A null bitmap hides the view so that no empty frame remains.
					if (loadedImage!=null) {
						Bitmap newbmp=getNewBitmap(loadedImage);
						
						baseweiboPic.setVisibility(View.VISIBLE);
						baseweiboPic.setImageBitmap(newbmp);
					} else {
						baseweiboPic.setVisibility(View.GONE);
					}
					super.onLoadingComplete(imageUri, view, loadedImage);
				}
			});
			
			baseweiboPic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				}
			});
			
		} else {
			layout.setVisibility(View.GONE);
			// This sets the view visible even for entries without a picture, overriding the GONE
			// set above; it is hidden again only if the listener receives a null bitmap.
			weiboPic.setVisibility(View.VISIBLE);
			ImageLoadUtil.loadNetImage(weibopic, weiboPic, new SimpleImageLoadingListener(){

				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					if (loadedImage!=null) {
						Bitmap newbmp=getNewBitmap(loadedImage);
						
						weiboPic.setVisibility(View.VISIBLE);
						weiboPic.setImageBitmap(newbmp);
					} else {
						weiboPic.setVisibility(View.GONE);
					}
					super.onLoadingComplete(imageUri, view, loadedImage);
				}
			});
			
			weiboPic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				}
			});
		}
		
		
		//加载头像
		ImageLoadUtil.loadNetImage(weiboheadimg, weiboHeadimg, new SimpleImageLoadingListener(){

			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				if (loadedImage!=null) {
					// If the avatar fails to load, the layout's default image stays in place.
					weiboHeadimg.setImageBitmap(loadedImage);
				} 
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		});
		weiboName.setText(weiboname);

		// A null time shows as an empty string instead of reaching the formatter.
		weiboTime.setText(weibotime == null ? "" : TimeConvertUtil.formatDate1(weibotime));
		//高亮话题、网址和@的人
		weiboText.setText(Html.fromHtml(getNewString(weibotext)));
		// Html.fromHtml strips markup from the source, and concatenating the result with the label
		// turns it into plain text.
		weiboSource.setText("来自："+Html.fromHtml(weibosource));
		
		return view1;
	}

	@SuppressLint("NewApi")
	private void goToPictureLook(String bigpicurl) {
		Intent it=new Intent(activity,PicBrowseActivity.class);
		ArrayList<String> arrayList = new ArrayList<String>();
		arrayList.add(bigpicurl);
		it.putExtra("pics", arrayList);
		activity.startActivity(it);
		activity.overridePendingTransition(R.anim.activity_in, 0);
	}
	
	
	/**
	 * 获取新的图片大小的bitmap
	 * @param loadedImage
	 */
	private Bitmap getNewBitmap(Bitmap loadedImage) {
		int imgWidth=loadedImage.getWidth();
		int imgHeight=loadedImage.getHeight();
		
		// The integer division happens before the float conversion, so width 460 gives 153/460 ≈
		// 0.3326 and the copy comes out 153 pixels wide.
		float scaleWidth=Float.valueOf(imgWidth/3) /imgWidth; 
		float scaleHeight=Float.valueOf(imgHeight/3)/imgHeight; 
		Matrix matrix=new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// With filtering on, createBitmap draws a scaled copy and leaves loadedImage itself
		// unchanged.
		Bitmap newbmp = Bitmap.createBitmap(loadedImage,0,0,imgWidth, imgHeight,matrix, true);
		
		return newbmp;
	}

	/**
	 * 改变文本颜色
	 * @param weibotext
	 */
	private String getNewString(String weibotext) {
		Pattern pattern1 = Pattern.compile("#[^#]*#");//话题

		Pattern pattern2 = Pattern.compile("http://[^ ]*");//网址


		Pattern pattern3 = Pattern.compile("@[^ ]*");//'@'人

		// All three matchers scan the original text, so font tags added by earlier loops,
		// including the # in the color value, are never matched again; for example, "#news# hi
		// @bob" gets only #news# and @bob wrapped.
		Matcher matcher1 = pattern1.matcher(weibotext);
		Matcher matcher2 = pattern2.matcher(weibotext);
		Matcher matcher3 = pattern3.matcher(weibotext);
		
		while (matcher1.find()) {
			String flag=matcher1.group();
			// String.replace wraps every occurrence of the matched text, not only the one just
			// found.
			weibotext=weibotext.replace(flag, "<font color='#3B9AC6'>"+flag+"</font>");
		}
		
		while (matcher2.find()) {
			String flag=matcher2.group();
			weibotext=weibotext.replace(flag, "<font color='#3B9AC6'>"+flag+"</font>");
		}
		
		while (matcher3.find()) {
			String flag=matcher3.group();
			weibotext=weibotext.replace(flag, "<font color='#3B9AC6'>"+flag+"</font>");
		}
		return weibotext;
	}
}
