/*
 * Signs a user in through Sina Weibo, Tencent Weibo or QQ via ShareSDK, or opens DHLoginActivity
 * for name-and-password login. Each third-party button stores its platform in plat, registers a
 * listener and calls authorize(); on completion the listener posts what 111, 222 or 333 to
 * handler. Because handler runs on the main thread, it then calls logininfomation, which reads the
 * account from plat and calls getadduser with handler2. On "success", handler2 saves the account
 * to preferences, sets a static flag and finishes.
 */
package com.eldero.android.base.platform.basal.activity;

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

import com.eldero.android.base.platform.R;
import com.eldero.model.basal.blf.LoginService;
import com.eldero.util.ActivityCollector;

import java.util.HashMap;

public class Weibologins extends BaseActivity {
	private Button back;
	private Button sinalogin;
	private Button tengxunlogin;
	private Button qqlogin;
	private Button dhlogin;
	/**
	 * Overwritten by each platform button; logininfomation reads whichever platform was assigned
	 * last.
	 */
	private Platform plat;
	public static Boolean WeibologinsBack = false;
	private String openId;
	private String nickname;
	private String url;
	/**
	 * 1 for Sina Weibo, 2 for Tencent Weibo, 3 for QQ, following the codes each button's handler
	 * passes.
	 */
	private int platforms;
	private Handler handler2;
	private ProgressDialog progressDialog;
	private String result;
	private String message;
	private SharedPreferences sharedPreferences;
	private LoginService loginService;
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.addActivity(this);
		setContentView(R.layout.weibologin);
		findViewById();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}

	private void findViewById() {
		sharedPreferences = getSharedPreferences("hongze",
                MODE_PRIVATE);
		back = (Button) findViewById(R.id.back);
		sinalogin = (Button) findViewById(R.id.sinalogin);
		tengxunlogin = (Button) findViewById(R.id.tengxunlogin);
		qqlogin = (Button) findViewById(R.id.qqlogin);
		dhlogin = (Button) findViewById(R.id.dhlogin1);
	}

	private void initView() {
		loginService = new LoginService(this, handler);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Any other what value, including the 0 sent on error or cancel, is ignored, so a
				// failed or cancelled authorization ends silently.
				if (msg.what == 111) {

					Weibologins.this.logininfomation("1");
				} else if (msg.what == 222) {
					Weibologins.this.logininfomation("2");
				} else if (msg.what == 333) {
					Weibologins.this.logininfomation("3");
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
				if ("success".equals(result)) {

					// Each key is committed in its own edit, so the four values are written one by
					// one rather than together.
					sharedPreferences.edit().putString("openId", openId)
							.commit();
					sharedPreferences.edit().putString("icon", url).commit();
					sharedPreferences.edit().putString("nickname", nickname)
							.commit();

					sharedPreferences.edit().putInt("platforms", platforms)
							.commit();

					WeibologinsBack = true;
				finish();
				} else {
					// Uses the static BaseActivity context, which is the most recently created
					// BaseActivity, not necessarily this one.
					Toast.makeText(Weibologins.context, message, 1).show();
				}

				super.handleMessage(msg);
			}
		};

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		sinalogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {				
				Weibologins.this.plat = ShareSDK.getPlatform(context,
						SinaWeibo.NAME);
				plat.getDb().getUserId();
				plat.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform paramPlatform,
							int paramInt, Throwable paramThrowable) {
						// A bare Message has what 0, which matches none of handler's codes.
						Message message = new Message();
						handler.sendMessage(message);
					}

					@Override
					public void onComplete(Platform paramPlatform,
							int paramInt, HashMap<String, Object> paramHashMap) {
						Message message = new Message();
						message.what = 111;
						handler.sendMessage(message);
					}

					@Override
					public void onCancel(Platform paramPlatform, int paramInt) {
						Message message = new Message();
						handler.sendMessage(message);
					}
				});
				plat.authorize();
			}
		});
		tengxunlogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Weibologins.this.plat = ShareSDK.getPlatform(context,	TencentWeibo.NAME);
				plat.getDb().getUserId();
				plat.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform paramPlatform, int paramInt,
							Throwable paramThrowable) {
						Message message = new Message();
						handler.sendMessage(message);
					}

					@Override
					public void onComplete(Platform paramPlatform,
							int paramInt, HashMap<String, Object> paramHashMap) {
						Message message = new Message();
						message.what = 222;
						handler.sendMessage(message);
					}

					@Override
					public void onCancel(Platform paramPlatform, int paramInt) {
						Message message = new Message();
						handler.sendMessage(message);
					}
				});
				plat.authorize();
			}
		});
		qqlogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// QQ is authorized only when isValid accepts the installed client; otherwise the
				// user is asked to install a newer one.
				boolean isnewqq = isValid(Weibologins.this);
				if (!isnewqq) {
					Toast.makeText(Weibologins.context,
							"请安装新版本的QQ客户端", 1).show();
				} else {
					Weibologins.this.plat = ShareSDK.getPlatform(context,
							QQ.NAME);
					plat.getDb().getUserId();
					plat.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform paramPlatform,
								int paramInt, Throwable paramThrowable) {
							Log.i("lw", "走了二1");
							Message message = new Message();
							handler.sendMessage(message);
						}

						@Override
						public void onComplete(Platform paramPlatform,
								int paramInt,
								HashMap<String, Object> paramHashMap) {

							Message message = new Message();
							message.what = 333;
							handler.sendMessage(message);
						}

						@Override
						public void onCancel(Platform paramPlatform,
								int paramInt) {
							Message message = new Message();
							handler.sendMessage(message);
						}
					});
					plat.authorize();
				}

			}
		});

		dhlogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                Intent intent = new Intent(Weibologins.this,DHLoginActivity.class);
            	// DHLoginActivity answers request 100 with result 101 on success or 102 on back.
            	startActivityForResult(intent, 100);

			}
		});
	}

	// Checks that the installed QQ client is version 4.6 or newer
	public boolean isValid(Context context) {
		PackageInfo pi;
		try {
			String packageName = "com.tencent.mobileqq";
			// A missing package makes getPackageInfo throw, and the catch turns that into false.
			pi = context.getPackageManager().getPackageInfo(packageName, 0);
			if (pi == null) {
				return false;
			}
		} catch (Throwable e) {
			return false;
		}

		// Splits the version name on dots: "4.6.1" gives 4, 6 and 1.
		String[] ver = pi.versionName.split("\\.");
		int[] verCode = new int[ver.length];
		for (int i = 0; i < verCode.length; i++) {
			try {
				verCode[i] = Integer.parseInt(ver[i]);
			} catch (Throwable e) {
				// A segment that is not a number counts as 0, so "4.x" becomes 4 and 0.
				verCode[i] = 0;
			}
		}

		// "5.0" passes on the first clause and "4.6" on the second, while "4.5" and "3.9" fail;
		// "4.10" also passes, since 10 is at least 6.
		return (verCode.length > 0 && verCode[0] >= 5)
				|| ((verCode.length > 1 && verCode[0] >= 4) && verCode[1] >= 6);
	}

	private void logininfomation(String platformtype) {
		// Reads from the account data that the completed authorization left in plat.
		openId = plat.getDb().getUserId();
		nickname = plat.getDb().get("nickname");
		url = plat.getDb().getUserIcon();
		// "1", "2" or "3" becomes the int that is saved under "platforms" on success.
		platforms = Integer.parseInt(platformtype);
		progressDialog = ProgressDialog.show(this, "", "正在获取用户信息...", true,
				false);
		// The reply goes to handler2, which dismisses the dialog shown just above.
		loginService.getadduser(handler2, openId, nickname, url, platforms);
	}
}
