/*
 * Third-party login screen: the Sina Weibo, Tencent Weibo and QQ buttons authorize through
 * ShareSDK, and a fourth button opens DHLoginActivity. A completed authorization posts code 111,
 * 222 or 333 to handler, which calls logininfomation with platform type 1, 2 or 3. That method
 * reads the user id, nickname and icon from the last chosen Platform, shows a progress dialog and
 * sends them to RevelationService.getadduser. The reply reaches handler2, which on success saves
 * the user to the hongze preferences, sets the static WeibologinsBack flag and closes the screen.
 */
package com.example.revelation.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.example.revelation.R;
import com.eldero.android.base.platform.basal.activity.BaseActivity;

import java.util.HashMap;

import model.blf.RevelationService;

import util.ActivityCollector;

public class Weibologins extends BaseActivity {
	private Button back;
	private Button sinalogin;
	private Button tengxunlogin;
	private Button qqlogin;
	private Button dhlogin;
	private String openId;
	private String nickname;
	private String url;
	private int platforms;
	private String message;
	private String result;
	private RevelationService revelationService;
	/**
	 * Set to true only after the server accepts the user; nothing in this class sets it back to
	 * false.
	 */
	public static Boolean WeibologinsBack = false;
	private Handler handler;
	private Handler handler2;
	private SharedPreferences sharedPreferences;
	private ProgressDialog progressDialog;
	private Platform plat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the removal in onDestroy, so each created instance is registered and later
		// unregistered.
		ActivityCollector.addActivity(this);
		setContentView(R.layout.weibologin);
		findViewById();
		initView();
	}

	// 当activity销毁时,回调这个方法
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}

	private void findViewById() {
		// Mode 0 is Context.MODE_PRIVATE; the keys openId, icon, nickname and platforms are
		// written here after a successful login.
		sharedPreferences = getSharedPreferences("hongze", 0);
		back = (Button) findViewById(R.id.back);
		sinalogin = (Button) findViewById(R.id.sinalogin);
		tengxunlogin = (Button) findViewById(R.id.tengxunlogin);
		qqlogin = (Button) findViewById(R.id.qqlogin);
		dhlogin = (Button) findViewById(R.id.dhlogin1);
	}

	private void initView() {
		revelationService = new RevelationService(Weibologins.this, handler);
		// Bound to the thread that creates it, the UI thread in onCreate. Error and cancel
		// callbacks send a Message whose what is 0, which matches no branch, so those cases end
		// with no visible effect.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 111) {
					logininfomation("1");
				} else if (msg.what == 222) {
					logininfomation("2");
				} else if (msg.what == 333) {
					logininfomation("3");
				}
				super.handleMessage(msg);
			}
		};
		handler2 = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				progressDialog.dismiss();
				Bundle data = new Bundle();
				data = msg.getData();
				result = data.getString("result");
				message = data.getString("message");
				// The reply bundle carries result and message strings; any result other than
				// success, including a missing one, shows message as a toast and keeps the screen
				// open.
				if ("success".equals(result)) {
					sharedPreferences.edit().putString("openId", openId)
							.commit();
					sharedPreferences.edit().putString("icon", url).commit();
					sharedPreferences.edit().putString("nickname", nickname).commit();
					sharedPreferences.edit().putInt("platforms", platforms).commit();
					WeibologinsBack = true;
					finish();
				} else {
					Toast.makeText(context, message, 1).show();
				}
				super.handleMessage(msg);
			}
		};
		// 返回
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sinalogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// plat is a field, so the platform from the most recent button press is the one
				// logininfomation reads later.
				plat = ShareSDK.getPlatform(context,
						SinaWeibo.NAME);
				String useid = plat.getDb().getUserId();
				plat.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int action, Throwable tr) {
						Message msg = new Message();
						handler.sendMessage(msg);
					}

					@Override
					public void onComplete(Platform platform, int action,
							HashMap<String, Object> res) {
						Message msg = new Message();
						// 111 marks a Sina Weibo login; the Tencent Weibo and QQ listeners send
						// 222 and 333.
						msg.what = 111;
						handler.sendMessage(msg);
					}

					@Override
					public void onCancel(Platform platform, int action) {
						Message msg = new Message();
						handler.sendMessage(msg);
					}
				});
				plat.authorize();
			}
		});
		tengxunlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				plat = ShareSDK.getPlatform(context,
						TencentWeibo.NAME);
				String useid = plat.getDb().getUserId();
				plat.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int action, Throwable tr) {
						Message msg = new Message();
						handler.sendMessage(msg);
					}

					@Override
					public void onComplete(Platform platform, int action,
							HashMap<String, Object> res) {
						Message msg = new Message();
						msg.what = 222;
						handler.sendMessage(msg);
					}

					@Override
					public void onCancel(Platform platform, int action) {
						Message msg = new Message();
						handler.sendMessage(msg);
					}
				});
				plat.authorize();
			}
		});
		qqlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// QQ authorization is tried only when isValid finds a supported QQ client;
				// otherwise the user is asked to install a newer one.
				boolean isnewqq = isValid(Weibologins.this);
				if (isnewqq == false) {
					Toast.makeText(context, "请安装新版本的QQ客户端",
							Toast.LENGTH_LONG).show();
				} else {
					plat = ShareSDK.getPlatform(context,
							QQ.NAME);
					String useid = plat.getDb().getUserId();
					plat.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform platform, int action,
								Throwable tr) {
							Log.i("lw", "走了二1");
							Message msg = new Message();
							handler.sendMessage(msg);
						}

						@Override
						public void onComplete(Platform platform, int action,
								HashMap<String, Object> res) {
							Message msg = new Message();
							msg.what = 333;
							handler.sendMessage(msg);
						}

						@Override
						public void onCancel(Platform platform, int action) {
							Message msg = new Message();
							handler.sendMessage(msg);
						}
					});
					plat.authorize();

				}
			}
		});

		dhlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Weibologins.this,
						DHLoginActivity.class);
				// Request code 100 identifies the result coming back from DHLoginActivity.
				Weibologins.this.startActivityForResult(intent, 100);

			}
		});

	}

	/** 判断QQ版本是否支持库中的授权接口 */
	public boolean isValid(Context c) {

		PackageInfo pi;
		try {
			// If the package is not installed, getPackageInfo throws and the catch returns false;
			// a null result also returns false.
			String packageName = "com.tencent.mobileqq";
			pi = c.getPackageManager().getPackageInfo(packageName, 0);
			if (pi == null) {
				return false;
			}
		} catch (Throwable e) {
			return false;
		}

		// Each dot-separated part of versionName is parsed as an integer, and a part that does not
		// parse becomes 0, so 4.6beta yields [4, 0].
		String[] ver = pi.versionName.split("\\.");
		int[] vers = new int[ver.length];
		for (int i = 0; i < vers.length; i++) {
			try {
				vers[i] = Integer.parseInt(ver[i]);
			} catch (Throwable e) {
				vers[i] = 0;
			}

		}
		// Accepts a major version of 5 or more, or a major of 4 or more with a minor of 6 or more.
		// So 5.0 and 4.6.2 pass, 4.5 and 4.6beta fail, and 4.10 passes because the parts are
		// compared as numbers.
		if ((vers.length > 0 && vers[0] >= 5 || (vers.length > 1
				&& vers[0] >= 4 && vers[1] >= 6))) {
			return true;
		}

		return false;
	}

	private void logininfomation(String platformtype) {
		// Reads from the database of plat, the platform last picked by a button.
		openId = plat.getDb().getUserId();
		nickname = plat.getDb().get("nickname");
		url = plat.getDb().getUserIcon();
		// platformtype is only 1, 2 or 3 from handler, so this parse does not fail.
		platforms = Integer.parseInt(platformtype);
		// Not cancelable, so the dialog stays up until handler2 dismisses it when the reply
		// arrives.
		progressDialog = ProgressDialog.show(Weibologins.this, "",
				"正在获取用户信息...", true, false);
		// Sends the four values so the server can add the user; the answer comes back through
		// handler2.
		revelationService.getadduser(handler2, openId, nickname, url, platforms);
	}

}
