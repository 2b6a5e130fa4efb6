/*
 * Shows network pictures through the shared ImageLoader singleton, which has to be initialised
 * before either method runs, and clears its caches on request.
 */
package com.eldero.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Network pictures through the ImageLoader set up by Constant.initImageLoader.
 */
public class ImageLoadUtil {

	/**
	 * One options object shared by every load, caching each picture in memory and on disk.
	 */
	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).build();

	public static void loadNetImage(String url, ImageView imageView, SimpleImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(url, imageView, OPTIONS, listener);
	}

	/**
	 * Empties both caches, so each picture shown later is fetched again.
	 */
	public static void clearImageCache() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
}
