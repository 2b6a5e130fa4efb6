/*
 * Hosts a two-tab pager under a title bar. Tab 0 shows everyone's revelations; tab 1 shows a login
 * prompt or the user's own list, depending on whether a nickname is stored in the "hongze"
 * preferences. onActivityCreated runs the setup in order: findView creates TITLE and finds the
 * views, initView starts the category request, prepareParams reads the arguments, wires the
 * buttons and fills TITLE, chagePager creates the adapter, and Pagers attaches it. The pager comes
 * last because TabPager takes its count and titles from TITLE. onResume rebuilds the tabs after a
 * login returns.
 */
package com.example.revelation.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.revelation.R;
import com.example.revelation.activity.Revelation;
import com.eldero.android.base.platform.basal.activity.DHLoginActivity;
import com.eldero.android.base.platform.basal.activity.Weibologins;
import com.eldero.model.classifyList.entity.ClassifyInfoEntity;
import com.eldero.util.Constant;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import model.blf.RevelationService;
import model.entity.RevelationSortsEntity;

public class ReveFragment extends Fragment{
	protected ArrayList<ClassifyInfoEntity> datalist;
	protected Button back, bls;
	protected FragmentStatePagerAdapter adapter;
	private View root;
	protected Fragment fragment; // 加载的Fragment
	protected Bundle args;
	/**
	 * Static, so every instance shares one title list; findView replaces it with an empty list
	 * before prepareParams adds the two titles.
	 */
	protected static ArrayList<String> TITLE; // pager下部的bar标题集合
	protected TabPageIndicator indicator; // pager下部的bar
	/**
	 * Static, so the one listener set through setonPositionChangedListener receives page
	 * selections from any instance.
	 */
	protected static onPositionChangedListener monPositionChangedListener;
	private ViewPager pager;
	private ArrayList<RevelationSortsEntity> sortList = new ArrayList<RevelationSortsEntity>();
	private Handler handler;
	private RevelationService revelationService;
	protected RelativeLayout top_layout;
	private String from;
	protected TextView top_text;
	private  SharedPreferences sharedPreferences;
    private String  Loginname;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
		LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
		root = localInflater.inflate(R.layout.activity_classify3, null);
		return root;	
	}
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constant.initBasePlatform(Constant.PACKAGENAME, getActivity());
		findView();
		initView();
		prepareParams();
		chagePager();
		Pagers();
	}
	
	/**
	 * 返回功能
	 */
	public void showhomemenu(){
	
	}
	
	private void findView() {
		TITLE = new ArrayList<String>();
		datalist = new ArrayList<ClassifyInfoEntity>();
		back = (Button) root.findViewById(R.id.back);
		back.setBackgroundResource(R.drawable.style_home_back);
		bls = (Button) root.findViewById(R.id.bls);
		top_layout= (RelativeLayout) root.findViewById(R.id.top);
		top_text = (TextView) root.findViewById(R.id.title);
		sharedPreferences=getActivity().getSharedPreferences("hongze", getActivity().MODE_PRIVATE);  
		Loginname=sharedPreferences.getString("nickname","");
		
	}
	
	public void initView() {
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 123){
					// Stores the category list from reply code 123; until that reply arrives,
					// sortList stays the initial empty list, and other codes are ignored.
					sortList = (ArrayList<RevelationSortsEntity>) msg.obj;
				}	
			}
			
		};
		revelationService = new RevelationService(getActivity(),handler);
		revelationService.new GetSortList().execute();
		
	}
	
	public void Pagers() {
		pager = (ViewPager) root.findViewById(R.id.pager);
		pager.setAdapter(adapter);

		indicator = (TabPageIndicator) root.findViewById(R.id.indicator);
		indicatorListener(); // pager的滑动监听事件
		indicator.setViewPager(pager);// indicator的上下滑动与pager相关联
		// A "from" argument equal to "own" opens the pager on tab 1.
		if("own".equals(from))
			indicator.setCurrentItem(1);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
		{
			@Override
			public void onPageSelected(int position) {
				if(monPositionChangedListener !=null)
				    monPositionChangedListener.positionSelected(position);
			}
            
			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
				// max stays 0 only while every scroll callback reports zero offset pixels; the
				// first nonzero offset sticks until the next idle state.
				if(max == 0){
			  		max = Math.max(max, positionOffsetPixels);
			  	}
			}

			@Override
			public void onPageScrollStateChanged(int position) {
				// When scrolling settles with no pixel movement on tab 0 and more than one child
				// page, the gesture is passed on as a click on back. For example, a drag on tab 0
				// that moves nothing fires back. max is then reset for the next gesture.
				if(position==ViewPager.SCROLL_STATE_IDLE){
			 		if(max==0&&pager.getCurrentItem()==0&&pager.getChildCount()!=1){
			 			back.performClick();
			 		}
			 		max = 0;
			 	}
			}
		});
		
	}
	
	
	public void indicatorListener() {
		// Pagers sets a listener with the same body right after calling this.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if(monPositionChangedListener !=null)
				 monPositionChangedListener.positionSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,	int positionOffsetPixels) {
				if(max == 0){
			  		max = Math.max(max, positionOffsetPixels);
			  	}
			}

			@Override
			public void onPageScrollStateChanged(int position) {
				if(position==ViewPager.SCROLL_STATE_IDLE){
			 		if(max==0&&pager.getCurrentItem()==0&&pager.getChildCount()!=1){
			 			back.performClick();
			 		}
			 		max = 0;
			 	}
			}

		});
	}
	
	public void chagePager() {
		adapter = new TabPager(getChildFragmentManager()); 
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		sharedPreferences=getActivity().getSharedPreferences("hongze", getActivity().MODE_PRIVATE);  
		Loginname=sharedPreferences.getString("nickname","");
		// A stored nickname together with any of the three static return flags triggers a rebuild.
		// The flags are cleared so the rebuild happens once, and notifyDataSetChanged, combined
		// with POSITION_NONE, makes the pager recreate its pages so tab 1 swaps the login prompt
		// for the user's list.
		if(!TextUtils.isEmpty(Loginname)&&(Weibologins.WeibologinsBack||DHLoginActivity.DHLoginActivityBack||Revelation.reveisback)){
			Weibologins.WeibologinsBack=false;
			DHLoginActivity.DHLoginActivityBack=false;
			Revelation.reveisback=false;
			adapter.notifyDataSetChanged();
		}

	}

	class TabPager extends FragmentStatePagerAdapter {
		private FragmentManager fm;

		public TabPager(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		@Override
		public int getItemPosition(Object object) {   
		    return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			if(position==0){
				fragment=new RevelationInfolists();
			}else if(position==1){
				// Loginname is read when the page is created, so the choice follows the latest
				// value onResume stored.
				if(TextUtils.isEmpty(Loginname)){
					fragment=new RevelationLogin();
				}else{
					fragment=new MyRevelationInfolists();
				}
			}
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
    
    private int positions = 3;
    
    public void prepareParams() {
		Bundle arg = getArguments();
		// getArguments() must be non-null and carry "title"; an absent "from" leaves from null and
		// the pager on tab 0.
		from= arg.getString("from");
		top_text.setText(arg.getString("title"));
		top_text.setTextColor(Color.parseColor("#ffffff"));
		top_layout.setBackgroundResource(R.color.hongze_red);
	    back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showhomemenu();
				}
				
			});
	    
	    bls.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only an exactly empty nickname opens Weibologins; otherwise Revelation starts
				// with whatever categories have arrived so far.
				if("".equals(Loginname)){
					startActivity(new Intent(getActivity(),Weibologins.class));
				}else{
					Intent it = new Intent(getActivity(),Revelation.class);
					it.putExtra("sortList", sortList);
					startActivity(it);
				}
				
			}
		});
		TITLE.add("大家的报料");
		TITLE.add("我的报料");
		
	}
    
	public interface onPositionChangedListener{
		void positionSelected(int positions);
	}
	
	public static void setonPositionChangedListener(onPositionChangedListener onpositionChangedListener){
		monPositionChangedListener = onpositionChangedListener;
	}
	
	private int max = 0;	//记录默认开始时调用监听方法的初始值
}
