/*
 * Stand-in for the Alipay payment SDK wrapper (billing; not rebuilt here). It answers unpaid: the
 * order stays unpaid, as the app leaves it. Only a test's own call to setPaid may make it answer
 * paid. See README, "stubs/".
 */
package com.alipay.android.msp.demo;

import android.app.Activity;
import android.widget.Toast;

import java.util.HashMap;

public class MyAlipay {

	private static boolean paid = false;
	/** The last payment asked for: biaoti (title), zhaiyao (summary), jiage (price), bianhao (order number). */
	public static HashMap<String, String> lastPayment;

	private final Activity activity;

	public MyAlipay(Activity activity) {
		this.activity = activity;
	}

	/** For tests only: how the stand-in answers the next payments. */
	public static void setPaid(boolean answer) {
		paid = answer;
	}

	public void toAlipay(HashMap<String, String> map) {
		lastPayment = map;
		Toast.makeText(activity, (paid ? "支付成功：" : "支付未完成：") + map.get("bianhao"), Toast.LENGTH_SHORT).show();
	}
}
