/*
 * Holds the app's server addresses and request parameters as static strings. The final forum and
 * plugin URLs are fixed, while the others can be replaced at run time through static setters and
 * read back through getters. UUID is built when the class initializes, which ties this class to
 * BaseActivity.context, so that context must be set before any non-constant member is read.
 */
package com.eldero.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.eldero.android.base.platform.basal.activity.BaseActivity;

/**
 * 配置文件
 */
public class Configuration {

	public static final String DHHTTP_login = "http://forum.county.example/sso/login.php?";

	public static final String DHHTTP_weblogin = "http://forum.county.example/sso/sso.php?";

	public static final String DHHTTP_webrequest = "http://forum.county.example/forum.php?mod=index";

	public static final String secondSurlHead = "http://mobile.county.example/plugins/";

	 /**
	  * Base address for interface requests; setHTTPHOST replaces it for every later reader.
	  */
	 public static String HTTPHOST =
	 "http://192.168.89.189:8080/jmportal/interface/jmp/";

	 public static String SCENCEURL = "http://api.vendor.example/api/colapi.html";

	/**
	 * 专题列表地址
	 */
	public static String TOPICURL = "";
	
	/**
	 * 启动页获取数据服务地址声明
	 */
	public static String SPLASHURL = "http://mobile.county.example/jmportal/interface/jmp/";

	/**
	 * These parameters are strings even when numeric, e.g. site id "1" and version "3.3".
	 */
	public static String HTTP_SITEID = "1";// 站点id
	public static String HTTP_CLIENTTYPE = "3";// 客户端类型
	public static String HTTP_VERSION = "3.3";// 版本号
	public static String HTTP_BOOKID = "1";// 专题id
	public static String CHANNEL_DESKTOP = "1";// 频道id
	/**
	 * Read once from the telephony service during class initialization; getDeviceId needs the
	 * phone-state permission, and a null context here throws a NullPointerException.
	 */
	public static String UUID = ((TelephonyManager) BaseActivity.context
			.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

	public static String getTOPICURL() {
		return TOPICURL;
	}

	public static String getSPLASHURL() {
		return SPLASHURL;
	}

	public static void setSPLASHURL(String sPLASHURL) {
		SPLASHURL = sPLASHURL;
	}

	public static void setTOPICURL(String tOPICURL) {
		TOPICURL = tOPICURL;
	}

	public static String getSCENCEURL() {
		return SCENCEURL;
	}
	
	public static void setSCENCEURL(String sCENCEURL) {
		SCENCEURL = sCENCEURL;
	}

	public static String getHTTPHOST() {
		return HTTPHOST;
	}

	public static void setHTTPHOST(String hTTPHOST) {
		HTTPHOST = hTTPHOST;
	}

	public static String getHTTP_SITEID() {
		return HTTP_SITEID;
	}

	public static void setHTTP_SITEID(String hTTP_SITEID) {
		HTTP_SITEID = hTTP_SITEID;
	}

	public static String getHTTP_CLIENTTYPE() {
		return HTTP_CLIENTTYPE;
	}

	public static void setHTTP_CLIENTTYPE(String hTTP_CLIENTTYPE) {
		HTTP_CLIENTTYPE = hTTP_CLIENTTYPE;
	}

	public static String getHTTP_VERSION() {
		return HTTP_VERSION;
	}

	public static void setHTTP_VERSION(String hTTP_VERSION) {
		HTTP_VERSION = hTTP_VERSION;
	}

	public static String getHTTP_BOOKID() {
		return HTTP_BOOKID;
	}

	public static void setHTTP_BOOKID(String hTTP_BOOKID) {
		HTTP_BOOKID = hTTP_BOOKID;
	}

	public static String getCHANNEL_DESKTOP() {
		return CHANNEL_DESKTOP;
	}

	public static void setCHANNEL_DESKTOP(String cHANNEL_DESKTOP) {
		CHANNEL_DESKTOP = cHANNEL_DESKTOP;
	}

	/**
	 * This getter and setter are instance methods over the static UUID, so a Configuration object
	 * is needed to call them, yet a change is seen by all readers.
	 */
	public String getUUID() {
		return UUID;
	}

	public void setUUID(String uUID) {
		UUID = uUID;
	}
	
	/**
	 * Color kept as a hex string, e.g. "#008fd5", which callers must parse themselves.
	 */
	public static String CONTENT_COLOR = "#008fd5";
	public static String getCONTENT_COLOR() {
		return CONTENT_COLOR;
	}

	public static void setCONTENT_COLOR(String cONTENT_COLOR) {
		CONTENT_COLOR = cONTENT_COLOR;
	}
}
