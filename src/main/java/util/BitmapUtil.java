/*
 * Computes decode options that shrink an image file so its longer side is at most 800 pixels.
 */
package util;

import android.graphics.BitmapFactory;

/**
 * 图片压缩
 */
public class BitmapUtil {

	/** 预览图的最大边长 */
	private static final int MAX_SIDE = 800;

	/**
	 * 先读出图片的宽高，按最大边长算出缩放比例，返回可直接用于 decodeFile 的参数
	 */
	public static BitmapFactory.Options getBitmapBounds(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample until the longer side fits. For 1600x1200, 1600/2 = 800 is not above
		// 800, so the sample is 2. An unreadable file reports -1 sizes and keeps sample 1.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return options;
	}
}
