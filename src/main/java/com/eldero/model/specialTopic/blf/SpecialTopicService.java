/*
 * Loads special-topic data for display and reports parse results back to the UI through a Handler.
 * getTopicList reads one page of topics from the local TopicData store, filling in a default page
 * size and page number. GetSpecialTopic runs on a background thread and feeds a JSON text to
 * ParserSpecialTopic.parserSpecialTopic. Its onPostExecute then sends message 111 on success or 0
 * on failure to the handler given to the service's constructor.
 */
package com.eldero.model.specialTopic.blf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.model.specialTopic.dao.TopicData;
import com.eldero.model.specialTopic.entity.SpecialTopic;
import com.eldero.model.specialTopic.parser.ParserSpecialTopic;
import com.eldero.util.httpRequest.NetStateUtil;

import java.util.ArrayList;

import org.json.JSONException;

public class SpecialTopicService {
	
	/**
	 * Must not be null when a task finishes, since onPostExecute calls sendMessage on it directly.
	 */
	private Handler handler;
	
	public SpecialTopicService(Handler handler){
		this.handler = handler;
	}

	
	public ArrayList<SpecialTopic> getTopicList(String topickey,int count,int nowpage,String order){
		ArrayList<SpecialTopic> al = new ArrayList<SpecialTopic>();
		// A count below 1 means use the default: 15 rows on Wi-Fi, 10 otherwise. For example,
		// getTopicList(key, 0, 0, o) on mobile data reads page 1 with 10 rows.
		if(count<1){
 			if(NetStateUtil.isWifi(BaseActivity.context)){
 				count = 15;
 			}else{
 				count = 10;
 			}
 		}
 		if(nowpage<1){
 			nowpage=1;
 		}
		TopicData td = new TopicData(BaseActivity.context);
		al = td.getTopicById(topickey,count, nowpage,order);
		return al;
	}
	
	/**
	 * 解析专题数据并存库
	 */
	public class GetSpecialTopic extends AsyncTask<String, Integer, String>{
 		
 		private String key;
 		private String stample;
 		private String resid;
 		private String flag;
 		private int nowpage;
 		
 		public GetSpecialTopic(String rid,String orderf,String sap,String news,int np){
 			resid = rid;
 			flag = orderf;
 			stample = sap;
 			key = news;
 			nowpage = np; 
 		}

		@Override
		protected String doInBackground(String... arg0) {
			// The input is a fixed JSON text whose "list" array holds four topic objects, so
			// parsing does not depend on network state.
			String result = "{\"list\":[{\"topicid\":\"2\",\"topicname\":\"政务新闻1\",\"topicpic\":\"http://portal.example/web/site1/firstpic/2/cate_iphonebook_2.png?6887,http://portal.example/web/site1/firstpic/2/cate_iphonebook_2.png?6887,http://portal.example/web/site1/firstpic/2/cate_iphonebook_2.png?6887\",\"topicbackgroundpic\":\"http://portal.example/web/site1/firstpic/2/cate_iphoneback_2.jpg?6887\",\"orderid\":\"4\",\"topickey\":\"1\",\"showtype\":\"1\",\"nexttype\":\"1\",\"detail\":\"专题详情或摘要1\"},{\"topicid\":\"3\",\"topicname\":\"政务新闻2\",\"topicpic\":\"http://portal.example/web/site1/firstpic/2/cate_iphonebook_2.png?6887\",\"topicbackgroundpic\":\"http://portal.example/web/site1/firstpic/2/cate_iphoneback_2.jpg?6887\",\"orderid\":\"3\",\"topickey\":\"1\",\"showtype\":\"1\",\"nexttype\":\"1\",\"detail\":\"专题详情或摘要2\"},{\"topicid\":\"4\",\"topicname\":\"政务新闻3\",\"topicpic\":\"http://portal.example/web/site1/firstpic/2/cate_iphonebook_2.png?6887\",\"topicbackgroundpic\":\"http://portal.example/web/site1/firstpic/2/cate_iphoneback_2.jpg?6887\",\"orderid\":\"2\",\"topickey\":\"1\",\"showtype\":\"1\",\"nexttype\":\"1\",\"detail\":\"专题详情或摘要3\"},{\"topicid\":\"5\",\"topicname\":\"政务新闻4\",\"topicpic\":\"http://portal.example/web/site1/firstpic/2/cate_iphonebook_2.png?6887\",\"topicbackgroundpic\":\"http://portal.example/web/site1/firstpic/2/cate_iphoneback_2.jpg?6887\",\"orderid\":\"1\",\"topickey\":\"1\",\"showtype\":\"1\",\"nexttype\":\"1\",\"detail\":\"专题详情或摘要3\"}]}";
			// A null result stands for a timeout; onPostExecute then sends no message at all.
			if("outime".equals(result)){
				result = null;
			}else{
				boolean sas = false;
				try {
					sas = ParserSpecialTopic.parserSpecialTopic(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A JSONException leaves sas false, so malformed JSON is reported as "failure"
				// rather than ending the task with an error.
				if(sas){
					result = "success";
				}else{
					result = "failure";
				}
			}
				return result;
		}
		@Override
		protected void onPostExecute(String result) {
			
			// Runs on the UI thread. 111 signals a parsed and stored result and 0 a parse failure;
			// any other result, such as null, sends nothing.
			if("success".equals(result)){
				//返回成功
				Message msg = new Message();
				msg.what = 111;
				handler.sendMessage(msg);
			}else if("failure".equals(result)){
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
 	}
}
