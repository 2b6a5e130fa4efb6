/*
 * Reads and edits the home screen's channel and resource rows and refreshes them from the server.
 * HomePage works on a new thread. With rows present and Refresh.recoverHome false, it runs GetPic,
 * which chains into GetHomeNewLogo, which then posts code 123. Otherwise it fetches the home JSON,
 * clears the old tables and parses the reply, posting 123, or 456 on an "outime" reply. HomePage,
 * GetHomeNewLogo and GetSonCate all post to the handler passed to the constructor.
 */
package com.eldero.model.blf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.ChannelData;
import com.eldero.model.dao.ChannelResData;
import com.eldero.model.dao.InfoData;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.parser.ParserHome;
import com.eldero.util.FileUtil;
import com.eldero.util.Refresh;
import com.eldero.util.httpRequest.HttpUtil;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 业务逻辑处理首页
 * 
 */
public class HomeService {

	private Thread thread;
	private ParserHome parserHome = new ParserHome();
	/**
	 * Null after the no-argument constructor, which then suits only methods that post no messages.
	 */
	private Handler handler;

	public HomeService() {
	}

	public HomeService(Handler handler) {
		this.handler = handler;

	}

	/**
	 * 查询首页资源列表
	 */
	public ArrayList<HomeEntity> gethomeList() {
		// Reads the list straight from the channel-resource table through selectCheRes; the empty
		// list created below is replaced by that result.
		ChannelResData crd = new ChannelResData(WeimenHuApp.context);
		ArrayList<HomeEntity> mList = new ArrayList<HomeEntity>();
		mList = crd.selectCheRes();
		return mList;
	}

	public void reqHomeList() {
	}

	/**
	 * 首页修改栏目名称
	 */
	public void changeChannalName(Context context, HomeEntity homeEntity) {
		ChannelData channelData = new ChannelData(context);
		channelData.changeChannalName(homeEntity);
	}

	private static void getHomeImg(final String resIds, final String channelIds, final String resSinceInfoTimes,
			final String channelSinceInfoTimes) {
	}

	/**
	 * 删除栏目数据
	 * 
	 * @param resourceId
	 * @return 是否删除成功
	 */
	public boolean delRes(String resourceId) {
		ChannelResData channelResData = new ChannelResData(WeimenHuApp.context);
		// Returns the DAO's own success flag for deleting rows with this resource id.
		return channelResData.deleteByResid(resourceId);
	}

	/**
	 * 更新首页数据
	 */
	public void HomePage() {
		new Thread() {
			@Override
			public void run() {
				ChannelResData crd = new ChannelResData(WeimenHuApp.context);
				ChannelData cd = new ChannelData(WeimenHuApp.context);
				ResourceData rd = new ResourceData(WeimenHuApp.context);
				int charesnum = crd.getRecordNum();
				// With rows present and no recovery requested, only the image tasks run and no
				// home JSON is requested.
				if (charesnum > 0 && !Refresh.recoverHome) {
					new GetPic().execute();
					return;

				} else {
					String strUrl = GetRequestUrl.getInstance().getUrlHome();
					Log.i("scx", "微门户首页请求数据Url=============>" + strUrl);
					String json = FileUtil.requestResult(HttpUtil.getRequest(strUrl));
					Message message = new Message();
					// An "outime" reply leaves every table untouched and posts code 456 instead of
					// 123.
					if ("outime".equals(json)) {
						message.what = 456;
						handler.sendMessage(message);
						return;
					} else {
						// Old rows are removed only after a non-timeout reply, so a timed-out
						// refresh keeps the previous home data.
						if (charesnum > 0) {// 有数据的时候就刷新
							cd.deleteAll();
							rd.deleteAll();
							crd.deleteAll();

							SettingService service = new SettingService();
							 service.recoverHome();
						}

						try {
							// On JSONException no message is posted at all, and the tables may
							// already have been emptied above.
							parserHome.parserHome(json, HomeService.this);
							message.what = 123;
							handler.sendMessage(message);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				}

			}
		}.start();
	}

	/**
	 * 保存资源排序结果
	 */
	public void orderRes(ArrayList<HomeEntity> al) {
		// Picks the numbering mode. The scan stops at the first "c", so flag ends as "c" if any
		// entry has it; otherwise it is the last entry's flag, or "r" for an empty list.
		String flag = "r";
		for (int i = 0; i < al.size(); i++) {
			flag = al.get(i).getVc_flag();
			if (flag.equals("c")) {
				break;
			}
		}
		// Orders start at 1 in "r" mode and at 2 in "c" mode: flags [r, c, r] give 2, 3, 4, while
		// [r, r] give 1, 2. A last flag that is neither value, with no "c" present, updates
		// nothing; a null flag throws NullPointerException.
		for (int i = 0; i < al.size(); i++) {
			if (flag.equals("r")) {
				HomeEntity homeEntity = al.get(i);
				ChannelResData channelResData = new ChannelResData(WeimenHuApp.context);
				channelResData.updateOrder(homeEntity, homeEntity.getVc_flag(), i + 1);
			} else if (flag.equals("c")) {
				HomeEntity homeEntity = al.get(i);
				ChannelResData channelResData = new ChannelResData(WeimenHuApp.context);
				channelResData.updateOrder(homeEntity, homeEntity.getVc_flag(), i + 2);
			}
		}
	}

	// 更新本地首页图片
	@SuppressLint("NewApi")
	public class GetPic extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String resSinceInfoTimes = "";
			String channelSinceInfoTimes = "";

			ResourceData rd = new ResourceData(WeimenHuApp.context);
			ChannelData cd = new ChannelData(WeimenHuApp.context);
			String resIds = rd.getResIdsAll();
			String channelIds = cd.getChannelIdAll();
			getHomeImg(resIds, channelIds, resSinceInfoTimes, channelSinceInfoTimes);
			return "success";
		}

		protected void onPostExecute(String result) {
			if ("success".equals(result)) {
				// doInBackground always returns "success", so GetHomeNewLogo always follows
				// GetPic.
				new GetHomeNewLogo().execute();
			}
			super.onPostExecute(result);
		}
	}

	@SuppressLint("NewApi")
	public class GetHomeNewLogo extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			InfoData infoData = new InfoData(WeimenHuApp.context);
			ChannelResData crd = new ChannelResData(WeimenHuApp.context);
			// Ids and since-times are read and passed on only when the info table has rows.
			if (infoData.isHaveData() == true) {
				HashMap<String, String> resInfo = infoData.getResSinceInfoTimes();
				String resIds = resInfo.get("resIds");
				String resSinceInfoTimes = resInfo.get("resSinceInfoTimes");
				HashMap<String, String> channelInfo = crd.getChannelSinceInfoTimes();
				String channelIds = channelInfo.get("channelIds");
				String channelSinceInfoTimes = channelInfo.get("channelSinceInfoTimes");
				getHomeImg(resIds, channelIds, resSinceInfoTimes, channelSinceInfoTimes);
			}
			// Returns "success" even when the info table is empty, so code 123 is still posted.
			return "success";
		}

		@Override
		protected void onPostExecute(String result) {
			if ("success".equals(result)) {
				Message message = new Message();
				message.what = 123;
				handler.sendMessage(message);

			}
			super.onPostExecute(result);
		}

	}

	@SuppressLint("NewApi")
	public class GetSonCate extends AsyncTask<String, Integer, String> {
		private int resid;

		public GetSonCate(int resid) {
			this.resid = resid;
		}

		@Override
		protected String doInBackground(String... params) {
			String strUrl = GetRequestUrl.getInstance().getUrlSonCate(resid);
			String json = FileUtil.requestResult(HttpUtil.getRequest(strUrl));
			// onPostExecute turns "success" into message 111, and "outime" or "fail" into message
			// 0.
			if ("outime".equals(json)) {
				return "outime";
			} else {
				try {
					ParserHome.parserSonCate(json, resid);
					return "success";
				} catch (JSONException e) {
					e.printStackTrace();
					return "fail";
				}

			}

		}

		@Override
		protected void onPostExecute(String result) {
			Message message = new Message();
			if ("success".equals(result)) {
				message.what = 111;
			} else {
				message.what = 0;
			}
			handler.sendMessage(message);
			super.onPostExecute(result);
		}
	}

}
