/*
 * Full-screen image pager that takes the image paths and a start index from the intent and shows a
 * "n / total" counter. The counter follows page changes, and a toast appears when a swipe ends
 * without moving at either end. A single tap toggles the counter, and toggles the bottom bar
 * unless it was hidden at start because title, subContent or url was missing. The detector is
 * public static, made anew in each onCreate, and is not fed touches within this class.
 */
package com.eldero.android.base.platform.picBrowse.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.picBrowse.adapter.PicBrowseAdapter;

import java.util.ArrayList;

public class PicBrowseActivity extends FragmentActivity {
	public final static String CUR_POSITION = "curPos";
	public final static String PICS = "pics";

	private TextView topTv;
	
	private RelativeLayout picbuttom;

	private ViewPager viewPager;
	private ArrayList<String> picsPath;
	private int curPosition;
	private String subContent;
	private String title;
	private String url;
	private boolean isHideBtm;

	public static GestureDetector detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_browser);
		findViewById();
		initView();
	}

	private void findViewById() {
		topTv = (TextView) findViewById(R.id.pic_toptext);
		viewPager = (ViewPager) findViewById(R.id.pic_viewPager);
		picbuttom = (RelativeLayout) this.findViewById(R.id.picbuttom);
	}

	private void initView() {
		detector = new GestureDetector(this, mGestureListener);
		picsPath = getIntent().getStringArrayListExtra(PICS);
		curPosition = getIntent().getIntExtra(CUR_POSITION, 0);

		subContent = getIntent().getStringExtra("subContent");
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		// A missing title, subContent or url hides the bottom bar for good, since isHideBtm is
		// never cleared.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(subContent)
				|| TextUtils.isEmpty(url)) {
			isHideBtm = true;
			picbuttom.setVisibility(View.GONE);
		}

		// The counter is one-based: curPosition 0 with 5 paths shows "1 / 5".
		topTv.setText((curPosition + 1) + " / " + picsPath.size());
		PicBrowseAdapter adapter = new PicBrowseAdapter(
				getSupportFragmentManager(), picsPath);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(curPosition);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

		// Stays 0 for a drag that moves no pixels, which happens when the pager is at an edge.
		int max = 0;

		@Override
		public void onPageSelected(int position) {
			curPosition = position;
			topTv.setText((curPosition + 1) + " / " + picsPath.size());
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Only updated while still 0, so any non-zero offset is kept until the idle reset.
			if (max == 0) {
				max = Math.max(max, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// A drag with no movement shows the "first image" toast on item 0, or "only one"
				// when a single page view is attached; on any other item it shows "last image".
				if (max == 0) {
					if (viewPager.getCurrentItem() == 0) {
						if (viewPager.getChildCount() != 1) {
							Toast.makeText(PicBrowseActivity.this, "已到首图",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(PicBrowseActivity.this, "仅一张",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(PicBrowseActivity.this, "已到尾图",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// After a real move, max is cleared so the next drag starts fresh.
					max = 0;
				}
			}
		}
	};

	private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (topTv.getVisibility() == View.GONE) {
				topTv.setVisibility(View.VISIBLE);
			} else {
				topTv.setVisibility(View.GONE);
			}
			// The bottom bar toggles only when it was not hidden at start.
			if (!isHideBtm) {
				if (picbuttom.getVisibility() == View.GONE) {
					picbuttom.setVisibility(View.VISIBLE);
				} else if (picbuttom.getVisibility() == View.VISIBLE) {
					picbuttom.setVisibility(View.GONE);
				}
			}

			// Returning false leaves the tap unconsumed.
			return false;
		}
	};
}
