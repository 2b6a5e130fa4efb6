/*
 * Keeps a static, duplicate-free list of activities so finishAll can finish every tracked one that
 * is not already finishing. An activity leaves the list only through removeActivity.
 */
package util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {

	public static List<Activity> allActivity = new ArrayList<Activity>();
	
	public static void addActivity(Activity activity){
		if(!allActivity.contains(activity)){
			allActivity.add(activity);
		}
	}
	
	public static void removeActivity(Activity activity){
		allActivity.remove(activity);
	}
	
	public static void finishAll(){
		for (Activity activity : allActivity) {
			if(!activity.isFinishing()){
				activity.finish();
			}
		}
	}
}
