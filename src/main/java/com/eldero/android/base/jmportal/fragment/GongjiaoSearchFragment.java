/*
 * Hosts the three bus-query pages in a ViewPager with a TabPageIndicator under a red title bar.
 * onActivityCreated runs a fixed order. findView creates the static TITLE list and finds the bar
 * widgets. prepareParams then splits the "remark" argument on "####", makes back open
 * HomeActivity's menu, and adds the three titles. chagePager builds the TabPager, whose getItem
 * hands each page its piece of that remark. The page-change listener turns a drag past the first
 * page into a back click and forwards every selected position to the static
 * onPositionChangedListener.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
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
import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.classifyList.fragment.ClassifyItemFragment;
import com.eldero.model.classifyList.entity.ClassifyInfoEntity;
import com.eldero.util.Constant;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class GongjiaoSearchFragment extends Fragment {

	/**
	 * Static, so it is shared by all instances and replaced by each findView call; both adapters
	 * take their page count and titles from it.
	 */
	protected static ArrayList<String> TITLE;
	protected ArrayList<ClassifyInfoEntity> datalist;
	protected FragmentPagerAdapter adapter;
	protected TabPageIndicator indicator;
	protected TextView top_text;
	protected Button back;
	protected Fragment fragment;
	protected RelativeLayout top_layout;
	protected Bundle bundle;
	/**
	 * Pixel offset recorded during the current scroll; reset to 0 each time scrolling settles.
	 */
	private int max = 0;
	/**
	 * Static, so one listener set through setonPositionChangedListener receives selections from
	 * every instance.
	 */
	protected static onPositionChangedListener monPositionChangedListener;
	private ViewPager pager;
	private View root;
	private String[] gongjiaoarr;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	// Inflating through an inflater cloned with a StyledIndicators-themed context gives the tab
	// indicator in the layout that style instead of the activity's theme.
	Context contextThemeWrapper = new ContextThemeWrapper(getActivity(),R.style.StyledIndicators);
	root = inflater.cloneInContext(contextThemeWrapper).inflate(com.eldero.android.zghz.jmportal.activity.R.layout.activity_classify2,null);
	return root;
	}

@SuppressLint("NewApi")
@Override
public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constant.initBasePlatform(Constant.PACKAGENAME, getActivity());
		findView();
		prepareParams();
		// The adapter must exist before setAdapter below, and it comes after prepareParams because
		// TabPager.getItem reads gongjiaoarr and TITLE filled there.
		chagePager();
		pager = (ViewPager) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.pager);
		pager.setAdapter(adapter);

		indicator = (TabPageIndicator) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.indicator);
		indicatorListener();
		indicator.setViewPager(pager);
		// A limit of 3 is more than the neighbours any of the three pages has, so once built,
		// every page stays alive and keeps its typed text and lists.
		pager.setOffscreenPageLimit(3);
		// With the three titles that prepareParams adds, this is not taken; it hides the tabs only
		// when a single page exists.
		if (TITLE.size() == 1) {
			indicator.setVisibility(View.GONE);
		}
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				 if (monPositionChangedListener != null) {
					 monPositionChangedListener.positionSelected(pos);
			   }
			}

			@Override
			public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
				// Math.max(0, x) is just x, so max takes each reported offset until a nonzero one
				// arrives and then keeps it for the rest of the scroll.
				if (max == 0) {
					max = Math.max(max, positionOffsetPixels);
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// State 0 is ViewPager.SCROLL_STATE_IDLE. Example: on page 0 the user drags toward
				// a previous page. The pager cannot move, so no offset above 0 is reported, max is
				// still 0 at idle, and back is clicked, which opens the home menu. A drag to page
				// 1 reports offsets such as 120, so no click happens.
				if (state == 0) {
					if (max == 0) {
						if (pager.getCurrentItem() == 0&&pager.getChildCount() != 1) {
							back.performClick();
						}
					}
					// Reset at every idle so the next gesture is judged from 0.
					max = 0;
				}
			}
			
		});


}
/**
 * 标题栏 背景 title 返回按钮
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
	 * Uses pager and back, so it must run after both are assigned; it applies the same
	 * back-on-overscroll and position forwarding as the listener set in onActivityCreated.
	 */
	public void indicatorListener() {
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == 0) {
					if (max == 0) {
						if (pager.getCurrentItem() == 0&&pager.getChildCount() != 1) {
							back.performClick();
						}
					}
					max = 0;
				}
			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
				if (max == 0) {
					max = Math.max(max, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int pos) {
				if (monPositionChangedListener != null) {
					monPositionChangedListener.positionSelected(pos);
			   }
			}
		});
	}

	/**
	 * The child fragment manager makes the page fragments belong to this fragment rather than to
	 * the activity.
	 */
	public void chagePager() {
		adapter = new TabPager(getChildFragmentManager());
	}

public static void setonPositionChangedListener(onPositionChangedListener listener) {
		// 当viewpager滑动的时候接口里方法执行
		monPositionChangedListener = listener;
}

public interface onPositionChangedListener {
		
		void positionSelected(int position);
}

public void prepareParams() {
 	// Example: "a####b" splits into ["a","b"], so in TabPager.getItem page 0 gets "a", page 1 gets
 	// "b" and page 2 gets "".
 	String remark  = getArguments().getString("remark");
 	gongjiaoarr = remark.split("####");
	top_text.setText("公交小哥");
	top_text.setTextColor(Color.parseColor("#ffffff"));
	this.top_layout.setBackgroundResource(com.eldero.android.zghz.jmportal.activity.R.color.hongze_red);
	// Opens HomeActivity's menu only when the host is a HomeActivity; in any other host the click
	// does nothing. The overscroll logic triggers it through performClick.
	back.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(getActivity() instanceof HomeActivity){
				HomeActivity mainActivity = (HomeActivity) getActivity();
				mainActivity.showMenu();
			}
		}
	});
	// This order fixes the tab index: 0 route search, 1 stop search, 2 transfer, matching the page
	// classes chosen by position in TabPager.getItem.
	TITLE.add("线路查询");
	TITLE.add("站点查询");
	TITLE.add("线路换乘");
	
}

/**
 * Adapter that builds ClassifyItemFragment pages carrying each page's title, its position and the
 * datalist created in findView.
 */
class TabPageIndicatorAdapter extends FragmentPagerAdapter {

	public TabPageIndicatorAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// fragment and bundle are fields of the outer fragment, overwritten on every call.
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

		// The modulo keeps the index inside TITLE: with 3 titles, position 4 shows TITLE.get(1).
		return TITLE.get(position % TITLE.size());
	}

	@Override
	public int getCount() {
		return TITLE.size();
	}
	
}

class TabPager extends FragmentPagerAdapter{

	public TabPager(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it has no fragment for the position yet, then
		// reuses the one returned.
		Log.i("scx", "position==="+position);
		if(position==0){
			fragment = new GongjiaoSearch0();
		}else if(position==1){
			fragment = new GongjiaoSearch1();
		}else if(position==2){
			fragment = new GongjiaoChange();
		}
		bundle = new Bundle();
	 	bundle.putInt("position", position);
	 	// Fewer remark pieces than pages is allowed: with one piece, pages 1 and 2 get an empty
	 	// remark.
	 	if(position < gongjiaoarr.length){
	 		bundle.putString("remarks", gongjiaoarr[position]);
	 	}else{
	 		bundle.putString("remarks", "");
	 	}
	 	
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return TITLE.size();
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return TITLE.get(position % TITLE.size());
	}
	
}
}
