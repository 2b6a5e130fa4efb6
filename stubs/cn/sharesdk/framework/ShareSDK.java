/*
 * Stand-in for the ShareSDK social sign-in and share service (not rebuilt here): a platform by name
 * whose authorize reports a stand-in account to its listener. See README, "stubs/".
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Does nothing here, unlike ShareSDK, which initializes itself.
	 */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
