/*
 * Sends two kinds of login request to a forum server and reports each outcome to a Handler as a
 * Message. LoginDH posts the given parameters and treats the reply as an HTML page: if the page
 * shows a logged-in marker it sends code 8, with an avatar address built from the uid when the
 * page has one. DHLogin sends a GET to a login URL built from the username and password, then
 * parses a JSON reply and sends 101 with the parsed entity or 104 with "error". Both methods
 * return at once and report only through the Handler.
 */
package com.eldero.model.basal.blf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.eldero.android.base.platform.R;
import com.eldero.model.basal.entity.DHLoginEntity;
import com.eldero.util.Constant;
import com.eldero.util.network.GetRequestUrl;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DHService {
	private Context context;
	private Handler handler;

	public DHService(Context context, Handler handlers) {
		this.context = context;
		this.handler = handlers;
	}

	/**
	 * Posts params to urlPath with request code 0; the Handler receives 8 on a recognised login
	 * page and 104 on request failure, while an unrecognised page only shows a toast and sends
	 * nothing.
	 */
	public void LoginDH(String urlPath, Map<String,String> params) {
		NetRequestOnThread.postRequestOnThread(urlPath, params, 0, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				System.out.println("======访问返回结果=======>"+bundle.getString(Constant.JSON_BACK));
				String dhResult = bundle.getString(Constant.JSON_BACK);
				// The reply counts as a logged-in page when it contains either of the two marker
				// phrases.
				if(!"".equals(dhResult) && dhResult.contains("欢迎您回来") || dhResult.contains("退出登录")){
					Toast.makeText(context, "登陆成功", Toast.LENGTH_LONG).show();
					Message message = new Message();
					// Code 8 means success; obj stays null unless the uid slice below succeeds.
					message.what = 8;
					try {
						// avatar url built from the uid found in the returned page
						if(dhResult.indexOf("discuz_uid")!=-1 && dhResult.indexOf("cookiepre")!=-1){
							// The slice starts 12 characters after the start of discuz_uid and
							// ends 2 before cookiepre, then drops quotes, so a page holding
							// discuz_uid='42', cookiepre gives the slice 42' and the uid 42.
							message.obj = "http://bbs.portal.example/uc_server/avatar.php?size=small&uid="+dhResult.substring(dhResult.indexOf("discuz_uid")+12, dhResult.indexOf("cookiepre")-2).replace("'", "");
						}
					} catch (Exception e) {
						// If cookiepre comes before discuz_uid, substring throws; the code 8
						// message is still sent, with a null obj.
						e.printStackTrace();
						handler.sendMessage(message);
						return;
					}
					handler.sendMessage(message);
				}else{
					Toast.makeText(context, "登陆失败", Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onFail(Bundle bundle, int requestCode) {
				Message message = new Message();
		 		// Any transport failure becomes code 104 with no obj.
		 		message.what = 104;
				handler.sendMessage(message);
			}
		});
	}
	/**
	 * Uses the handler argument, not the field, for every reply; request code 117 is passed
	 * through to the listener.
	 */
	public void DHLogin(final Handler handler, String username, String password) {
		
		String dhurl = GetRequestUrl.getInstance().getDHLogin(username, password);
		NetRequestOnThread.getRequestOnThread(dhurl, 117, new NetRequestListener() {
			// Created once per DHLogin call, so a single reply leaves exactly one entity in the
			// list.
			ArrayList<DHLoginEntity> DHloginList = new ArrayList<DHLoginEntity>();
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				String dhloginResult = bundle.getString(Constant.JSON_BACK);
				String result = "";
				try {
					JSONObject dhlogin = new JSONObject(dhloginResult);
					DHLoginEntity DHlogin = new DHLoginEntity();
					// Each key is optional; missing or null keys leave that entity property unset.
					if (!dhlogin.isNull("result")) {
						result = dhlogin.getString("result");
						DHlogin.setResult(result);
					}
					if (!dhlogin.isNull("pic")) {
						DHlogin.setPic(dhlogin.getString("pic"));
					}
					if (!dhlogin.isNull("name")) {
						DHlogin.setName(dhlogin.getString("name"));
					}
					DHloginList.add(DHlogin);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Only the exact string "true" counts as success; a JSON parse failure leaves
				// result empty, so the caller gets 104.
				if ("true".equals(result)) {
					Message message = new Message();
					message.what = 101;
					message.obj = DHloginList;
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 104;
					message.obj = "error";
					handler.sendMessage(message);
				}
			}
			
			@Override
			public void onFail(Bundle bundle, int requestCode) {
				String dhloginResult = bundle.getString(Constant.JSON_BACK);
				// A toast is shown only for the network or server error markers; any other failure
				// text shows nothing but still sends 104.
				if (Constant.BAD_NetWork.equals(dhloginResult)) {
					Toast.makeText(context, context.getString(R.string.bad_net_warning),
							Toast.LENGTH_SHORT).show();
				} else if (Constant.SERVER_ERROR.equals(dhloginResult)) {
					Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
				}
				Message message = new Message();
				message.what = 104;
				message.obj = "error";
				handler.sendMessage(message);
			}
		});
	}
}
