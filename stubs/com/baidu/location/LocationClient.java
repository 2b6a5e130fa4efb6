/*
 * Stand-in for Baidu's location SDK (a device service): no positioning is done. start() hands the
 * registered listeners one plain fix taken from a setting, the JVM system properties
 * location.latitude, location.longitude, location.city and location.address (defaults: the county
 * seat), on the main thread; stop() has nothing to stop. Called members only.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		final BDLocation fix = new BDLocation(Double.parseDouble(System.getProperty("location.latitude", "33.2940")),
				Double.parseDouble(System.getProperty("location.longitude", "118.8730")),
				System.getProperty("location.city", "淮安市"), System.getProperty("location.address", "江苏省淮安市洪泽区"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(fix);
				}
			}
		});
	}

	public void stop() {
	}
}
