/*
 * Keeps Activity instances in one static list with no duplicates, so that finishAll can end every
 * tracked one in a single call.
 */
package com.eldero.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {
	public static List<Activity> allActivity = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		if (!allActivity.contains(activity)) {
			allActivity.add(activity);
		}
	}

	public static void removeActivity(Activity activity) {
		allActivity.remove(activity);
	}

	/**
	 * 销毁所有尚未结束的Activity
	 */
	public static void finishAll() {
		for (Activity activity : allActivity) {
			// Activities that are already finishing are skipped, and nothing is removed from the
			// list here.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
