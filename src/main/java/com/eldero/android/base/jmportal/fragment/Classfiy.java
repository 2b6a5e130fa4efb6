/*
 * Builds a tabbed screen for one channel. It reads "resids" and "title" from its arguments, loads
 * that channel's HomeEntity list through ChannelResData and uses each entity's vc_name as a tab
 * title. onActivityCreated must run findView (new lists, header views), prepareParams (header
 * text, back action, titles) and chagePager (adapter) before the ViewPager and TabPageIndicator
 * are bound. Each tab is an ItemFragment given its title, its position and the whole homelist. A
 * drag on the first tab that moves nothing presses the back button, which opens the HomeActivity
 * menu.
 */
package com.eldero.android.base.jmportal.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.classifyList.fragment.ClassifyItemFragment;
import com.eldero.model.classifyList.entity.ClassifyInfoEntity;
import com.eldero.model.dao.ChannelResData;
import com.eldero.model.entity.HomeEntity;
import com.eldero.util.Constant;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class Classfiy extends Fragment {

	protected TabPageIndicator indicator;
	protected FragmentPagerAdapter adapter;
	private ViewPager pager;
	/**
	 * Replaced by each TabPager.getItem call, so it holds the arguments of the page created most
	 * recently.
	 */
	protected Bundle bundle;
	/**
	 * TITLE belongs to this instance, and findView replaces it each time this instance starts.
	 */
	protected ArrayList<String> TITLE;
	protected ArrayList<ClassifyInfoEntity> datalist;
	/**
	 * The page fragment created most recently by getItem.
	 */
	protected Fragment fragment;
	protected Button back;
	protected RelativeLayout top_layout;
	protected TextView top_text;

	private View root;
	/**
	 * getActivity() is still null while fields are initialised, because the fragment is not
	 * attached yet, so this DAO gets the application context.
	 */
	private ChannelResData channelResData = new ChannelResData(WeimenHuApp.context);
	private ArrayList<HomeEntity> homelist = new ArrayList<HomeEntity>();

	/**
	 * Static, so a single listener serves every instance of this class;
	 * setonPositionChangedListener replaces it.
	 */
	protected static onPositionChangedListener monPositionChangedListener;

	/**
	 * Pixel offset seen during the current drag; it stays 0 when the pager did not move, and is
	 * reset to 0 when scrolling goes idle.
	 */
	private int max = 0;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		Log.i("FLJ", "Classfiy");
		// Wrapping the activity in the StyledIndicators theme makes views inflated through
		// localInflater, the indicator included, take that style.
		Context context = new ContextThemeWrapper(getActivity(),
				R.style.StyledIndicators);
		LayoutInflater localInflater = inflater.cloneInContext(context);
		root = localInflater.inflate(com.eldero.android.zghz.jmportal.activity.R.layout.activity_classify2,null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constant.initBasePlatform(Constant.PACKAGENAME,getActivity());
		// findView must come first: it creates TITLE, which prepareParams fills and TabPager
		// reads.
		findView();
		prepareParams();
		chagePager();
		pager = (ViewPager) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.pager);
		pager.setAdapter(adapter);

		indicator = (TabPageIndicator) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.indicator);

		// This listener is replaced by the identical one set below, after setViewPager.
		indicatorListener();

		indicator.setViewPager(pager);
		// A single tab hides the indicator; with no tabs it stays visible.
		if (TITLE.size() == 1) {
			indicator.setVisibility(View.GONE);
		}
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				if (monPositionChangedListener != null) {
					monPositionChangedListener.positionSelected(arg0);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				if (max == 0) { // 只有当确定位置时才会赋值，有时会出现为0的情况，所以为不为0时的情况可以忽略
					// arg2 is the offset in pixels; once a nonzero value is captured, later ones
					// are ignored until the idle state resets max.
					max = Math.max(max, arg2);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
					// Example: dragging rightward on tab 0 cannot move the pager, so max stays 0.
					// When the drag ends idle on item 0, back is clicked and the menu opens.
					// getChildCount counts the page views currently attached, not the tabs.
					if (max == 0
							&& pager.getCurrentItem() == 0
							&& pager.getChildCount() != 1) {
						back.performClick();
					}
					max = 0;
				}
			}
		});

	}

	/**
	 * Both lists are replaced with empty ones, so titles from an earlier start are dropped.
	 * top_text is looked up by an id from another package's R class.
	 */
	private void findView() {
		TITLE = new ArrayList<String>();
		datalist = new ArrayList<ClassifyInfoEntity>();
		back = (Button) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.back);
		back.setBackgroundResource(com.eldero.android.zghz.jmportal.activity.R.drawable.style_home_back);
		top_layout = (RelativeLayout) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.top);
		top_text = (TextView) root.findViewById(com.alipay.android.msp.demo.R.id.title);

	}

	/**
	 * Sets the same drag-to-menu logic as onActivityCreated; it depends on max, pager and back
	 * being in place.
	 */
	public void indicatorListener() {

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				if (monPositionChangedListener != null) {
					monPositionChangedListener.positionSelected(arg0);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				if (max == 0) { // 只有当确定位置时才会赋值，有时会出现为0的情况，所以为不为0时的情况可以忽略
					max = Math.max(max, arg2);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
					if (max == 0
							&& pager.getCurrentItem() == 0
							&& pager.getChildCount() != 1) {
						back.performClick();
					}
					max = 0;
				}
			}
		});

	}

	/**
	 * The child fragment manager keeps the page fragments owned by this fragment rather than by
	 * the activity.
	 */
	public void chagePager() {
		adapter = new TabPager(getChildFragmentManager());
	}

	public static void setonPositionChangedListener(
			onPositionChangedListener onpositionChangedListener) {
		monPositionChangedListener = onpositionChangedListener;
	}

	/**
	 * Requires arguments; a missing "resids" reads as 0. The back button opens the menu only when
	 * hosted by HomeActivity and otherwise does nothing. TITLE gets one entry per HomeEntity, in
	 * the order the DAO returns them.
	 */
	public void prepareParams() {
		Bundle bundle = getArguments();
		int resids =bundle.getInt("resids");
		top_text.setText(bundle.getString("title"));
		top_text.setTextColor(Color.parseColor("#ffffff"));
		top_layout.setBackgroundResource(com.eldero.android.zghz.jmportal.activity.R.color.hongze_red);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getActivity() instanceof HomeActivity) {
					HomeActivity homeActivity = (HomeActivity) getActivity();
					homeActivity.showMenu();
				}
			}
		});
		homelist = channelResData.getResByChannelId(resids);
		for (int i = 0; i < homelist.size(); i++) {
			TITLE.add(homelist.get(i).getVc_name());
		}
	}

	/**
	 * Builds ClassifyItemFragment pages with title, position and datalist, but no homelist;
	 * chagePager uses TabPager instead.
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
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
			// The modulo keeps the index inside TITLE; with 3 titles, position 4 maps to 1.
			return TITLE.get(position % TITLE.size());
		}

		@Override
		public int getCount() {
			return TITLE.size();
		}
	}

	/**
	 * The pager adapter chagePager installs; the tab count equals the number of titles.
	 */
	class TabPager extends FragmentPagerAdapter {

		public TabPager(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter asks for a page only when the child manager holds none for that
			// position, so each fragment gets these arguments once.
			fragment = new ItemFragment();
			bundle = new Bundle();
			bundle.putString("title", TITLE.get(position));
			bundle.putInt("position", position);
			bundle.putParcelableArrayList("datalist", datalist);
			// The whole channel list is passed to each page, together with its index.
			bundle.putSerializable("homelist", homelist);		
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLE.get(position % TITLE.size());
		}

		@Override
		public int getCount() {
			return TITLE.size();
		}
	}

	/**
	 * Receives the index of each newly selected tab.
	 */
	public interface onPositionChangedListener {
		public void positionSelected(int int1);
	}
}
