/*
 * Supplies ViewPager pages for a list of ListEntity items, each page showing a title over a large
 * network image. instantiateItem inflates a page, binds it, adds it to the container and returns
 * the view itself as the page key. That is why isViewFromObject compares by identity and
 * destroyItem removes that same object. Tapping a page opens HongzeContents for a result, passing
 * the whole list and the tapped index. Both adding and removing cast the container to
 * CustomViewPager, so any other container type throws ClassCastException.
 */
package com.eldero.android.base.jmportal.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.HongzeContents;
import com.eldero.android.base.jmportal.view.CustomViewPager;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class HudongviewPagerAdapter extends PagerAdapter {
	double density;
	int windowHeight;
	int windowWidth;
	protected ArrayList<ListEntity> viewpagerlist;
	private DisplayImageOptions options;
	private Activity activity = null;
	public HudongviewPagerAdapter(ArrayList<ListEntity> viewpagerlist,Activity activity) {
		this.viewpagerlist = viewpagerlist;
		this.activity = activity;
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	@SuppressLint("NewApi")
	private void computeViewSize(){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int densityDpi = dm.densityDpi;
		density = (double)densityDpi / 160.0;

		windowHeight = dm.heightPixels;
		windowWidth = dm.widthPixels;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((CustomViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return viewpagerlist.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}


	/**
	 * This is the View-based overload of instantiateItem. position is final so the click listener
	 * opens the page it was built for.
	 */
	@Override
	public Object instantiateItem(View container, final int position) {
		
		View	view = LayoutInflater.from(activity).inflate(R.layout.infolistview_homeguid_pic_item2, null);
		final ImageView img = (ImageView)view.findViewById(com.example.revelation.R.id.userguid_img);
		TextView tv1 = (TextView)view.findViewById(R.id.viewpager_title);
		// The title is set once per page, because pages are built anew on each instantiateItem
		// call and never rebound.
		tv1.setText(viewpagerlist.get(position).getVc_infotitle());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The whole list goes into the intent, with the tapped index under the key
				// "positon"; the receiver has to use these exact keys.
				intent.putExtra("infolist", viewpagerlist);
				intent.putExtra("positon", position);
				intent.putExtra("count", 1);
				intent.putExtra("resids", "65");
				intent.setClass(activity, HongzeContents.class);
				// Request code 3 identifies this launch when the activity's onActivityResult
				// receives the reply.
				activity.startActivityForResult(intent, 3);
			}
		});

		// The image is loaded from getVc_infobigpic, and the callback sets whatever bitmap the
		// loader hands back.
		ImageLoadUtil.loadNetImage(viewpagerlist.get(position).getVc_infobigpic(), img,new SimpleImageLoadingListener(){
			@Override
            public void onLoadingComplete(String imageUri, View view,
                    Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				((ImageView)view).setImageBitmap(loadedImage);
			}
		});
		
		((CustomViewPager) container).addView(view);
		// The returned view is the key that isViewFromObject and destroyItem receive later for
		// this page.
		return view;
	}

}
