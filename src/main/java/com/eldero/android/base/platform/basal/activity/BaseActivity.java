/*
 * Keeps the most recently created instance in the static context field and exposes the device's
 * SDK version string statically.
 */
package com.eldero.android.base.platform.basal.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

public class BaseActivity extends Activity{
	public static Context context;
	
	public static String vision = Build.VERSION.SDK;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}
}
