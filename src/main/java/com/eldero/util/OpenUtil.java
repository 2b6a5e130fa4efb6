/*
 * Checks whether a package is installed by asking the PackageManager for its info; a
 * NameNotFoundException means it is absent and gives false.
 */
package com.eldero.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 打开其他应用前的检查
 */
public class OpenUtil {

	private Context context;

	public OpenUtil(Context context) {
		this.context = context;
	}

	/**
	 * 检查某个应用是否已安装
	 * 
	 * @param packageName
	 *            应用包名
	 */
	public boolean checkSomeApp(Context context, String packageName) {
		try {
			// The returned info is discarded: only whether the lookup throws decides the answer.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
