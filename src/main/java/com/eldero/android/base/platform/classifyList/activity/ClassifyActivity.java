/*
 * Shows a tabbed pager of ClassifyItemFragment pages, one per title in a fixed list, with a
 * TabPageIndicator and a titled top bar. onCreate runs findView, prepareParams, modifyTopLayout
 * and chagePager in that order before wiring the pager. This order ensures the title list and
 * adapter exist when the pager and indicator read them. The public setup methods can be overridden
 * to change the titles, the top bar, the indicator setup or the adapter. Page selections are
 * forwarded to a static listener registered through setonPositionChangedListener.
 */
package com.eldero.android.base.platform.classifyList.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.base.platform.classifyList.fragment.ClassifyItemFragment;
import com.eldero.model.classifyList.entity.ClassifyInfoEntity;
import com.eldero.util.Constant;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 分类
 *
 */
public class ClassifyActivity extends FragmentActivity  {

	protected Fragment fragment;
	protected FragmentPagerAdapter adapter;
	protected Bundle bundle;//方便传递参数的Bundle
	protected TabPageIndicator indicator;
	protected ArrayList<ClassifyInfoEntity> datalist;
	/**
	 * Static, so every instance's adapter reads this same list, and each findView call replaces it
	 * with an empty one.
	 */
	protected static ArrayList<String> TITLE;
	protected Button back;
	protected RelativeLayout top_layout;
	protected TextView top_text;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored in BaseActivity's static context field before the platform setup call below.
		BaseActivity.context = this;
		setContentView(R.layout.activity_classify);
		Constant.initBasePlatform(Constant.PACKAGENAME, this);
		findView();
		prepareParams();
		modifyTopLayout();
		chagePager();
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicatorListener();
		indicator.setViewPager(pager);
		// Registered after setViewPager; selecting a page forwards its index to the static
		// listener, if one is set.
		indicator.setOnPageChangeListener(new  ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageSelected(int position) {
				if(monPositionChangedListener !=null){
					monPositionChangedListener.positionSelected(position);
				}
			}
		});
	
	}

	private void findView() {
		// prepareParams adds to these lists, so it must run after this.
		TITLE=new ArrayList<String>();
		datalist=new ArrayList<ClassifyInfoEntity>();
		back = (Button) findViewById(R.id.back);
		top_layout=(RelativeLayout) findViewById(R.id.top);
		top_text = (TextView) findViewById(R.id.title);
	}

	/**
	 * 设置顶部标题
	 */
	public  void modifyTopLayout() {
		top_text.setText("分类滑动");
	}

	/**
	 * Empty hook, called after the adapter is set on the pager and before the indicator is bound
	 * to it.
	 */
	public void indicatorListener() {
		
	}
	
	public void chagePager() {
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
	}
	
	public interface onPositionChangedListener{
		public void positionSelected(int position);
	}
	
	/**
	 * Static, so one listener serves all instances and stays registered until replaced; while it
	 * is null, selections are ignored.
	 */
	protected static onPositionChangedListener monPositionChangedListener;
	public static void setonPositionChangedListener(onPositionChangedListener onpositionChangedListener) {
		monPositionChangedListener = onpositionChangedListener;
	}

	
	/**
	 * 为Tab赋值
	 */
	public void prepareParams() {
			TITLE.add("最新通知");
			TITLE.add("办税提醒");
			TITLE.add("举报投诉");
			TITLE.add("局长信箱");
			TITLE.add("涉税查询");
			TITLE.add("办税导航");
			TITLE.add("政务信箱");
			TITLE.add("安全知识");
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each call builds a new fragment, so the fragment and bundle fields hold only the
			// last one made. Every page gets the same datalist created in findView, plus its own
			// title and position.
			fragment = new ClassifyItemFragment();
			bundle = new Bundle();
			bundle.putString("title", TITLE.get(position));
			bundle.putInt("position", position);
			bundle.putParcelableArrayList("datalist", datalist);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the list; with 8 titles, position 9 would map to
			// 1.
			return TITLE.get(position % TITLE.size());
		}

		@Override
		public int getCount() {
			// Eight pages with the default prepareParams.
			return TITLE.size();
		}

	}
}
