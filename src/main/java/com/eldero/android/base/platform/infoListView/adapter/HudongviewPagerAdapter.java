/*
 * Each page is a new ImageView made when the pager asks for a position. It is cropped to fill and
 * given to ImageLoadUtil to load the picture URL at that index, and it is removed from the
 * container when the page is destroyed. The view itself serves as the page key, so
 * isViewFromObject compares by identity. The list is held by reference, so by the PagerAdapter
 * rules, callers call notifyDataSetChanged after changing it.
 */
package com.eldero.android.base.platform.infoListView.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 轮播图片的adapter：每页一张网络图片
 */
public class HudongviewPagerAdapter extends PagerAdapter {
	private ArrayList<String> piclist;
	private Activity activity;

	public HudongviewPagerAdapter(ArrayList<String> piclist, Activity activity) {
		this.piclist = piclist;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return piclist.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView img = new ImageView(activity);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The listener is the image loader's no-op base class, so nothing extra happens when
		// loading finishes.
		ImageLoadUtil.loadNetImage(piclist.get(position), img, new SimpleImageLoadingListener());
		container.addView(img);
		return img;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
