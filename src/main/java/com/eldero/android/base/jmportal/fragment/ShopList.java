/*
 * Shows shop categories as swipeable tabs. The homelist argument supplies one tab per group name,
 * each page is a ShopListItem given that group's id, and the title argument fills the top bar.
 * onActivityCreated runs findView, prepareParams and chagePager in that order, since TITLE must
 * exist before it is filled and be filled before the pager counts it. Page selections go to a
 * static listener. A swipe toward the previous page while on the first page cannot move the pager,
 * so it clicks back, which asks HomeActivity to show the menu.
 */
package com.eldero.android.base.jmportal.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.activity.ShopMyshop;
import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.classifyList.fragment.ClassifyItemFragment;
import com.eldero.model.classifyList.entity.ClassifyInfoEntity;
import com.eldero.model.entity.ShopClassifyEntity;
import com.eldero.util.Constant;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class ShopList extends Fragment {

  private View root;
  private Button btn_myshop;
  private ViewPager pager;
  protected Bundle bundle;
  protected TabPageIndicator indicator;
  protected FragmentPagerAdapter adapter;
  protected Fragment fragment;
  protected Button back;
  /**
   * TITLE belongs to this instance. findView creates it again every time the view is built.
   */
  protected ArrayList<String> TITLE;
  private ArrayList<ShopClassifyEntity> homelist = new ArrayList<ShopClassifyEntity>();
  protected ArrayList<ClassifyInfoEntity> datalist;
  /**
   * First pixel offset seen during the current drag; 0 after a drag means the pager never moved.
   */
  private int max = 0;

  public static interface onPositionChangedListener {
    public void positionSelected(final int position);
  }

  /**
   * Static, so one listener serves every instance and stays until replaced.
   */
  protected static onPositionChangedListener monPositionChangedListener;

  public static void setonPositionChangedListener(final onPositionChangedListener onpositionChangedListener) {
    ShopList.monPositionChangedListener = onpositionChangedListener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflating through this wrapper gives the tab indicator the StyledIndicators style.
    Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
    LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
    root = localInflater.inflate(com.eldero.android.zghz.jmportal.activity.R.layout.activity_classify2, null);

    return root;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Constant.initBasePlatform(Constant.PACKAGENAME, getActivity());
    findView();
    prepareParams();
    chagePager();
    pager = (ViewPager) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.pager);
    pager.setAdapter(adapter);

    indicator = (TabPageIndicator) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.indicator);
    indicatorListener();//监听
    indicator.setViewPager(pager);
    // With a single category the tab strip is hidden.
    if (TITLE.size() == 1) {
      indicator.setVisibility(View.GONE);
    }
    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageSelected(int position) {
        // Null until setonPositionChangedListener is called; until then selections are dropped.
        if (monPositionChangedListener != null) {
          monPositionChangedListener.positionSelected(position);
        }
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Only the first nonzero offset of a drag is kept: offsets 0, 35, 80 leave max at 35.
        if (max == 0) {
          max = Math.max(max, arg2);
        }

      }

      @Override
      public void onPageScrollStateChanged(int arg0) {
        // State 0 is idle. Example: on page 0 a swipe toward the previous page cannot move, so max
        // stays 0 and, unless the pager has exactly one child view, back is clicked; max is then
        // reset for the next drag.
        if (arg0 == 0) {
          if (max == 0 && pager.getCurrentItem() == 0 && pager.getChildCount() != 1) {
            back.performClick();
          }
          max = 0;
        }
      }
    });
  }

  protected RelativeLayout top_layout;
  protected TextView top_text;

  private void findView() {
    // TITLE and datalist are made new each time the view is built, so a rebuilt view starts with
    // no tabs.
    TITLE = new ArrayList<String>();
    datalist = new ArrayList<ClassifyInfoEntity>();
    back = (Button) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.back);
    btn_myshop = (Button) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.btn_myshop);
    btn_myshop.setVisibility(View.VISIBLE);
    back.setBackgroundResource(com.eldero.android.zghz.jmportal.activity.R.drawable.style_home_back);
    top_layout = (RelativeLayout) root.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.top);
    top_text = (TextView) root.findViewById(com.alipay.android.msp.demo.R.id.title);
  }


  /**
   * 监听indicator的改变
   */
  public void indicatorListener() {
    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageSelected(final int pos) {
        if (monPositionChangedListener != null) {
          monPositionChangedListener.positionSelected(pos);
        }
      }

      @Override
      public void onPageScrolled(final int arg0, final float arg1,
                                 final int arg2) {
        if (max == 0) {
          max = Math.max(max, arg2);
        }
      }

      @Override
      public void onPageScrollStateChanged(final int arg0) {
        if (arg0 == 0) {
          if (max == 0 && pager.getCurrentItem() == 0 && pager.getChildCount() != 1) {
            back.performClick();
          }
          max = 0;
        }
      }
    });

  }

  class TabPageIndicatorAdapter extends FragmentPagerAdapter {
    public TabPageIndicatorAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // fragment and bundle are fields, so after each call they hold only the last page made.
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
      // The modulo keeps the index inside TITLE.
      return TITLE.get(position % TITLE.size());
    }

    @Override
    public int getCount() {
      return TITLE.size();
    }
  }

  public void chagePager() {
    // The child fragment manager keeps the pages nested inside this fragment.
    adapter = new TabPager(getChildFragmentManager());
  }

  class TabPager extends FragmentPagerAdapter {

    public TabPager(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      fragment = new ShopListItem();
      bundle = new Bundle();
      // homelist and TITLE share indexes because prepareParams fills TITLE from homelist in order.
      bundle.putString("classifyid", homelist.get(position).getId());
      bundle.putString("title", TITLE.get(position));
      bundle.putInt("position", position);
      // datalist is the empty list findView created; nothing in this class adds to it.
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

  /**
   * Reads the title and homelist arguments; getArguments must be non-null and hold a homelist
   * entry, because both are used without checks.
   */
  public void prepareParams() {
    Bundle mbundle = getArguments();
    top_text.setText(mbundle.getString("title"));
    // The top bar text is white on the red background set next.
    top_text.setTextColor(Color.parseColor("#ffffff"));
    top_layout.setBackgroundResource(com.eldero.android.zghz.jmportal.activity.R.color.hongze_red);
    // The homelist argument replaces the field's initial empty list; one title is added per entry,
    // in order.
    homelist = (ArrayList<ShopClassifyEntity>) mbundle.getSerializable("homelist");
    for (int i = 0; i < homelist.size(); i++) {
      TITLE.add(homelist.get(i).getGroupname());
    }
    back.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {
        if (getActivity() instanceof HomeActivity) {
          HomeActivity hstyle3 = (HomeActivity) getActivity();
          hstyle3.showMenu();
        }
      }
    });
    // The my-shop button, made visible in findView, opens ShopMyshop.
    btn_myshop.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {
        Intent intent = new Intent(getActivity(), ShopMyshop.class);
        startActivity(intent);
      }
    });
  }

}
