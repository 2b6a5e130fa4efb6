package com.eldero.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.eldero.util.httpRequest.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 图片异步加载: a picture is kept in memory by its URL and on disk at the path the caller gives.
 * loadBitmap returns a picture already in memory at once; otherwise it reads the file, or else
 * downloads and saves it, on a worker thread, and hands it to the callback on the main thread.
 */
public class InfoImageLoader {

	private static InfoImageLoader instance;
	/**
	 * Keyed by URL, not by file path. Values are soft references the collector may clear under
	 * memory pressure.
	 */
	private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		public void imageLoaded(Bitmap imageBitmap, String imageUrl, ImageView imageView);
	}

	public static synchronized InfoImageLoader getInstance() {
		if (instance == null) {
			instance = new InfoImageLoader();
		}
		return instance;
	}

	/**
	 * Returns the picture only on a memory hit. Otherwise it returns null, and the callback later
	 * gets the picture or null. Each miss starts its own thread, so two calls for one URL both
	 * load it.
	 */
	public Bitmap loadBitmap(final String imagePath, final String imageUrl, final ImageView imageView,
			final ImageCallback callback) {
		synchronized (imageCache) {
			SoftReference<Bitmap> ref = imageCache.get(imageUrl);
			// A cleared soft reference counts as a miss.
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		new Thread() {
			public void run() {
				final Bitmap bitmap = load(imagePath, imageUrl);
				// Failures are not cached, so the next call tries again.
				if (bitmap != null) {
					synchronized (imageCache) {
						imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
					}
				}
				// The callback runs on the main thread even on failure, so it must accept a null
				// bitmap.
				handler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(bitmap, imageUrl, imageView);
					}
				});
			}
		}.start();
		return null;
	}

	private static Bitmap load(String imagePath, String imageUrl) {
		File file = new File(imagePath);
		// A file already at imagePath is used as is; the URL is fetched only when the file is
		// missing.
		if (!file.exists()) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(HttpUtil.encodeUrl(imageUrl)).openConnection();
				conn.setConnectTimeout(HttpUtil.TIMEOUT);
				conn.setReadTimeout(HttpUtil.TIMEOUT);
				// Any status but 200 gives null and writes no file.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				byte[] bytes = FileUtil.inputStreamToByte(in);
				in.close();
				save(file, bytes);
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (IOException e) {
				return null;
			}
		}
		return BitmapFactory.decodeFile(imagePath);
	}

	/** A picture that can't be saved (no card) is still shown. */
	private static void save(File file, byte[] bytes) {
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(bytes);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
