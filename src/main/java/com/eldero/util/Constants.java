/*
 * Holds the app's compile-time switches, server base addresses, preference and intent key names,
 * and the local storage paths. Most values are literals, but UUID, VERSION_UPDATEPATH and the
 * SD-card paths are computed when the class is first loaded. SYSTEM_SDCARDPATH is chosen in the
 * static block from WeimenHuApp.vison and WeimenHuApp.context. The derived path fields below that
 * block are built from it. WeimenHuApp.context must therefore be set before any code touches this
 * class. If it is null, static initialisation throws and the class cannot be used.
 */
package com.eldero.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;

/**
 * NewApi lint is suppressed for the whole class because the static block calls getExternalCacheDir
 * behind its own version check.
 */
@SuppressLint("NewApi")
public class Constants {
	public static final String HTTP_VERSION="1.9";
	
	/**
	 * Unlike the constants around it, this flag is mutable shared state that any class can set or
	 * clear at runtime.
	 */
	public static boolean refreshBindView = false; 

	//默认主机地址
    public static final String HTTPHOST="http://app.portal.example/jmportal/interface/jmp/";
    
    /**
     * Same value as HTTPHOST; every base ends in "/", so callers append an endpoint name directly.
     */
    public static final String HTTPHOST1="http://app.portal.example/jmportal/interface/jmp/";
    
    /**
     * One level up from HTTPHOST, without the trailing "jmp/" segment.
     */
    public static final String HTTPHOST2="http://app.portal.example/jmportal/interface/";

    public static final String HTTPHOST3="http://app.portal.example/plugins/interface/";

	
	//微门户矩阵信息
	public static final String HTTP_BOOKID="6";
	/**
	 * These parameter values are kept as strings rather than ints.
	 */
	public static final String HTTP_SITEID="1";
	public static final String HTTP_LINAGES="8";
	public static final String HTTP_NOWPAGE="1";
	public static final String HTTP_CLIENTTYPE="3";
    
	//APP是否展示用户注册功能(true:显示   false：屏蔽)
	public static final boolean IS_SHOW_REGIST_BTN=false;
	
	//APP是否展示修改密码(true:显示   false：屏蔽)
	public static final  boolean IS_SHOW_ModifyPwd_BTN=false;
	
	//APP的点击行为是否需要登录(true:需要   false：不需要)
	public static final  boolean USER_LOGIN=false;
	
	//APP是否启动用户引导
	public static final boolean IS_SHOW_USERGUID=false;
	
	//是否需要签到高评论的权限
	public static final boolean isNEED_commentary=false;
	//评论开关
	public static final boolean commentopen=false;
	
	//是否自定义Logo,默认为false
	public static final  boolean IS_SHOW_MODIFYLOGO=false;
	
	//是否显示新闻中心,默认为true
	public static final  boolean IS_SHOW_NEWSCENTER=true;
	
    /**
     * Name of the SharedPreferences file; the key constants that follow each hold their own name
     * as their value.
     */
    public static final String SHARED_PREFERENCE_NAME = "push_preferences";
    
	public static final String CONTENT_COLOR = "#008fd5";

    public static final String API_KEY = "API_KEY";

    public static final String VERSION = "VERSION";

    public static final String XMPP_SITEID = "XMPP_SITEID";
    
    public static final String XMPP_HOST = "XMPP_HOST";

    public static final String XMPP_PORT = "XMPP_PORT";

    public static final String XMPP_USERNAME = "XMPP_USERNAME";

    public static final String XMPP_PASSWORD = "XMPP_PASSWORD";
    
    public static final String CALLBACK_ACTIVITY_PACKAGE_NAME = "CALLBACK_ACTIVITY_PACKAGE_NAME";

    public static final String CALLBACK_ACTIVITY_CLASS_NAME = "CALLBACK_ACTIVITY_CLASS_NAME";

    public static final int COLUMN_COUNT = 2;

    public static final String CHANNEL_DESKTOP = "3";// 桌面(都是推荐页面可以设置栏目的图标)

    public static final int TYPE_PUSHDETAILS = 5;// 来自推送
    public static final int TYPE_SORTS = 6;// 来自栏目排序

    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String EMULATOR_DEVICE_ID = "EMULATOR_DEVICE_ID";

    public static final String PUSH_SERVICE = "com.eldero.intent.action.show.pop";
    public static final String SYSTEM_EXIT = "com.eldero.intent.action.exit";
    public static final int HANDLER_WHAT = 1;
    /**
     * Evaluated once at class load by asking the telephony service for the device id; this needs
     * the phone-state permission and a non-null WeimenHuApp.context.
     */
    public static final String UUID = ((TelephonyManager) WeimenHuApp.context
            .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    public static final String PACKAGE_NAME = "com.eldero.android.base.jmportal.activity";
    public static final String SERVICE_NAME = "com.eldero.jmportal.android.NotificationService";

    public static final String SETTINGS_VIBRATE_ENABLED = "SETTINGS_VIBRATE_ENABLED";
    public static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";
    public static final String SETTINGS_TOAST_ENABLED = "SETTINGS_TOAST_ENABLED";
    public static final String SETTINGS_NOTIFICATION_ENABLED = "SETTINGS_NOTIFICATION_ENABLED";

    public static final boolean APP_SQUARE = true;
    public static final String NOTIFICATION_API_KEY = "NOTIFICATION_API_KEY";
    public static final String NOTIFICATION_TITLE = "NOTIFICATION_TITLE";
    public static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
    public static final String NOTIFICATION_ICON = "NOTIFICATION_ICON";
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
    public static final String NOTIFICATION_URI = "NOTIFICATION_URI";

    public static final String ACTION_SHOW_NOTIFICATION = "com.eldero.android.base.jmportal.activity.SHOW_NOTIFICATION";
    public static final String ACTION_NOTIFICATION_CLICKED = "org.androidpn.client.NOTIFICATION_CLICKED";
    public static final String ACTION_NOTIFICATION_CLEARED = "org.androidpn.client.NOTIFICATION_CLEARED";

    public static final int MESSAGE_DELAY = 200;// 广告跳转时间
    
    public static final String DHPackgeName="com.appbyme.app121621";
    
    public static final String DHPackgeAddress="http://dl.mobcent.com/d/aca/apk/app121621/zhang_shang_da_hu_1.0.18.apk";

    public static final int PICTURE_COUNT_PER_LOAD = 15;
    public static final int PICTURE_TOTAL_COUNT = 10000;//获取图集总数
    /***
     * -------------升级包保存路径-------------
     */
    public static final String VERSION_UPDATENAME = "jmportal_android.apk";
    public static final String UPDATE_URL = "";
    /**
     * Resolved once at class load from the external storage root, so later changes to mounted
     * storage are not seen.
     */
    public static final String VERSION_UPDATEPATH = Environment
            .getExternalStorageDirectory().getPath() + "/download_cache";
    /**
     * Not final, so code elsewhere can assign an update address at runtime.
     */
    public static String ONEKEYBALE_UPDATE_URL = "";

    /***
     * -------------SD卡准备工作---------------
     */
    // 获取SD卡路径
    // SYSTEM_SDCARDPATH
    // | --- picture --- homepic (首页图片)
    // | --- respic (文章附带图片)
    // | --- splash (广告闪屏页)
    // | --- kutu (图片集)
    // | --- json --- splashjson (广告图片的json)
    // | --- zip (打包解压文件夹)
    // | --- download_file (系统更新时zip和apk下载保存路径)
    // | --- article (文章Html文件)
    @SuppressWarnings("deprecation")
    public static String SYSTEM_SDCARDPATH;

    static {
        // WeimenHuApp.vison is parsed as an int; a non-numeric value throws NumberFormatException
        // and fails class initialisation.
        if (Integer.parseInt(WeimenHuApp.vison) > 7) {
            try {
                // getExternalCacheDir returns null when external storage is unavailable, and the
                // resulting NullPointerException falls into the catch below.
                SYSTEM_SDCARDPATH = WeimenHuApp.context.getExternalCacheDir().getAbsolutePath() + "/weimenhu/";
            } catch (Exception e) {
                // Hard-coded fallback path used when the cache directory cannot be resolved.
                SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/com.eldero.android.base.jmportal.activity/cache/weimenhu/";
                e.printStackTrace();
            }
        } else {
            try {
            	   SYSTEM_SDCARDPATH = Environment.getExternalStorageDirectory() + "/Android/data/com.eldero.android.base.jmportal.activity/cache/weimenhu/";
            } catch (Exception e) {
            	SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/com.eldero.android.base.jmportal.activity/cache/weimenhu/";
                e.printStackTrace();
            }
        }
    }

    /**
     * Java runs static initialisers in textual order, so these fields must stay below the static
     * block; above it they would start with "null". SYSTEM_SDCARDPATH ends in "/", so for a cache
     * dir "/x/cache" this gives "/x/cache/weimenhu/picture/homepic".
     */
    public static final String SYSTEM_HOMEPICPAHT = SYSTEM_SDCARDPATH
            + "picture/homepic";
    public static final String SYSTEM_RESPICPATH = SYSTEM_SDCARDPATH
            + "picture/respic";
    public static final String SYSTEM_SPLASHPATH = SYSTEM_SDCARDPATH
            + "picture/splash";
    /**
     * Only this derived path keeps a trailing slash, so callers append a file name without adding
     * "/".
     */
    public static final String SYSTEM_ZIP = SYSTEM_SDCARDPATH + "zip/";
    public static final String SYSTEM_INFOPICPATH = "";// 大图指定地址
    public static final String SYSTEM_ARTICLEPATH = SYSTEM_SDCARDPATH
            + "article";

    /**
     * Not final, unlike its neighbours, so the download location can be reassigned at runtime.
     */
    public static String VERSION_DOWNLOADPATH = SYSTEM_SDCARDPATH
            + "download_file";
    public static final String SYSTEM_SPLASHJSONPATH = SYSTEM_SDCARDPATH
            + "json/splashjson";
    public static final String SYSTEM_KUTUPATH = SYSTEM_SDCARDPATH
            + "picture/kutu";
    /**
     * ----------------------
     * <p/>
     * 信息页面图片相关
     * ----加入-----THREADNUM
     */
    public static final int SYSTEM_IMGWIDTH = 140;
    public static final int SYSTEM_IMGHEIGHT = 140;
    public static final int SYSTEM_THREADNUM = 4;

    public static final int WEIBOID = 4;// 首页微话题栏目id

}
