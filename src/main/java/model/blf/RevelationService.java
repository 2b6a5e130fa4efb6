/*
 * Runs the network requests behind a posting feature: it loads categories, two post lists, one
 * post's details and a comment count, submits a post with optional media files, logs in, and
 * registers a third-party user. Each inner AsyncTask builds a URL through GetRequestUrl, fetches
 * JSON on a background thread and stores parsed data in fields of the enclosing instance.
 * onPostExecute then sends a Message to the handler given at construction, with what 123 or 456 on
 * success, 111 when the server or parser reports failure, and 0 otherwise. initRadioGroup turns
 * the category list that GetSortList delivers into radio buttons. strUrl and revelationList are
 * shared by all tasks of one instance, so a later task overwrites what an earlier one stored.
 */
package model.blf;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.revelation.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldero.util.Constant;
import com.eldero.util.FileUtil;
import com.eldero.util.fileUpload.UploadUtil;
import com.eldero.util.httpRequest.HttpUtil;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import model.entity.RevelationListEntity;
import model.entity.RevelationSortsEntity;
import model.parser.ParserRevelationList;

import org.json.JSONException;
import org.json.JSONObject;

import util.Constantss;
import util.network.GetRequestUrl;

/**
 * 爆料的相关基本操作
 */
public class RevelationService {
	/**
	 * Holds the last request URL; every task's doInBackground overwrites it.
	 */
	private String strUrl = "";
	/**
	 * Filled only by GetSortList and passed to the handler as msg.obj with what 123.
	 */
	private ArrayList<RevelationSortsEntity> sortList;
	/**
	 * Written by both GetMyRevelationList and GetRevelationList; the message carries a reference
	 * to this field's current list, so the task that parses last decides what both handlers see.
	 */
	private ArrayList<RevelationListEntity> revelationList;
	// 如果没选中，RadioButton文字颜色灰色
	OnCheckedChangeListener listener = new OnCheckedChangeListener() {

		// Keeps the colours that initRadioGroup assigns in step with the selection: white for the
		// checked button, grey for the others.
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				buttonView.setTextColor(Color.WHITE);
			} else {
				buttonView.setTextColor(Color.GRAY);
			}
		}
	};
	/**
	 * Used only to show the failure toasts in getadduser; initRadioGroup takes its own activity
	 * argument instead.
	 */
	private Activity activity;
	/**
	 * Receives each task's result; receivers tell results apart by msg.what and by the payload
	 * type.
	 */
	private Handler handler;
	public RevelationService(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * 动态生成单选按钮分类标签
	 * @param mGroup 分类按钮的父布局，第一个子按钮作为样式模板保留
	 * @param activity
	 * @param mList 需要添加的分类数组
	 */
	public void initRadioGroup(RadioGroup mGroup, Activity activity, ArrayList<RevelationSortsEntity> mList) {
		// Keeps child 0 as the template and removes buttons from any earlier call, so repeated
		// calls don't duplicate categories. Example: with the template plus 3 old buttons this
		// becomes removeViews(1, 3).
		if (mGroup.getChildCount() > 1) {
			mGroup.removeViews(1, mGroup.getChildCount() - 1);
		}
		// Precondition: the group has at least one child, and child 0 is a RadioButton; its layout
		// params are reused for every new button.
		RadioButton baseRadioBtn = (RadioButton) mGroup.getChildAt(0);
		baseRadioBtn.setPadding(8, 0, 8, 0);
		baseRadioBtn.setTextSize(18);
		for (int i = 0; i < mList.size(); i++) {
			RadioButton mRbtn = new RadioButton(activity);
			// The first category starts checked and white, which matches what the shared listener
			// would set.
			if (i == 0) {
				mRbtn.setChecked(true);
				mRbtn.setTextColor(Color.WHITE);
			} else {
				mRbtn.setTextColor(Color.GRAY);
			}
			mRbtn.setText(mList.get(i).getClassname()); // 传入分类名，初始化按钮
			mRbtn.setOnCheckedChangeListener(listener); // 绑定事件
			mRbtn.setPadding(8, 0, 8, 0);
			mRbtn.setTextSize(18);
			// 背景单选按钮样式
			mRbtn.setButtonDrawable(android.R.color.transparent);
			mRbtn.setBackgroundResource(R.drawable.style_res_back);
			// 以分类ID作为ID和tag
			mRbtn.setId(Integer.parseInt(mList.get(i).getClassid()));
			mRbtn.setTag(mList.get(i).getClassid()+"");
			
			mRbtn.setLayoutParams(baseRadioBtn.getLayoutParams());
			mGroup.addView(mRbtn);// 向RadioGroup中加入RadioButton
		}
	}
	/**
	 * Static, so every instance shares it. It is the only place the count ends up, because
	 * onPostExecute sends nothing to the handler. It stays null until a response parses, and it
	 * keeps the previous value when parsing fails.
	 */
	public static String commentNum;
	/**
	 * 获取评论数量
	 */
	public void getCommentNum(final String infoId, final String resourceId){
		// These copies only fill instance fields; the task reads the final parameters directly.
		this.infoId = infoId;
		this.resourceId = resourceId;
		AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				String strUrl = GetRequestUrl.getInstance().getCommentNumUrl(infoId, resourceId);
				System.out.println("评论个数地址=============>"+strUrl);
				String json = FileUtil.requestResult(HttpUtil.getRequest(strUrl));
				// "outime" is the timeout marker returned by FileUtil.requestResult; a timeout
				// sets the count to "0" instead of leaving an old value.
				if(!"outime".equals(json)){
					try {
						JSONObject jo = new JSONObject(json);
						commentNum = jo.getString("count");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					commentNum = "0";
				}
				System.out.println("评论个数=============>"+commentNum);
				return commentNum;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}
		};
		task.execute();
	}
	private String infoId;
	private String resourceId;
	
	

	/**
	 * 获取我的爆料列表
	 */
	public class GetMyRevelationList extends AsyncTask<String, Integer, String> {
		private int max_id;
		private String lgname;

		/**
		 * max_id and lgname go unchanged into the URL built by getMyRevelationListUrl.
		 */
		public GetMyRevelationList(int max_id, String lgname) {
			this.max_id = max_id;
			this.lgname = lgname;
		}

		@Override
		protected String doInBackground(String... params) {
			// The flag is "outime" on timeout, null for an empty body, "success" after parsing and
			// "fail" on a JSONException. onPostExecute only separates success from everything
			// else.
			String rtnFlag = null; // 返回值，用于在onPostExecute判断的标志
			strUrl = GetRequestUrl.getInstance().getMyRevelationListUrl(max_id,
					lgname);
			System.out.println("我的strUrl=====" + strUrl);
			String json = FileUtil.requestResult(HttpUtil.getRequest(strUrl));
			if ("outime".equals(json)) {
				rtnFlag = "outime";
			} else {
				if ("".equals(json)) {
					rtnFlag = null;
				} else {
					try {
						revelationList = ParserRevelationList
								.parserRevelationList(json);
						rtnFlag = "success";
					} catch (JSONException e) {
						e.printStackTrace();
						rtnFlag = "fail";
					}
				}
			}
			return rtnFlag;
		}

		@Override
		protected void onPostExecute(String result) {
			// Success sends what 456 with the list; timeout, empty body and parse errors all
			// collapse to what 0 with no payload.
			if ("success".equals(result)) {
				 Message msg = new Message();
				 msg.what = 456;
				 msg.obj = revelationList;
				 handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);

			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 获取大家爆料列表
	 */
	public class GetRevelationList extends AsyncTask<String, Integer, String> {
		private int max_id;

		public GetRevelationList(int max_id) {
			this.max_id = max_id;
		}

		@Override
		protected String doInBackground(String... params) {
			String rtnFlag = null; // 返回值，用于在onPostExecute判断的标志
			// Same flow as GetMyRevelationList except for the URL. Both use what 456, so only the
			// handler's own context tells which list arrived.
			strUrl = GetRequestUrl.getInstance().getRevelationListUrl(max_id);
			System.out.println("大家strUrl=====" + strUrl);
			String json = FileUtil.requestResult(HttpUtil.getRequest(strUrl));
			if ("outime".equals(json)) {
				rtnFlag = "outime";
			} else {
				if ("".equals(json)) {
					rtnFlag = null;
				} else {
					try {
						revelationList = ParserRevelationList
								.parserRevelationList(json);
						rtnFlag = "success";
					} catch (JSONException e) {
						e.printStackTrace();
						rtnFlag = "fail";
					}
				}
			}
			return rtnFlag;
		}

		@Override
		protected void onPostExecute(String result) {
			if ("success".equals(result)) {
				 Message msg = new Message();
				 msg.what = 456;
				 msg.obj = revelationList;
				 handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 请求分类
	 */
	public class GetSortList extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String rtnFlag = null; // 返回值，用于在onPostExecute判断的标志
			strUrl = GetRequestUrl.getInstance().getRevelationSortsUrl();
			System.out.println("请求分类strUrl===" + strUrl);
			String json = FileUtil.requestResult(HttpUtil.getRequest(strUrl));
			if ("outime".equals(json)) {
				rtnFlag = "outime";
			} else {
				if ("".equals(json)) {
					rtnFlag = null;
				} else {
					// The TypeToken keeps the generic type ArrayList<RevelationSortsEntity> so
					// Gson builds typed elements instead of maps.
					Type t = new TypeToken<ArrayList<RevelationSortsEntity>>() {
					}.getType();
					Gson gson = new Gson();
					// When json is null, sortList keeps its previous value, yet the flag is still
					// set to success.
					if (json != null) {
						sortList = gson.fromJson(json, t);
					}
					rtnFlag = "success";
				}
			}
			return rtnFlag;
		}

		@Override
		protected void onPostExecute(String result) {
			if ("success".equals(result)) {
				 Message msg = new Message();
				 msg.what = 123;
				 msg.obj = sortList;
				 handler.sendMessage(msg);

			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 爆料详情
	 */
	public class RevelationDetails extends AsyncTask<String, Integer, String> {
		/**
		 * All five fields default to "", so keys that are absent or JSON null reach the Bundle as
		 * empty strings.
		 */
		private String infoId;
		private String content = ""; // infoId所属资讯的内容
		private String replycontent = "";
		private String onlytext = "";
		private String picpath = "";
		private String videopath = "";

		public RevelationDetails(String infoId) {
			this.infoId = infoId;
		}

		@Override
		protected String doInBackground(String... params) {
			String rtnFlag = null; // 返回值，用于在onPostExecute判断的标志
			try {
				strUrl = GetRequestUrl.getInstance().revelationDetails(infoId);
				System.out.println("爆料详情strUrl===" + strUrl);
				String json = FileUtil.requestResult(HttpUtil
						.getRequest(strUrl));
				// An empty or null body still counts as success and delivers five empty strings;
				// only a JSONException yields "fail".
				if (!"".equals(json) && json != null) {
					JSONObject obj = new JSONObject(json);
					if (!obj.isNull("content"))
						content = obj.getString("content");
					if (!obj.isNull("replycontent"))
						replycontent = obj.getString("replycontent");
					if (!obj.isNull("onlytext"))
						onlytext = obj.getString("onlytext");
					if (!obj.isNull("picpath"))
						picpath = obj.getString("picpath");
					if (!obj.isNull("videopath"))
						videopath = obj.getString("videopath");
				}
				rtnFlag = "success";
			} catch (JSONException e) {
				e.printStackTrace();
				rtnFlag = "fail";
			}
			return rtnFlag;
		}

		@Override
		protected void onPostExecute(String result) {
			// Unlike the list tasks, details travel in a Bundle under the same five key names, not
			// in msg.obj; "fail" maps to what 111.
			if ("success".equals(result)) {
				Message msg = new Message();
				msg.what = 456;
				Bundle bundle = new Bundle();
				//带数据过去
				bundle.putString("content", content);
				bundle.putString("replycontent", replycontent);
				bundle.putString("onlytext", onlytext);
				bundle.putString("picpath", picpath);
				bundle.putString("videopath", videopath);
				msg.setData(bundle);
				handler.sendMessage(msg);
			} else if ("fail".equals(result)) {
				Message msg = new Message();
				msg.what = 111;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 提交爆料
	 */
	public class SubmitRevelation extends AsyncTask<String, Integer, String> {
		private String lgname;
		private String content;
		private String filetype;
		/**
		 * Only read when filetype is not "0".
		 */
		private File[] file = {}; // 提交的媒体文件，可能有多个
		private String classid;
		private String filecontent;
		private String mesg;

		public SubmitRevelation(String lgname, String content, String filetype,
				File[] file2, String classid) {
			this.lgname = lgname;
			this.content = content;
			this.filetype = filetype;
			this.file = file2;
			this.classid = classid;
		}

		@Override
		protected String doInBackground(String... params) {
			String rtnFlag = null; // 返回值，用于在onPostExecute判断的标志
			try {
				// content and lgname are replaced by their UTF-8 URL-encoded forms before going
				// into the map; classid and filetype are sent as given.
				content = URLEncoder.encode(content, "UTF-8");
				lgname = URLEncoder.encode(lgname, "UTF-8");
				strUrl = GetRequestUrl.getInstance().submitRevelation();
			
				String json;
				HashMap<String,String> map = new HashMap<String, String>();
				//传输数据
				map.put("siteId", "1");
				map.put("clientType", "1");
				map.put("uuid", Constantss.UUID);
				map.put("version", "3");
				
				map.put("lgname", lgname);
				map.put("content", content);
				map.put("classid", classid);
				map.put("filetype", filetype);
				System.out.println("lgname==="+lgname);
				System.out.println("content==="+content);
				System.out.println("classid==="+classid);
				System.out.println("filetype==="+filetype);
				
				
				
				//没有媒体文件
				if("0".equals(filetype)){
					json = FileUtil.requestResult(HttpUtil.postRequest(
							strUrl, map));
				}
				//有媒体文件
				else{
					json = FileUtil.requestResult(UploadUtil.doPost(file, strUrl, map));					
				}
				System.out.println("爆料内容提交json===" + json);
				if (!"".equals(json) && json != null) {
					JSONObject obj = new JSONObject(json);
					// The server's "result" text becomes the flag directly. "success" maps to what
					// 456 and "fail" to what 111, both with the optional message. A missing
					// "result" key throws, which leaves the flag null and gives what 0.
					rtnFlag = obj.getString("result");
					if (!obj.isNull("message"))
						mesg = obj.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			return rtnFlag;
		}

		@Override
		protected void onPostExecute(String result) {
			if ("success".equals(result)) {
				Message msg = new Message();
				msg.what = 456;
				msg.obj = mesg;
				handler.sendMessage(msg);
			} else if ("fail".equals(result)) {
				Message msg = new Message();
				msg.what = 111;
				msg.obj = mesg;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
	}
	
	
	/**
	 * 向论坛请求登录
	 */
	public class askOnlineLogin extends AsyncTask<String, Integer, String> {
		private String loginName;
		private String password;
		private String mesg;

		public askOnlineLogin(String loginName, String password) {
			this.loginName = loginName;
			this.password = password;
		}

		@Override
		protected String doInBackground(String... params) {
			String rtnFlag = null; // 返回值，用于在onPostExecute判断的标志
			try {
				loginName = URLEncoder.encode(loginName, "UTF-8");
				// Only loginName is URL-encoded before it goes into the login URL.
				strUrl = GetRequestUrl.getInstance().askOnlineLogin(loginName, password);
				String json = FileUtil.requestResult(HttpUtil.getRequest(strUrl));
				if (!"".equals(json) && json != null) {
					JSONObject obj = new JSONObject(json);
					rtnFlag = obj.getString("result");
					if (!obj.isNull("message"))
						mesg = obj.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			return rtnFlag;
		}

		@Override
		protected void onPostExecute(String result) {
			// The login response reports "true"/"false" rather than "success"/"fail"; anything
			// else, including a null flag, gives what 0.
			if ("true".equals(result)) {
				Message msg = new Message();
				msg.what = 456;
				msg.obj = mesg;
				handler.sendMessage(msg);
			} else if ("false".equals(result)) {
				Message msg = new Message();
				msg.what = 111;
				msg.obj = mesg;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 提交第三方用户信息
	 * userid是第三方用户的id，nickname是昵称，usericon是用户头像
	 */
	public void getadduser(final Handler handler,String userid,String nickname,String usericon,final int platform) {
		// Results go to the handler passed in here, not to the field. Request code 117 tags the
		// call for NetRequestOnThread.
		String url =GetRequestUrl.getInstance().getShopAdduser(userid, nickname, usericon, platform);
		NetRequestOnThread.getRequestOnThread(url, 117,
				new NetRequestListener() {

					@Override
					public void onSuccess(Bundle mbundle, int requestCode) {
						String json = mbundle.getString(Constant.JSON_BACK);
						// 解析添加用户的返回结果
						try {
							JSONObject obj = new JSONObject(json);
							// Missing keys or a parse error leave result_user and message_user as
							// they were, so the bundle can carry values from an earlier call, or
							// null on the first one.
							if (!obj.isNull("result")) 
								result_user = obj.getString("result");
							if (!obj.isNull("message"))
								message_user = obj.getString("message");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// msg.what stays at its default of 0; receivers read the outcome from the
						// bundle's "result" and "message" keys.
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("result", result_user);
						bundle.putString("message", message_user);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}

					@Override
					public void onFail(Bundle mbundle, int requestCode) {
						String msg = mbundle.getString(Constant.JSON_BACK);
						// Only the bad-network and server-error markers produce a toast; any other
						// failure is silently dropped and nothing reaches the handler.
						if (Constant.BAD_NetWork.equals(msg)) {
							Toast.makeText(
									activity,
									activity.getString(R.string.bad_net_warning),
									Toast.LENGTH_SHORT).show();
						} else if (Constant.SERVER_ERROR.equals(msg)) {
							Toast.makeText(activity,
									activity.getString(R.string.server_error),
									Toast.LENGTH_SHORT).show();
						}
					}
				});

	}
	/**
	 * Instance fields, so their values persist between getadduser calls on the same service.
	 */
	private String result_user,message_user;
}
