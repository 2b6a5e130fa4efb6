/*
 * Keeps the splash ad images in Constants.SYSTEM_SPLASHPATH current and loads site settings.
 * getsplashImages gathers the existing paths into al_splash. OfflineDownLoad then fetches the
 * image list, saves each image as splash<count>.jpg, stores num and count in the caller's
 * preferences, posts code 321 and deletes splash images it did not just save. SiteState loads
 * global settings into preferences and, when booksites is 1, saves the other-site JSON through
 * getJsonAndToTxt. The outer object and its tasks share count, numtext, booksites and al_splash.
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.eldero.android.base.jmportal.activity.Splash;
import com.eldero.model.entity.SplashEntity;
import com.eldero.model.parser.ParserGuanFangWeibo;
import com.eldero.model.parser.ParserSplash;
import com.eldero.util.Constants;
import com.eldero.util.FileUtil;
import com.eldero.util.httpRequest.HttpUtil;
import com.eldero.util.network.GetRequestUrl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 业务逻辑处理启动页广告图片 以及分站切换页面
 * 
 * 
 */
public class SplashService {
	/**
	 * Next file number for downloaded images; loaded from the "count" preference when a download
	 * starts.
	 */
	private int count;
	int booksites;
	FileUtil fileUtil = new FileUtil();
	private int numtext = 0;
	/**
	 * Filled by getsplashImages and never cleared, so a second call on the same object appends the
	 * paths again; deleteOther reads it.
	 */
	private ArrayList<String> al_splash = new ArrayList<String>();
	public static int windowWidth;

	 
	/**
	 * 读取已下载的启动页广告图片路径，目录不存在时创建目录
	 */
	public ArrayList<String> getsplashImages() {
		File file = new File(Constants.SYSTEM_SPLASHPATH);
		if (!file.exists()) {
			file.mkdirs();
		} else {
			String[] files = file.list();
			// Paths are kept only when exactly three files exist; otherwise the list stays empty.
			if (files != null && files.length == 3) {
				for (int i = 0; i < files.length; i++) {
					al_splash.add(Constants.SYSTEM_SPLASHPATH + "/" + files[i]);
				}
			}
		}
		return al_splash;
	}

	/**
	 * 启动页图片进行下载
	 */
	public void downloadImages(Handler handler, SharedPreferences sharedPreferences) {

		new OfflineDownLoad(handler, sharedPreferences).execute();
	}

	/**
	 * 对接外部站获取并持久化
	 * @param nowpage 请求的页码
	 */
	public void getJsonAndToTxt(final int nowpage) {
		final String strUrl = GetRequestUrl.getInstance().getUrlOtherSiteState(nowpage);
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				String json = FileUtil.requestResult(HttpUtil.getRequest(strUrl));
				if ("outime".equals(json)) {
					// A timed-out request returns before writing, leaving any earlier json.txt as
					// it was.
					return null;
				}
				fileUtil.saveTxtFile(json, Constants.SYSTEM_SPLASHJSONPATH, "json.txt");
				return "success";
			}
		}.execute();
	}

	/**
	 * 计算手机屏幕的宽度（像素）并保存
	 */
	public void computeScreenWidth(Activity context) {
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		windowWidth = metrics.widthPixels;
		SharedPreferences mainSearchsharedPreferences = context.getSharedPreferences("mainSearch", 0);
		mainSearchsharedPreferences.edit().putInt("phoneWidth", metrics.widthPixels).commit();
	}

	/**
	 * 从网络更新启动页广告图片
	 */
	public class OfflineDownLoad extends AsyncTask<String, Integer, String> {
		private ArrayList<String> picurl;
		private ArrayList<String> savedNames = new ArrayList<String>();
		private Handler handler;
		private SharedPreferences sharedPreferences;

		public OfflineDownLoad(Handler handler, SharedPreferences sharedPreferences) {
			this.handler = handler;
			this.sharedPreferences = sharedPreferences;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			count = sharedPreferences.getInt("count", 0);
			// num defaults to 2 and count to 0 when the preferences hold no values.
			int num = sharedPreferences.getInt("num", 2);
			File filesplash = new File(Constants.SYSTEM_SPLASHPATH);
			String[] files = filesplash.list();
			String strUrl;
			// With exactly three cached files the saved num is sent; with any other number of
			// files the request uses -1.
			if (files != null && files.length == 3) {
				strUrl = GetRequestUrl.getInstance().getUrlsplash(num);

			} else {
				strUrl = GetRequestUrl.getInstance().getUrlsplash(-1);
			}
			String ssString = FileUtil.requestResult(HttpUtil.getRequest(strUrl));
			if ("outime".equals(ssString)) {
				return null;
			} else {
				ArrayList<String> picArrayList = new ArrayList<String>();
				try {
					String picurl;
					ArrayList<SplashEntity> splashList = ParserSplash.parserSplash(ssString);
					// numtext comes from the parser's static field and is saved as "num" only
					// after every image has downloaded.
					numtext = ParserSplash.numtext;
					for (int i = 0; i < splashList.size(); i++) {
						picurl = splashList.get(i).getInfoImg();
						picArrayList.add(picurl);
					}
					for (int i = 0; i < splashList.size(); i++) {
						String testname = splashList.get(i).getInfoTitle();

						// Titles go to Splash.spalshSP as name0, name1 and so on by list index,
						// one commit per title, before the empty-list check.
						SharedPreferences.Editor editor = Splash.spalshSP.edit();
						editor.putString("name" + i + "", testname);
						editor.commit();
					}
					if (splashList.size() == 0) {
						return null;
					}
					this.picurl = picArrayList;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A JSONException leaves picurl null, so the task ends here with null and posts
				// nothing.
				if (this.picurl == null || this.picurl.size() == 0) {
					return null;
				}

				int j = 0;
				try {
					// j and count rise together once per image: starting from count 5 with three
					// URLs, the files are splash5.jpg, splash6.jpg and splash7.jpg, and count 8 is
					// saved.
					while (j < picurl.size()) {
						URL url = new URL(picurl.get(j));
						System.out.println(j + "图片地址========" + picurl.get(j));
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						// Only the connect timeout is set; reading the stream uses the
						// connection's default read timeout.
						conn.setConnectTimeout(6000);
						InputStream input = conn.getInputStream();
						FileUtil.savePic(input, Constants.SYSTEM_SPLASHPATH, "splash" + count + ".jpg");
						savedNames.add("splash" + count + ".jpg");
						
						if (j < picurl.size()) {
							j++;
							count++;
						}
					}
					
					// Preferences are written only after all images are saved; an IOException
					// returns "false" with count unsaved, so the next run reuses those file
					// numbers.
					sharedPreferences.edit().putInt("num", numtext).commit();
					sharedPreferences.edit().putInt("count", count).commit();
					return "success";
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					return "false";
				} catch (IOException e) {
					e.printStackTrace();
					return "false";
				}

			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			if ("success".equals(result)) {
				Message message = new Message();
				message.what = 321;
				handler.sendMessage(message);
				// Old images are removed only after a fully successful download; every splash image
				// not saved by this download is deleted.
				deleteOther();

			}
			super.onPostExecute(result);
		}

		/**
		 * 删除旧的启动页图片
		 */
		private void deleteOther() {
			System.out.println("delete begin");
			count = sharedPreferences.getInt("count", 2);
			// The first pass walks the old paths from last to first and deletes each one whose
			// name was not just saved.
			if (al_splash != null && al_splash.size() > 0) {
				for (int i = al_splash.size(); i > 0; i--) {
					File file = new File(al_splash.get(i - 1));
					if (file.exists() && !savedNames.contains(file.getName())) {
						file.delete();
					}
				}
			}
			File folder = new File(Constants.SYSTEM_SPLASHPATH);
			String[] names = folder.list();
			if (names != null) {
				// The second pass catches splash*.jpg files missing from al_splash, such as
				// leftovers from runs that failed.
				for (String name : names) {
					if (name.startsWith("splash") && name.endsWith(".jpg") && !savedNames.contains(name)) {
						new File(folder, name).delete();
					}
				}
			}
		}
	}

	/**
	 * 
	 * 封装加载地方站点配置参数接口和选着地方站地址接口数据的业务逻辑
	 * 
	 */
	public class SiteState extends AsyncTask<String, Integer, String> {
		/**
		 * Set only by the one-argument constructor; doInBackground writes to it, so the
		 * no-argument constructor leaves it null.
		 */
		private SharedPreferences sharedPreference;

		public SiteState(SharedPreferences sharedPreferences) {
			this.sharedPreference = sharedPreferences;
		}

		public SiteState() {

		}

		@Override
		protected String doInBackground(String... params) {
			String strUrl = GetRequestUrl.getInstance().getUrlSiteState();
			System.out.println("全局配置参数接口=======>" + strUrl);
			String json = FileUtil.requestResult(HttpUtil.getRequest(strUrl));

			// The weibo name is stored before the timeout check, so it is written even when the
			// request times out.
			sharedPreference.edit().putString("weiboname", ParserGuanFangWeibo.getWeiboName()).commit();

			if ("outime".equals(json)) {
				return null;
			} else {
				try {
					ParserSplash.parserState(sharedPreference, json);
					booksites = ParserSplash.booksites;
					return "success";
				} catch (JSONException e) {
					e.printStackTrace();
					return "fail";

				}

			}

		}

		@Override
		protected void onPostExecute(String result) {
			// booksites is checked whatever the result; after a timeout or parse error it keeps
			// its previous value, which is 0 on a new object.
			if (booksites == 1) {
				getJsonAndToTxt(1);
			}
			super.onPostExecute(result);
		}

	}
}
