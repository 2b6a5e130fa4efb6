/*
 * Tabbed screen that shows one RevelationsFragment per category passed in through the intent,
 * under a TabPageIndicator bound to a ViewPager. prepareParams reads the category list and fills
 * the shared TITLE list in the same order, so the title of tab i and the classid given to page i
 * come from the same entry. Page selections are forwarded to a static onPositionChangedListener
 * that other code can register, and a drag on the first page that never moves the pager closes the
 * screen like the back button.
 */
package com.example.revelation.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

import com.example.revelation.R;
import com.example.revelation.fragment.RevelationsFragment;
import com.eldero.model.classifyList.entity.ClassifyInfoEntity;
import com.eldero.util.Constant;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import model.blf.RevelationService;
import model.entity.RevelationSortsEntity;

public class SubmitActivity extends FragmentActivity  {
    protected Bundle bundle;
    protected Fragment fragment;
    protected TabPageIndicator indicator;
    private ViewPager pager;
    protected FragmentPagerAdapter adapter;
    protected RelativeLayout top_layout;
    protected TextView top_text;
    protected Button back;
    /**
     * Static, so it is shared by every instance; findView replaces it with a new empty list each
     * time the activity is created, and both adapters take their tab count and titles from it.
     */
    protected static ArrayList<String> TITLE;
    protected Button bls;
    private Handler handler;
    private ArrayList<RevelationSortsEntity> sortList = new ArrayList<RevelationSortsEntity>();

    protected ArrayList<ClassifyInfoEntity> datalist;
    private RevelationService revelationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sets BaseActivity's static context to this activity before Constant.initBasePlatform
        // runs with the same activity.
        com.eldero.android.base.platform.basal.activity.BaseActivity.context=this;
        setContentView(R.layout.activity_classify3);
        Constant.initBasePlatform(Constant.PACKAGENAME, this);
        findView();
        // Order matters: findView creates TITLE and binds the views that prepareParams fills in,
        // and chagePager must create the adapter before it is set on the pager below.
        prepareParams();
        chagePager();

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicatorListener();

        indicator.setViewPager(pager);

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (monPositionChangedListener != null) {
                    monPositionChangedListener.positionSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Stores the first non-zero offset of the current drag; after that the guard stops
                // updates. Dragging from page 0 toward page 1 reports a positive offset, so max
                // becomes positive, while dragging past the start of page 0 keeps reporting 0.
                if (max == 0)
                    max = Math.max(max, positionOffsetPixels);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is the idle state. If the drag that just ended never moved the pager,
                // the current item is the first, and the pager holds other than one child view,
                // the back button's click is fired, which finishes the activity. max is reset for
                // the next drag either way.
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

    public void showhomemenu(){
    }
    private void findView() {
        TITLE = new ArrayList<>();
        datalist = new ArrayList<ClassifyInfoEntity>();
        back = (Button) findViewById(R.id.back);
        back.setBackgroundResource(R.drawable.style_article_back);
        bls = (Button) findViewById(R.id.bls);
        top_layout = (RelativeLayout) findViewById(R.id.top);
        top_text = (TextView) findViewById(R.id.title);
    }

    /**
     * 设置页面切换监听
     */
    public void indicatorListener() {

        // Same selection forwarding and first-page back gesture as the listener set in onCreate,
        // sharing the max field with it.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                if (monPositionChangedListener != null) {
                    monPositionChangedListener.positionSelected(pos);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (max == 0)
                    max = Math
                            .max(max, positionOffsetPixels);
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

    /**
     * 改变PAGER
     */
    public void chagePager() {
        adapter = new TabPager(getSupportFragmentManager());
    }


    /**
     * 设置页面切换时的监听器
     *
     * @param listener
     */
    public static void setonPositionChangedListener(onPositionChangedListener listener) {
        // The listener is held in a static field, so a registration made before this activity
        // exists still takes effect, and it stays until replaced.
        monPositionChangedListener = listener;
    }

    protected static onPositionChangedListener monPositionChangedListener;

    private int max = 0;

    /**
     * Returns whatever the fragment field holds for every position; its titles and count come from
     * TITLE, as in TabPager.
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {
        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo wraps the index into TITLE: with 3 titles, position 4 reads index 1.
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

            // Each call makes a new fragment for its tab's category and stores it in the shared
            // fragment field, so that field holds only the latest page built.
            fragment = new RevelationsFragment();
            bundle = new Bundle();
            // sortList and TITLE are filled together in prepareParams, so position i here matches
            // title i; getCount comes from TITLE, so the two lists must stay the same length.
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

    public interface onPositionChangedListener {
        void positionSelected(int position);
    }

    public void prepareParams() {
        // The intent must carry a serializable list under sortList; without it this field is null
        // and the loop below throws a NullPointerException.
        sortList = (ArrayList<RevelationSortsEntity>) getIntent()
                .getSerializableExtra("sortList");
        top_text.setText("报料");
        top_text.setTextColor(Color.parseColor("#ffffff"));
        top_layout.setBackgroundResource(R.color.hongze_red);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        for (int i = 0; i < sortList.size(); i++) {
            System.out.println("getClassname()===="
                    + sortList.get(i).getClassname());
            TITLE.add(sortList.get(i).getClassname());
        }
    }

}
