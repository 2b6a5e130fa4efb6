/*
 * Manages launch-screen ad images and the screen-size values for the home layout. getsplashImages
 * collects existing image paths from the splash directory into al_splash. downloadImages starts
 * OfflineDownLoad, which fetches images when the directory does not hold exactly three files,
 * saves them as numbered splash files, notifies the caller's Handler and then deletes the paths
 * al_splash collected. The count field is shared between the service and the task and mirrored in
 * the given SharedPreferences. computeHomeItem measures the title bar and passes it to
 * computeGridViewSize, which stores item sizes and search-button offsets in two preference files.
 */
package com.eldero.model.splash.blf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;

import com.eldero.model.splash.entity.SplashEntity;
import com.eldero.model.splash.parser.ParserSplash;
import com.eldero.util.Constant;
import com.eldero.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class SplashService {
	int booksites;
	
	/**
	 * Set only when computeGridViewSize computes home_width, and stays 0 otherwise.
	 */
	public static int windowWidth=0;
	public static String constantsJson=null;
	
	private int count;

	/**
	 * Never cleared, so each getsplashImages call that finds three files appends three more paths,
	 * duplicates included.
	 */
	private ArrayList<String>  al_splash = new ArrayList<String>();
	

	/**
	 * @功能 获取广告图片
	 * @return 广告图片本地地址
	 * 
	 */
	public ArrayList<String> getsplashImages() {
		File splashDirection = new File(Constant.SYSTEM_SPLASHPATH);
		if (!splashDirection.exists()) {
			splashDirection.mkdirs();
		} else {
			String[] files = splashDirection.list();
			// Paths are collected only when exactly three entries exist. A newly created or partly
			// filled directory leaves the list unchanged.
			if(files!=null && files.length==3){
				for (int i = 0; i < files.length; i++) {
					al_splash.add(Constant.SYSTEM_SPLASHPATH+"/"+files[i]);
				}
			}
		}
		return al_splash;
	}

	/**
	 * 下载启动页广告图
	 * 
	 * @param ivhandler
	 * @param sharedPreferences
	 */
	public void downloadImages(Handler ivhandler,SharedPreferences sharedPreferences){
		// The result reaches the handler only on a successful download.
		new OfflineDownLoad(ivhandler, sharedPreferences).execute();
	}
	
	
	public class OfflineDownLoad extends AsyncTask<String, Integer, String> {
		private String tjson = "";
		private SharedPreferences sharedPreferences;
		private Handler handler;
		private ArrayList<String> picurl;
		
		/**
		 * 后台下载图片的构造方法，可传参数至后台代码
		 * @param handler 下载完成通知更新ui
		 * @param sharedPreferences 获取count
		 */
		public OfflineDownLoad(Handler handler,SharedPreferences sharedPreferences){
			Log.i("FLJ", "进入下载的异步任务");
			this.handler = handler;
			this.sharedPreferences = sharedPreferences;			
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			//TODO 这里还要添加更新时判断是否删除原来三张图片

			sharedPreferences.edit().putInt("count", 0).commit();
			// count is reset to 0 in the preferences and read back, so each run names its files
			// from splash0.jpg upward.
			count = sharedPreferences.getInt("count", 0);
			String strUrl = "";
			File filesplash = new File(Constant.SYSTEM_SPLASHPATH);
			String[] files = filesplash.list();
			// Three existing entries mean no download: tjson stays empty and the task returns
			// null.
			if(files!=null && files.length==3){
				Log.i("FLJ", "本地有3张图片无需下载--->");
				tjson = "";
			}else{
				Log.i("FLJ", "请求下载图片--->"+strUrl);
				// ParserSplash reads "pic" from this string into infoImg, which is split on commas
				// below.
				tjson = "\t{\"flag\":176,\"pic\": \"http://203.0.113.10:9081/pertool_cache/main/memcached/opr_info.jsp/../../pic/iphone01.jpg,http://203.0.113.10:9081/pertool_cache/main/memcached/opr_info.jsp/../../pic/iphone02.jpg,http://203.0.113.10:9081/pertool_cache/main/memcached/opr_info.jsp/../../pic/iphone03.jpg\"}";//测试用固定数据
			}

			if(!"outime".equals(tjson) && !"".equals(tjson)){
				ArrayList<String> picArrayList = new  ArrayList<String> ();
				try {
					SplashEntity splashEntity = ParserSplash.parserSplash(tjson);
					String[] array_dizhi ;

					array_dizhi =splashEntity.getInfoImg().split(",");//逗号分隔的图片地址


					for(int i=0;i<array_dizhi.length;i++){
						picArrayList.add(array_dizhi[i]);
					}
					// A pic value made only of commas splits into zero entries and ends the task
					// with null.
					if(array_dizhi.length == 0){
						return null;
					}

					picurl=picArrayList;	
				} catch (JSONException e) {				
					// On a parse error picurl stays null for a fresh task, and the check below
					// returns null.
					e.printStackTrace();

				}
				if(picurl==null || picurl.size()==0){return null;}
				try {
					URL url;
					for(int i=0;i<picurl.size();i++){
						
						// URLs are fetched in order with a 6000 ms connect timeout and saved as
						// splash<count>.jpg. For example, three URLs produce splash0.jpg,
						// splash1.jpg and splash2.jpg and leave count at 3.
						url = new URL(picurl.get(i));
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();						
						conn.setConnectTimeout(6000);
						InputStream input = conn.getInputStream();													
	
						FileUtil.savePic(input,Constant.SYSTEM_SPLASHPATH, "splash"+count+".jpg");
						count++;
					}
					// count is stored only after every image was saved. An IOException,
					// ClientProtocolException included, stops the loop, keeps the files already
					// written and returns "false".
					sharedPreferences.edit().putInt("count", count).commit();
					return "success";
				}  catch (ClientProtocolException e) {
					e.printStackTrace();
					return "false";
				} catch (IOException e) {
					e.printStackTrace();
					return "false";
				}
			}else{return null;}
			
		}

		/**
		 *异步任务取消
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * 下载成功，调用主线程更新广告
		 */
		@Override
		protected void onPostExecute(String result) {
			if("success".equals(result)){
				//下载图片成功 则发送下载成功消息到启动页handler
				Message m = new Message();
				// Only what value 123 is sent, and only on success. Skipped or failed runs send
				// nothing.
				m.what = 123;
				handler.sendMessage(m);
				deleteOther();
			}
			super.onPostExecute(result);
		}
		
		private void deleteOther(){
			System.out.println("delete begin");
			count = sharedPreferences.getInt("count", 2);
			if (al_splash != null && al_splash.size()> 0) {
				// Walks al_splash from its last entry to its first and removes each file that
				// still exists.
				for (int i = al_splash.size(); i > 0; i--) {
					File f = new File(al_splash.get(i-1));
					if (f.exists()) {
						f.delete();
					}
				}
			}
		}
	}

	/**
	 * 自适应各种屏幕尺寸及清晰度,通过计算GridView的尺寸
	 * 
	 * @param activity
	 */
	public void computeHomeItem(Activity activity) {
		Rect frame = new Rect();
		//取自屏幕可视窗口左上角的坐标
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;//取上边的坐标 默认为状态栏高度
		int contentViewTop = activity.getWindow()
				.findViewById(Window.ID_ANDROID_CONTENT).getTop();
		// The content view's top minus the visible frame's top is the title bar height. For
		// example, 50 and 50 give 0.
		int titleBarHeight = contentViewTop - statusBarHeight;
		computeGridViewSize(titleBarHeight, activity);
	}

	/**
	 * 计算Gridview的每一项的宽高
	 * 
	 * @param titlebar
	 * @param activity
	 */

	private void computeGridViewSize(int titlebar, Activity activity) {
		SharedPreferences setingsharedPreferences = activity
				.getSharedPreferences("jmportal_setting",
						Context.MODE_PRIVATE);
		//主页面搜索leftX和leftY设置
		SharedPreferences mainSearchsharedPreferences = activity
				.getSharedPreferences(
						"mainSearch", Context.MODE_PRIVATE);
		int home_width = setingsharedPreferences.getInt("home_width", 0);
		int home_height = setingsharedPreferences.getInt("home_height", 0);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int densityDpi = dm.densityDpi;
		double densityTimes = 1.0;
		// dp-to-pixel factor: 320 dpi gives 2.0.
		densityTimes = densityDpi / 160.0;
		int PhoneWidth;
		// Stored values are reused, so these sizes are computed only while home_width is still 0.
		if (home_width == 0) {
			windowWidth = dm.widthPixels;
			// With 720 px width and factor 2.0, home_width = (720 - 72) / 2 = 324 and square_width
			// = (720 - 120) / 3 = 200.
			home_width = (int) ((windowWidth - 12.0 * densityTimes  * 3) / 2);//宽度 一行2项 间距分别为12dp 屏幕两边间距为12dp
			//TODO 暂时添加九宫格布局适配方法

			int square_width = (int) ((windowWidth - 4.0 *densityTimes* 15)/3);
			
			setingsharedPreferences.edit().putInt("home_width", home_width)
					.commit();
			
			
			setingsharedPreferences.edit().putInt("square_width", square_width)
			.commit();
			
			/**
			 * 计算主页面搜索按钮leftX和leftY
			 */
			PhoneWidth=windowWidth;
			// The cast applies to the pixel difference before integer division by 2. 720 px at
			// factor 2.0 gives (720 - 106 - 420 - 72) / 2 = 61.
			int MainSearchLeftX = (int) (PhoneWidth - 53.0* densityTimes - 210.0*densityTimes - 36.0*densityTimes)/2;
			mainSearchsharedPreferences.edit()
			.putInt("phoneWidth", PhoneWidth)
			.commit();
			mainSearchsharedPreferences.edit()
			.putInt("leftX",  MainSearchLeftX)
			.commit();
	

		}
		// Computed independently of the width branch, only while home_height is still 0.
		if (home_height == 0) {
			int windowheight = dm.heightPixels;
			// With 1280 px height, factor 2.0 and titlebar 0: home_height = (1280 - 326) / 3 =
			// 318, square_height = 938 / 4 truncated to 234, and leftY = 90 + 68 - 0 = 158.
			home_height = (int) ((windowheight - 57.0* densityTimes - 55.0*densityTimes + titlebar -36*densityTimes-15*densityTimes)/3);
			//TODO 暂时添加九宫格布局适配方法
			int square_height = (int) ((windowheight - 53*densityTimes  + titlebar  - 48*densityTimes -15*densityTimes - 55.0*densityTimes )/4);
			setingsharedPreferences.edit().putInt("home_height", home_height).commit();
			setingsharedPreferences.edit().putInt("square_height", square_height).commit();
			int MainSearchLeftYtemp = (int) (45*densityTimes+34*densityTimes-titlebar);
			mainSearchsharedPreferences.edit().putInt("leftY",  MainSearchLeftYtemp).commit();
			

		}

	}

	
}
