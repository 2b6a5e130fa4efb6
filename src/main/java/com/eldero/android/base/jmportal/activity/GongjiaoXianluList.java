/*
 * Shows two tabs of GongjiaoListFragment pages under a header taken from the Intent's "title"
 * extra. onCreate runs its steps in a fixed order: findView creates the static TITLE list and
 * prepareParams fills it with GongjiaoService.name1 and name2. chagePager then builds the adapter,
 * and only after that is the adapter given to the ViewPager and the TabPageIndicator bound to it.
 * Page selections go to a listener kept in a static field, so whatever registered through
 * setonPositionChangedListener receives them from whichever instance is showing.
 */
package com.eldero.android.base.jmportal.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.jmportal.fragment.GongjiaoListFragment;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.GongjiaoService;
import com.eldero.util.Constant;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class GongjiaoXianluList extends FragmentActivity {


	protected Bundle bundle;
	protected Button back;// 返回按钮
	protected TextView top_text;
	/**
	 * Static, so all instances share it, and each findView call replaces it with a new list; the
	 * adapter reads it for both the page count and the titles.
	 */
	protected static ArrayList<String> TITLE;
	protected TabPageIndicator indicator;
	protected FragmentPagerAdapter adapter;
	protected Fragment fragment;
	private String toptext;
	/**
	 * Static; it stays registered until replaced, including after this activity finishes.
	 */
	protected static onPositionChangedListener monPositionChangedListener;
	protected RelativeLayout top_layout;

	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Sets the shared static context in BaseActivity to this screen, since this class does not
		// extend BaseActivity.
		BaseActivity.context = this;
		setContentView(R.layout.activity_classify2);
		Constant.initBasePlatform(Constant.PACKAGENAME, this);
		findView();
		prepareParams();
		chagePager();
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicatorListener();
		indicator.setViewPager(pager);
		// Hides the tab strip when there is only one tab; prepareParams as shown always adds two.
		if (TITLE.size() == 1) {
			indicator.setVisibility(View.GONE);
		}
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (monPositionChangedListener != null) {
					monPositionChangedListener.positionSelected(position);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});

	}

	private void findView() {
		TITLE = new ArrayList<String>();
		back = (Button) findViewById(R.id.back);
		back.setBackgroundResource(com.example.revelation.R.drawable.style_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GongjiaoXianluList.this.finish();
			}
		});
		top_layout = (RelativeLayout) findViewById(R.id.top);
		top_text = (TextView) findViewById(com.alipay.android.msp.demo.R.id.title);
	}

	/**
	 * Empty hook, called after the indicator is found and before it is bound to the pager.
	 */
	public void indicatorListener() {
	}

	public void chagePager() {

		adapter = new TabPageIndicatorAdapter(
				getSupportFragmentManager());
	}

	class TabPageIndicatorAdapter extends
			android.support.v4.app.FragmentPagerAdapter {

		@Override
		public CharSequence getPageTitle(int position) {

			// The modulo keeps the index within TITLE; with two titles, position 3 yields
			// TITLE.get(1).
			return TITLE.get(position % TITLE.size());
		}

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets a new fragment whose position argument tells it which tab it is; the
			// fragment and bundle fields keep only the most recent one.
			fragment = new GongjiaoListFragment();

			bundle = new Bundle();
			bundle.putInt("position", position);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return TITLE.size();
		}
	}

	public interface onPositionChangedListener {
		public void positionSelected(int position);
	}

	public static void setonPositionChangedListener(
			onPositionChangedListener onpositionChangedListener) {
		monPositionChangedListener = onpositionChangedListener;
	}

	public void prepareParams() {
		toptext = getIntent().getStringExtra("title");
		TITLE.add(GongjiaoService.name1);
		TITLE.add(GongjiaoService.name2);

		top_text.setText(toptext);
		top_text.setTextColor(Color.parseColor("#ffffff"));
		top_layout.setBackgroundResource(R.color.hongze_red);
	}

}
