/*
 * Fragment that shows a tabbed micro-blog home. It inflates its layout through a context themed
 * with StyledIndicators, loads the channel's resources into the static homelist using the resids
 * argument, and binds a TabPageIndicatorAdapter pager to a TabPageIndicator. The fragment itself
 * is the indicator's page listener. It forwards each selected tab to a single static
 * onPositionChangedListener and turns an unmoved drag at either edge into a click on the back or
 * the set button.
 */
package com.eldero.microBlog.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.platform.R;
import com.eldero.microBlog.adapter.TabPageIndicatorAdapter;
import com.eldero.microBlog.model.MicroBlogParentEntity;
import com.eldero.microBlog.model.MicroBlogService;
import com.eldero.model.dao.ChannelResData;
import com.eldero.model.entity.HomeEntity;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class MicroBlogHome extends Fragment implements 
ViewPager.OnPageChangeListener,View.OnClickListener{
	private Button backbtn;
	private Button setbtn;
	private TabPageIndicator indicator;
	private ViewPager viewPager;
	protected FragmentStatePagerAdapter adapter;
	
	/**
	 * getActivity() is still null while fields initialise, so this DAO is built in initView.
	 */
	private ChannelResData channelResData;
	
	public static ArrayList<MicroBlogParentEntity> TITLE;
	public static ArrayList<HomeEntity> homelist = new ArrayList<HomeEntity>();
	private Handler handler;
	private MicroBlogService microBlogService;
	
	private View root;
	
	private int max = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cloning the inflater with this themed context applies the indicator style only to the
		// views inflated here.
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(),
				R.style.StyledIndicators);
		root = inflater.cloneInContext(contextThemeWrapper).inflate(com.eldero.android.zghz.jmportal.activity.R.layout.microblog_home, container,
				false);
		viewPager = (ViewPager) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.micro_pager);
		indicator = (TabPageIndicator) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.micro_indicator);
		backbtn = (Button)root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.micro_backbtn);
		setbtn = (Button)root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.micro_setbtn);
		backbtn.setOnClickListener(this);
		setbtn.setOnClickListener(this);
		
		initView();
		return root;
	}
	
	private void initView(){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
			}
		};
		
		channelResData = new ChannelResData(getActivity());
		// The arguments must hold an int under resids; the result replaces the static homelist,
		// which every instance shares.
		int resids = getArguments().getInt("resids");
		homelist = channelResData.getResByChannelId(resids);
		
		showParent();
	}
	
	private void showParent() {
		adapter = new TabPageIndicatorAdapter(getChildFragmentManager());
		
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
		// The listener goes on the indicator, which takes over the pager's page-change callbacks
		// once setViewPager has run.
		indicator.setOnPageChangeListener(this);
	}
	
	/**
	 * 导航栏切换监听
	 */
	private static onPositionChangedListener monPositionChangedListener;
	/**
	 * One static slot shared by all instances: each call replaces the previous listener, and
	 * passing null turns forwarding off.
	 */
	public static void setonPositionChangedListener(onPositionChangedListener onpositionChangedListener){
		monPositionChangedListener = onpositionChangedListener;
	}
	public interface onPositionChangedListener {
		public void positionSelected(int position);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Keeps the first nonzero drag offset; it stays 0 when a drag cannot move the pager.
		if (max == 0) {
			max = Math.max(max, arg2);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		if (monPositionChangedListener != null)
			monPositionChangedListener.positionSelected(arg0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// At idle with no movement: on tab 0, if the pager has more than one child, the back
		// button is clicked to open the menu; on any other tab the set button is clicked, which
		// reaches onClick below.
		if (arg0 == 0) {
			if (max == 0) {
				if (viewPager.getCurrentItem() == 0) {
					if (viewPager.getChildCount()!=1) {
						backbtn.performClick();
					}
				} else {
					setbtn.performClick();
				}
			}
			max = 0;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 菜单
		case com.eldero.android.zghz.jmportal.activity.R.id.micro_backbtn:
			// The menu opens only when the host is a HomeActivity; with any other host the click
			// does nothing.
			if (getActivity() instanceof HomeActivity) {
				HomeActivity homeActivity = (HomeActivity)getActivity();
				homeActivity.showMenu();
			}
			break;
			
		}
	}
}
