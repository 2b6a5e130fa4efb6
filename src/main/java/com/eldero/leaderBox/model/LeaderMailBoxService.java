/*
 * Wraps each leader-mailbox request. Each method builds a URL with GetRequestUrl, runs it through
 * NetRequestOnThread under a request code, and where it parses the reply it uses
 * ParserHuDongPlatform; the result goes to the caller's Handler as a Message whose arg1 usually
 * repeats that code (0, 111, 222, 333, 444, 555, 666). Login state lives in the private "user"
 * preferences: userlogin writes the profile on success, isLogin reads userId and Logout clears it.
 * Most failures only show a Toast, while submitFile, searchFile and getFileList also post a
 * message so the screen can stop waiting.
 */
package com.eldero.leaderBox.model;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderMailBoxService {

	/**
	 * Used for Toasts and string lookups inside every failure callback, so it must still be usable
	 * when a reply arrives.
	 */
	private Activity activity;
	/**
	 * Shared by the callbacks of every request except userlogin, which parses with its own
	 * instance.
	 */
	private ParserHuDongPlatform parserHuDongPlatform;

	/**
	 * The handler given here receives every result this service produces.
	 */
	public LeaderMailBoxService(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		sharedPreferences = activity.getSharedPreferences("user",
				Activity.MODE_PRIVATE);
		parserHuDongPlatform = new ParserHuDongPlatform();
	}

	private Handler handler;
	/**
	 * Holds the latest parsed file list; getFileList empties it before each request and replaces
	 * it on success.
	 */
	private ArrayList<LeaderMailboxFileEntity> arrayList = new ArrayList<LeaderMailboxFileEntity>();
	private SharedPreferences sharedPreferences;
    /**
     * Written only by getyanzhengma's reply; a key that is absent or null in a later reply leaves
     * the earlier value in place and resends it.
     */
    private String result2,message2,code;
    
	
	/**
	 * A missing userId defaults to "", so a fresh install or a cleared store reports logged out.
	 */
	public boolean isLogin() {
		String userId = sharedPreferences.getString("userId", "");
		return "".equals(userId) ? false : true;
	}
	
	/**
	 * Removes every key in the "user" file, so the saved login id, password and profile all go;
	 * commit writes synchronously.
	 */
	public void Logout() {
		sharedPreferences.edit().clear().commit();
	}
	

	public void userlogin(final String logid,final String pwd){
		String requestUrl = GetRequestUrl.getInstance().userLoginUrl(logid,pwd);
		// 555 is also the arg1 of the result message, which is how the handler tells a login reply
		// apart.
		NetRequestOnThread.getRequestOnThread(requestUrl,555, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle values, int requestCode) {
				 String jsonBack =  values.getString(Constant.JSON_BACK);
				 ParserHuDongPlatform parserHuDongPlatform = new ParserHuDongPlatform();
				 LeaderMailboxUserEntity  userEntity=parserHuDongPlatform.getUser(jsonBack);
				 // Only the exact string "true" saves the profile; any other value, including
				 // null, leaves the stored login untouched.
				 if("true".equals(userEntity.getLogResult())){
					 sharedPreferences.edit().putString("userId", userEntity.getUserId()).commit();
					 sharedPreferences.edit().putString("loginId",logid).commit();
					 sharedPreferences.edit().putString("loginPwd",pwd).commit();
					 sharedPreferences.edit().putString("userEmail", userEntity.getUserEmail()).commit();
					 sharedPreferences.edit().putString("userName", userEntity.getUserName()).commit();
					 sharedPreferences.edit().putString("userPhone", userEntity.getUserPhone()).commit();
				 }
					 // Sent whether or not login succeeded, so the receiver must check the
					 // entity's login result itself.
					 Message message = new Message();
					 message.arg1 = 555;
					 message.obj = userEntity;
					 handler.sendMessage(message);
			}
			@Override
			public void onFail(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				// Only the two known failure markers raise a Toast; any other value is silent, and
				// no message is posted, so the screen gets no reply.
				if(Constant.BAD_NetWork.equals(jsonBack)){
					Toast.makeText(activity, activity.getString(R.string.bad_net),Toast.LENGTH_SHORT).show();
				}else if(Constant.SERVER_ERROR.equals(jsonBack)){
					Toast.makeText(activity, activity.getString(R.string.server_error),Toast.LENGTH_SHORT).show();
				}
			}
        });  
	}
	 
	/**
	 * 获取部门列表
	 */
	public void getBuMenList(){
		String requestUrl=GetRequestUrl.getInstance().getBuMenListUrl();
		// Request code 0; the parsed department list is sent under the same arg1.
		NetRequestOnThread.getRequestOnThread(requestUrl,0, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle values, int requestCode) {
			  String  jsonBack=values.getString(Constant.JSON_BACK);
			  // This local list shadows the field and is not kept after the message is sent.
			  ArrayList<LeaderMailboxBuMenEntity> arrayList=parserHuDongPlatform.getBuMenList(jsonBack);
			  Message message = new Message();
			  message.arg1 = 0;
			  message.obj = arrayList;
			  handler.sendMessage(message);
			}
			@Override
			public void onFail(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				if(Constant.BAD_NetWork.equals(jsonBack)){
					Toast.makeText(activity, activity.getString(R.string.bad_net),Toast.LENGTH_SHORT).show();
				}else if(Constant.SERVER_ERROR.equals(jsonBack)){
					Toast.makeText(activity, activity.getString(R.string.server_error),Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * 提交投诉件
	 * 
	 * @param bundle
	 */
	public void submitFile(Bundle bundle) {
		// The bundle's entries are turned into query parameters by GetRequestUrl.
		String submitUrl = GetRequestUrl.getInstance().submitFileUrl(bundle);
		NetRequestOnThread.getRequestOnThread(submitUrl,
				111, new NetRequestListener() {
					@Override
					public void onSuccess(Bundle values, int requestCode) {
						String jsonBack = values.getString(Constant.JSON_BACK);
						LeaderMailboxSubmitEntity hudongPlatformSubmitEntity = parserHuDongPlatform
								.parserSubmitFile(jsonBack);
						Message message = new Message();
						message.arg1 = 111;
						message.obj = hudongPlatformSubmitEntity;
						handler.sendMessage(message);
					}

					@Override
					public void onFail(Bundle values, int requestCode) {
						String jsonBack = values.getString(Constant.JSON_BACK);
						// The handler closes its wait and shows the failure as the submit message.
						LeaderMailboxSubmitEntity failure = new LeaderMailboxSubmitEntity();
						// BAD_NetWork picks the bad-network text; every other failure value, null
						// included, gets the server-error text.
						failure.setSubmitMessage(activity.getString(Constant.BAD_NetWork.equals(jsonBack)
								? R.string.bad_net : R.string.server_error));
						Message message = new Message();
						message.arg1 = 111;
						message.obj = failure;
						handler.sendMessage(message);
					}
				});
	}

	/**
	 * 查询投诉件
	 */
	public void searchFile(String mailnumber, String querycode) {
		String requestUrl = GetRequestUrl.getInstance().searchFileUrl(
				mailnumber, querycode);
		NetRequestOnThread.getRequestOnThread(requestUrl,
				444, new NetRequestListener() {
					@Override
					public void onSuccess(Bundle values, int requestCode) {
						// The raw JSON goes to the handler unparsed; the receiver decodes it.
						String jsonBack = values.getString(Constant.JSON_BACK);
						Message message = new Message();
						message.arg1 = 444;
						message.obj = jsonBack;
						handler.sendMessage(message);
					}

					@Override
					public void onFail(Bundle values, int requestCode) {
						String jsonBack = values.getString(Constant.JSON_BACK);
						if(Constant.BAD_NetWork.equals(jsonBack)){
							Toast.makeText(activity, activity.getString(R.string.bad_net),Toast.LENGTH_SHORT).show();
						}else if(Constant.SERVER_ERROR.equals(jsonBack)){
							Toast.makeText(activity, activity.getString(R.string.server_error),Toast.LENGTH_SHORT).show();
						}
						// Posted after the Toast with arg1 555 and no obj, so a receiver handling
						// 555 must allow a null obj here.
						Message message = new Message();
						message.arg1 = 555;
						handler.sendMessage(message);
					}
				});
	}

	/**
	 * 返回本地缓存的投诉件
	 */
	public ArrayList<LeaderMailboxSubmitEntity> getFileCodeList() {
		// Reads the locally stored submissions with BaseActivity.context rather than the activity
		// field; no network is involved and the call returns synchronously.
		LeaderMailboxData huDongPlatformData = new LeaderMailboxData(BaseActivity.context);
		ArrayList<LeaderMailboxSubmitEntity> arrayList = huDongPlatformData.getFileCode();
		return arrayList;
	}

	public void getFileList(Bundle bundle) {
		// Emptied before the request starts, so until the reply arrives the field holds no
		// entries.
		arrayList.clear();
		String requestUrl = GetRequestUrl.getInstance().getFileListUrl(bundle);
		NetRequestOnThread.getRequestOnThread(requestUrl,
				222, new NetRequestListener() {
					@Override
					public void onSuccess(Bundle values, int requestCode) {
						String jsonBack = values.getString(Constant.JSON_BACK);
						// The field now refers to the parser's list, which is also the object sent
						// as obj.
						arrayList = parserHuDongPlatform.getFileList(jsonBack);
						Message message = new Message();
						message.arg1 = 222;
						message.obj = arrayList;
						handler.sendMessage(message);
					}

					@Override
					public void onFail(Bundle values, int requestCode) {
						String jsonBack = values.getString(Constant.JSON_BACK);
						if(Constant.BAD_NetWork.equals(jsonBack)){
							Toast.makeText(activity, activity.getString(R.string.bad_net),Toast.LENGTH_SHORT).show();
						}else if(Constant.SERVER_ERROR.equals(jsonBack)){
							Toast.makeText(activity, activity.getString(R.string.server_error),Toast.LENGTH_SHORT).show();
						}
						Message message = new Message();
						// Failure posts arg1 333 with a null obj; getFileContent's success also
						// uses 333 but carries a JSON string, so a null obj is what marks this
						// failure.
						message.arg1 = 333;
						handler.sendMessage(message);
					}
				});
	}

	/**
	 * Success posts the raw JSON under 333; failure only shows a Toast and posts nothing.
	 */
	public void getFileContent(String transactid, String sysid) {
		String requestUrl = GetRequestUrl.getInstance().getFileContentUrl(
				transactid, sysid);
		NetRequestOnThread.getRequestOnThread(requestUrl,
				333, new NetRequestListener() {
					@Override
					public void onSuccess(Bundle values, int requestCode) {
						String jsonBack = values.getString(Constant.JSON_BACK);
						Message message = new Message();
						message.arg1 = 333;
						message.obj = jsonBack;
						handler.sendMessage(message);
					}

					@Override
					public void onFail(Bundle values, int requestCode) {
						String jsonBack = values.getString(Constant.JSON_BACK);
						if(Constant.BAD_NetWork.equals(jsonBack)){
							Toast.makeText(activity, activity.getString(R.string.bad_net),Toast.LENGTH_SHORT).show();
						}else if(Constant.SERVER_ERROR.equals(jsonBack)){
							Toast.makeText(activity, activity.getString(R.string.server_error),Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * 评价
	 * 
	 * @param sysid
	 * @param transactid
	 * @param mailnumber
	 * @param querycode
	 * @param grade
	 */
	public void getEvaluate(String sysid, String transactid,
			String mailnumber, String querycode, String grade) {
		String requestUrl;
		// A non-empty transactid selects the two-argument URL; for example, transactid "" takes
		// the mailnumber and querycode form, while a null transactid passes this test and goes to
		// the transactid form.
		if (!"".equals(transactid)) {
			requestUrl = GetRequestUrl.getInstance().getEvaluate(transactid,
					grade);
		} else {
			requestUrl = GetRequestUrl.getInstance().getEvaluate(mailnumber,
					querycode, grade);
		}
		NetRequestOnThread.getRequestOnThread(requestUrl,
				666, new NetRequestListener() {
					@Override
					public void onSuccess(Bundle values, int requestCode) {
						String jsonBack = values.getString(Constant.JSON_BACK);
						// Parsed evaluation result is delivered under arg1 666.
						LeaderMailboxEvaluateEntity hudongPlatformEvaluateEntity = parserHuDongPlatform
								.getEvaluate(jsonBack);
						Message message = new Message();
						message.arg1 = 666;
						message.obj = hudongPlatformEvaluateEntity;
						handler.sendMessage(message);
					}

					@Override
					public void onFail(Bundle values, int requestCode) {
						String jsonBack = values.getString(Constant.JSON_BACK);
						if(Constant.BAD_NetWork.equals(jsonBack)){
							Toast.makeText(activity, activity.getString(R.string.bad_net),Toast.LENGTH_SHORT).show();
						}else if(Constant.SERVER_ERROR.equals(jsonBack)){
							Toast.makeText(activity, activity.getString(R.string.server_error),Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * 获取验证码
	 */
	public void getyanzhengma(String phone) {
		String requestUrl = GetRequestUrl.getInstance().getyanzhengma(phone);
		// Registered with request code 333, but the reply message leaves arg1 at its default 0.
		NetRequestOnThread.getRequestOnThread(requestUrl,
				333, new NetRequestListener() {
					@Override
					public void onSuccess(Bundle values, int requestCode) {
					String jsonBack = values.getString(Constant.JSON_BACK);
					// A null or empty reply posts nothing to the handler.
					if(jsonBack!=null&&!"".equals(jsonBack)){
						try {
							JSONObject json=new JSONObject(jsonBack);
							// isNull is true both for a missing key and for a JSON null, so either
							// case keeps the field's previous value.
							if(!json.isNull("result")){
								result2 = json.getString("result");
		                     }
		                     if(!json.isNull("message")){
		                    	 message2 = json.getString("message");
		                     }
		                     if(!json.isNull("code")){
		                    	 code = json.getString("code");
		                     }
		                     Bundle data = new Bundle();
		                     data.putString("result", result2);
		                     data.putString("message", message2);
		                     data.putString("code", code);
		                     // arg1 stays 0, the same value getBuMenList uses, so a shared
		                     // receiver must look at the data bundle's result, message and code
		                     // keys to tell the two apart.
		                     Message msg = new Message();
		                     msg.setData(data);
		                     handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					}

					@Override
					public void onFail(Bundle values, int requestCode) {
						String jsonBack = values.getString(Constant.JSON_BACK);
						if(Constant.BAD_NetWork.equals(jsonBack)){
							Toast.makeText(activity, activity.getString(R.string.bad_net),Toast.LENGTH_SHORT).show();
						}else if(Constant.SERVER_ERROR.equals(jsonBack)){
							Toast.makeText(activity, activity.getString(R.string.server_error),Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	
}
