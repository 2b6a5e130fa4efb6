/*
 * Holds shared request parameters, server base addresses and local cache paths. Loading the class
 * reads BaseActivity.context to fetch the device id, and WeimenHuApp.vison and WeimenHuApp.context
 * to choose the cache root, so all three must be set first. The static block then derives the
 * picture, zip, article and json paths from that root. Subclasses get overrideConstants called
 * from the base constructor.
 */
package util;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.android.base.platform.basal.activity.BaseActivity;

public abstract class Constantss {

	public final static String HTTP_SITEID = "1";
	public final static String HTTP_VERSION = "3";
	public static String VERSION_UPDATEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/update/";
	public static String VERSION_UPDATENAME = "update.apk";
	public static int CONNECT_OUT_TIME = 15000;
	public static int MAX_THREAD_NUM = 4;
	/**
	 * Read once at class load; GetRequestUrl sends this value as the uuid parameter.
	 */
	public static final String UUID = ((TelephonyManager) BaseActivity.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	public static final String SYSTEM_INFOPICPATH = "";
	
	public static final String CommentHTTP = "http://app.county.example/jmportal/";
	public static final String secondSurlHead="http://app.county.example/plugins/";
	public final static String DHHTTP_login = "http://bbs.county.example/sso/login.php?";
	public static String SYSTEM_SDCARDPATH;
	public static final String SYSTEM_HOMEPICPAHT;
	public static final String SYSTEM_RESPICPATH;
	public static final String SYSTEM_SPLASHPATH;
	public static final String SYSTEM_ZIP;
	public static final String SYSTEM_ARTICLEPATH;
	public static final String SYSTEM_SPLASHJSONPATH;
	public static final String PACKAGE_NAME = "com.eldero.android.base.jmportal.activity";
	
	static {
		
		// A non-numeric vison throws here, failing initialization of the whole class.
		if (Integer.parseInt(WeimenHuApp.vison) > 7) {
			try {
				SYSTEM_SDCARDPATH = WeimenHuApp.context.getExternalCacheDir()
						.getAbsolutePath() + "/weimenhu/";
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, including a missing external cache dir, falls back to this fixed
				// path.
				SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/" + PACKAGE_NAME
						+ "/cache/weimenhu/";
			}
		} else {
			try {
				SYSTEM_SDCARDPATH = Environment.getExternalStorageDirectory()
						+ "/Android/data/" + PACKAGE_NAME
						+ "/cache/weimenhu/";
			} catch (Exception e) {
				e.printStackTrace();
				SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/" + PACKAGE_NAME
						+ "/cache/weimenhu/";
			}
		}

		// The root ends in a slash, so these append directly, as in
		// .../cache/weimenhu/picture/homepic; only SYSTEM_ZIP keeps a trailing slash.
		SYSTEM_HOMEPICPAHT = SYSTEM_SDCARDPATH + "picture/homepic";
		SYSTEM_RESPICPATH = SYSTEM_SDCARDPATH + "picture/respic";
		SYSTEM_SPLASHPATH = SYSTEM_SDCARDPATH + "picture/splash";
		SYSTEM_ZIP = SYSTEM_SDCARDPATH + "zip/";
		SYSTEM_ARTICLEPATH = SYSTEM_SDCARDPATH + "article";
		SYSTEM_SPLASHJSONPATH = SYSTEM_SDCARDPATH + "json/splashjson";
	}
	
	

	public Constantss() {
		// This runs before the subclass's own field initializers, so overrides must not depend on
		// them.
		overrideConstants();
	}

	/**
	 * 各子类中可以自行覆盖常量值
	 */
	protected abstract void overrideConstants();
}
