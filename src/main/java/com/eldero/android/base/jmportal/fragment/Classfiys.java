/*
 * Builds a tabbed screen whose tab titles come from HomeEntity records loaded through
 * ChannelResData for the "resids" id in the fragment arguments. onActivityCreated must call
 * findView first, then prepareParams and then chagePager. findView creates the title and data
 * lists, prepareParams fills the titles, and chagePager makes the adapter that reads them. Each
 * TabPager page is a new ItemFragments whose arguments carry the title, position, both lists and
 * the id. Page selections go to one static listener. A drag that shows no movement on the first
 * page presses the back button, which opens the HomeActivity menu.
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
import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.classifyList.fragment.ClassifyItemFragment;
import com.eldero.model.classifyList.entity.ClassifyInfoEntity;
import com.eldero.model.dao.ChannelResData;
import com.eldero.model.entity.HomeEntity;
import com.eldero.util.Constant;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class Classfiys extends Fragment{
	private View root;
	private ChannelResData channelResData;
	protected Button back;
	protected FragmentPagerAdapter adapter;  
    protected ArrayList<String> TITLE;  
    protected ArrayList<ClassifyInfoEntity> datalist;  
    protected TextView top_text;
    protected RelativeLayout top_layout;  
    protected TabPageIndicator indicator;  
    protected Fragment fragment;  
    protected Bundle bundle; 
    private int resids;
    private ArrayList<HomeEntity> homelist = new ArrayList<HomeEntity>();
    /**
     * The data helper is built from the static application context, so it exists before any view
     * or activity is attached.
     */
    public Classfiys() {
    	 channelResData = new ChannelResData(WeimenHuApp.context);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Inflating through a theme wrapper applies the StyledIndicators style to the inflated
		// views, including the tab indicator.
		Context contextThemeWrapper = new ContextThemeWrapper(
				getActivity(), R.style.StyledIndicators);
		LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
		// Views are inflated without a parent, and every later findViewById goes through this
		// root.
		root = localInflater.inflate(com.eldero.android.zghz.jmportal.activity.R.layout.activity_classify2, null);	
		return root;
	}
	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constant.initBasePlatform(Constant.PACKAGENAME, getActivity()); 
		 findView();
	     prepareParams(); 
	     chagePager();
	     pager = (ViewPager) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.pager);
	     pager.setAdapter(adapter);
	        indicator = (TabPageIndicator)root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.indicator);
	     indicatorListener();
	     indicator.setViewPager(pager);
	     // A single tab hides the indicator. With zero titles it stays visible.
	     if (TITLE.size() == 1) {
			indicator.setVisibility(View.GONE);
		}
	        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	             
	            public void onPageSelected(int position) {
	                if (monPositionChangedListener != null) {  
	                    monPositionChangedListener.positionSelected(position);  
	                }  
	            }  
	              
	            // While max is 0, it takes the first pixel offset reported in a drag and then
	            // keeps it. Offsets 0, 0, 35 leave max at 35. A drag against the left edge reports
	            // only 0, so max stays 0.
	            public void onPageScrolled(int arg0, float arg1, int marg2) {
			
			if (max==0) {
				max = Math.max(max, marg2);
			}
	            }
	              
	            public void onPageScrollStateChanged(int state) {
			
				// When scrolling settles, max still at 0 on page 0 means the user pulled left past
				// the first page, so the back button is pressed. max is reset for the next
				// gesture. getChildCount counts attached page views, not adapter items.
				if (state==pager.SCROLL_STATE_IDLE) {
					if (max==0&&pager.getCurrentItem()==0&&pager.getChildCount()!=1) {
						back.performClick();
					}
					max=0;
				}
				
	            }
	        });  
	}
	/**
	 * Both page-change listeners share pager and max.
	 */
	private ViewPager pager;
    private int max=0;  
    /**
     * This creates fresh, empty title and data lists, so it must run before prepareParams adds to
     * them.
     */
    private void findView() {  
    	TITLE = new ArrayList<String>();
		datalist = new ArrayList<ClassifyInfoEntity>();
        back = (Button) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.back);
        back.setBackgroundResource(com.eldero.android.zghz.jmportal.activity.R.drawable.style_home_back);
        top_layout = (RelativeLayout) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.top);
        top_text =  (TextView)root.findViewById(com.alipay.android.msp.demo.R.id.title);
    }  
  /**
   * Same handling as the listener in onActivityCreated: page selections are forwarded, and a drag
   * with no offset on page 0 triggers the back button.
   */
  public void indicatorListener(){
	  indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		  
		  public void onPageSelected(int pos) {
	        	if (monPositionChangedListener!=null) {
					monPositionChangedListener.positionSelected(pos);
				}
	        }
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
	
			 if (max==0) {
					max = Math.max(max, arg2);
				}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		
			if (arg0==pager.SCROLL_STATE_IDLE) {
				if (max==0&&pager.getCurrentItem()==0&&pager.getChildCount()!=1) {
					back.performClick();
				}
				max=0;
			}
			
		}
	});
	  
  }
  /**
   * The adapter reads TITLE on each getCount and getItem call, so it follows whatever
   * prepareParams put there.
   */
  public void chagePager(){
	  adapter = new TabPager(getChildFragmentManager());
  }
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {  
  
        @Override  
        public CharSequence getPageTitle(int position) {  
            // The modulo wraps the index into range: with 3 titles, position 4 gives title 1.
            return TITLE.get(position % TITLE.size());  
        }  
  
        @Override  
        public int getCount() {  
            return TITLE.size();  
        }  
  
        public TabPageIndicatorAdapter(FragmentManager fm) {  
            super(fm);  
        }  
  
        @Override  
        public Fragment getItem(int position) {  
            Log.i("scx", "==========ClassifyItemFragment");
           // The shared fields fragment and bundle are overwritten on every call, so they hold
           // only the most recently created page.
           fragment = new ClassifyItemFragment();  
            bundle = new Bundle();  
            bundle.putString("title", TITLE.get(position));  
            bundle.putInt("position", position);  
            bundle.putParcelableArrayList("datalist", datalist);  
            fragment.setArguments(bundle);  
            return fragment;  
        }  
  
    }
    class TabPager extends FragmentPagerAdapter{  
  
       public TabPager(FragmentManager fm) {  
            super(fm);  
        }  
  
      
         @Override  
        public CharSequence getPageTitle(int position) {  
            return TITLE.get(position % TITLE.size());  
       }  
  
         @Override  
         public int getCount() {  
            return TITLE.size();  
         }  
  
        
        @Override  
         public Fragment getItem(int position) {  
        	// FragmentPagerAdapter calls getItem only when no fragment exists yet for a position.
        	// The arguments must be complete here, because the page reads them after creation.
        	fragment = new ItemFragments();
        	Log.i("scx", "==========ItemFragments");
             bundle = new Bundle();  
             bundle.putString("title", TITLE.get(position));  
             bundle.putInt("position", position);  
             bundle.putParcelableArrayList("datalist", datalist);
             bundle.putSerializable("homelist", homelist);
             bundle.putInt("resids", resids);
             fragment.setArguments(bundle);  
             return fragment;  
         }  
    } 
    /**
     * The listener is static and so shared by every instance. Page selections are dropped while it
     * is null.
     */
    protected static onPositionChangedListener monPositionChangedListener;  
   
    public static void setonPositionChangedListener(onPositionChangedListener onpositionChangedListener) {  
        monPositionChangedListener = onpositionChangedListener;  
    }  
  
    public interface onPositionChangedListener {  
    	public void positionSelected(int position);  
    }  
    public void prepareParams(){
    	// Arguments set by the caller are required here. getInt gives 0 when "resids" is absent.
    	Bundle bundle = getArguments();
		resids = bundle.getInt("resids");
		top_text.setText(bundle.getString("title"));
		top_text.setTextColor(Color.parseColor("#ffffff"));
		top_layout.setBackgroundResource(com.eldero.android.zghz.jmportal.activity.R.color.hongze_red);
		// The back button never closes this fragment. It opens the menu only when the host is a
		// HomeActivity.
		back.setOnClickListener(new View.OnClickListener() {   
			@Override
			public void onClick(View v) {
			if (getActivity() instanceof HomeActivity) {
				HomeActivity mainActivity = (HomeActivity) getActivity();
				mainActivity.showMenu();
			}
			}
		});
			 // This replaces the initial empty list. Names are added in list order, so tab i
			 // matches homelist.get(i) and the ItemFragments at position i.
			 homelist = channelResData.getResByChannelId(resids);
			 System.out.println("homelist.size()===>" + homelist.size());
			
				for(int i=0;i<homelist.size();i++){
					   TITLE.add(homelist.get(i).getVc_name());
				}
    }
}
