/*
 * Loads a page of classified entries in an AsyncTask and hands the result to a Handler. GetInfo
 * takes the query values in its constructor and builds the URL in doInBackground. It screens the
 * response through requestResult and parses it with ParserClassifyList, whose static list it
 * copies at once. onPostExecute then posts 888 with the flag and the rows, or 0 for any other
 * outcome.
 */
package com.eldero.model.classifyList.blf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.model.classifyList.entity.ClassifyInfoEntity;
import com.eldero.model.classifyList.parser.ParserClassifyList;
import com.eldero.util.network.GetRequestUrl;
import com.eldero.util.httpRequest.HttpUtil;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * 分类界面信息列表类
 * 
 * */
public class ClassifyService {
	private Handler handler;

	public ClassifyService(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Runs the request in the background and leaves the parsed rows in
	 * ParserClassifyList.infolist. The handler is told success (888, with a copy of this request's
	 * rows under "infolist", as a later request refills the shared list) or failure (0).
	 */
	public class GetInfo extends AsyncTask<String, Integer, String> {
		private String strUrl = "";

		private String resids;// 分类id
		private String since_id;// 信息ID，某个信息之后的第一页
		private String max_id;// 信息ID，某个信息以及之前的内容
		private String key;// 搜索关键字，可以为空
		private String topId;// 每次请求的第1条信息的id
		private int needContent;// 是否需要正文
		private int nowpage;
		private String njgsurl;

		/**
		 * Returned unchanged as the success message's obj, so the handler can tell which kind of
		 * request the rows answer.
		 */
		private String flag;
		private ArrayList<ClassifyInfoEntity> infolist;

		public GetInfo(String resids, String since_id, String max_id,
				String key, String topId, int needContent, int nowpage,
				String njgsurl, String flag) {
			super();
			this.resids = resids;
			this.since_id = since_id;
			this.max_id = max_id;
			this.key = key;
			this.topId = topId;
			this.needContent = needContent;
			this.nowpage = nowpage;
			this.njgsurl = njgsurl;
			this.flag = flag;
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			strUrl = GetRequestUrl.getInstance().getUrlClassifyInfo(resids,
					since_id, max_id, key, topId, needContent, nowpage, njgsurl);

			System.out.println("Jerry:信息列表请求地址=============>" + strUrl);

			// requestResult turns null, empty or errorCode bodies into "outime", so the empty
			// branch is reached only by whitespace-only bodies: "  " trims to "", giving null and
			// a failure message.
			String json = requestResult(HttpUtil.getRequest(strUrl));
			if ("outime".equals(json)) {
				result = "outime";
			} else if ("".equals(json)) {
				result = null;
			} else {
				try {
					ParserClassifyList.parseInfo(json);
					// The copy is taken on the background thread right after parsing, because the
					// next parseInfo call clears the shared static list.
					infolist = new ArrayList<ClassifyInfoEntity>(ParserClassifyList.infolist);
					result = "success";
				} catch (JSONException e) {
					e.printStackTrace();
					result = "fail";
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if ("success".equals(result)) {
				Message message2 = new Message();
				message2.what = 888;
				message2.obj = flag;
				message2.getData().putParcelableArrayList("infolist", infolist);
				handler.sendMessage(message2);
			} else {
				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);
			}
			super.onPostExecute(result);
		}

	}

	// 判断是否为链接超时
	public static String requestResult(String json) {
		// Any body containing "errorCode" anywhere counts as a timeout; e.g. "{\"errorCode\":1}"
		// gives "outime", while " {...} " comes back trimmed.
		if (json == null || json.contains("errorCode") || "".equals(json))
			return "outime";
		else
			return json.trim();
	}

}
