/*
 * Lets the user pick cities. A grid shows the cities already saved in the local database. Typing
 * in the search box swaps the grid for a list of all cities, filtered by name, pinyin prefix or
 * acronym. The full list is first read through WeatherService.getCityList and sorted, then
 * requestCity is issued; a later CITY message re-sorts and replaces its contents. Tapping a list
 * row saves the city and posts what=1, which rebuilds the grid and signals WeatherHome's static
 * handler. Tapping a grid cell sends that position to WeatherHome.
 */
package com.eldero.weather.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.weather.WeatherCharacterParser;
import com.eldero.weather.adapter.WeatherCityGridAdapter;
import com.eldero.weather.adapter.WeatherCityListAdapter;
import com.eldero.weather.model.WeatherCityEntity;
import com.eldero.weather.model.WeatherDbManager;
import com.eldero.weather.model.WeatherService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WeatherAddCity extends BaseActivity {

	private GridView cityGridView;
	private ListView cityListView;
	private EditText search_et;
	private ImageView close_city;
	private Button addcity_close;

	private WeatherCharacterParser characterParser;
	private WeatherCityGridAdapter addCityAdapter;
	private WeatherCityListAdapter cityListAdapter;
	private ArrayList<WeatherCityEntity> addCityList = new ArrayList<WeatherCityEntity>();
	/**
	 * handleMessage clears and refills this object in place rather than reassigning it, so it
	 * stays the same reference handed to the list adapter in initCity.
	 */
	private ArrayList<WeatherCityEntity> cityList = new ArrayList<WeatherCityEntity>();
	private WeatherService weatherService;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_addcity);
		findViewById();
		initView();
	}

	private void findViewById() {
		close_city = (ImageView) findViewById(R.id.close_city);
		addcity_close = (Button) findViewById(R.id.addcity_close);
		search_et = (EditText) findViewById(R.id.search_et);
		cityListView = (ListView) findViewById(R.id.city_list);
		cityGridView = (GridView) findViewById(R.id.city_grid);
		// A ColorDrawable of 0 is fully transparent, so grid cells show no pressed or selected
		// highlight.
		cityGridView.setSelector(new ColorDrawable(0));
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		// Built before WeatherService and both adapters because each takes it as a constructor
		// argument. It is created in onCreate, so its messages run on the main thread and may
		// touch views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == WeatherService.CITY) {
					ArrayList<WeatherCityEntity> newList = new ArrayList<WeatherCityEntity>();
					// msg.obj must be an ArrayList of WeatherCityEntity; any other object throws
					// ClassCastException at this cast.
					newList = (ArrayList<WeatherCityEntity>) msg.obj;
					// 获取到城市列表后首先根据拼音排序,然后添加到adapter中
					Collections.sort(newList, new PinyinComparator());
					cityList.clear();
					cityList.addAll(newList);
					cityListAdapter.notifyDataSetChanged();
				} else if(msg.what==1){
					// what=1 is posted by a list-row tap after saving. The grid is reloaded from
					// the database so the new city appears, and 0 goes to WeatherHome, whose
					// handler takes arg1 (0 here) as its page and rebuilds its pager.
					initAddCity();
					cityListView.setVisibility(View.GONE);
					cityGridView.setVisibility(View.VISIBLE);
					WeatherHome.handler.sendEmptyMessage(0);
				}
			}
		};
		
		weatherService = new WeatherService(this, handler);
		characterParser = WeatherCharacterParser.getInstance();
		
		// initCity needs weatherService and handler to exist already: it reads cities from the
		// service, passes handler to the adapter and fires requestCity.
		initCity();
		initAddCity();
		
		addcity_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				// Called after finish: 0 means no enter animation for the screen coming back, and
				// activity_out animates this one away.
				overridePendingTransition(0, R.anim.activity_out);
			}
		});
		
		close_city.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cityListView.setVisibility(View.GONE);
				cityGridView.setVisibility(View.VISIBLE);
			}
		});

		search_et.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit, including clearing the box, shows the list; only close_city brings the
				// grid back.
				cityListView.setVisibility(View.VISIBLE);
				cityGridView.setVisibility(View.GONE);
				// 根据输入框输入值的改变来过滤搜索
				filterData(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
				WeatherDbManager cityService = new WeatherDbManager(WeatherAddCity.this);
				// The row tapped is the adapter's, which shows the filtered list.
				WeatherCityEntity city = (WeatherCityEntity) cityListAdapter.getItem(position);
				// The stored copy keeps only id and name; temperatures and picture URL start
				// empty.
				WeatherCityEntity cityEntity = new WeatherCityEntity();
				cityEntity.setCityid(city.getCityid());
				cityEntity.setCityName(city.getCityName());
				cityEntity.setMaxtemp("");
				cityEntity.setMintemp("");
				cityEntity.setPicurl("");
				// Skips the insert when the city id is already saved, so duplicates are not
				// stored, but message 1 is still sent, so the grid refresh happens either way.
				if(!cityService.addCityIsExist(city.getCityid()))
					cityService.insertCity2db(cityEntity);
				handler.sendEmptyMessage(1);
			}
		});
		
		cityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// WeatherHome's handler stores arg1 as its pager position and rebuilds its pages
				// from getMyCitys, the same call that fills this grid.
				Message msg=new Message();
				msg.what=1;
				msg.arg1=position;
				WeatherHome.handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 初始化所有城市列表
	 */
	private void initCity() {
		// 获取数据库中所有的城市
		cityList = weatherService.getCityList();
		// 根据拼音首字母排序
		Collections.sort(cityList, new PinyinComparator());
		// Until the requestCity reply arrives, the list shows the cities getCityList returned.
		cityListAdapter = new WeatherCityListAdapter(this, handler, cityList);
		cityListView.setAdapter(cityListAdapter);
		weatherService.requestCity();
	}
	
	/**
	 * 初始化我的城市列表
	 */
	private void initAddCity() {
		WeatherDbManager cityService = new WeatherDbManager(this);
		addCityList=cityService.getMyCitys();
		// A new adapter is created on every call (including each what=1 message) instead of
		// notifying the old one.
		addCityAdapter = new WeatherCityGridAdapter(this, addCityList, handler);
		cityGridView.setAdapter(addCityAdapter);
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		ArrayList<WeatherCityEntity> filterDateList = new ArrayList<WeatherCityEntity>();
		if (TextUtils.isEmpty(filterStr)) {
			// With an empty box the full cityList itself is used, so the sort below reorders it in
			// place and every city is shown again.
			filterDateList = cityList;
		} else {
			filterDateList.clear();
			for (WeatherCityEntity sortModel : cityList) {
				String name = sortModel.getCityName();
				// A city matches if its name contains the text, its pinyin starts with it, or its
				// acronym equals it exactly; all three tests are case-sensitive.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())||sortModel.getAcronym().equals(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, new PinyinComparator());
		// From here on, list rows map to this filtered list, not to cityList.
		cityListAdapter.updateListView(filterDateList);
	}

	/**
	 * 按拼音首字母为ListView排序
	 *
	 */
	class PinyinComparator implements Comparator<WeatherCityEntity> {
		public int compare(WeatherCityEntity o1, WeatherCityEntity o2) {
			// Orders by first letter only. Collections.sort is stable, so cities with the same
			// letter keep their relative order.
			return o1.getFirstletter().compareTo(o2.getFirstletter());
		}
	}

}
