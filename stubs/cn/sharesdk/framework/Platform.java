/*
 * Stand-in for a ShareSDK platform (Sina Weibo, Tencent Weibo, QQ): sign-in is not rebuilt;
 * authorize() gives a stand-in account of this platform to the listener. See README, "stubs/".
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

	public static final int ACTION_AUTHORIZING = 1;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Succeeds at once with fixed account data and no sign-in, unlike ShareSDK.
	 */
	public void authorize() {
		db.put("userID", "standin-" + name);
		db.put("nickname", name + "用户");
		db.put("icon", "http://app.portal.example/pic/standin-" + name + ".png");
		if (listener != null) {
			listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>(db.values));
		}
	}
}
