/*
 * Runs a single location request and publishes the result in static fields that other code reads.
 * The constructor creates the client, its options and a LocationData, and locate() then configures
 * and starts the client with an inner listener. On the first non-null fix, the listener stores
 * latitude, longitude, address and a shortened city name, sends message 2 to the caller's handler,
 * and then detaches and stops the client. Call locate() only after construction; the statics keep
 * their old values until a fix arrives.
 */
package com.example.revelation.activity.method;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;

public class GetLocationInfo {

	public static double latitude;// 纬度
	public static double longitude;// 经度
	public static String cityName;
	public static String locationName; // 当前位置描述
	/**
	 * No code in this class assigns this default, so getLocatCityCode() always returns it.
	 */
	public static String locat_cityCode = "101190101";// 当地城市代码

	LocationClient mLocClient;
	LocationData locData = null;
	LocationClientOption option;
	private Handler handler;

	public GetLocationInfo(Context context, Handler handler) {
		this.handler = handler;
		mLocClient = new LocationClient(context);
		option = new LocationClientOption();
		locData = new LocationData();
	}

	public void locate() {

		option.setAddrType("all");
		option.setPoiExtraInfo(true);
		option.setPriority(2);
		mLocClient.setLocOption(option);
		mLocClient.registerLocationListener(new MyLocationListenner());
		mLocClient.start();
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				locData.latitude = location.getLatitude();
				locData.longitude = location.getLongitude();

				latitude = location.getLatitude();
				longitude = location.getLongitude();
				String cityInfo = location.getCity();
				locationName = location.getAddrStr();
				// 去掉城市名末尾的"市"字，定位失败时默认南京
				if (cityInfo != null && !"".equals(cityInfo)) {
					// This drops whatever the last character is, not only 市: "南京市" becomes "南京",
					// and a one-character name becomes "".
					cityName = cityInfo.substring(0, cityInfo.length() - 1);
				} else {
					cityName = "南京";
				}

				// The statics are assigned before the message is sent, so the handler can read
				// them when it receives what == 2.
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
				// Detaching and stopping after the first fix gives one update per locate() call; a
				// later locate() registers a new listener.
				mLocClient.unRegisterLocationListener(this);
				mLocClient.stop();
			}
		}
	}

	public String getLocatCityCode() {
		return locat_cityCode;
	}
}
