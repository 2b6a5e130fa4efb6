/*
 * Supplies paged info lists. getInfoList and isRead query the local store through InfoData on
 * BaseActivity.context. The inner GetInfo task fetches list JSON over HTTP off the main thread,
 * passes it to ParserInfoList and reports the result to the Handler. The static isNext flag is
 * shared by all instances and updated after each successful parse. GetInfo messages the handler
 * field, which only the one-argument constructor sets.
 */
package com.eldero.model.infoListView.blf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.model.infoListView.dao.InfoData;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.model.infoListView.parser.ParserInfoList;
import com.eldero.util.network.GetRequestUrl;
import com.eldero.util.httpRequest.HttpUtil;
import com.eldero.util.httpRequest.NetStateUtil;

import java.util.ArrayList;

import org.json.JSONException;

public class InfoListService {
	private Handler handler;
	public static boolean isNext=true;//是否有下一页 :true:有 false:没有
	private Activity activity;
	
	public InfoListService() {
		super();
	}
	
	public InfoListService(Handler handler) {
		super();
		this.handler = handler;
	}
	 
	/**
	 * 从本地数据库获取信息列表
	 * 
	 * @param resids 资源id
	 * @param count 请求条数
	 * @param nowpage 当前页数
	 * @param flag 调用标记
	 * @param tag 为"head"时只取6条
	 * @return ArrayList<ListEntity>
	 */
	
	public ArrayList<ListEntity> getInfoList(String resids,int count,int nowpage,String flag,String tag) {
		// A count below 1 means use a default page size: 15 on Wi-Fi, 10 otherwise.
		if(count<1){
    	   if(NetStateUtil.isWifi(BaseActivity.context)){
    		   count=15;
    	   }else{
    		   count=10;
    	   }
		}
		// Applied after the default, so a "head" tag always yields 6 rows even when a count is
		// given; for example, count 20 with tag "head" requests 6.
		if("head".equals(tag)){
			count=6;
		}
		if (nowpage<1) {
			nowpage=1;
		}
		InfoData infodate=new InfoData(BaseActivity.context);
		ArrayList<ListEntity> infoList=new ArrayList<ListEntity>();
		infoList=infodate.getInfoById(resids,count,nowpage,flag);
		return infoList;
	}
	
	/**
	 * 判断信息是否被读过
	 * 
	 * @param infoid
	 * @return boolean
	 */
	
	public boolean isRead(String infoid){
		InfoData infodate=new InfoData(BaseActivity.context);
		return infodate.isRead(infoid);
	}

	/**
	 * 获取数据之后做处理
	 * 
	 * @param requestResult
	 * @return String
	 */
	
	public static String requestResult(String requestResult) {
		// Null, empty, or any body containing the text errorCode all map to the "outime" marker.
		// The null test comes first so contains is never called on null. Other bodies are trimmed,
		// so a whitespace-only body becomes "" and GetInfo treats it as no data.
		if (requestResult == null || requestResult.contains("errorCode") || "".equals(requestResult)) {
			return "outime";
		} else {
			return requestResult.trim();
		}
	}
	/**
	 * 请求并解析json数据类
	 * 
	 *
	 */
	public class GetInfo extends AsyncTask<String, Integer, String> {
		String strUrl="";
		private String resids;
		private String since_id;
		private String max_id;
		private int needContent;
		private String key;
		private String topId;
		private int nowpage;
		private String flag;
		
		public GetInfo(String resids, String since_id, String max_id, String key,
				String topId, int needContent,int nowpage, String flag) {
			super();
			this.resids = resids;
			this.since_id = since_id;
			this.max_id = max_id;
			this.key = key;
			this.topId = topId;
			this.needContent = needContent;
			this.nowpage = nowpage;
			this.flag = flag;
		}

		@Override
		protected String doInBackground(String... params) {
			
			// The flag picks the URL form: "r" passes all paging and filter arguments, "c" only
			// resids and the two id bounds. Any other flag leaves strUrl as the empty string it
			// started with.
			if ("r".equals(flag)) {
				strUrl=GetRequestUrl.getInstance().getUrlInfo(resids, since_id, max_id, key, topId, needContent,nowpage);
			} else if ("c".equals(flag)) {
				strUrl=GetRequestUrl.getInstance().getUrlInfo(resids, since_id, max_id);
			}
			Log.i("scx", "信息列表请求地址=============>strUrl=="+strUrl);
			String result = "";
			String requestResult = HttpUtil.getRequest(strUrl);
			requestResult = requestResult(requestResult);
			if ("outime".equals(requestResult)) {
				result = "outime";
				
			} else if ("".equals(requestResult)) {
				result = null;
				
			} else {
				try {
					ParserInfoList.parserInfo(requestResult,flag,key);
					// Copied only after a parse succeeds, so a timeout or parse failure keeps the
					// previous value.
					isNext=ParserInfoList.isNext;
					result = "success";
				} catch (JSONException e) {
					e.printStackTrace();
					result = "fail";
				}
			}
			return result;
		}

		@SuppressWarnings("static-access")
		@Override
		protected void onPostExecute(String result) {
			// Only "success" sends what 456; "outime", "fail" and the null no-data result all send
			// what 0.
			if ("success".equals(result)) {
				//请求成功
				Message msg = new Message();
				msg.what = 456;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}

	}
	
}
