/*
 * Fetches scene data on a background thread and reports the outcome to a caller-supplied Handler,
 * and reads stored scenes back from the local database. GetMoreCate builds its URL from resid,
 * passes the response through FileUtil.requestResult and ParserSceneModel.parserScence, and
 * reduces the outcome to a status string. onPostExecute then turns three of those statuses into
 * handler messages. getScenceList never touches the network.
 */
package com.eldero.model.scencelist.blf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.model.scencelist.dao.ScenceData;
import com.eldero.model.scencelist.entity.ScenceEntity;
import com.eldero.model.scencelist.parser.ParserSceneModel;
import com.eldero.util.FileUtil;
import com.eldero.util.network.GetRequestUrl;
import com.eldero.util.httpRequest.HttpUtil;

import java.util.ArrayList;

import org.json.JSONException;

public class SceneModelService {
	
	/**
	 * Target of the status messages posted by GetMoreCate; it is set only through the one-argument
	 * constructor.
	 */
	private Handler handler;
	public static boolean isNext=false;//是否有下一页
	public SceneModelService() {
	}
	
	public SceneModelService(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * 加载本地场景数据
	 * @return
	 */
	public ArrayList<ScenceEntity> getScenceList(String resids){
		// resids is handed unchanged to getScenceById, which takes a comma-separated list of ids,
		// each optionally wrapped in single quotes.
		ScenceData data=new ScenceData(BaseActivity.context);
		ArrayList<ScenceEntity> list=new ArrayList<ScenceEntity>();
		list=data.getScenceById(resids);
		return list;
	}
	
	/**
	 * 获取栏目异步
	 * 
	 */
	public class GetMoreCate extends AsyncTask<String, Integer, String> {		
		private String resid;
		
		public GetMoreCate(String resid) {	
			this.resid=resid;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {		
			String result="";
			String url = GetRequestUrl.getInstance().getUrlScence(resid);
			Log.i("FLJ", "场景式请求地址"+url);
			result = HttpUtil.getRequest(url);
			result = FileUtil.requestResult(result);	
			Log.i("FLJ", "场景式请求到的json数据"+result);
			// A timeout becomes null, which matches none of the branches in onPostExecute, so no
			// message reaches the handler.
			if ("outime".equals(result)) {
				result = null;
			} else {
				try {
					// The parser's boolean chooses between success and nodata; a JSONException
					// yields fail instead.
					boolean isSuccess = ParserSceneModel.parserScence(result);
					if (isSuccess) {
						result = "success";
					} else{
						result = "nodata";
					}
				} catch (JSONException e) {
					e.printStackTrace();
					result = "fail";
				}
			}
			return result;		
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println(result+"result");	
			// Runs on the UI thread after doInBackground, so each status reaches the handler as
			// its own what code.
			if ("success".equals(result)) {
				Message message=new Message();
				message.what=111;
				handler.sendMessage(message);
			}else if ("fail".equals(result)) {
				Message message=new Message();
				message.what=0;
				handler.sendMessage(message);
			}else if ("nodata".equals(result)) {
				Message message=new Message();
				message.what=444;
				handler.sendMessage(message);
			}
			super.onPostExecute(result);
		}
		
	}
	

	
	
	
}
