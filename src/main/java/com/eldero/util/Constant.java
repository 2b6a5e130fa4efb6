/*
 * Sets up process-wide state: initBasePlatform stores the package name and context, then
 * configures the image loader, builds the cache folder tree and starts ShareSDK, and
 * computeDeviceResolution records the screen size from an Activity. The static path and size
 * fields stay null or zero until those calls have run.
 */
package com.eldero.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

@SuppressLint("SdCardPath")
public class Constant {

	public static String PACKAGENAME;
	public static String SYSTEM_SDCARDPATH;// 默认存放缓存目录
	public static String SYSTEM_SPLASHPATH;// 默认存放广告缓存图目录
	public static String SYSTEM_INFOPICPATH;// 默认存放资讯缓存图目录
	public static String SYSTEM_DOWNLOADPATH;// 默认存放下载缓存目录
	public static String SYSTEM_ARTICLEPATH;// 默认存放文章缓存目录
	public static String APP_UPDATEPATH;// 客户端自身的软件升级下载路径

	public static int PHONE_HEIGHT;
	public static int PHONE_WIDTH;

	public static Context context;

	public static String JSON_BACK = "jsonBack";
	public static String BAD_NetWork = "badNetWork";
	public static String SERVER_ERROR = "serverError";

	/**
	 * 初始化基础配置及SDK初始化
	 * 
	 * @param packageName
	 */
	public static void initBasePlatform(String packageName, Context context) {
		PACKAGENAME = packageName;
		// The context must be stored before initImageLoader, which builds its configuration from
		// it, and PACKAGENAME before initCachePath, which puts it into every path.
		Constant.context = context;
		initImageLoader();// 初始化全局Imageloader配置
		initCachePath();// 初始化缓存文件夹
		ShareSDK.initSDK(Constant.context);// 初始化ShareSDK
	}

	public static void initCachePath() {
		// Every folder hangs off this root, e.g. package "com.x" gives
		// "/mnt/sdcard/Android/data/com.x/cache/eldero/" and ".../eldero/download/".
		SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/" + PACKAGENAME + "/cache/eldero/";
		SYSTEM_SPLASHPATH = SYSTEM_SDCARDPATH + "picture/splash/";
		SYSTEM_INFOPICPATH = SYSTEM_SDCARDPATH + "picture/infopic/";
		SYSTEM_DOWNLOADPATH = SYSTEM_SDCARDPATH + "download/";
		SYSTEM_ARTICLEPATH = SYSTEM_SDCARDPATH + "article/";
		APP_UPDATEPATH = SYSTEM_SDCARDPATH + "downloadupdate/";

		File file = null;
		// mkdirs also creates missing parent folders, and an existing folder is left alone, so
		// repeat calls change nothing.
		file = new File(SYSTEM_SDCARDPATH);
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File(SYSTEM_SPLASHPATH);
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File(SYSTEM_INFOPICPATH);
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File(SYSTEM_DOWNLOADPATH);
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File(SYSTEM_ARTICLEPATH);
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File(APP_UPDATEPATH);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * Imageloader配置初始化
	 */
	public static void initImageLoader() {
		// Four loader threads, one cached size per image in memory, first-in-first-out task order,
		// and debug logging.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(4).denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.writeDebugLogs().build();
		// Configures the shared singleton that every later ImageLoader.getInstance() call returns.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 获取屏幕的宽度和高度
	 * 
	 * @param act
	 */
	public static void computeDeviceResolution(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		// The size is in pixels of the default display in its current orientation.
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		PHONE_WIDTH = dm.widthPixels;
		PHONE_HEIGHT = dm.heightPixels;
	}
}
