/*
 * Binds ListEntity items to rows that show a title, a picture and a phone line that opens the
 * dialer. Each getView call inflates a fresh row and a new ViewHolder without reusing contentView.
 * It colors the row by read state, starts an asynchronous image load, and attaches the same dial
 * action to both the phone text and the phone icon.
 */
package com.eldero.android.base.platform.infoListView.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.platform.R;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class ListsAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<ListEntity> internetlist;

	public ListsAdapter(ArrayList<ListEntity> internetlist, Activity activity) {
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
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.infolistview_infolist_item_onlytitle, null);
		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.text1 = (TextView) view
				.findViewById(R.id.infolist_item_onlytitle_title);
		viewHolder.text2 = (TextView) view.findViewById(R.id.t1);
		viewHolder.phone = (ImageView) view.findViewById(R.id.phone);
		viewHolder.infolist_item_image = (ImageView) view.findViewById(R.id.infolist_item_image);
		// Read rows get the infolist_time color on the title; unread rows instead color the phone
		// line.
		boolean readed = internetlist.get(position).isB_isRead();
		if (readed) {
			viewHolder.text1.setTextColor(activity.getResources().getColor(
					R.color.infolist_time));
		} else {
			viewHolder.text2.setTextColor(activity.getResources().getColor(
					R.color.infolist_title_unread));
		}
		String url = internetlist.get(position).getVc_infopic();
		ImageView v = viewHolder.infolist_item_image;
		// The listener sets the bitmap itself once loading completes, on the view the loader
		// reports.
		ImageLoadUtil.loadNetImage(url, v , new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				((ImageView) view).setImageBitmap(loadedImage);
			}
		});
		viewHolder.text1.setText(internetlist.get(position).getVc_infotitle());
		// The prefix and the number are joined here; chageTextColor colors from index 3, which is
		// the end of the three-character prefix.
		viewHolder.text2.setText(chageTextColor("电话:"
				+ internetlist.get(position).getVc_infosubtext()));
		viewHolder.text2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				// ACTION_DIAL only opens the dialer with the number filled in, and the user still
				// places the call; position is final, so each row dials its own item.
				Uri uri = Uri
						.parse("tel:"
								+ internetlist.get(position).getVc_infosubtext());
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				activity.startActivity(intent);
			}
		});
		viewHolder.phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				Uri uri = Uri
						.parse("tel:"
								+ internetlist.get(position).getVc_infosubtext());
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				activity.startActivity(intent);
			}
		});
		return view;
	}

	/** 将前缀"电话:"之后的号码着色 */
	private SpannableStringBuilder chageTextColor(String ostr) {
		SpannableStringBuilder style = new SpannableStringBuilder(ostr);
		// Worked example: "电话:12345" has length 8, so the span covers indices 3 to 8, exactly
		// "12345".
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#1397D6")), 3,
				ostr.length(),
				SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	/**
	 * Holds a row's views only for the one getView call that made it, since rows are never
	 * recycled.
	 */
	private class ViewHolder {
		private TextView text1;
		private TextView text2;
		private ImageView phone;
		private ImageView infolist_item_image;
	}
}
