/*
 * Backs a list of special topics with three row layouts: a title-only row for a topic with no
 * picture, a title, detail and thumbnail row for a pictured topic, and a pager header for a
 * pictured topic at position 0. getView asks getItemViewType for the kind, then either inflates a
 * layout and tags it with a holder or reads the holder back from a recycled view, and finally
 * binds by the same kind. The pager row fills the shared piclist with the topic picture three
 * times, gives it to a pager adapter and draws a dot indicator through pagerselectdian.
 * MyPageChangeListener redraws those dots on each page change and stores the page in the shared
 * pos field.
 */
package com.eldero.android.base.platform.specialTopic.adapter;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.infoListView.adapter.HudongviewPagerAdapter;
import com.eldero.model.specialTopic.entity.SpecialTopic;
import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SpecialTopicAdapter extends BaseAdapter {

	private ArrayList<SpecialTopic> internetlist;
	private Activity activity;
	/**
	 * Placeholder put into a thumbnail while its network image loads; it is decoded once and
	 * reused by every row.
	 */
	private Bitmap mDefaultBitmap;
	private Bitmap mDefaultBitmap2;
	/**
	 * View type codes. They must stay within 0 to getViewTypeCount() - 1 and match the case labels
	 * 0, 1 and 2 in getView.
	 */
	private int mType = 0;
	private int mTypePic = 1;
	private int mTypeViewpager = 2;
	// viewpager图片集合
	private ArrayList<String> piclist = new ArrayList<String>();

	// viewpager 选择的图片
	private int pos = 0;


	/**
	 * Both bitmaps are decoded from resources here, so binding a row never decodes them again.
	 */
	public SpecialTopicAdapter(ArrayList<SpecialTopic> internetlist, Activity activity) {

		this.activity = activity;
		this.internetlist = internetlist;
		mDefaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pertool_default);
		mDefaultBitmap2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.info_list_first);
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

	/**
	 * A missing or empty picture wins over position. For example, a topic with no picture at
	 * position 0 gives 0, a pictured topic at position 0 gives 2, and a pictured topic at position
	 * 5 gives 1.
	 */
	@Override
	public int getItemViewType(int position) {
		SpecialTopic InforListInfo = internetlist.get(position);
		String picUrl = InforListInfo.getTopicpic();
		if(picUrl == null||"".equals(picUrl)){
			return mType;
		}else{
			if(position == 0){
				return mTypeViewpager;
			}else{
			return mTypePic;
			}
		}
	}

	@Override
	public int getViewTypeCount() {
		// Declaring three kinds makes the list recycle a convertView only into a row of the same
		// kind, so the holder casts below match the tag.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		ViewHolderPic viewHolderPic= null;
		ViewHolderViewPager viewHolderViewPager = null;
		SpecialTopic InforListInfo = internetlist.get(position);

		int type = getItemViewType(position);
		// A fresh view is inflated with no parent, and its holder is stored as the tag so later
		// recycles skip findViewById.
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = LayoutInflater.from(activity).inflate(R.layout.specialtopic_infolist_item_nopic, null);
				viewHolder = new ViewHolder();
				viewHolder.titleTv = (TextView) convertView.findViewById(R.id.specialtopic_item_title);
				convertView.setTag(viewHolder);
				break;
			case 1:
				convertView = LayoutInflater.from(activity).inflate(R.layout.specialtopic_infolist_item_rightpic, null);
				viewHolderPic = new ViewHolderPic();
				viewHolderPic.titleTv = (TextView) convertView.findViewById(R.id.infolist_item_title);
				viewHolderPic.subtextTv = (TextView) convertView.findViewById(R.id.infolist_item_time);
				viewHolderPic.source = (TextView) convertView.findViewById(R.id.infolist_item_source);
				viewHolderPic.imageView = (ImageView) convertView.findViewById(R.id.infolist_item_image);
				convertView.setTag(viewHolderPic);
				break;
			case 2:
				viewHolderViewPager = new ViewHolderViewPager();
				convertView =LayoutInflater.from(activity).inflate(R.layout.specialtopic_infolist_item_viewpager, null);
				viewHolderViewPager.viewPage = (ViewPager) convertView.findViewById(R.id.hudong_viewpager);
				viewHolderViewPager.group = (ViewGroup) convertView.findViewById(R.id.dian);
				viewHolderViewPager.textview = (TextView) convertView.findViewById(R.id.infolist_item_first_text);
				convertView.setTag(viewHolderViewPager);
				break;
			default:
				break;
			}

		} else {

			// A recycled view came from a row of the same type, so its tag holds the matching
			// holder.
			switch (type) {
			case 0:
				viewHolder = (ViewHolder) convertView.getTag();
				break;
			case 1:
				viewHolderPic = (ViewHolderPic)convertView.getTag();
				break;
			case 2:
				viewHolderViewPager = (ViewHolderViewPager) convertView.getTag();
				break;
			default:
				break;
			}
		}
		
		 
		// The screen width in pixels picks the title style. Above 480 the title becomes 19 and
		// fake bold, so a 720-pixel screen gets 19 bold and a 480-pixel screen keeps 17.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenwidth = dm.widthPixels; // 用来判断屏幕大小适配

		String titleStr = InforListInfo.getTopicname();
		String subtextStr = InforListInfo.getDetail();
		String imageurl = InforListInfo.getTopicpic();
		
			switch (type) {
			case 0:
				viewHolder.titleTv.setText(titleStr);
				viewHolder.titleTv.setTextSize(17);
				if (screenwidth > 480) {
					viewHolder.titleTv.setTextSize(19);
					viewHolder.titleTv.getPaint().setFakeBoldText(true);
				}

				break;
			case 1:
				viewHolderPic.titleTv.setText(titleStr);
				viewHolderPic.titleTv.setTextSize(17);
				if (screenwidth > 480) {
					viewHolderPic.titleTv.setTextSize(19);
					viewHolderPic.titleTv.getPaint().setFakeBoldText(true);
				}
				viewHolderPic.subtextTv.setText(subtextStr.trim());

				final ImageView imageView = viewHolderPic.imageView;

				// The placeholder replaces whatever image a recycled view still shows until the
				// load finishes.
				imageView.setImageBitmap(mDefaultBitmap);
				// The listener puts the loaded bitmap into the view that the loader hands back.
				ImageLoadUtil.loadNetImage(imageurl, imageView, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						((ImageView) view).setImageBitmap(loadedImage);

					}
				});
				break;
			case 2:
				// Clearing first keeps exactly three entries after each bind, so the pager always
				// has three pages and three dots.
				piclist.clear();
				piclist.add(imageurl);
				piclist.add(imageurl);
				piclist.add(imageurl);

				viewHolderViewPager.textview.setText(titleStr);
				HudongviewPagerAdapter adapter = new HudongviewPagerAdapter(piclist, activity);

				viewHolderViewPager.viewPage.setAdapter(adapter);
				// Highlights the dot at pos, so a rebind keeps the last selected dot marked.
				pagerselectdian(pos, viewHolderViewPager.group, piclist.size(), activity);
				// Each listener holds this row's dot container so it can redraw it.
				viewHolderViewPager.viewPage.setOnPageChangeListener(new MyPageChangeListener(viewHolderViewPager.group));
				break;
			default:
				break;
			}
			return convertView;

	}
	
	/**
	 * Holders cache a row's child views and are stored as the view tag.
	 */
	private class ViewHolder {
        private TextView titleTv;
        private TextView subtextTv;
        private TextView pubtimeTv;
    }
	private class ViewHolderPic{
		private TextView titleTv;
		private TextView subtextTv;
		private TextView pubtimeTv;
		private TextView source;
		private ImageView imageView;
	
	}
	private class ViewHolderViewPager{
		private TextView textview;
		private ViewPager viewPage;
		private ViewGroup group;	
	}
	
	/***
	 * viewPage adapter 设置小点
	 * @param pos
	 * @param group
	 * @param cont
	 * @param mcontext
	 */
	public void pagerselectdian(int pos, ViewGroup group, int cont, Activity mcontext) {
		// Clearing first makes repeated calls replace the dots instead of adding more. For
		// example, cont 3 and pos 1 give three dots with the middle one using radio_select.
		group.removeAllViews();
		TextView[] itemViews = new TextView[cont];

		// With a null activity the group is left empty.
		if (mcontext != null) {
			for (int i = 0; i < cont; i++) {
				TextView textView = new TextView(mcontext);
				textView.setLayoutParams(new ActionBar.LayoutParams(18, 12));
				textView.setPadding(20, 0, 20, 0);
				textView.setWidth(25);
				itemViews[i] = textView;
				if (i == pos) {
					itemViews[i].setBackgroundResource(R.drawable.radio_select);
				} else {
					itemViews[i].setBackgroundResource(R.drawable.radio);
				}
				group.addView(itemViews[i]);
			}
		}
	}
	/**
	 * Only page selection is handled; scroll callbacks do nothing.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		private ViewGroup group;

		public MyPageChangeListener(ViewGroup group) {
			this.group = group;

		}

		@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int selectPos) {
				// 更改小点
				pos = selectPos;
				pagerselectdian(pos, group, piclist.size(), activity);
			}

		}
}
