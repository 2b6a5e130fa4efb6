/*
 * Fetches a topic list over the network and reports it to the caller's Handler. getZhuanti builds
 * the request URL and starts a background request. Its listener parses the response's "list" array
 * into ZhuantiEntity objects, appends them to the shared zhuantilist, and posts message 456
 * carrying that same list object; a failed request posts message 0. The list is a field reused
 * across calls, so flag "1" adds a further page to the earlier results, while any other flag
 * starts over.
 */
package com.eldero.model.blf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.model.entity.ZhuantiEntity;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题列表接口
 * 
 * */
public class ZhuantiService {
	private ZhuantiEntity zhuantiEntity;
	/**
	 * Accumulates topics across calls; the Handler receives this very instance, so later calls
	 * change what it already holds.
	 */
	private ArrayList<ZhuantiEntity> zhuantilist = new ArrayList<ZhuantiEntity>();
	private Handler handler;

	public ZhuantiService(Handler handler) {
		this.handler = handler;
	}

	public void getZhuanti(String resourceId, String flag, String Stample,
			int linages) {
		// Only flag "1" keeps earlier rows; any other value, including null, empties the list
		// before the new request.
		if (!"1".equals(flag)) {
			zhuantilist.clear();
		}
		String url = GetRequestUrl.getInstance().getZhuantiUrl(resourceId, flag,
				Stample, linages);
		Log.i("lw", "url====" + url);
		NetRequestOnThread.getRequestOnThread(url, 555,
				new NetRequestListener() {

					@Override
					public void onSuccess(Bundle values, int requestCode) {
						String jsonBack = values.getString(Constant.JSON_BACK);
						// A null or empty body sends no message at all, so the handler gets
						// neither 456 nor 0.
						if (jsonBack != null && !"".equals(jsonBack)) {
							try {
								JSONObject jsonObject = new JSONObject(jsonBack);
								if (!jsonObject.isNull("list")) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("list");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObject2 = jsonArray
												.getJSONObject(i);
										zhuantiEntity = new ZhuantiEntity();
										// Each field is set only when its key is present and not
										// JSON null; otherwise the entity keeps its default for
										// that field.
										if (!jsonObject2.isNull("topicid")) {
											zhuantiEntity
													.setTopicid(jsonObject2
															.getString("topicid"));

										}
										if (!jsonObject2.isNull("topicname")) {
											zhuantiEntity
													.setTopicname(jsonObject2
															.getString("topicname"));

										}
										if (!jsonObject2.isNull("topicpic")) {
											zhuantiEntity
													.setTopicpic(jsonObject2
															.getString("topicpic"));

										}
										if (!jsonObject2
												.isNull("topicbackgroundpic")) {
											zhuantiEntity
													.setTopicbackgroundpic(jsonObject2
															.getString("topicbackgroundpic"));

										}
										if (!jsonObject2.isNull("orderid")) {
											zhuantiEntity
													.setOrderid(jsonObject2
															.getString("orderid"));

										}
										zhuantilist.add(zhuantiEntity);
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

							// Also reached after a JSONException, so the message then carries any
							// rows parsed before the error.
							Message message4 = new Message();
							message4.what = 456;
							message4.obj = zhuantilist;
							handler.sendMessage(message4);
						}
					}

					@Override
					public void onFail(Bundle values, int requestCode) {
						// The failure message carries no obj, so the handler must check what
						// before reading it.
						Message message = new Message();
						message.what = 0;
						handler.sendMessage(message);
					}
				});
	}

}
