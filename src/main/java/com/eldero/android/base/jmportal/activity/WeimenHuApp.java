/*
 * Application subclass whose onCreate stores the application context in the static context field
 * and then passes it, with Constant.PACKAGENAME, to Constant.initBasePlatform, so that setup runs
 * once per process before any activity starts.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

import com.eldero.util.Constant;

public class WeimenHuApp extends Application {
	private static WeimenHuApp mInstance = null;
	private ProgressDialog progress = null;
	public static Context context;
	AlertDialog.Builder builder;
	public static String vison = Build.VERSION.SDK;


	public static final String strKey = "YOUR_MAP_API_KEY";
	public boolean m_bKeyRight = true;

	@Override
	public void onCreate() {
		super.onCreate();
		
		context = getApplicationContext();
		Constant.initBasePlatform(Constant.PACKAGENAME, context);
	}
}
