/*
 * Fetches the image list for one entry on a worker thread, parses it with CoolImageParserJson and
 * posts the result to the fragment's handler.
 */
package com.eldero.coolImage.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

/**
 * 酷图的请求网络数据的类
 */
public class CoolImageService {
	private Handler handler;

	public CoolImageService(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 根据条目id获取酷图列表，结果以what为111的消息发给handler
	 * 
	 * @param resId
	 *            条目id
	 */
	public void getCoolImageList(String resId) {
		String url = GetRequestUrl.getInstance().getCoolImageUrl(resId);
		Log.i("FLJ", "酷图地址url:" + url);
		NetRequestOnThread.getRequestOnThread(url, 111,
				new NetRequestListener() {

					@Override
					public void onSuccess(Bundle values, int requestCode) {
						String jsonBack = values.getString(Constant.JSON_BACK);
						CoolImageParserJson json = new CoolImageParserJson();
						ArrayList<CoolImageEntity> dataList = json
								.getCoolImageEntitys(jsonBack);
						// The parsed list goes out as obj of a what-111 message, the code that the
						// fragment's handler answers by opening the picture browser.
						Message message = new Message();
						message.obj = dataList;
						message.what = 111;
						handler.sendMessage(message);
					}

					@Override
					public void onFail(Bundle values, int requestCode) {
					}
				});

	}
}
