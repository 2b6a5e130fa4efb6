/*
 * Looks up a directory path under a key in a properties file loaded from the classpath root, trims
 * it and strips trailing slashes or backslashes. It falls back to the JVM working directory when
 * the key is absent or the file cannot be read.
 */
package com.eldero.common.util;

import java.io.InputStream;
import java.util.Properties;

public class InitPropLoader {

	/**
	 * 获取jive_home
	 * @return
	 */
	public String getJiveHome() {
		// 读取配置文件(merp_web.properties)中的 merpHome
		String strPropertiesFileName = "merp_web.properties";
		String strKey = "merpHome";

		String jiveHome = getJiveHome(strPropertiesFileName, strKey);

		return jiveHome;
	}

	/**
	 * 获得jive_home
	 * @param strPropertiesFileName
	 * @param strKey
	 * @return
	 */
	public String getJiveHome(String strPropertiesFileName, String strKey) {
		// A blank file name or key returns an empty string, not the working-directory fallback.
		if (strPropertiesFileName == null || strPropertiesFileName.trim().length() == 0) {
			return "";
		}
		if (strKey == null || strKey.trim().length() == 0) {
			return "";
		}

		String jiveHome = null;

		Properties initProps = new Properties();
		InputStream in = null;

		try {
			//读取 merp_web.properties
			in = getClass().getResourceAsStream("/" + strPropertiesFileName);
			// A missing resource or a load failure is only logged, so the empty Properties then
			// yields null below.
			initProps.load(in);
		} catch (Exception ex) {
			System.err.println("Error reading " + strPropertiesFileName + "in InitPropLoader!");
			ex.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}

		if (initProps != null) {
			jiveHome = initProps.getProperty(strKey);
			if (jiveHome != null) {
				jiveHome = jiveHome.trim();
				// Repeated separators are all removed, so "/opt/app//" becomes "/opt/app".
				while (jiveHome.endsWith("/") || jiveHome.endsWith("\\")) {
					jiveHome = jiveHome.substring(0, jiveHome.length() - 1);
				}
			}
		}

		if (jiveHome == null) {
			jiveHome = System.getProperty("user.dir");
		}
		return jiveHome;
	}

}
