/*
 * Hosts a ViewPager with one WeatherWhichCity page per saved city, plus a title and a rotating
 * background image. chagePager reloads the saved cities into the static cityEntities list that the
 * pager adapter reads. It runs when the view is created and again on every message to the static
 * handler, using msg.arg1 as the page to show. A swipe held on the first page, or the back button,
 * opens HomeActivity's menu; the set button opens its secondary menu.
 */
package com.eldero.weather.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.weather.model.WeatherCityEntity;
import com.eldero.weather.model.WeatherDbManager;

import java.util.ArrayList;

/**
 * 天气相关功能入口
 *
 */
public class WeatherHome extends Fragment implements View.OnClickListener {

	private Fragment fragment;
	private View view;
	public static ImageSwitcher weather_bg;
	/**
	 * Index into weatherImg, kept as "num" in the "Weather" preferences so the background advances
	 * from one chagePager call, and one fragment creation, to the next.
	 */
	private int i = 0;
	private int[] weatherImg = { R.drawable.weather_01, R.drawable.weather_02,
			R.drawable.weather_03, R.drawable.weather_04, R.drawable.weather_05 };
	private ViewPager viewPager;
	private FragmentStatePagerAdapter adapter;
	/**
	 * Static so the pager adapter and page listener read the list last loaded by chagePager.
	 */
	public static ArrayList<WeatherCityEntity> cityEntities;
	private int position = 0;
	private Button backbtn, setbtn;
	private TextView weather_title;
	/**
	 * Static so other screens can post to it; it is replaced each time the view is created.
	 */
	public static Handler handler;
	private SharedPreferences sharedPreferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.weather_home, null);
		findViewById();
		initView();
		return view;
	}

	private void findViewById() {
		FragmentActivity activity = getActivity();
		sharedPreferences = activity.getSharedPreferences("Weather",
				FragmentActivity.MODE_PRIVATE);
		i = sharedPreferences.getInt("num", 0);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		weather_title = (TextView) view.findViewById(R.id.weather_title);
		weather_bg = (ImageSwitcher) view.findViewById(R.id.weather_bg);
		backbtn = (Button) view.findViewById(R.id.weather_backbtn);
		setbtn = (Button) view.findViewById(R.id.weather_setbtn);
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				position = msg.arg1;
				chagePager();
			}
		};
		backbtn.setOnClickListener(this);
		setbtn.setOnClickListener(this);
		viewPager.setOnPageChangeListener(pageChangeListener);
		weather_bg.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				ImageView iView = new ImageView(getActivity());
				iView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				return iView;
			}
		});
		chagePager();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Needs at least one saved city: get(0) throws on an empty list.
	 */
	private void chagePager() {
		WeatherDbManager cityService = new WeatherDbManager(getActivity());
		cityEntities = cityService.getMyCitys();
		weather_title.setText(cityEntities.get(0).getCityName() + "天气");
		// For i from 0 to 4 it shows image i and stores i+1. At 5 it shows image 0 and stores 0,
		// which is read back the next time findViewById runs. Example: stored 4 shows weather_05
		// and stores 5; the next fragment creation shows weather_01 and stores 0.
		if (i < 5) {
			weather_bg.setImageResource(weatherImg[i]);
			i++;
			sharedPreferences.edit().putInt("num", i).commit();
		} else if (i > 4) {
			weather_bg.setImageResource(weatherImg[0]);
			sharedPreferences.edit().putInt("num", 0).commit();
		}
		// A fresh adapter makes the pager rebuild every page from the reloaded cityEntities before
		// jumping to position.
		adapter = new TabPageIndicatorAdapter(
				getChildFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(position);
	}

	class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// Reads cityEntities at the moment the page is built, so it reflects the latest
			// chagePager load.
			fragment = WeatherWhichCity.getWhichFragment(cityEntities
					.get(position));
			return fragment;
		}

		@Override
		public int getCount() {
			return cityEntities.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
	}

	/**
	 * <p>
	 * Title: viewPager滑动的监听事件
	 * </p>
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int selectedPage) {
			position = selectedPage;
			weather_title.setText(cityEntities.get(position).getCityName() + "天气");
			weather_bg.setInAnimation(AnimationUtils.loadAnimation(
					getActivity(), R.anim.imageswitcher_enter));
			weather_bg
					.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
							R.anim.imageswitcher_out));

		}

		// Holds the first positive offsetPixels reported during a drag; it stays 0 if the page
		// never moved.
		int max = 0;

		@Override
		public void onPageScrolled(int page, float offset, int offsetPixels) {
			if (max == 0) {
				max = Math.max(max, offsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == 0) {
				// 在第一页继续向右滑动且未产生偏移时打开左侧菜单
				if (max == 0&&viewPager.getCurrentItem()==0&&viewPager.getChildCount()!=1) {
					backbtn.performClick();
				}
				max=0;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Assumes the host activity is a HomeActivity; any other host throws ClassCastException on
		// click.
		HomeActivity mainActivity = (HomeActivity) getActivity();
		switch (v.getId()) {
		case R.id.weather_backbtn:
			mainActivity.showMenu();
			break;
		case R.id.weather_setbtn:
			mainActivity.showSecondaryMenu();
			break;
		default:
			break;
		}
	}

}
