/*
 * Registers a user with the server through a GET request and passes the server's result and
 * message strings back to a Handler inside a Bundle. The request runs through NetRequestOnThread
 * with request code 117; on success the JSON keys result and message are copied into the reply,
 * and on failure only a readable failure text is sent in message. The stored activity supplies the
 * localized network warning.
 */
package com.eldero.model.basal.blf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.base.platform.R;
import com.eldero.util.Constant;
import com.eldero.util.network.GetRequestUrl;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService {
	private Activity activity;
	private Handler handler;
	private String resourceId;
	private String infoId;
	
	public static String commentNum;
	private String strUrl = "";
	
	public LoginService(Activity activity, Handler handler){
		this.activity = activity;
		this.handler = handler;
	}
	
	/**
	 * These fields live on the service, so a reply that lacks a key resends the value left by an
	 * earlier call on the same instance.
	 */
	private String result_user;
	private String message_user;
	/**
	 * Builds the URL from loginId, name, icon and type and replies through the handler argument;
	 * the constructor's handler is not used here.
	 */
	public void getadduser(final Handler handler, String loginId, String name,
			String icon, int type) {
		String URL = GetRequestUrl.getInstance().getShopAdduser(loginId, name, icon, type);
		Log.i("scx", "新增用户接口url==="+URL);
		NetRequestOnThread.getRequestOnThread(URL, 117, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				String result = bundle.getString(Constant.JSON_BACK);
				try {
					JSONObject resultobj = new JSONObject(result);
					if(!resultobj.isNull("result")){
						result_user = resultobj.getString("result");
					}
					if(!resultobj.isNull("message")){
						message_user = resultobj.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The Message carries no what code, so the handler must tell the outcome apart by
				// the result and message entries in its Bundle.
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("result", result_user);
				data.putString("message", message_user);
				msg.setData(data);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFail(Bundle bundle, int requestCode) {
				String resultString = bundle.getString(Constant.JSON_BACK);
				// The handler closes its wait and shows the failure as the reply's message.
				Message msg = new Message();
				Bundle data = new Bundle();
				// A failure text equal to BAD_NetWork gets the localized warning and any other
				// text gets the fixed server-error string; no result entry is set, so it reads as
				// null.
				data.putString("message", Constant.BAD_NetWork.equals(resultString)
						? activity.getString(R.string.bad_net_warning) : "服务器异常");
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
	}
}
