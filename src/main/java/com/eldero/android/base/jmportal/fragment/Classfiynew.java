/*
 * Builds a tabbed view for one channel. It takes "resids" and "title" from its arguments, loads
 * the channel's HomeEntity list through ChannelResData and makes one tab per vc_name, each backed
 * by an ItemFragmentnew. onActivityCreated has to run findView, prepareParams and chagePager in
 * that order before it binds the ViewPager and the TabPageIndicator. A drag on the first tab that
 * moves nothing presses back, which shows the HomeActivity menu. A "readok" activity result is
 * passed on to the page currently shown.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

public class Classfiynew extends Fragment {

	protected TabPageIndicator indicator;
	protected FragmentPagerAdapter adapter;
	private ViewPager pager;
	/**
	 * Each TabPager.getItem overwrites it, leaving the arguments of the latest page.
	 */
	protected Bundle bundle;
	/**
	 * TITLE belongs to this instance; findView replaces it whenever this instance starts.
	 */
	protected ArrayList<String> TITLE;
	protected ArrayList<ClassifyInfoEntity> datalist;
	/**
	 * Latest page fragment built by getItem.
	 */
	protected Fragment fragment;
	protected Button back;
	protected RelativeLayout top_layout;
	protected TextView top_text;

	private View root;
	/**
	 * getActivity() is null while fields are initialised, so this ChannelResData receives the
	 * application context.
	 */
	private ChannelResData channelResData = new ChannelResData(WeimenHuApp.context);
	private ArrayList<HomeEntity> homelist = new ArrayList<HomeEntity>();

	/**
	 * One static listener is shared by all instances; the setter overwrites it.
	 */
	protected static onPositionChangedListener monPositionChangedListener;

	/**
	 * Pixel offset recorded in the current drag; 0 means the pager did not move, and the idle
	 * state resets it.
	 */
	private int max = 0;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		Context context = new ContextThemeWrapper(getActivity(),
				R.style.StyledIndicators);
		// The cloned inflater carries the StyledIndicators theme into the inflated layout,
		// including the indicator.
		LayoutInflater localInflater = inflater.cloneInContext(context);
		root = localInflater.inflate(com.eldero.android.zghz.jmportal.activity.R.layout.activity_classify2,null);
		return root;
	}

	@Override
	@SuppressLint("NewApi")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constant.initBasePlatform(Constant.PACKAGENAME, getActivity());
		// TITLE must exist before prepareParams adds titles and before TabPager counts them.
		findView();
		prepareParams();
		chagePager();
		pager = (ViewPager) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.pager);
		pager.setAdapter(adapter);

		indicator = (TabPageIndicator) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.indicator);

		// The listener set after setViewPager replaces this one with the same behaviour.
		indicatorListener();

		indicator.setViewPager(pager);
		// With exactly one tab the indicator is hidden; with zero it remains shown.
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
					// Only the first nonzero offset of a drag is kept.
					max = Math.max(max, arg2);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
					// Example: a rightward drag on item 0 leaves max at 0, so on going idle back
					// is clicked and the menu appears. getChildCount is the number of attached
					// page views, not the tab count.
					if (max == 0
							&& pager.getCurrentItem() == 0
							&& pager.getChildCount() != 1) {
						back.performClick();
					}
					// Resets for the next gesture.
					max = 0;
				}
			}
		});

	}

	/**
	 * Starts both lists afresh, so each start rebuilds the titles from scratch. top_text uses an
	 * id from a separate package's R class.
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
	 * Same drag-to-menu listener as in onActivityCreated; it needs pager and back to be set.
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
	 * Pages go to the child fragment manager, which is also where onActivityResult looks them up.
	 */
	public void chagePager() {
		adapter = new TabPager(getChildFragmentManager());
	}

	public static void setonPositionChangedListener(
			onPositionChangedListener onpositionChangedListener) {
		monPositionChangedListener = onpositionChangedListener;
	}

	/**
	 * Arguments must be set; "resids" defaults to 0 when absent. The back button acts only when
	 * the host is HomeActivity. Titles follow the order of the returned homelist.
	 */
	public void prepareParams() {
		Bundle bundle = getArguments();
		int resids = bundle.getInt("resids");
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
	 * Makes ClassifyItemFragment pages from title, position and datalist only; the pager is given
	 * TabPager instead.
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
			// The modulo wraps the index; with 2 titles, position 3 gives title 1.
			return TITLE.get(position % TITLE.size());
		}

		@Override
		public int getCount() {
			return TITLE.size();
		}
	}

	/**
	 * Installed by chagePager; one page per title.
	 */
	class TabPager extends FragmentPagerAdapter {

		public TabPager(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Log.i("scx", "=============ItemFragmentnew");
			// Called only when the child manager has no fragment for this position, so a page's
			// arguments are set once.
			fragment = new ItemFragmentnew();
			bundle = new Bundle();
			bundle.putString("title", TITLE.get(position));
			bundle.putInt("position", position);
			bundle.putParcelableArrayList("datalist", datalist);
			// Each page receives the full homelist together with its own position.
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

	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 33 with non-null data is handled; other results are passed to super
		// only.
		if(resultCode==33 && data!=null){
			if("readok".equals(data.getStringExtra("result"))){
			// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
			// this finds the page now shown; for pager id 5 on tab 2 the tag is
			// "android:switcher:5:2".
			Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:"+
			pager.getId()+":"+pager.getCurrentItem());
			// The intent is handed on only when the shown page is an ItemFragmentnew; a missing
			// page gives null and is skipped.
			if(fragment instanceof ItemFragmentnew){
				ItemFragmentnew itemFragmentnew = (ItemFragmentnew) fragment;
				itemFragmentnew.getResultData(data);
				
			}
		}
		}
	}
}
