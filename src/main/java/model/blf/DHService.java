/*
 * Logs a user into a forum through two request paths and reports the outcome to a UI Handler by
 * message code. LoginDH posts form fields and scans the returned page text for success phrases,
 * sending code 8 with an optional avatar URL. DHLogin issues a GET built from name and password
 * and parses a JSON reply into a DHLoginEntity list, sending 101 on a "true" result. Request
 * failures and rejected DHLogin replies send code 104, and toasts use the stored Context.
 */
package model.blf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.example.revelation.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import java.util.ArrayList;
import java.util.Map;

import com.eldero.model.basal.entity.DHLoginEntity;

import org.json.JSONException;
import org.json.JSONObject;

import util.network.GetRequestUrl;

/***
 * 登陆论坛
 */
public class DHService {

	private Context context;
	private Handler handler;

	public DHService(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;

	}

	/**
	 * Success is judged only from the returned page text; netCode is not checked.
	 */
	public void LoginDH(String loginUrl, Map<String, String> map) {

		NetRequestOnThread.postRequestOnThread(loginUrl, map, 0,
				new NetRequestListener() {

					@Override
					public void onSuccess(Bundle jsonBack, int netCode) {
						System.out.println("======访问返回结果=======>"
								+ jsonBack.getString(Constant.JSON_BACK));
						String result = jsonBack.getString(Constant.JSON_BACK);

						// Either marker phrase in the page counts as logged in; a page with
						// neither only shows a failure toast and sends no message.
						if (!"".equals(result) && result.contains("欢迎您回来")
								|| result.contains("退出登录")) {
							Toast.makeText(context, "登陆成功", Toast.LENGTH_LONG)
									.show();
							Message msg = new Message();
							msg.what = 8;
							try {
								if (result.indexOf("discuz_uid") != -1
										&& result.indexOf("cookiepre") != -1) {
								
									// The uid is cut from the text starting two characters after
									// the end of the discuz_uid key and ending two characters
									// before cookiepre, with single quotes removed, then appended
									// to the avatar query.
									msg.obj ="http://bbs.forum.example/uc_server/avatar.php?size=small&uid="+result.substring(result.indexOf("discuz_uid")+12, result.indexOf("cookiepre")-2).replace("'", "");
								}
							} catch (Exception e) {
								e.printStackTrace();
								// If the cut throws, the message still goes out without an avatar
								// URL, and the return skips the second send.
								handler.sendMessage(msg);
								return;
							}
							handler.sendMessage(msg);
						} else {
							Toast.makeText(context, "登陆失败", Toast.LENGTH_LONG)
									.show();
						}
					}

					@Override
					public void onFail(Bundle fail, int errorCode) {
						Message msg = new Message();
						msg.what = 104;
						handler.sendMessage(msg);
						
					}
				});

	}
	/**
	 * The handler parameter shadows the field, so both callbacks below report to the handler
	 * passed here, not the one given to the constructor.
	 */
	public void DHLogin(final Handler handler, String name,String pass) {
		String url = GetRequestUrl.getInstance().getDHLogin(name,pass);
		Log.i("DHService", "DHurl requested");
		NetRequestOnThread.getRequestOnThread(url, 117,
				new NetRequestListener() {

					// A new listener is made for each call, so this list holds at most one parsed
					// entity.
					ArrayList<DHLoginEntity> DHloginList = new ArrayList<DHLoginEntity>();

					@Override
					public void onSuccess(Bundle jsonBack, int netCode) {
						String data = jsonBack.getString(Constant.JSON_BACK);
						 String result = "";

						// 解析JSON数据
						try {
							JSONObject jsonObject = new JSONObject(data);
							DHLoginEntity DHlogin = new DHLoginEntity();

							// Each field is optional; a missing result or a JSON parse error
							// leaves result empty.
							if (!jsonObject.isNull("result")) {
							    result = jsonObject.getString("result");
								DHlogin.setResult(result);
							}
							if (!jsonObject.isNull("pic")) {
								DHlogin.setPic(jsonObject.getString("pic"));
							}
							if (!jsonObject.isNull("name")) {
								DHlogin.setName(jsonObject.getString("name"));
							}
							DHloginList.add(DHlogin);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Only the exact string true succeeds and sends 101 with the list;
						// anything else, including an empty result, sends 104 with error.
						if ("true".equals(result)) {
							Message msg = new Message();
							msg.what = 101;
							msg.obj = DHloginList;
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 104;
							msg.obj = "error";
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onFail(Bundle jsonBack, int errorCode) {

						String result = jsonBack.getString(Constant.JSON_BACK);
						// Known failure markers get a short toast (duration 0 is LENGTH_SHORT);
						// other failures show nothing but still send 104.
						if (Constant.BAD_NetWork.equals(result)) {
							Toast.makeText(
									context,
									context.getString(R.string.bad_net_warning),
									0).show();

						} else if (Constant.SERVER_ERROR.equals(result)) {
							Toast.makeText(context,
									context.getString(R.string.server_error), 0)
									.show();
						}
					
						Message msg = new Message();
						msg.what = 104;
						msg.obj = "error";
						handler.sendMessage(msg);
					}
				});

	}
}
