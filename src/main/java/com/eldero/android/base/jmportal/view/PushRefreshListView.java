/*
 * Wraps PullRefesh behind a one-method listener: a pull down calls onRefresh, and a pull up ends
 * at once. A header line added in the constructor gets a new time stamp each time a refresh is
 * completed through this class.
 */
package com.eldero.android.base.jmportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.eldero.view.PullRefesh;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新列表：下拉由 PullRefesh 识别，另有一行显示最近更新时间；没有上拉加载更多
 */
public class PushRefreshListView extends PullRefesh {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 最近更新时间，每次刷新结束时写入 */
	public TextView lastUpdatedTextView;

	public PushRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lastUpdatedTextView = new TextView(context);
		lastUpdatedTextView.setGravity(Gravity.CENTER);
		// Added as a header with no data and not selectable, so taps on it do not count as item
		// clicks.
		addHeaderView(lastUpdatedTextView, null, false);
	}

	public void setonRefreshListener(final OnRefreshListener listener) {
		setonRefreshListener(new PullRefesh.OnRefreshListener() {
			public void onPullDownRefresh() {
				listener.onRefresh();
			}

			public void onPullUpRefresh() {
				// 没有更多可加载，直接结束
				PushRefreshListView.super.onRefreshComplete();
			}
		});
	}

	@Override
	public void onRefreshComplete() {
		super.onRefreshComplete();
		// Formats the current time with pattern yyyy-MM-dd HH:mm:ss in the device's default time
		// zone.
		lastUpdatedTextView.setText("最近更新:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}
}
