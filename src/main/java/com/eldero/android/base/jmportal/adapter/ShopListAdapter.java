/*
 * Binds ShopListEntity items to list rows showing title, subtitle, deadline, specification, old
 * price, price and a picture. getView reuses the recycled row's ViewHolder when one is offered,
 * and rewrites every text field on each bind. Pictures go through the shared InfoImageLoader.
 * loadBitmap receives a local path derived from the picture URL, the remote URL, the target
 * ImageView and a callback. The bitmap is set from its return value when that is non-null, and
 * from the callback when a bitmap arrives later.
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
import com.eldero.model.entity.ShopListEntity;
import com.eldero.util.Constants;
import com.eldero.util.InfoImageLoader;
import com.eldero.util.TimeConvertUtil;

import java.util.ArrayList;

/**
 * 列表的适配器
 * 
 */
public class ShopListAdapter extends BaseAdapter {
	private ArrayList<ShopListEntity> shoplist;
	private Activity activity;
	private InfoImageLoader infoImageLoader;

	public ShopListAdapter(ArrayList<ShopListEntity> shoplist, Activity activity) {
		this.activity = activity;
		this.shoplist = shoplist;
		// The loader is fetched once per adapter through getInstance and reused for every row.
		infoImageLoader=InfoImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return shoplist.size();
	}

	@Override
	public Object getItem(int position) {
		return shoplist.get(position);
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
					R.layout.shoplist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(com.alipay.android.msp.demo.R.id.title);
			viewHolder.subtext = (TextView) convertView
					.findViewById(R.id.subtext);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.time);
			viewHolder.guige = (TextView) convertView.findViewById(R.id.guige);
			viewHolder.oldprice = (TextView) convertView.findViewById(R.id.oldprice);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.shop_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}       
		viewHolder.title.setText(shoplist.get(position).getTitle());
		viewHolder.subtext.setText(shoplist.get(position).getSubtext());
		String times = shoplist.get(position).getTime();
		// An empty or null time clears the text, so a recycled row shows no deadline.
		// The value is parsed as epoch milliseconds.
		if(!"".equals(times)&&times!=null){
			viewHolder.time.setText("截止日期:"+TimeConvertUtil.formatDate2(Long.parseLong(times)));
		} else {
			viewHolder.time.setText("");
		}
		viewHolder.guige.setText(shoplist.get(position).getStandard());
		// Only the old price gets a fixed label prefix. The current price is shown exactly as the
		// entity holds it.
		viewHolder.oldprice.setText("原价："+shoplist.get(position).getOldprice());
		viewHolder.price.setText(shoplist.get(position).getPrice());
		String imgurl = shoplist.get(position).getPicture();//网络的图片地址
		// The file name is the URL's String.hashCode, which can be negative: a hash of -1234567
		// gives the picture directory plus "/-1234567". The same URL always yields the same name.
		String imagePath = Constants.SYSTEM_HOMEPICPAHT + "/"+shoplist.get(position).getPicture().hashCode();

		Bitmap bitmap = infoImageLoader.loadBitmap(imagePath, imgurl , viewHolder.img, new InfoImageLoader.ImageCallback() {
			
			@Override
			public void imageLoaded(Bitmap imagebm, String imageUrl, ImageView iview) {
				if(imagebm!=null){
					iview.setImageBitmap(imagebm);
				}
				
			}
		});
		// A non-null return value is shown right away, without waiting for the callback.
		if (bitmap != null) {
			viewHolder.img.setImageBitmap(bitmap);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView title,subtext,guige,oldprice,price,time;
		private ImageView img;
	}
}
