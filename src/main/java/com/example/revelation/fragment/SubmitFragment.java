/*
 * Builds a screen whose tabs are report categories loaded at runtime, with one RevelationsFragment
 * page per category. onActivityCreated runs the setup in a fixed order: findView creates fresh
 * lists and finds the title bar, initView starts the category request, prepareParams styles the
 * bar, chagePager makes the TabPager, and only then are the pager and indicator bound. The handler
 * later fills the static TITLE and sortList, whose matching indices TabPager relies on, and
 * refreshes both adapter and indicator. Page selections go to a static listener, and an empty drag
 * on the first tab clicks back, which finishes the activity.
 */
package com.example.revelation.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.revelation.R;
import com.eldero.android.base.platform.classifyList.fragment.ClassifyItemFragment;
import com.eldero.model.classifyList.entity.ClassifyInfoEntity;
import com.eldero.util.Constant;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import model.blf.RevelationService;
import model.entity.RevelationSortsEntity;

public class SubmitFragment extends Fragment {

	/** pagerAdapter适配器的title */
	protected static ArrayList<String> TITLE;

	protected TabPageIndicator indicator;

	/** PagerAdapter */
	protected FragmentPagerAdapter adapter;
	/** 分类数据列表 */
	protected ArrayList<ClassifyInfoEntity> datalist;
	/** 当前页面加载的fragment */
	protected Fragment fragment;
	/** 传参用的bundle */
	protected Bundle bundle;
	/** 主布局容器 */
	private View root;

	private ViewPager pager;

	/**
	 * Static, so one listener is shared by every instance of this fragment; it is set through
	 * setonPositionChangedListener and may be null, in which case selections are not reported.
	 */
	protected static onPositionChangedListener monPositionChangedListener;

	/** 标题内容 */
	protected TextView top_text;
	/** 返回按钮 */
	protected Button back;
	protected Button bls;
	/** 标题栏 */
	protected RelativeLayout top_layout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating through a themed clone of the inflater lets the TabPageIndicator in this
		// layout take the StyledIndicators style without changing the activity theme.
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(),
				R.style.StyledIndicators);
		LayoutInflater localInflater = inflater
				.cloneInContext(contextThemeWrapper);
		root = localInflater.inflate(R.layout.activity_classify3, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constant.initBasePlatform(Constant.PACKAGENAME, getActivity());
		// findView must run first: it creates TITLE and datalist and finds the views that
		// initView's handler and prepareParams use.
		findView();
		initView();
		prepareParams();
		chagePager();
		pager = (ViewPager) root.findViewById(R.id.pager);
		pager.setAdapter(adapter);

		indicator = (TabPageIndicator) root.findViewById(R.id.indicator);
		indicatorListener();
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				if (monPositionChangedListener != null) {
					monPositionChangedListener.positionSelected(arg0);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Only the first offset of a drag is kept: on tab 0 a rightward drag reports 0
				// pixels each time, so max stays 0, while dragging toward tab 1 reports, say, 40
				// pixels and max becomes 40.
				if (max == 0) {
					max = Math.max(max, arg2);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// State 0 is idle. If the drag never moved (max 0) on tab 0 and the pager's child
				// count is not 1, back is clicked and the activity finishes; max is then reset for
				// the next drag.
				if (state == 0) {
					if (max == 0 && pager.getCurrentItem() == 0
							&& pager.getChildCount() != 1) {
						back.performClick();
					}
					max = 0;
				}
			}
		});

		}
	
	

	public void showhomemenu() {

	}

	private void findView() {
		TITLE = new ArrayList<String>();
		datalist = new ArrayList<ClassifyInfoEntity>();
		back = (Button) root.findViewById(R.id.back);
		back.setBackgroundResource(R.drawable.style_article_back);
		bls = (Button) root.findViewById(R.id.bls);
		top_layout = (RelativeLayout) root.findViewById(R.id.top);
		top_text = (TextView) root.findViewById(R.id.title);
	}

	/** 加载报料分类，分类名作为标题 */
	public void initView() {
		
		// Built with no looper, so it is bound to the calling thread; handleMessage cannot run
		// before onActivityCreated returns, by which point adapter and indicator are assigned.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				if (msg.what == 123) {
					// The reply replaces sortList, and titles are appended in the same order, so
					// tab i is sortList entry i; a null or empty reply leaves TITLE and the
					// adapters untouched.
					sortList = (ArrayList<RevelationSortsEntity>) msg.obj;
					if(sortList!=null&&sortList.size()>0){
						System.out.println("sortList.size()===="+sortList.size());
						for (int i = 0; i < sortList.size(); i++) {
							System.out.println("getClassname()===="+sortList.get(i).getClassname());
							// Titles are added after the adapter is set, so the adapter and
							// indicator are notified once the loop ends.
							TITLE.add(sortList.get(i).getClassname());
						}
						adapter.notifyDataSetChanged();
						indicator.notifyDataSetChanged();
					}
				}
			}
		};
		
		revelationService=new RevelationService(getActivity(), handler);
		revelationService.new GetSortList().execute();
	
	}

	public void indicatorListener() {

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				if (monPositionChangedListener != null) {
					monPositionChangedListener.positionSelected(pos);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				if (max == 0) {
					max = Math.max(max, arg2);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == 0) {
					if (max == 0 && pager.getCurrentItem() == 0
							&& pager.getChildCount() != 1) {
						back.performClick();
					}
					max = 0;
				}
			}
		});

	}

	public void chagePager() {
		// adapter is assigned only here; its count follows TITLE, so the pager shows no pages
		// until the titles arrive.
		adapter = new TabPager(getChildFragmentManager());
	}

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
			return TITLE.get(position % TITLE.size());
		}

		@Override
		public int getCount() {
			return TITLE.size();
		}

	}

	class TabPager extends FragmentPagerAdapter {

		public TabPager(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Every tab gets a new RevelationsFragment with its category as the argument.
			fragment = new RevelationsFragment();
			bundle = new Bundle();
			// Reads sortList with the same index as TITLE, so the two lists must keep the same
			// length and order.
			bundle.putString("classid", sortList.get(position).getClassid());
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
	private int max = 0;
	public void prepareParams() {
		top_text.setText("报料");
		top_text.setTextColor(Color.parseColor("#ffffff"));
		top_layout.setBackgroundResource(R.color.hongze_red);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		bls.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

			}
		});

	}


	/**
	 * 定义一个接口返回当前位置
	 */
	public interface onPositionChangedListener {
		public void positionSelected(int position);
	}

	/**
	 * Static setter: the last listener set applies to all instances, and passing null stops the
	 * callbacks.
	 */
	public static void setonPositionChangedListener(
			onPositionChangedListener onpositionChangedListener) {

		monPositionChangedListener = onpositionChangedListener;
	}
	 private ArrayList<RevelationSortsEntity> sortList=new ArrayList<RevelationSortsEntity>();
		private Handler handler;
		/**报料、爆料  **/
		private RevelationService revelationService;
}
