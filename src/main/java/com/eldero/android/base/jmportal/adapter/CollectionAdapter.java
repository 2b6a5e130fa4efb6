/*
 * Feeds a list of CollectionEntity records into a list widget, one row per entity, and chooses the
 * row layout from whether the entity has a picture URL. getItemViewType picks a layout code.
 * getViewTypeCount tells the widget how many codes exist, so it recycles rows only among rows with
 * the same code. getView either inflates the matching layout and caches its child views in a
 * holder stored as the view's tag, or takes that holder back from a recycled view. It then writes
 * the entity's title, subtext, time and source into the holder's views and starts network image
 * loads through ImageLoadUtil, with the activity supplying the inflater, screen width and colours.
 */
package com.eldero.android.base.jmportal.adapter;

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

import com.example.revelation.R;
import com.eldero.model.entity.CollectionEntity;
import com.eldero.util.ImageLoadUtil;
import com.eldero.util.TimeConvertUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * Holds no state beyond the list and activity given to the constructor, so every row's look is
 * worked out again from the entity at that position on each getView call.
 */
public class CollectionAdapter extends BaseAdapter {

	/**
	 * Kept by reference from the constructor, not copied, so changes the caller makes to this list
	 * are what getCount and getView see once the widget re-reads the adapter through
	 * notifyDataSetChanged.
	 */
	private ArrayList<CollectionEntity> list;
	/**
	 * Used for the layout inflater, for the window manager that reports the screen width, and for
	 * the colour resources.
	 */
	private Activity activity;

	public CollectionAdapter(Activity activity, ArrayList<CollectionEntity> infolist) {
		list = infolist;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The row count follows the list size, so a null list passed to the constructor throws
		// NullPointerException on the first call here.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the entity itself; a position outside 0 to size-1 throws
		// IndexOutOfBoundsException from the ArrayList.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it does not follow the entity: after an insert above
		// it, the same entity reports an id one higher.
		return position;
	}

	/*
	 * 重写getItemViewType方法 返回对应的条目布局类型
	 * 
	 * @see android.widget.Adapter#getItemViewType(int)
	 */
	private int mType = 0;
	/**
	 * With mType above, these eleven codes run from 0 to 10, and getView's two switches use the
	 * same values as literal case labels, so renumbering a field means changing both switches and
	 * keeping every code below getViewTypeCount.
	 */
	private int mTypePic = 1;
	private int mTypeFirst = 2;
	private int mTypeViewpager = 3;
	private int mTypetitletime = 4;
	private int mTypeLeftPic = 5;
	private int mTypeOnlyTitle = 6;
	private int mTypeThreepic = 7;
	private int mTypeBigpic = 8;
	private int mTypeLeftOneRightTwo = 9;
	private int mTypeLeftTwoRightOne = 10;

	@Override
	public int getItemViewType(int position) {
		// Reads the entity at position, so position must lie within the list.
		CollectionEntity colinformation = list.get(position);
		String picurl = colinformation.getVc_infopic();
		// Only two codes come out: a non-null, non-empty picture URL gives mTypeLeftPic (5), while
		// a null or "" URL gives mTypetitletime (4); for example "a.jpg" yields 5 and null yields
		// 4.
		return (picurl != null && !"".equals(picurl)) ? mTypeLeftPic : mTypetitletime;
	}

	/*
	 * 返回布局类型的个数，类型值须小于该个数
	 * 
	 * @see android.widget.Adapter#getViewTypeCount()
	 */
	@Override
	public int getViewTypeCount() {
		// 11 covers codes 0 through 10, so the widget keeps a separate pool of recycled rows per
		// code and only passes getView a convertView that was built for the same code.
		return 11;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// One holder variable per layout; only the one for this row's type gets assigned below,
		// and the binding switch reads only that one, so the rest stay null.
		ViewHolder viewHolder = null;
		ViewHolderPic viewHolderPic = null;
		ViewHolderFirst viewHolderFirst = null;
		ViewHolderViewPager viewholderViewPager = null;
		ViewHolderTitletime viewHolderTitletime = null;
		ViewHolderLeftPic viewHolderLeftPic = null;
		ViewHolderOnlytitle viewHolderOnlytitle = null;
		ViewHolderThreepic viewHolderThreepic = null;
		ViewHolderBigpic viewHolderBigpic = null;
		ViewHolderLeftOneRightTwo viewHolderLeftOneRightTwo = null;
		ViewHolderLeftTwoRightOne viewHolderLeftTwoRightOne = null;
		CollectionEntity information = list.get(position);
		// The type is computed once and drives both the inflate-or-reuse switch and the binding
		// switch, so both must agree with getItemViewType.
		int type = getItemViewType(position);
		// A null convertView means no recycled row is on hand, so the layout for this type is
		// inflated, its children are looked up once, and the holder is set as the view's tag.
		if (convertView == null) {
			switch (type) {
			case 0:
				// Inflating with a null root returns the layout's root view without attaching it
				// anywhere; the widget attaches the returned row itself.
				convertView = LayoutInflater.from(activity).inflate(R.layout.infolistview_infolist_item_nopic, null);
				viewHolder = new ViewHolder();
				viewHolder.titleTv = (TextView) convertView.findViewById(R.id.infolist_item_title);
				viewHolder.subtextTv = (TextView) convertView.findViewById(R.id.infolist_item_content);
				viewHolder.pubtimeTv = (TextView) convertView.findViewById(R.id.infolist_item_time);
				convertView.setTag(viewHolder);
				break;
			case 1:
				convertView = LayoutInflater.from(activity).inflate(R.layout.infolistview_infolist_item, null);
				viewHolderPic = new ViewHolderPic();
				viewHolderPic.titleTv = (TextView) convertView.findViewById(R.id.infolist_item_title);
				viewHolderPic.subtextTv = (TextView) convertView.findViewById(R.id.infolist_item_content);
				viewHolderPic.pubtimeTv = (TextView) convertView.findViewById(R.id.infolist_item_time);
				viewHolderPic.source = (TextView) convertView.findViewById(R.id.infolist_item_source);
				viewHolderPic.imageView = (ImageView) convertView.findViewById(R.id.infolist_item_image);
				convertView.setTag(viewHolderPic);
				break;
			case 2:
				viewHolderFirst = new ViewHolderFirst();
				convertView = LayoutInflater.from(activity).inflate(R.layout.infolistview_infolist_item_first, null);
				viewHolderFirst.imagView = (ImageView) convertView.findViewById(R.id.infolist_item_first_img);
				viewHolderFirst.textView = (TextView) convertView.findViewById(R.id.infolist_item_first_text);
				convertView.setTag(viewHolderFirst);
				break;
			case 3:
				viewholderViewPager = new ViewHolderViewPager();
				convertView = LayoutInflater.from(activity).inflate(R.layout.infolistview_infolist_item_viewpager, null);
				viewholderViewPager.viewPage = (ViewPager) convertView.findViewById(R.id.hudong_viewpager);
				viewholderViewPager.group = (ViewGroup) convertView.findViewById(R.id.dian);
				convertView.setTag(viewholderViewPager);
				break;
			// Title-and-time row: title, time and source views with no image, used for every
			// entity without a picture URL.
			case 4:
				viewHolderTitletime = new ViewHolderTitletime();
				convertView = LayoutInflater.from(activity).inflate(R.layout.infolistview_infolist_item_titletime, null);
				viewHolderTitletime.text1 = (TextView) convertView.findViewById(R.id.infolist_item_onlytitle_title);
				viewHolderTitletime.text2 = (TextView) convertView.findViewById(R.id.infolist_item_onlytitle_time);
				viewHolderTitletime.source = (TextView) convertView.findViewById(R.id.infolist_item_onlytitle_source);
				convertView.setTag(viewHolderTitletime);
				break;
			// Same view ids as case 1 (title, content, time, source, image), but inflated from the
			// left-picture layout; every entity with a picture URL lands here.
			case 5:
				convertView = LayoutInflater.from(activity).inflate(R.layout.infolistview_infolist_item_leftpic, null);
				viewHolderLeftPic = new ViewHolderLeftPic();
				viewHolderLeftPic.titleTv = (TextView) convertView.findViewById(R.id.infolist_item_title);
				viewHolderLeftPic.subtextTv = (TextView) convertView.findViewById(R.id.infolist_item_content);
				viewHolderLeftPic.pubtimeTv = (TextView) convertView.findViewById(R.id.infolist_item_time);
				viewHolderLeftPic.source = (TextView) convertView.findViewById(R.id.infolist_item_source);
				viewHolderLeftPic.imageView = (ImageView) convertView.findViewById(R.id.infolist_item_image);
				convertView.setTag(viewHolderLeftPic);
				break;
			case 6:
				viewHolderOnlytitle = new ViewHolderOnlytitle();
				convertView = LayoutInflater.from(activity).inflate(R.layout.infolistview_infolist_item_onlytitle, null);
				viewHolderOnlytitle.text1 = (TextView) convertView.findViewById(R.id.infolist_item_onlytitle_title);
				convertView.setTag(viewHolderOnlytitle);
				break;
			case 7:
				viewHolderThreepic = new ViewHolderThreepic();
				convertView = LayoutInflater.from(activity).inflate(R.layout.infolistview_infolist_item_threepic, null);
				viewHolderThreepic.title = (TextView) convertView.findViewById(R.id.infolist_item_title);
				viewHolderThreepic.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
				viewHolderThreepic.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
				viewHolderThreepic.imageView3 = (ImageView) convertView.findViewById(R.id.imageView3);
				viewHolderThreepic.pubtimeTv = (TextView) convertView.findViewById(R.id.infolist_item_time);
				viewHolderThreepic.source = (TextView) convertView.findViewById(R.id.infolist_item_source);
				convertView.setTag(viewHolderThreepic);
				break;
			case 8:
				viewHolderBigpic = new ViewHolderBigpic();
				convertView = LayoutInflater.from(activity).inflate(R.layout.infolistview_infolist_item_bigpic, null);
				viewHolderBigpic.imagView = (ImageView) convertView.findViewById(R.id.infolist_item_first_img);
				viewHolderBigpic.textView = (TextView) convertView.findViewById(R.id.infolist_item_first_text);
				convertView.setTag(viewHolderBigpic);
				break;
			case 9:
				viewHolderLeftOneRightTwo = new ViewHolderLeftOneRightTwo();
				convertView = LayoutInflater.from(activity).inflate(R.layout.infolistview_infolist_item_leftonerighttwo, null);
				// In this layout imagView1 is the bigimage view, and imagView2 and imagView3 are
				// the two small ones.
				viewHolderLeftOneRightTwo.imagView1 = (ImageView) convertView.findViewById(R.id.bigimage);
				viewHolderLeftOneRightTwo.imagView2 = (ImageView) convertView.findViewById(R.id.small1);
				viewHolderLeftOneRightTwo.imagView3 = (ImageView) convertView.findViewById(R.id.small2);
				convertView.setTag(viewHolderLeftOneRightTwo);
				break;
			case 10:
				viewHolderLeftTwoRightOne = new ViewHolderLeftTwoRightOne();
				convertView = LayoutInflater.from(activity).inflate(R.layout.infolistview_infolist_item_lefttworightone, null);
				// Reversed from case 9: imagView1 and imagView2 are the small views and imagView3
				// is the bigimage view.
				viewHolderLeftTwoRightOne.imagView1 = (ImageView) convertView.findViewById(R.id.small1);
				viewHolderLeftTwoRightOne.imagView2 = (ImageView) convertView.findViewById(R.id.small2);
				viewHolderLeftTwoRightOne.imagView3 = (ImageView) convertView.findViewById(R.id.bigimage);
				convertView.setTag(viewHolderLeftTwoRightOne);
				break;
			}
		} else {
			// A recycled convertView comes from the pool for this same type, so its tag is the
			// holder class this case casts to, and no child lookups are repeated.
			switch (type) {
			case 0:
				viewHolder = (ViewHolder) convertView.getTag();
				break;
			case 1:
				viewHolderPic = (ViewHolderPic) convertView.getTag();
				break;
			case 2:
				viewHolderFirst = (ViewHolderFirst) convertView.getTag();
				break;
			case 3:
				viewholderViewPager = (ViewHolderViewPager) convertView.getTag();
				break;
			case 4:
				viewHolderTitletime = (ViewHolderTitletime) convertView.getTag();
				break;
			case 5:
				viewHolderLeftPic = (ViewHolderLeftPic) convertView.getTag();
				break;
			case 6:
				viewHolderOnlytitle = (ViewHolderOnlytitle) convertView.getTag();
				break;
			case 7:
				viewHolderThreepic = (ViewHolderThreepic) convertView.getTag();
				break;
			case 8:
				viewHolderBigpic = (ViewHolderBigpic) convertView.getTag();
				break;
			case 9:
				viewHolderLeftOneRightTwo = (ViewHolderLeftOneRightTwo) convertView.getTag();
				break;
			case 10:
				viewHolderLeftTwoRightOne = (ViewHolderLeftTwoRightOne) convertView.getTag();
				break;
			}
		}
		// The screen width in pixels is read on every getView call and is used only to enlarge and
		// bold the title on screens wider than 480 pixels.
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）

		// An all-digit time string must also fit in a long: a 20-digit value passes the digit
		// pattern below but makes Long.parseLong throw NumberFormatException.
		String title = information.getVc_infotitle();
		String subtext = information.getVc_infosubtext();
		// A numeric time field is parsed as epoch milliseconds; any other string is shown as it is.
		// A null value throws here and fails the whole row.
		String times = information.getVc_infotime().matches("[0-9]+")
				? TimeConvertUtil.formatDate1(Long.parseLong(information.getVc_infotime().toString())) : information.getVc_infotime();
		String imageUrl = information.getVc_infopic();
		// isReaded is fixed at false here, so each binding branch below takes its else path and
		// colours the title with infolist_title_unread.
		boolean isReaded = false;
		String sources = information.getVc_infofrom();

		// Each case fills only the views its holder has, and the holder for this type is non-null
		// here because one of the two switches above assigned it.
		switch (type) {
		case 0:
			// Titles longer than 25 characters are cut to the first 25 plus the two-character
			// ellipsis; a 30-character title shows 25 characters then "……", while a 25-character
			// title is shown whole.
			if (title.length() > 25) {
				viewHolder.titleTv.setText(title.subSequence(0, 25) + "……");
			} else {
				viewHolder.titleTv.setText(title);
			}
			// Size 17 is the default; a screen wider than 480 pixels raises it to 19 with fake
			// bold, so a 720-pixel-wide screen gets 19 bold while exactly 480 stays at 17.
			viewHolder.titleTv.setTextSize(17);
			if (mScreenWidth > 480) {
				viewHolder.titleTv.setTextSize(19);
				viewHolder.titleTv.getPaint().setFakeBoldText(true);
			}
			// subtext is trimmed with no null check, so this row type needs a non-null subtext or
			// it throws NullPointerException.
			viewHolder.subtextTv.setText(subtext.trim());
			viewHolder.subtextTv.setTextSize(15);
			viewHolder.pubtimeTv.setText(times);
			if (isReaded) {
				viewHolder.titleTv.setTextColor(activity.getResources().getColor(R.color.infolist_time));
			} else {
				viewHolder.titleTv.setTextColor(activity.getResources().getColor(R.color.infolist_title_unread));
			}
			break;
		case 1:
			// 填充数据
			viewHolderPic.titleTv.setText(title);
			viewHolderPic.titleTv.setTextSize(17);
			if (mScreenWidth > 480) {
				viewHolderPic.titleTv.setTextSize(19);
				viewHolderPic.titleTv.getPaint().setFakeBoldText(true);
			}
			viewHolderPic.subtextTv.setText(subtext.trim());
			viewHolderPic.subtextTv.setTextSize(15);
			viewHolderPic.pubtimeTv.setText(times);
			viewHolderPic.source.setText(sources);
			ImageView imageView = viewHolderPic.imageView;

			if (isReaded) {
				viewHolderPic.titleTv.setTextColor(activity.getResources().getColor(R.color.infolist_time));
			} else {
				viewHolderPic.titleTv.setTextColor(activity.getResources().getColor(R.color.infolist_title_unread));
			}

			// The load callback receives the view the request was made for and sets the finished
			// bitmap into it; every image load below uses the same listener shape.
			ImageLoadUtil.loadNetImage(imageUrl, imageView, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			});
			break;
		case 2:
			// Headline row: only the title text and the one image are bound.
			viewHolderFirst.textView.setText(title);
			System.out.println("imageUrl==" + imageUrl);
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderFirst.imagView, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			});
			break;
		case 4:
			// Unlike cases 0, 1, 6 and 7, the title here is not enlarged on wide screens and stays
			// at 17.
			viewHolderTitletime.text1.setText(title);
			viewHolderTitletime.text1.setTextSize(17);
			viewHolderTitletime.text2.setText(times);
			viewHolderTitletime.source.setText(sources);
			if (isReaded) {
				viewHolderTitletime.text1.setTextColor(activity.getResources().getColor(R.color.infolist_time));
			} else {
				viewHolderTitletime.text1.setTextColor(activity.getResources().getColor(R.color.infolist_title_unread));
			}
			break;
		case 5:

			// 填充数据
			viewHolderLeftPic.titleTv.setText(title);
			// Like case 4, the left-picture title keeps size 17 on any screen width.
			viewHolderLeftPic.titleTv.setTextSize(17);
			// Because every entity with a picture URL maps to this case, each such entity must
			// have a non-null subtext for trim to succeed.
			viewHolderLeftPic.subtextTv.setText(subtext.trim());
			viewHolderLeftPic.subtextTv.setTextSize(15);
			viewHolderLeftPic.pubtimeTv.setText(times);
			viewHolderLeftPic.source.setText(sources);
			ImageView imageView1 = viewHolderLeftPic.imageView;

			if (isReaded) {
				viewHolderLeftPic.titleTv.setTextColor(activity.getResources().getColor(R.color.infolist_time));
			} else {
				viewHolderLeftPic.titleTv.setTextColor(activity.getResources().getColor(R.color.infolist_title_unread));
			}

			// imageUrl is non-null and non-empty here, since that is exactly what made
			// getItemViewType return 5.
			ImageLoadUtil.loadNetImage(imageUrl, imageView1, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			});
			break;
		case 6:
			// Only the title is bound, with the same 17 or 19-bold sizing rule as case 0.
			viewHolderOnlytitle.text1.setText(title);
			viewHolderOnlytitle.text1.setTextSize(17);
			if (mScreenWidth > 480) {
				viewHolderOnlytitle.text1.setTextSize(19);
				viewHolderOnlytitle.text1.getPaint().setFakeBoldText(true);
			}
			if (isReaded) {
				viewHolderOnlytitle.text1.setTextColor(activity.getResources().getColor(R.color.infolist_time));
			} else {
				viewHolderOnlytitle.text1.setTextColor(activity.getResources().getColor(R.color.infolist_title_unread));
			}
			break;
		case 7:
			viewHolderThreepic.title.setText(title);
			viewHolderThreepic.title.setTextSize(17);
			if (mScreenWidth > 480) {
				viewHolderThreepic.title.setTextSize(19);
				viewHolderThreepic.title.getPaint().setFakeBoldText(true);
			}
			if (isReaded) {
				viewHolderThreepic.title.setTextColor(activity.getResources().getColor(R.color.infolist_time));
			} else {
				viewHolderThreepic.title.setTextColor(activity.getResources().getColor(R.color.infolist_title_unread));
			}
			viewHolderThreepic.pubtimeTv.setText(times);
			viewHolderThreepic.source.setText(sources);
			// All three image views are given the same imageUrl, each through its own load request
			// and listener.
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderThreepic.imageView1, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			});
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderThreepic.imageView2, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			});
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderThreepic.imageView3, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			});
			break;
		case 8:
			// Built like case 2: the title and one image, from the same view ids in the
			// big-picture layout.
			viewHolderBigpic.textView.setText(title);
			System.out.println("imageUrl==" + imageUrl);
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderBigpic.imagView, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			});
			break;
		case 9:
			// Cases 9 and 10 bind no text; each of their three image views is requested from the
			// same imageUrl.
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderLeftOneRightTwo.imagView1, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			});
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderLeftOneRightTwo.imagView2, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			});
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderLeftOneRightTwo.imagView3, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			});
			break;
		case 10:
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderLeftTwoRightOne.imagView1, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			});
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderLeftTwoRightOne.imagView2, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			});
			ImageLoadUtil.loadNetImage(imageUrl, viewHolderLeftTwoRightOne.imagView3, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
			});
			break;
		}
		// The returned view carries its holder as its tag, so when the widget recycles it for this
		// type, the else branch above can reuse the cached lookups.
		return convertView;
	}

	// 纯文字
	private class ViewHolder {
		/**
		 * Views found once in case 0 of getView and kept so that rebinding a recycled row skips
		 * findViewById.
		 */
		private TextView titleTv;
		private TextView subtextTv;
		private TextView pubtimeTv;
	}

	// 带图
	private class ViewHolderPic {
		/**
		 * Case 1 holder, with the same view ids as ViewHolderLeftPic but filled from a different
		 * layout.
		 */
		private ImageView imageView;
		private TextView titleTv;
		private TextView subtextTv;
		private TextView pubtimeTv;
		private TextView source;
	}

	// 头条
	private class ViewHolderFirst {
		/**
		 * Case 2 holder; ViewHolderBigpic below looks up the same two ids in the big-picture
		 * layout.
		 */
		private ImageView imagView;
		private TextView textView;
	}

	// 大图
	private class ViewHolderBigpic {
		private ImageView imagView;
		private TextView textView;
	}

	// 左图
	private class ViewHolderLeftPic {
		/**
		 * Case 5 holder, the one that every entity with a picture URL is bound into.
		 */
		private ImageView imageView;
		private TextView titleTv;
		private TextView subtextTv;
		private TextView pubtimeTv;
		private TextView source;
	}

	// 轮播
	private class ViewHolderViewPager {
		private ViewPager viewPage;
		private ViewGroup group;
	}

	// 纯标题
	private class ViewHolderOnlytitle {
		/**
		 * Case 6 holder, with only the title view.
		 */
		private TextView text1;
	}

	// 带时间
	private class ViewHolderTitletime {
		/**
		 * Case 4 holder, used for every entity without a picture URL: text1 takes the title and
		 * text2 the formatted time.
		 */
		private TextView text1;
		private TextView text2;
		private TextView source;
	}

	// 三张图
	private class ViewHolderThreepic {
		/**
		 * Case 7 holder; all three image views load the same imageUrl, and title gets the 17 or
		 * 19-bold sizing.
		 */
		private ImageView imageView1;
		private ImageView imageView2;
		private ImageView imageView3;
		private TextView title;
		private TextView pubtimeTv;
		private TextView source;
	}

	// 左一右二
	private class ViewHolderLeftOneRightTwo {
		/**
		 * Case 9 holder: imagView1 is the bigimage view and the other two are the small ones.
		 */
		private ImageView imagView1;
		private ImageView imagView2;
		private ImageView imagView3;
	}

	// 左二右一
	private class ViewHolderLeftTwoRightOne {
		/**
		 * Case 10 holder: the order is reversed from case 9, so imagView3 is the bigimage view.
		 */
		private ImageView imagView1;
		private ImageView imagView2;
		private ImageView imagView3;
	}
}
