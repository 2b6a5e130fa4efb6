/*
 * Gives OpenUtil's installed-app check a no-argument constructor by passing null to the parent
 * constructor.
 */
package com.example.revelation.activity.method;

import com.eldero.util.OpenUtil;

/**
 * 检查某个应用是否已安装（与 OpenUtil 的检查相同）
 */
public class CheckIsInstallSomeApp extends OpenUtil {

	public CheckIsInstallSomeApp() {
		super(null);
	}
}
