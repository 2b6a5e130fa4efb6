package com.eldero.util.httpRequest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.eldero.util.Constant;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Requests on a worker thread; the listener gets the result on the main thread with the
 * requestCode it gave. A reply with another status than 200 fails with Constant.SERVER_ERROR, a
 * request that gets no reply fails with Constant.BAD_NetWork.
 */
public class NetRequestOnThread {

	/**
	 * Bound to the main looper, so listener calls run on the UI thread whichever thread asked.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void getRequestOnThread(final String url, final int requestCode, final NetRequestListener listener) {
		request(url, null, requestCode, listener);
	}

	public static void postRequestOnThread(final String url, final Map<String, String> params, final int requestCode,
			final NetRequestListener listener) {
		request(url, params, requestCode, listener);
	}

	private static void request(final String url, final Map<String, String> params, final int requestCode,
			final NetRequestListener listener) {
		// One new thread per request, so requests do not wait on each other and may finish out of
		// order.
		new Thread() {
			@Override
			public void run() {
				String reply;
				boolean ok = false;
				try {
					HttpURLConnection conn = HttpUtil.open(url, params);
					// Checked here so that a non-200 reply becomes SERVER_ERROR, not the
					// IOException read would throw, which would be BAD_NetWork.
					int status = conn.getResponseCode();
					if (status == HttpURLConnection.HTTP_OK) {
						reply = HttpUtil.read(conn);
						ok = true;
					} else {
						// read() is not called on this path, so the connection is released here.
						conn.disconnect();
						reply = Constant.SERVER_ERROR;
					}
				} catch (IOException e) {
					reply = Constant.BAD_NetWork;
				}
				final Bundle values = new Bundle();
				values.putString(Constant.JSON_BACK, reply);
				// A final copy, because the anonymous Runnable can only capture final locals.
				final boolean success = ok;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (success) {
							listener.onSuccess(values, requestCode);
						} else {
							listener.onFail(values, requestCode);
						}
					}
				});
			}
		}.start();
	}
}
