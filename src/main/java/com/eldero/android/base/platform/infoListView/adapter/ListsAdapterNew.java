/*
 * Binds a list of ListEntity items to rows of an Android list, as a BaseAdapter that knows eleven
 * row layouts numbered 0 to 10. getView asks getItemViewType for a layout code, then either
 * inflates that layout and stores its child views in a matching holder set as the view's tag, or
 * reuses the tag of a recycled view. It then fills in the title, summary, time, source, read-state
 * colour and network images for that layout. getItemViewType returns 5 for every position, so
 * every row uses the left-image layout. The carousel layout shares the piclist and pos fields with
 * MyPageChangeListener and pagerselectdian, which redraw the page indicator dots.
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
import android.widget.TextView;

import com.eldero.android.base.platform.R;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.util.ImageLoadUtil;
import com.eldero.util.TimeConvertUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ListsAdapterNew extends BaseAdapter {
	/**
	 * Backing list, held by reference rather than copied, so getCount and getItem see later
	 * changes made by the owner of the list.
	 */
	private ArrayList<ListEntity> internetlist = null;
	/**
	 * Used to inflate layouts, resolve colours and build indicator dots, so it must be non-null
	 * before any row is bound.
	 */
	private Activity activity = null;
	/**
	 * Layout codes 0 to 10. The switches in getView use the literal numbers, not these fields, so
	 * any change here must be matched in the case labels and kept below getViewTypeCount.
	 */
	private int mType = 0;// 无图
	private int mTypePic = 1;// 小图
	private int mTypeFirst = 2;// 大图
	private int mTypeViewpager = 3;// viewpager
	private int mTypetitletime = 4;// 标题+时间+来源
	private int mTypeLeftPic = 5;// 简介左边图片
	private int mTypeOnlyTitle = 6;// 标题
	private int mTypeThreepic = 7;// 3张图的
	private int mTypeBigpic = 8;// 图片下面标题
	private int mTypeLeftOneRightTwo = 9;// 1大2小
	private int mTypeLeftTwoRightOne = 10;// 2小1大
	/**
	 * Image shown in the three-image layout before its network loads finish. It is never assigned
	 * in the code shown here.
	 */
	private Bitmap mDefaultBitmap;
	private Bitmap mDefaultBitmap2;
	/**
	 * Shared by every carousel row and by MyPageChangeListener. It is cleared and refilled on each
	 * carousel bind, so its size always reflects the row bound most recently.
	 */
	private ArrayList<String> piclist=new ArrayList<String>();
	/**
	 * Stores the backing list and activity without copying them; no view work happens until the
	 * list asks for rows.
	 */
	@SuppressLint("NewApi")

	public ListsAdapterNew(ArrayList<ListEntity> internetlist, Activity activity) {
		super();
		this.activity = activity;
		this.internetlist = internetlist;

	}

	@Override
	public int getCount() {
		// Reads the size on every call, so the list reflects additions or removals once the owner
		// signals a data change.
		return internetlist.size();
	}

	@Override
	public Object getItem(int position) {
		return internetlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are not stable when items are inserted or removed.
		return position;
	}

	/**
	 * Returns the layout code that both switches in getView branch on. Any value returned here
	 * must lie from 0 to 10, because getViewTypeCount reports 11 types.
	 */
	@Override
	public int getItemViewType(int position) {
		ListEntity information = internetlist.get(position);
		information.getVc_infopic();
		information.getInfoStyle();
		// 所有条目都使用左图布局
		return mTypeLeftPic;

	}

	/**
	 * Must be greater than every code getItemViewType can return. The list only hands a recycled
	 * view back to a row of the same type, and getView relies on that when it casts the tag.
	 */
	@Override
	public int getViewTypeCount() {
		return 11;
	}

	/**
	 * Produces one row in two phases: first obtain the view and its holder, then bind the entity's
	 * data. Only the holder variable for the current type is non-null after the first phase, so
	 * the second switch must use the same type value.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ViewHolderPic holderpic = null;
		ViewHolderFirst holderfirst = null;
		ViewHolderViewPager viewholderpager = null;
		ViewHolderTitletime viewholdertitletime = null;
		ViewHolderLeftPic viewholderleftpic=null;
		ViewHolderOnlytitle viewholderonlytitle=null;
		ViewHolderThreepic viewholderthreepic=null;
		ViewHolderBigpic viewholderbigpic=null;
		ViewHolderLeftOneRightTwo viewholderleftonerighttwo=null;
		ViewHolderLeftTwoRightOne viewholderlefttworightone=null;
		ListEntity information = internetlist.get(position);

		// Computed once so the creation switch and the binding switch always agree on the layout.
		int type = getItemViewType(position);
		// No recycled view exists, so inflate the layout for this type. Parent is null and attach
		// is false, so the layout is not added to the list here. The holder is then set as the tag
		// so later reuse skips findViewById.
		if (convertView == null) {
			switch (type) {
			case 0:// 无图模式
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item_nopic, null,false);
				holder = new ViewHolder();
				holder.titleTv = (TextView) convertView
						.findViewById(R.id.infolist_item_title);
				holder.subtextTv = (TextView) convertView
						.findViewById(R.id.infolist_item_content);
				holder.pubtimeTv = (TextView) convertView
						.findViewById(R.id.infolist_item_time);
				convertView.setTag(holder);
				break;
			case 1:// 1张图模式
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item, null,false);
				holderpic = new ViewHolderPic();
				holderpic.titleTv = (TextView) convertView
						.findViewById(R.id.infolist_item_title);
				holderpic.subtextTv = (TextView) convertView
						.findViewById(R.id.infolist_item_content);
				holderpic.pubtimeTv = (TextView) convertView
						.findViewById(R.id.infolist_item_time);
				holderpic.source = (TextView) convertView
						.findViewById(R.id.infolist_item_source);
				holderpic.imageView = (ImageView) convertView
						.findViewById(R.id.infolist_item_image);
				convertView.setTag(holderpic);
				break;
			case 2:// 一个大图模式带标题
				holderfirst = new ViewHolderFirst();
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item_first, null,false);
				holderfirst.imagView = (ImageView) convertView
						.findViewById(R.id.infolist_item_first_img);
				holderfirst.textView = (TextView) convertView
						.findViewById(R.id.infolist_item_first_text);
				convertView.setTag(holderfirst);
				break;
			case 3:// viewpager
				viewholderpager = new ViewHolderViewPager();
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item_viewpager, null,false);
				viewholderpager.viewPage = (ViewPager) convertView
						.findViewById(R.id.hudong_viewpager);
				viewholderpager.group = (ViewGroup) convertView
						.findViewById(R.id.dian);
				convertView.setTag(viewholderpager);
				break;
			case 4://标题时间
				viewholdertitletime = new ViewHolderTitletime();
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item_titletime, null,false);
				viewholdertitletime.text1 = (TextView) convertView
						.findViewById(R.id.infolist_item_onlytitle_title);
				viewholdertitletime.text2 = (TextView) convertView
						.findViewById(R.id.infolist_item_onlytitle_time);
				viewholdertitletime.source = (TextView) convertView
						.findViewById(R.id.infolist_item_onlytitle_source);
				convertView.setTag(viewholdertitletime);
				break;
			case 5://左边是1张图模式
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item_leftpic, null,false);
				viewholderleftpic = new ViewHolderLeftPic();
				viewholderleftpic.titleTv = (TextView) convertView.findViewById(R.id.infolist_item_title);
				viewholderleftpic.subtextTv = (TextView) convertView.findViewById(R.id.infolist_item_content);
				viewholderleftpic.pubtimeTv = (TextView) convertView.findViewById(R.id.infolist_item_time);
				viewholderleftpic.source = (TextView) convertView.findViewById(R.id.infolist_item_source);
				viewholderleftpic.imageView = (ImageView) convertView.findViewById(R.id.infolist_item_image);
				convertView.setTag(viewholderleftpic);
				break;
			case 6://仅仅有标题模式
				viewholderonlytitle = new ViewHolderOnlytitle();
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item_onlytitle, null,false);
				viewholderonlytitle.text1 = (TextView) convertView
						.findViewById(R.id.infolist_item_onlytitle_title);
				convertView.setTag(viewholderonlytitle);
				break;
			case 7://三张图模式
				viewholderthreepic= new ViewHolderThreepic();
				convertView = LayoutInflater.from(activity).inflate(
					R.layout.infolistview_infolist_item_threepic, null,false);
				viewholderthreepic.title = (TextView) convertView.findViewById(R.id.infolist_item_title);
				viewholderthreepic.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
				viewholderthreepic.imageView2= (ImageView) convertView.findViewById(R.id.imageView2);
				viewholderthreepic.imageView3 = (ImageView) convertView.findViewById(R.id.imageView3);
				viewholderthreepic.pubtimeTv = (TextView) convertView.findViewById(R.id.infolist_item_time);
				viewholderthreepic.source = (TextView) convertView.findViewById(R.id.infolist_item_source);
				convertView.setTag(viewholderthreepic);
				break;
			case 8://单个大图模式，整体没有摘要
				viewholderbigpic = new ViewHolderBigpic();
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolistview_infolist_item_bigpic, null,false);
				viewholderbigpic.imagView = (ImageView) convertView
							.findViewById(R.id.infolist_item_first_img);
				viewholderbigpic.textView = (TextView) convertView
						.findViewById(R.id.infolist_item_first_text);
				convertView.setTag(viewholderbigpic);
				break;
			case 9://9.左一右二（上下）
				viewholderleftonerighttwo= new ViewHolderLeftOneRightTwo();
				convertView = LayoutInflater.from(activity).inflate(
					R.layout.infolistview_infolist_item_leftonerighttwo, null,false);
				viewholderleftonerighttwo.imagView1 = (ImageView) convertView.findViewById(R.id.bigimage);
				viewholderleftonerighttwo.imagView2= (ImageView) convertView.findViewById(R.id.small1);
				viewholderleftonerighttwo.imagView3 = (ImageView) convertView.findViewById(R.id.small2);
				convertView.setTag(viewholderleftonerighttwo);
				break;
			case 10://10.左二（上下）右一
			viewholderlefttworightone= new ViewHolderLeftTwoRightOne();
				convertView = LayoutInflater.from(activity).inflate(
					R.layout.infolistview_infolist_item_lefttworightone, null,false);
				viewholderlefttworightone.imagView1 = (ImageView) convertView.findViewById(R.id.small1);
				viewholderlefttworightone.imagView2= (ImageView) convertView.findViewById(R.id.small2);
				viewholderlefttworightone.imagView3 = (ImageView) convertView.findViewById(R.id.bigimage);
				convertView.setTag(viewholderlefttworightone);
				break;
			}
		} else {
			// A recycled view was built for the same type, so its tag is the holder class created
			// for that case and the cast matches.
			switch (type) {
			case 0:
				holder = (ViewHolder) convertView.getTag();
				break;
			case 1:
				holderpic = (ViewHolderPic) convertView.getTag();
				break;
			case 2:
				holderfirst=(ViewHolderFirst) convertView.getTag();
				break;
			case 3:
				viewholderpager=(ViewHolderViewPager) convertView.getTag();
				break;
			case 4:
				viewholdertitletime=(ViewHolderTitletime) convertView.getTag();
				break;
			case 5:
				viewholderleftpic=(ViewHolderLeftPic) convertView.getTag();
				break;
			case 6:
				viewholderonlytitle=(ViewHolderOnlytitle) convertView.getTag();
				break;
			case 7:
				viewholderthreepic=(ViewHolderThreepic) convertView.getTag();
				break;
			case 8:
				viewholderbigpic=(ViewHolderBigpic) convertView.getTag();
				break;
			case 9:
				viewholderleftonerighttwo=(ViewHolderLeftOneRightTwo) convertView.getTag();
				break;
			case 10:
				viewholderlefttworightone=(ViewHolderLeftTwoRightOne) convertView.getTag();
				break;
			}
		}
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenW = dm.widthPixels;
		final String title = information.getVc_infotitle();
		final String subtext = information.getVc_infosubtext();
		// The time must be a decimal number in string form or empty. A null or empty value leaves
		// the time blank, and non-numeric text throws NumberFormatException, so the whole row
		// fails to bind.
		String times = information.getVc_infotime();
		// Example: "" or "   " gives an empty time; a numeric string is parsed as a long and
		// handed to TimeConvertUtil.formatDate1.
		times = times == null || times.trim().length() == 0 ? "" : TimeConvertUtil.formatDate1(Long.parseLong(times));
		final String imageUrl = information.getVc_infopic();
		final boolean isReaded = information.isB_isRead();
		String sources=information.getVc_infofrom();
		// Title and subtext must be non-null for the layouts that call length() or trim() on them,
		// or binding throws NullPointerException.
		switch (type) {
		case 0://无图模式显示
			// Titles over 25 characters are cut. Example: a 30-character title shows its first 25
			// characters followed by "……"; a title of exactly 25 characters is shown whole.
			if(title.length()>25){
				holder.titleTv.setText(title.subSequence(0, 25)+"……");
			}else{
				
				holder.titleTv.setText(title);
			}
			
			holder.titleTv.setTextSize(17f);
			holder.subtextTv.setText(subtext.trim());
			holder.subtextTv.setTextSize(15f);
			holder.pubtimeTv.setText(times);
			// Read items get the infolist_time colour on the title and unread items get
			// infolist_title_unread. The colour is set in both branches, so a recycled view never
			// keeps the previous row's colour.
			if (isReaded == true) {
				holder.titleTv.setTextColor(activity.getResources().getColor(
						R.color.infolist_time));
			} else {
				holder.titleTv.setTextColor(activity.getResources().getColor(
						R.color.infolist_title_unread));
			}
			break;
		case 1://1张图显示
			holderpic.titleTv.setText(title);
			holderpic.titleTv.setTextSize(17f);
			holderpic.subtextTv.setText(subtext.trim());
			holderpic.subtextTv.setTextSize(15f);
			holderpic.pubtimeTv.setText(times);
			holderpic.source.setText(sources);
			final ImageView imageview = holderpic.imageView;
			if (isReaded == true) {
				holderpic.titleTv.setTextColor(activity.getResources()
						.getColor(R.color.infolist_time));
			} else {
				holderpic.titleTv.setTextColor(activity.getResources()
						.getColor(R.color.infolist_title_unread));
			}
			// The listener sets the loaded bitmap on the view it is given once loading completes.
			// It does not capture the holder, so it acts only on the view handed back to it.
			ImageLoadUtil.loadNetImage(imageUrl, imageview,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {

								super.onLoadingComplete(imageUri, view,
										loadedImage);
								((ImageView) view).setImageBitmap(loadedImage);
							}
						}
				);
			break;
		case 2:// 1个大图带标题
			holderfirst.textView.setText(title);
			System.out.println("imageUrl=="+imageUrl);
			ImageLoadUtil.loadNetImage(imageUrl, holderfirst.imagView,
					new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri,
					View view, Bitmap loadedImage) {
				
					super.onLoadingComplete(imageUri, view,
							loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			}
	);
			break;
		case 3: // 图片轮换
			// Builds a three-page carousel that repeats the item's single image URL, then attaches
			// a new pager adapter on every bind.
			piclist.clear();
			piclist.add(imageUrl);
			piclist.add(imageUrl);
			piclist.add(imageUrl);
			viewholderpager.viewPage.setAdapter(new HudongviewPagerAdapter(
					piclist, activity));
			// Draws the dots using the shared pos, which holds the last page selected in any
			// carousel, not necessarily in this row.
			pagerselectdian(pos, viewholderpager.group, piclist.size(), activity);
			// The listener keeps this row's dot container, so page changes redraw only this row's
			// indicator, while the dot count comes from the shared piclist.
			viewholderpager.viewPage
					.setOnPageChangeListener(new MyPageChangeListener(
						viewholderpager.group));
			break;
		case 4://标题、时间、来源3行布局类型
			viewholdertitletime.text1.setText(title);
			viewholdertitletime.text1.setTextSize(17f);
			viewholdertitletime.text2.setText(times);
			viewholdertitletime.source.setText(sources);
			if(isReaded){
				viewholdertitletime.text1.setTextColor(activity.getResources().getColor(R.color.infolist_time));
			}else{
				viewholdertitletime.text1.setTextColor(activity.getResources().getColor(R.color.infolist_title_unread));
			}
			break;
		case 5://左边1张图模式
			viewholderleftpic.titleTv.setText(title);
			viewholderleftpic.titleTv.setTextSize(17f);
			viewholderleftpic.subtextTv.setText(subtext.trim());
			viewholderleftpic.subtextTv.setTextSize(15f);
			viewholderleftpic.pubtimeTv.setText(times);
			viewholderleftpic.source.setText(sources);
			final ImageView leftview = viewholderleftpic.imageView;
			if (isReaded == true) {
				viewholderleftpic.titleTv.setTextColor(activity.getResources().getColor(R.color.infolist_time));
			} else {
				viewholderleftpic.titleTv.setTextColor(activity.getResources().getColor(R.color.infolist_title_unread));
			}
			ImageLoadUtil.loadNetImage(imageUrl, leftview,
					new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {

								super.onLoadingComplete(imageUri, view,loadedImage);
								((ImageView) view).setImageBitmap(loadedImage);
							} }
					);
			break;
		case 6://仅仅有标题模式
			viewholderonlytitle.text1.setText(title);
			viewholderonlytitle.text1.setTextSize(17f);
			if (isReaded == true) {
				viewholderonlytitle.text1.setTextColor(activity.getResources().getColor(R.color.infolist_time));
			} else {
				viewholderonlytitle.text1.setTextColor(activity.getResources().getColor(R.color.infolist_title_unread));
			}
			break;
		case 7:// 3张图模式
			viewholderthreepic.title.setText(title);
			viewholderthreepic.title.setTextSize(17f);
			if (isReaded == true) {
				viewholderthreepic.title.setTextColor(activity.getResources()
						.getColor(R.color.infolist_time));
			} else {
				viewholderthreepic.title.setTextColor(activity.getResources()
						.getColor(R.color.infolist_title_unread));
			}
			viewholderthreepic.pubtimeTv.setText(times);
			viewholderthreepic.source.setText(sources);
			// Resets all three images before loading so a recycled row does not show the previous
			// item's pictures until the new loads finish.
			viewholderthreepic.imageView1.setImageBitmap(mDefaultBitmap);
			viewholderthreepic.imageView2.setImageBitmap(mDefaultBitmap);
			viewholderthreepic.imageView3.setImageBitmap(mDefaultBitmap);
			final ImageView imageview1 = viewholderthreepic.imageView1;
			final ImageView imageview2 = viewholderthreepic.imageView2;
			final ImageView imageview3 = viewholderthreepic.imageView3;
			// All three image views load the same imageUrl, because the entity exposes a single
			// picture field.
			ImageLoadUtil.loadNetImage(imageUrl, imageview1,
					new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {

								super.onLoadingComplete(imageUri, view,loadedImage);
								((ImageView) view).setImageBitmap(loadedImage);
							}
						}
					);
			ImageLoadUtil.loadNetImage(imageUrl, imageview2,
					new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {

								super.onLoadingComplete(imageUri, view,loadedImage);
								((ImageView) view).setImageBitmap(loadedImage);
							}
						}
					);
			ImageLoadUtil.loadNetImage(imageUrl, imageview3,
					new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {

								super.onLoadingComplete(imageUri, view,loadedImage);
								((ImageView) view).setImageBitmap(loadedImage);
							}
						}
					);
			break;
		case 8:
			// Same binding as case 2 but for the big-picture layout: the title goes under the
			// image and there are no summary, time or source views.
			viewholderbigpic.textView.setText(title);
			System.out.println("imageUrl=="+imageUrl);
			ImageLoadUtil.loadNetImage(imageUrl, viewholderbigpic.imagView,
					new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view,loadedImage);
							((ImageView) view).setImageBitmap(loadedImage);
					}
				}
			);
			break;
		case 9:
			// Mosaic layout with no text: the big view and the two small views all load the same
			// imageUrl.
			ImageLoadUtil.loadNetImage(imageUrl, viewholderleftonerighttwo.imagView1,
			new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view,loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			}
			);
			ImageLoadUtil.loadNetImage(imageUrl, viewholderleftonerighttwo.imagView2,
			new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view,loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			}
			);
			ImageLoadUtil.loadNetImage(imageUrl, viewholderleftonerighttwo.imagView3,
			new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view,loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			}
			);
			break;
		case 10:
			// Mirror of case 9. Here imagView1 and imagView2 are the two small views and imagView3
			// is the big one, matching the ids bound when the layout was inflated.
			ImageLoadUtil.loadNetImage(imageUrl, viewholderlefttworightone.imagView1,
					new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view,loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			}
					);
			ImageLoadUtil.loadNetImage(imageUrl, viewholderlefttworightone.imagView2,
					new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view,loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			}
					);
			ImageLoadUtil.loadNetImage(imageUrl, viewholderlefttworightone.imagView3,
					new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view,loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			}
					);
			break;
		}
		return convertView;
	}


	/**
	 * Holder for the text-only layout 0: title, summary and time.
	 */
	private class ViewHolder {
		private TextView titleTv;
		private TextView subtextTv;
		private TextView pubtimeTv;
	}
	/**
	 * Holder for layout 1 (single image), also used for source text and the picture.
	 */
	private class ViewHolderPic {
		private TextView titleTv;
		private TextView subtextTv;
		private TextView pubtimeTv;
		private TextView source;
		private ImageView imageView;
	}
	/**
	 * Holder for layout 2: one large image with a title.
	 */
	private class ViewHolderFirst {
		private ImageView imagView;
		private TextView textView;
	}

	/**
	 * Holder for layout 3: the pager and the container that gets the indicator dots.
	 */
	private class ViewHolderViewPager {
		private ViewPager viewPage ;
		private ViewGroup group;
		
	}
	/**
	 * Index of the selected carousel page. It is shared by all carousel rows and is written only
	 * by onPageSelected.
	 */
	private int pos=0;
	
	/**
	 * Keeps one row's indicator in step with its pager. Only page selection does work; the scroll
	 * callbacks are empty.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener{
			private ViewGroup group;
			
		 public MyPageChangeListener(ViewGroup group) {
			 this.group=group;
		}
		 
		

		@Override
		public void onPageScrollStateChanged(int arg0) {
				
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
			
		}

		/**
		 * Stores the new page in the shared pos and rebuilds this row's dots. Example: swiping to
		 * page 2 of 3 redraws three dots with the third one highlighted.
		 */
		@Override
		public void onPageSelected(int arg0) {
			pos=arg0;
			pagerselectdian(pos, group, piclist.size(), activity);
		}

		
		
		
	}
	

	/**
	 * Rebuilds the indicator from scratch. It removes all children of group, then adds lengh dots,
	 * with index k given the radio_select background and every other dot radio. If k is outside 0
	 * to lengh-1, no dot is highlighted; if activity is null, group is left empty.
	 */
	public void pagerselectdian(int k,ViewGroup group,int lengh,Activity activity) {
		// Clearing first keeps repeated calls from stacking dots. Example: three calls with lengh
		// 3 still leave exactly three dots.
		group.removeAllViews();
		  TextView[] mImageViews = new TextView[lengh];
		if (activity != null) {
			for (int i = 0; i < lengh; i++) {
				TextView textView = new TextView(activity);
				// Each dot starts as an 18 by 12 pixel layout with 20 pixels of padding on each
				// side, and setWidth(25) then fixes its width at 25 pixels.
				ActionBar.LayoutParams params = new ActionBar.LayoutParams(18,12);
				textView.setLayoutParams(params);
				textView.setPadding(20, 0, 20, 0);
				textView.setWidth(25);
				mImageViews[i]=textView;
				if (i == k) {
					mImageViews[i].setBackgroundResource(R.drawable.radio_select);
				} else {
					mImageViews[i].setBackgroundResource(R.drawable.radio);
				}
				group.addView(mImageViews[i]);
			}
		}
	}
	/**
	 * Holder for layout 4: title, time and source on separate lines.
	 */
	private class ViewHolderTitletime {
		private TextView text1;
		private TextView text2;
		private TextView source;
	}
	/**
	 * Holder for layout 5, the layout every row uses: title, summary, time, source and the
	 * left-side image.
	 */
	private class ViewHolderLeftPic {
		private TextView titleTv;
		private TextView subtextTv;
		private TextView pubtimeTv;
		private TextView source;
		private ImageView imageView;
	}
	/**
	 * Holder for layout 6: the title only.
	 */
	private class ViewHolderOnlytitle {
		private TextView text1;
	}
	/**
	 * Holder for layout 7: title, time, source and three image views that all show the same URL.
	 */
	private class ViewHolderThreepic {
		private TextView title;
		private ImageView imageView1;
		private ImageView imageView2;
		private ImageView imageView3;
		private TextView pubtimeTv;
		private TextView source;
		
	}
	/**
	 * Holder for layout 8: a large image with the title below it.
	 */
	private class ViewHolderBigpic {
		private ImageView imagView;
		private TextView textView;
	}
	/**
	 * Holder for layout 9. imagView1 is the big view; imagView2 and imagView3 are the two small
	 * ones.
	 */
	private class ViewHolderLeftOneRightTwo {
		private ImageView imagView1;
		private ImageView imagView2;
		private ImageView imagView3;
	}
	/**
	 * Holder for layout 10. imagView1 and imagView2 are the two small views; imagView3 is the big
	 * one.
	 */
	private class ViewHolderLeftTwoRightOne {
		private ImageView imagView1;
		private ImageView imagView2;
		private ImageView imagView3;
	}
}
