/*
 * Stand-in for ShareSDK's stored account of a platform. See README, "stubs/".
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

	final HashMap<String, String> values = new HashMap<String, String>();

	public String get(String key) {
		return values.get(key);
	}

	void put(String key, String value) {
		values.put(key, value);
	}

	public String getUserId() {
		return values.get("userID");
	}

	public String getUserIcon() {
		return values.get("icon");
	}
}
