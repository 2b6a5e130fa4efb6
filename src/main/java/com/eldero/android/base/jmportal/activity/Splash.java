/*
 * Starts the app: it sets the global configuration, requests push categories to register push
 * tags, checks the site state, and shows rotating splash images. A runnable posted on handler
 * changes the image every 3 seconds. Once local channel data exists, it counts three images and
 * then opens HomeActivity; without data it keeps cycling until reqHomeData's handler reports that
 * the home data arrived. The flip-in control and the back key both leave the automatic path, and
 * onStop removes the runnable so it stops reposting.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.revelation.R;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.model.blf.HomeService;
import com.eldero.model.blf.MessageCenterSelectService;
import com.eldero.model.blf.MessageCenterService;
import com.eldero.model.blf.SplashService;
import com.eldero.model.dao.ChannelData;
import com.eldero.model.parser.ParserPushSorts;
import com.eldero.util.Configuration;
import com.eldero.util.Constant;
import com.eldero.util.Constants;
import com.eldero.util.Refresh;
import com.eldero.util.StringUtil;
import com.eldero.util.httpRequest.HttpUtil;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class Splash extends BaseActivity {

	private Handler handler;
	public static boolean isOpen_aplication;
	private Handler homeHandler;
	private RelativeLayout system_rel, modify_rel;
	private ImageView splashback;
	private TextView flipin, news_title;
	private Runnable runable;
	private int index = 0;
	private static int FLINGMINDISTANCE = 180;
	private static int FLINGMINVELOCITY = 230;
	public static SharedPreferences spalshSP;
	private SharedPreferences sharedPreferences;
	private ArrayList<String> LocalPics = null;
	private boolean isFromLocal = false, isHaveDate = false;
	private boolean auto = true;

	private SplashService splashService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Global setup runs first, before any of the services below is created.
		new Constants();
		Constant.initBasePlatform(Constant.PACKAGENAME, Splash.this);
		Constant.initCachePath();
		Configuration.setHTTP_SITEID("1");
		Configuration.setCHANNEL_DESKTOP("3");
		Configuration.setHTTP_BOOKID("3");
		Configuration.setHTTPHOST("http://app.portal.example/jmportal/interface/jmp/");
		
		getWindow().setBackgroundDrawable(null);
		// Window features have to be requested before setContentView adds the content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		isOpen_aplication = true;
		spalshSP = getSharedPreferences("weimenhu", 0);
		findViewById();

		// 获取推送的标签信息
		MessageCenterSelectService service = new MessageCenterSelectService();
		service.reqPushSorts("", 1, netrequestlistener);

		// splashService is created inside findViewById, so that call has to come first; SiteState
		// receives the Weimenhui preferences.
		splashService.new SiteState(sharedPreferences).execute();
		initView();
	}

	NetRequestListener netrequestlistener = new NetRequestListener() {
		@Override
		public void onSuccess(Bundle values, int requestCode) {
			// A reply of outime is ignored, and only request code 6 is parsed, as push categories.
			String json = StringUtil.requestResult(values.getString(Constant.JSON_BACK));
			if ("outime".equals(json)) {
			} else {
				if (requestCode == 6) {
					ParserPushSorts.parserSorts(json, context);
					MessageCenterService service = new MessageCenterService();
					LinkedHashSet<String> tags = service.getSortHashSet(Splash.this);
					// The tag set built from the parsed categories is registered with JPush, with
					// a null alias.
					JPushInterface.setAliasAndTags(Splash.this, null, tags);
				}
			}
		}

		@Override
		public void onFail(Bundle values, int requestCode) {
		}

	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs on every focus change, gained or lost, so the screen width is recomputed and
		// an open record request is sent each time.
		new SplashService().computeScreenWidth(this);
		// 记录打开应用
		new Thread() {
			@Override
			public void run() {
				// The request runs on its own thread, which keeps the network call off the main
				// thread.
				HttpUtil.getRequest(GetRequestUrl.getInstance().getUrlrecord());
			}

		}.start();

	}

	@Override
	protected void onStop() {
		// Without this, the runnable would keep reposting itself every 3 seconds after the screen
		// is left.
		handler.removeCallbacks(runable);
		super.onStop();
	}

	private void findViewById() {
		sharedPreferences = getSharedPreferences("Weimenhui", MODE_PRIVATE);
		splashService = new SplashService();
		splashback = (ImageView) findViewById(R.id.splash_bgimg);
		flipin = (TextView) findViewById(R.id.splash_filpin);
		system_rel = (RelativeLayout) findViewById(com.eldero.android.zghz.jmportal.activity.R.id.logo_par);
		modify_rel = (RelativeLayout) findViewById(com.eldero.android.zghz.jmportal.activity.R.id.modify_relative);
		news_title = (TextView) findViewById(com.eldero.android.zghz.jmportal.activity.R.id.news_title);
	}

	private void initView() {
		system_rel.setVisibility(View.VISIBLE);
		modify_rel.setVisibility(View.GONE);
		// 模拟启动图
		final int ProjectPics[] = { R.drawable.splash1, R.drawable.splash2, R.drawable.splash3 };

		// 判断是否有数据，如果有则表示已不是第一次启动了
		ChannelData channelData = new ChannelData(Splash.this);
		isHaveDate = channelData.isHaveData();
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
			}
		};

		// flipin is offered only once channel data exists; otherwise the home data is requested
		// and flipin appears when it arrives.
		if (isHaveDate) {
			flipin.setVisibility(View.VISIBLE);
		} else {
			flipin.setVisibility(View.INVISIBLE);
			reqHomeData();
			Refresh.refreshHome = true;
		}
		runable = new Runnable() {
			@SuppressLint("NewApi")
			public void run() {
				// While index is below 3, the image at that index is shown.
				if (index < 3) {
					splashback.setImageResource(ProjectPics[index]);
				}
				AnimationUtils.loadAnimation(Splash.this, com.eldero.android.zghz.jmportal.activity.R.anim.splash_scale);
				if (isFromLocal) {
					if (LocalPics != null && LocalPics.size() > 0) {
						String numName = LocalPics.get(index).substring(LocalPics.get(index).lastIndexOf("splash") + 6,
								LocalPics.get(index).indexOf(".jpg"));
						String name = spalshSP.getString("name" + Integer.parseInt(numName) % 3, "");
						news_title.setText(StringUtil.ToDBC(name));
					}
				}
				// Without data, index wraps 0, 1, 2, 0, so the images repeat until data arrives.
				if (!isHaveDate) {
					index = (index + 1) % 3;
				} else if (isHaveDate && auto) {
					// With data, index counts up: runs at 0, 3 and 6 seconds show images 0, 1 and
					// 2, and the third run moves index to 3 and opens HomeActivity.
					index++;
					if (index == 3) {
						startActivity(new Intent(Splash.this, HomeActivity.class));
						overridePendingTransition(com.eldero.android.zghz.jmportal.activity.R.anim.push_left_in,
								com.eldero.android.zghz.jmportal.activity.R.anim.push_left_out);
						finish();
					}
				}

				// Each run schedules the next one 3 seconds later.
				handler.postDelayed(runable, 3000);
			}
		};
		handler.post(runable);

		flipin.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// Clearing auto keeps the runnable from starting HomeActivity a second time.
				auto = false;
				Intent intent = new Intent();
				intent.setClass(Splash.this, HomeActivity.class);
				startActivity(intent);
				overridePendingTransition(com.eldero.android.zghz.jmportal.activity.R.anim.push_left_in,
						com.eldero.android.zghz.jmportal.activity.R.anim.push_left_out);
				finish();
			}
		});
	}

	/**
	 * 请求首页数据
	 */
	private void reqHomeData() {
		homeHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 123:
					if (flipin != null) {
						// Message 123 marks the home data as loaded; setting isHaveDate switches
						// the runnable to counting, so it opens HomeActivity once index reaches 3.
						isHaveDate = true;
						flipin.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
				}
			};
		};
		HomeService homeService = new HomeService(homeHandler);
		homeService.HomePage();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// auto is cleared so the runnable does not open HomeActivity after the back press.
			auto = false;
			finish();
		}
		return false;
	}

}
