/*
 * Adapter that turns a list of ListEntity records into rows of a ListView. getItemViewType picks a
 * layout code for each position. getView first gets a holder for that code, either by inflating
 * the layout and caching its child views in the row's tag or by reading the tag back from a
 * recycled row. It then binds the record's title, text, time, source and image URL into that
 * holder. The carousel rows share the piclist and pos fields with MyPageChangeListener, and
 * pagerselectdian redraws their page dots whenever a row is bound or a page is selected.
 */
package com.eldero.android.base.platform.infoListView.adapter;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.platform.R;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.util.ImageLoadUtil;
import com.eldero.util.TimeConvertUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * Lint is told not to flag platform calls newer than the minimum SDK anywhere in this class.
 */
@SuppressLint("NewApi")
public class ListsAdapterBig extends BaseAdapter {
	/**
	 * Code 0 is the no-picture layout, which is case 0 in both switches of getView; the fields
	 * below hold the other case labels.
	 */
	private int mType = 0;
	// 图文类型
	private int mTypePic = 1;
	// banner 类型
	private int mTypeFirst = 2;
	// 轮播类型
	private int mTypeViewpager = 3;
	// 无图元素类型
	private int mTypeOnlyTitle = 6;
	// 标题+时间类型
	private int mTypetitletime = 4;
	// 左图类型
	private int mTypeLeftPic = 5;
	// 三张小图
	private int mTypeThreepic = 7;
	// 一张大图
	private int mTypeBigpic = 8;
	// 左边一张图，右边上下两张
	private int mTypeLeftOneRightTwo = 9;
	// 左边上下两张图，右边一张
	private int mTypeLeftTwoRightOne = 10;
	// 列表
	private ArrayList<ListEntity> internetlist;
	/**
	 * Scale factor set by computeViewSize as densityDpi / 160, for example 480 dpi gives 3.0.
	 */
	double density;
	/**
	 * Screen height and width in pixels, filled by computeViewSize; getView reads its own local
	 * width instead.
	 */
	int windowHeight;
	int windowWidth;
	/**
	 * Image URLs for the carousel row; every carousel bind clears and refills it, and
	 * MyPageChangeListener reads its size to know how many dots to draw.
	 */
	private ArrayList<String> piclist = new ArrayList<String>();
	/**
	 * Index of the selected carousel page; MyPageChangeListener writes it and the next carousel
	 * bind uses it to highlight a dot.
	 */
	private int pos = 0;
	/**
	 * Set into the three images of a three-picture row before their loads start, so a recycled row
	 * does not keep the previous item's pictures while loading.
	 */
	private Bitmap mDefaultBitmap;
	private Bitmap mDefaultBitmap2;
	/**
	 * Source of the inflater, colour resources and window metrics used while building rows.
	 */
	private Activity activity;

	/**
	 * Keeps the caller's list itself, not a copy, so the caller's later changes to it appear once
	 * the adapter is notified.
	 */
	public ListsAdapterBig(ArrayList<ListEntity> internetlist, Activity activity) {
		this.activity = activity;
		this.internetlist = internetlist;
	}

	/**
	 * 计算屏幕尺寸
	 */
	private void computeViewSize() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int density = dm.densityDpi;
		// Both operands are cast to double to avoid integer division: 240 dpi gives 1.5 here, not
		// the 1 that int division would give.
		this.density = (double) density / (double) 160;
		windowHeight = dm.heightPixels;
		windowWidth = dm.widthPixels;
	}

	/**
	 * Row count is the list size; a null list throws on the first call.
	 */
	public int getCount() {
		return internetlist.size();
	}

	public Object getItem(int position) {
		return internetlist.get(position);
	}

	/**
	 * The position doubles as the row id, so ids shift when items are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only two codes come out: the first row is the banner (2) and every other row is the
	 * left-picture layout (5).
	 */
	@Override
	public int getItemViewType(int position) {
		ListEntity information = internetlist.get(position);
		information.getVc_infopic();
		information.getInfoStyle();
		if (position == 0) {
			return mTypeFirst;
		} else {
			return mTypeLeftPic;
		}
	}

	/**
	 * ListView needs every code from getItemViewType to lie in 0 to count−1; 11 covers the case
	 * labels 0 through 10 used in getView.
	 */
	@Override
	public int getViewTypeCount() {
		return 11;
	}

	/**
	 * Works in two phases: get the holder for the row's type, then fill its views from the record
	 * at that position. The returned view is the recycled one when the ListView supplies it.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Only the holder whose type matches this row is set below; all the others stay null for
		// the whole call.
		ViewHolder viewHolder = null;
		ViewHolderPic viewHolderPic = null;
		ViewHolderFirst viewHolderFirst = null;
		ViewHolderViewPager viewHolderViewPager = null;
		ViewHolderTitletime viewHolderTitletime = null;
		ViewHolderLeftPic viewHolderLeftPic = null;
		ViewHolderOnlytitle viewHolderOnlytitle = null;
		ViewHolderThreepic viewHolderThreepic = null;
		ViewHolderBigpic viewHolderBigpic = null;
		ViewHolderLeftOneRightTwo viewHolderLeftOneRightTwo = null;
		ViewHolderLeftTwoRightOne viewHolderLeftTwoRightOne = null;
		// 列表对象
		ListEntity information = internetlist.get(position);
		int type = getItemViewType(position);
		// ListView hands back only rows that were built for the same view type, so a recycled
		// row's tag always holds the holder class that matches type.
		if (view == null) {
			switch (type) {
			case 0:// 无图显示类型
				// With a null root, the inflated layout's own root layout_ attributes are not
				// applied, and the ListView gives the row default params.
				view = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item_nopic, null);
				viewHolder = new ViewHolder();
				viewHolder.titleTv = (TextView) view.findViewById(R.id.infolist_item_title);
				viewHolder.subtextTv = (TextView) view.findViewById(R.id.infolist_item_content);
				viewHolder.pubtimeTv = (TextView) view.findViewById(R.id.infolist_item_time);
				// The holder is stored in the tag so that later binds of this recycled row skip
				// the findViewById lookups.
				view.setTag(viewHolder);
				break;
			case 1:		// 图文类型
				view = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item, null);
				viewHolderPic = new ViewHolderPic();
				viewHolderPic.titleTv = (TextView) view.findViewById(R.id.infolist_item_title);
				viewHolderPic.subtextTv = (TextView) view.findViewById(R.id.infolist_item_content);
				viewHolderPic.pubtimeTv = (TextView) view.findViewById(R.id.infolist_item_time);
				viewHolderPic.source = (TextView) view.findViewById(R.id.infolist_item_source);
				viewHolderPic.imageView = (ImageView) view.findViewById(R.id.infolist_item_image);
				view.setTag(viewHolderPic);
				break;
			// The banner keeps its RelativeLayout container so the bind step can resize it to the
			// screen width.
			case 2:		////banner
				viewHolderFirst = new ViewHolderFirst();
				view = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item_first, null);
				viewHolderFirst.banner_rl = (RelativeLayout) view
						.findViewById(R.id.infolist_banner_rl);
				viewHolderFirst.imagView = (ImageView) view
						.findViewById(R.id.infolist_item_first_img);
				viewHolderFirst.textView = (TextView) view
						.findViewById(R.id.infolist_item_first_text);
				view.setTag(viewHolderFirst);
				break;
			case 3:		////首页互动类轮播
				viewHolderViewPager = new ViewHolderViewPager();
				view = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item_viewpager, null);
				viewHolderViewPager.viewPage = (ViewPager) view
						.findViewById(R.id.hudong_viewpager);
				viewHolderViewPager.group = (ViewGroup) view.findViewById(R.id.dian);
				view.setTag(viewHolderViewPager);
				break;
			case 4:  // 标题+时间类型
				viewHolderTitletime = new ViewHolderTitletime();
				view = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item_titletime, null);
				viewHolderTitletime.text1 = (TextView) view.findViewById(R.id.infolist_item_onlytitle_title);
				viewHolderTitletime.text2 = (TextView) view.findViewById(R.id.infolist_item_onlytitle_time);
				viewHolderTitletime.source = (TextView) view.findViewById(R.id.infolist_item_onlytitle_source);
				view.setTag(viewHolderTitletime);
				break;
			case 5:  // 左图类型
				view = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item_leftpic, null);
				viewHolderLeftPic = new ViewHolderLeftPic();
				viewHolderLeftPic.titleTv = (TextView) view.findViewById(R.id.infolist_item_title);
				viewHolderLeftPic.subtextTv = (TextView) view.findViewById(R.id.infolist_item_content);
				viewHolderLeftPic.pubtimeTv = (TextView) view.findViewById(R.id.infolist_item_time);
				viewHolderLeftPic.source = (TextView) view.findViewById(R.id.infolist_item_source);
				viewHolderLeftPic.imageView = (ImageView) view.findViewById(R.id.infolist_item_image);
				view.setTag(viewHolderLeftPic);
				break;
			case 6:  // 只有标题或者摘要文字信息    
				viewHolderOnlytitle = new ViewHolderOnlytitle();
				view = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item_onlytitle, null);
				viewHolderOnlytitle.text1 = (TextView)view.findViewById(R.id.infolist_item_onlytitle_title);
				view.setTag(viewHolderOnlytitle);
				break;
			case 7:  // 三张小图类型
				viewHolderThreepic = new ViewHolderThreepic();
				view = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item_threepic, null);
				viewHolderThreepic.title = (TextView) view.findViewById(R.id.infolist_item_title);
				viewHolderThreepic.imageView1 = (ImageView)view.findViewById(R.id.imageView1);
				viewHolderThreepic.imageView2 = (ImageView)view.findViewById(R.id.imageView2);
				viewHolderThreepic.imageView3 = (ImageView)view.findViewById(R.id.imageView3);
				viewHolderThreepic.pubtimeTv = (TextView) view.findViewById(R.id.infolist_item_time);
				viewHolderThreepic.source = (TextView) view.findViewById(R.id.infolist_item_source);
				view.setTag(viewHolderThreepic);
				break;
			case 8:  // 一张大图
				viewHolderBigpic = new ViewHolderBigpic();
				view = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item_bigpic, null);
				viewHolderBigpic.imagView = (ImageView) view
						.findViewById(R.id.infolist_item_first_img);
				viewHolderBigpic.textView = (TextView) view
						.findViewById(R.id.infolist_item_first_text);
				view.setTag(viewHolderBigpic);
				break;
			case 9:  // 一张大图,两张小图
				viewHolderLeftOneRightTwo = new ViewHolderLeftOneRightTwo();
				view = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item_leftonerighttwo, null);
				viewHolderLeftOneRightTwo.imagView1 = (ImageView) view.findViewById(R.id.bigimage);
				viewHolderLeftOneRightTwo.imagView2 = (ImageView) view.findViewById(R.id.small1);
				viewHolderLeftOneRightTwo.imagView3 = (ImageView) view.findViewById(R.id.small2);
				view.setTag(viewHolderLeftOneRightTwo);
				break;
			case 10:  // 一张大图,两张小图
				viewHolderLeftTwoRightOne = new ViewHolderLeftTwoRightOne();
				view = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item_lefttworightone, null);
				viewHolderLeftTwoRightOne.imagView1 = (ImageView) view.findViewById(R.id.small1);
				viewHolderLeftTwoRightOne.imagView2 = (ImageView) view.findViewById(R.id.small2);
				viewHolderLeftTwoRightOne.imagView3 = (ImageView) view.findViewById(R.id.bigimage);
				view.setTag(viewHolderLeftTwoRightOne);
				break;
			}
		} else {
			// Recycled row: the holder is read back from the tag; the cast matches because rows
			// are recycled per type.
			switch (type) {
			case 0:
				viewHolder = (ViewHolder) view.getTag();
				break;
			case 1:
				viewHolderPic = (ViewHolderPic) view.getTag();
				break;
			case 2:
				viewHolderFirst = (ViewHolderFirst) view.getTag();
				break;
			case 3:
				viewHolderViewPager = (ViewHolderViewPager) view.getTag();
				break;
			case 4:
				viewHolderTitletime = (ViewHolderTitletime) view.getTag();
				break;
			case 5:
				viewHolderLeftPic = (ViewHolderLeftPic) view.getTag();
				break;
			case 6:
				viewHolderOnlytitle = (ViewHolderOnlytitle) view.getTag();
				break;
			case 7:
				viewHolderThreepic = (ViewHolderThreepic) view.getTag();
				break;
			case 8:
				viewHolderBigpic = (ViewHolderBigpic) view.getTag();
				break;
			case 9:
				viewHolderLeftOneRightTwo = (ViewHolderLeftOneRightTwo) view.getTag();
				break;
			case 10:
				viewHolderLeftTwoRightOne = (ViewHolderLeftTwoRightOne) view.getTag();
				break;
			}
		}

		
		// Metrics are fetched on every bind; this local windowWidth hides the field of the same
		// name.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 屏幕宽度（像素）
		int windowWidth = dm.widthPixels;
		final ListEntity entity = information;
		String title = entity.getVc_infotitle();
		String subtext = entity.getVc_infosubtext();
		String times = entity.getVc_infotime();
		// The time must be a decimal long string or empty. A null or empty value leaves the time
		// blank, and a non-numeric one throws NumberFormatException, which fails the whole row.
		times = times == null || times.trim().length() == 0 ? "" : TimeConvertUtil.formatDate1(Long.parseLong(times));
		// One URL per record; the multi-image layouts below load this same URL into each of their
		// images.
		String imageUrl = entity.getVc_infopic();
		boolean isReaded = entity.isB_isRead();
		String sources = entity.getVc_infofrom();
		switch (type) {
		    case 0:  // 无图资讯
				// Titles over 25 characters are cut: a 30-character title shows its first 25
				// characters followed by "……". A null title throws here.
				if (title.length() > 25) {
					viewHolder.titleTv.setText(title.subSequence(0, 25) + "……");
				}else{
				viewHolder.titleTv.setText(title);
			}	
			viewHolder.titleTv.setTextSize(17F);
			// trim() throws on a null subtext, so this layout needs a non-null text.
			viewHolder.subtextTv.setText(subtext.trim());
			viewHolder.subtextTv.setTextSize(15F);
			viewHolder.pubtimeTv.setText(times);
			// Read items use the time colour and unread ones the unread-title colour. Both
			// branches set a colour so a recycled row never keeps the previous item's state.
			if (isReaded) {
				viewHolder.titleTv.setTextColor(activity.getResources().getColor(R.color.infolist_time));
			} else {
				viewHolder.titleTv.setTextColor(activity.getResources().getColor(
						R.color.infolist_title_unread));
			}
			break;
		    case 1: // 图文类型
			viewHolderPic.titleTv.setText(title);
			viewHolderPic.titleTv.setTextSize(17F);
			viewHolderPic.subtextTv.setText(subtext.trim());
			viewHolderPic.subtextTv.setTextSize(15F);
			viewHolderPic.pubtimeTv.setText(times);
			viewHolderPic.source.setText(sources);
			final ImageView imageView = viewHolderPic.imageView;
			if (isReaded) {
				viewHolderPic.titleTv.setTextColor(activity.getResources().getColor(R.color.infolist_time));
			} else {
				viewHolderPic.titleTv.setTextColor(activity.getResources().getColor(
						R.color.infolist_title_unread));
			}
			// The listener puts the bitmap the loader returns into the view the loader passes
			// back, which here is the row's image.
			ImageLoadUtil.loadNetImage(imageUrl, imageView, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			});
			break;
		    case 2: // 首页banner
			viewHolderFirst.textView.setText(title);
			// 16:9 height from the full width; multiplying before dividing keeps precision. For
			// 1080 px, 1080*9/16 = 9720/16 = 607, while 1080/16*9 would give 67*9 = 603.
			int bigheight = windowWidth * 9 / 16;
			// Gives the banner container an exact pixel size of full width by that 16:9 height.
			RelativeLayout.LayoutParams bigParams = new RelativeLayout.LayoutParams(windowWidth, bigheight);
			viewHolderFirst.banner_rl.setLayoutParams(bigParams);
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderFirst.imagView, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(loadedImage);
				}
			});
			break;
		    case 3: // 首页互动类轮播
			// The shared list is rebuilt with the item's one URL three times, so the carousel gets
			// three pages of the same picture; a new pager adapter is created on every bind.
			piclist.clear();
			piclist.add(imageUrl);
			piclist.add(imageUrl);
			piclist.add(imageUrl);
			viewHolderViewPager.viewPage.setAdapter(new HudongviewPagerAdapter(
					piclist, activity));
			// Dots are drawn for the current piclist size with pos highlighted, so a rebound row
			// shows the last page selected in any carousel.
			pagerselectdian(pos, viewHolderViewPager.group, piclist.size(),activity);
			// From then on, each page change updates pos and redraws this row's dots.
			viewHolderViewPager.viewPage
					.setOnPageChangeListener(new MyPageChangeListener(viewHolderViewPager.group));
			break;
		    case 4: ////标题+时间
			viewHolderTitletime.text1.setText(title);
			viewHolderTitletime.text1.setTextSize(17F);
			// text2 holds the formatted time, which is empty when the record has no time.
			viewHolderTitletime.text2.setText(times);
			viewHolderTitletime.source.setText(sources);
			if (isReaded) {
				viewHolderTitletime.text1.setTextColor(activity.getResources().getColor(R.color.infolist_time));
			} else {
				viewHolderTitletime.text1.setTextColor(activity.getResources().getColor(
						R.color.infolist_title_unread));
			}
			break;
		    case 5: // 左图类型
			viewHolderLeftPic.titleTv.setText(title);
			viewHolderLeftPic.titleTv.setTextSize(17F);
			viewHolderLeftPic.subtextTv.setText(subtext.trim());
			viewHolderLeftPic.subtextTv.setTextSize(15F);
			viewHolderLeftPic.pubtimeTv.setText(times);
			viewHolderLeftPic.source.setText(sources);
			// The left-picture layout binds the same fields as the picture-and-text layout,
			// including the 17 and 15 text sizes.
			final ImageView imageView1 = viewHolderLeftPic.imageView;
			if (isReaded) {
				viewHolderLeftPic.titleTv.setTextColor(activity.getResources().getColor(R.color.infolist_time));
			} else {
				viewHolderLeftPic.titleTv.setTextColor(activity.getResources().getColor(
						R.color.infolist_title_unread));
			}
			ImageLoadUtil.loadNetImage(imageUrl, imageView1, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(loadedImage);
				}
			});
			break;
		    case 6:
			viewHolderOnlytitle.text1.setText(title);
			viewHolderOnlytitle.text1.setTextSize(17F);
			if (isReaded) {
				viewHolderOnlytitle.text1.setTextColor(activity.getResources().getColor(R.color.infolist_time));
			} else {
				viewHolderOnlytitle.text1.setTextColor(activity.getResources().getColor(
						R.color.infolist_title_unread));
			}
			break;
		    case 7:
			viewHolderThreepic.title.setText(title);
			viewHolderThreepic.title.setTextSize(17F);
			if (isReaded) {
				viewHolderThreepic.title.setTextColor(activity.getResources().getColor(R.color.infolist_time));
			} else {
				viewHolderThreepic.title.setTextColor(activity.getResources().getColor(
						R.color.infolist_title_unread));
			}
			viewHolderThreepic.pubtimeTv.setText(times);
			viewHolderThreepic.source.setText(sources);
			// All three images are reset first, then each one gets its own load of the same URL.
			viewHolderThreepic.imageView1.setImageBitmap(mDefaultBitmap);
			viewHolderThreepic.imageView2.setImageBitmap(mDefaultBitmap);
			viewHolderThreepic.imageView3.setImageBitmap(mDefaultBitmap);
			// Each image gets its own listener instance, but all three listeners do the same
			// thing: put the loaded bitmap into their view.
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderThreepic.imageView1, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(loadedImage);
				}
			});
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderThreepic.imageView2, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(loadedImage);
				}
			});
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderThreepic.imageView3, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(loadedImage);
				}
			});
			break;
		    case 8:
			viewHolderBigpic.textView.setText(title);
			// The image URL is written to standard output each time a big-picture row is bound.
			System.out.println("imageUrl=="+imageUrl);
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderBigpic.imagView, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(loadedImage);
				}
			});
			break;
		    case 9:
			// Layout 9: imagView1 is the big image and imagView2/imagView3 the two small ones, all
			// loaded from the same URL.
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderLeftOneRightTwo.imagView1, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(loadedImage);
				}
			});
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderLeftOneRightTwo.imagView2, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(loadedImage);
				}
			});
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderLeftOneRightTwo.imagView3, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(loadedImage);
				}
			});
			break;
		    case 10:
			// Layout 10 reverses the order: imagView1 and imagView2 are the small images and
			// imagView3 is the big one.
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderLeftTwoRightOne.imagView1, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(loadedImage);
				}
			});
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderLeftTwoRightOne.imagView2, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(loadedImage);
				}
			});
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderLeftTwoRightOne.imagView3, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(loadedImage);
				}
			});
			break;
		}
		return view;
	}

	/**
	 * Cached child views of a no-picture row: title, text and time.
	 */
	private class ViewHolder {
		private TextView titleTv;
		private TextView subtextTv;
		private TextView pubtimeTv;
	}

	private class ViewHolderPic {
		private TextView titleTv;
		private TextView subtextTv;
		private TextView pubtimeTv;
		private TextView source;
		private ImageView imageView;
	}

	/**
	 * Banner holder: the container that gets resized, its image and its title text.
	 */
	private class ViewHolderFirst {
		private RelativeLayout banner_rl;
		private ImageView imagView;
		private TextView textView;
	}

	/**
	 * Carousel holder: the pager and the container that holds its page dots.
	 */
	private class ViewHolderViewPager {
		private ViewPager viewPage;
		private ViewGroup group;
	}

	/**
	 * Holds the dot container of one carousel row and redraws its dots when a page is selected.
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
		public void onPageSelected(int position) {
			// pos is one field for the adapter, so the last page selected in any carousel sets the
			// dot shown on the next carousel bind.
			pos = position;
			pagerselectdian(pos, group, piclist.size(),activity);
		}

	}

	/**
	 * Clears the dot container, then adds size dots and gives the one at pos the selected
	 * drawable. With size 0 the container stays empty, a pos outside 0 to size−1 leaves every dot
	 * unselected, and a null activity leaves the container empty.
	 */
	public void pagerselectdian(int pos, ViewGroup group,int size,Activity activity) {
		group.removeAllViews();
		TextView[] textViews = new TextView[size]; // 每页一个指示点
		if (activity != null) {
			for (int i = 0; i < textViews.length; i++) {
				TextView textView = new TextView(activity);
				// All sizes here are raw pixels not scaled by density: 18×12 params, then
				// setWidth(25) fixes the width at 25 px with 20 px of padding on each side.
				textView.setLayoutParams(new  ActionBar.LayoutParams(18, 12));
				textView.setPadding(20, 0, 20, 0);
				textView.setWidth(25);
				textViews[i] = textView;
				if (i == pos) { //切换后，点的样式切换
					textViews[i]
							.setBackgroundResource(R.drawable.radio_select);
				} else {
					textViews[i].setBackgroundResource(R.drawable.radio);
				}
				group.addView(textViews[i]);
			}
		}
	}
	
	// 一张大图
    private class ViewHolderBigpic{
    	/**
    	 * imagView takes the loaded picture and textView the title.
    	 */
    	private ImageView imagView;
		private TextView textView;
    }

    // 左图右边两张图
    private class ViewHolderLeftOneRightTwo{
    	/**
    	 * imagView1 maps to the big image id and imagView2/imagView3 to the two small ids.
    	 */
    	private ImageView imagView1;
    	private ImageView imagView2;
    	private ImageView imagView3;
    }
    
    // 左边两张图右边一张图
    private class ViewHolderLeftTwoRightOne{
    	/**
    	 * imagView1/imagView2 map to the small ids and imagView3 to the big image id.
    	 */
    	private ImageView imagView1;
    	private ImageView imagView2;
    	private ImageView imagView3;
    }
    
    // 时间露出
    private class ViewHolderTitletime{
    	/**
    	 * text1 is the title, text2 the formatted time and source the origin text.
    	 */
    	private TextView text1;
    	private TextView text2;
    	private TextView source;
    }
    // 左图类型
    private class ViewHolderLeftPic{
    	/**
    	 * Same fields as ViewHolderPic, bound from the left-picture layout.
    	 */
    	private TextView titleTv;
		private TextView subtextTv;
		private TextView pubtimeTv;
		private TextView source;
		private ImageView imageView;
    }
    // 单独标题列表
    private class ViewHolderOnlytitle{
    	/**
    	 * The only view in the title-only layout; it gets the title, its size and its read colour.
    	 */
    	private TextView text1;
    }
    
    //  三张小图类型
    private class ViewHolderThreepic{
    	/**
    	 * Title, three images that all load the same URL, and the time and source lines.
    	 */
    	private TextView title;
    	private ImageView imageView1;
    	private ImageView imageView2;
    	private ImageView imageView3;
    	private TextView pubtimeTv;
    	private TextView source;
    }
    
}
