/*
 * Stand-in for the JPush push service (not rebuilt here): it keeps the tags the app registers. See
 * README, "stubs/".
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static Set<String> tags;

	/**
	 * The alias is ignored here. JPush registers both alias and tags with its service.
	 */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		JPushInterface.tags = tags;
	}
}
