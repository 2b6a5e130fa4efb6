/*
 * Shows the weather for one city in a pull-to-refresh list. getWhichFragment packs the city into
 * the arguments; onCreateView unpacks its id and name, builds the views and handler, then requests
 * weather through WeatherService. A WEATHERINFO reply replaces the list adapter with a new
 * WeatherWhichCityAdapter. Pull-to-refresh and any what 0 message repeat the request.
 */
package com.eldero.weather.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.base.jmportal.view.PushRefreshListView;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.weather.adapter.WeatherWhichCityAdapter;
import com.eldero.weather.model.WeatherCityEntity;
import com.eldero.weather.model.WeatherEntity;
import com.eldero.weather.model.WeatherService;

/**
 * 具体天气情况页面
 *
 */
@SuppressLint("HandlerLeak")
public class WeatherWhichCity extends Fragment implements PushRefreshListView.OnRefreshListener {
	private View root;
	private PushRefreshListView pulllistview;
	private Handler handler;
	private WeatherWhichCityAdapter classifyListsAdapter;
	private String citycode = "";
	private String cityname = "";
	private WeatherCityEntity cityInfo;
	private WeatherEntity weatherInfo;
	private WeatherService weatherService;

	public static WeatherWhichCity getWhichFragment(WeatherCityEntity cityInfo) {
		WeatherWhichCity weatherWhichCity = new WeatherWhichCity();
		Bundle bundle = new Bundle();
		bundle.putParcelable("cityInfo", cityInfo);
		weatherWhichCity.setArguments(bundle);
		return weatherWhichCity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requires creation through getWhichFragment; without the "cityInfo" argument this line
		// throws.
		cityInfo = (WeatherCityEntity) getArguments().getParcelable("cityInfo");
		citycode = cityInfo.getCityid();
		cityname = cityInfo.getCityName();
		root = inflater.inflate(R.layout.weather_classify_fragment_item,
				container, false);
		// Order matters: initView creates weatherService, which requestData uses.
		findViewById();
		initView();
		requestData();
		return root;
	}

	private void findViewById() {
		pulllistview = (PushRefreshListView) root.findViewById(com.example.revelation.R.id.pulllist);
		pulllistview.setCacheColorHint(Color.TRANSPARENT);
		pulllistview.setonRefreshListener(this);
		pulllistview.lastUpdatedTextView.setTextColor(Color.WHITE);
	}

	public void initView() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Runs for every message, so the refresh indicator stops whatever the reply is.
				pulllistview.onRefreshComplete();
				if (msg.what == WeatherService.WEATHERINFO) {
					weatherInfo = (WeatherEntity) msg.obj;
					// The handler is passed to the adapter, so messages with what 0 posted to it
					// trigger a fresh request.
					classifyListsAdapter = new WeatherWhichCityAdapter(WeatherWhichCity.this.getActivity(),
							weatherInfo,handler);
					pulllistview.setAdapter(classifyListsAdapter);
				}else if(msg.what==0){
					requestData();
				}
			};
		};
		weatherService = new WeatherService(getActivity(), handler);
	}

	private void requestData() {
		weatherService.requestWeatherInfo(citycode, cityname);
	}

	@Override
	public void onRefresh() {
		requestData();
	}

}
