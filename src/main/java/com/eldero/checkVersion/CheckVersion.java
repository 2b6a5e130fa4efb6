/*
 * Checks a server for a newer app version and offers to download it. requestNewVersion sends the
 * request on a background helper. Its listener dismisses the caller's progress dialog, then either
 * parses the JSON reply or shows a toast for known failures. handleJson gathers the update fields
 * into a map and hands it to promptUser. promptUser shows a confirm dialog whose positive button
 * starts a CheckVersionDownLoad task for the download URL.
 */
package com.eldero.checkVersion;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckVersion {

	/**
	 * Eagerly created single instance; the private constructor keeps getInstance the only way to
	 * get one.
	 */
	private static CheckVersion checkVersion=new CheckVersion();
	private CheckVersion(){};
	/**
	 * Request flag passed to the network helper; it is always 0 and the callbacks here ignore the
	 * flag they receive.
	 */
	private static int REQUESTFLAG=0;
	/**
	 * 获取CheckVersion对象
	 * @return
	 */
	public static CheckVersion getInstance() {
		return checkVersion;
	}
	/**
	 * 向服务器请求查版本信息请求
	 * @param context
	 * @param url
	 * @param progressDialog
	 */
	public void  requestNewVersion(final Context context,String url,final ProgressDialog progressDialog){

	      // Both callbacks dismiss the progress dialog first, so the caller must pass a dialog
	      // that is not null, even when the request fails.
	      NetRequestOnThread.getRequestOnThread(url,REQUESTFLAG,new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle args, int RequestFlag) {
				progressDialog.dismiss();
				String successJson=args.getString(Constant.JSON_BACK);
				Log.i("lw", "successJson=="+successJson);
				handleJson(context, successJson);
				
			}
			
			@Override
			public void onFail(Bundle args, int RequestFlag) {
				progressDialog.dismiss();
				  String failResult = args.getString(Constant.JSON_BACK);
				  Log.i("lw", "failResult=="+failResult);
				  // Only the server-error and bad-network codes produce a toast; any other failure
				  // string is logged and otherwise ignored.
				  if(Constant.SERVER_ERROR.equals(failResult)){
					  Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
				  }else if(Constant.BAD_NetWork.equals(failResult)){
					  Toast.makeText(context, R.string.bad_net, Toast.LENGTH_SHORT).show();
				  }
				
			}
		});
	}
	/**
	 * 对json字符串进行处理，判断是否有新版本
	 * @param context
	 * @param newVersionJson
	 */
	private void handleJson(final Context context,String newVersionJson){
		final HashMap<String,String> hashMap=new HashMap<String,String>();
		try {
			JSONObject isHasNew = new JSONObject(newVersionJson);
			// A missing or null "hasnew" key, or any value other than the strings "true" and
			// "false", ends the check with no message to the user.
			if(!(isHasNew.isNull("hasnew"))){
				if("false".equals(isHasNew.getString("hasnew"))){
					Toast.makeText(context, R.string.check_version_mostnew_app, Toast.LENGTH_SHORT).show();
				}else if("true".equals(isHasNew.getString("hasnew"))){
					Log.i("lw", "true==");
					if(!(isHasNew.isNull("updatemsg"))){
						Log.i("lw", "true==111");
						JSONArray newVersionJson2 = isHasNew.getJSONArray("updatemsg");
						// Each array entry writes into the same map keys, so when several entries
						// hold the same field the last entry's value wins.
						for (int i = 0; i < newVersionJson2.length(); i++) {
							Log.i("lw", "true==333");
							JSONObject object = newVersionJson2.getJSONObject(i);
							if(!object.isNull("newversion")){
								Log.i("lw", "true==444");
								hashMap.put("newversion", object.getString("newversion"));
							}
							if(!object.isNull("prompt")){
								hashMap.put("prompt", object.getString("prompt"));
							}
							if(!object.isNull("downloadurl")){
								Log.i("lw", "downloadurl=="+object.getString("downloadurl"));
								hashMap.put("downloadurl", object.getString("downloadurl"));
							}
							if(!object.isNull("html")){
								hashMap.put("html", object.getString("html"));
							}
						}
						// The dialog is shown whenever "updatemsg" is present, even for an empty
						// array; the map is then empty and the prompt message and download URL are
						// null.
						promptUser(context, hashMap);
						
						
					}
				}
			}
			
		} catch (Exception e) {
			// JSON parse errors are only printed, so a malformed reply is dropped silently.
			e.printStackTrace();
		}
	
	}
	/**
	 * 提示用户，并更新版本
	 * @param context
	 * @param hashMap
	 */
	private void promptUser(final Context context,final HashMap<String,String> hashMap){
		Log.i("lw", "promptUser");
		// Of the gathered fields, this dialog reads only "prompt" for its message and
		// "downloadurl" for the download; the negative button has no listener and only closes the
		// dialog.
		new AlertDialog.Builder(context)
			.setTitle(R.string.check_version_prompt_update)
			.setMessage(hashMap.get("prompt"))
			.setPositiveButton(R.string.check_version_btn_sure, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					updateApp(context, hashMap.get("downloadurl"));
				}
			})
			.setNegativeButton(R.string.check_version_btn_cancle, null)
			.show();
	
	}
	/**
	 * 更新版本
	 * @param context
	 * @param downloadUrl
	 */
	private  void  updateApp(Context context,String downloadUrl){
			// An AsyncTask can execute only once, so each confirmed update builds a new task.
			CheckVersionDownLoad downLoadNewApp=new CheckVersionDownLoad(context, downloadUrl);
			downLoadNewApp.execute();
	}
	
	
}
