/*
 * Shows a full-screen splash that changes its image every 3 seconds and leaves after 18 seconds
 * unless the user skipped or pressed back. onCreate sets up the window, then findViewById loads
 * preferences, the service, the switcher and the skip button before initView starts the timing.
 * initView uses the service's stored images when it has any and the three bundled drawables
 * otherwise. It builds a Handler that handles message 123 (switch to the downloaded images) and
 * message 456 (time is up), starts the download, posts the rotation runnable and starts a thread
 * that sends 456 after sleeping. Skip and back clear auto so that the late 456 message no longer
 * calls dealSkip, and onStop removes the rotation runnable.
 */
package com.eldero.android.base.platform.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.model.splash.blf.SplashService;
import com.eldero.util.Constant;

import java.util.ArrayList;

public class Splash extends BaseActivity  {
	private ImageSwitcher splashback;
	private SharedPreferences sharedPreferences;
	private Handler handler;
	private Runnable runable;
	private Thread thread;
	public TextView filpin;
	protected Boolean first;
	private SplashService  splashService;
	private int index = 0;
	private boolean auto = true;
	private ArrayList<String> LocalPics = null;
	private boolean isFromLocal = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setBackgroundDrawable(null);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.splash);
		//初始化常量
		Constant.initBasePlatform(Constant.PACKAGENAME, this);
		findViewById();
		initView();
	}

	@Override
	protected void onStop() {
		handler.removeCallbacks(runable);
		super.onStop();
	}
	
	/**
	 * 控件绑定
	 */
	@SuppressWarnings("deprecation")
	private void findViewById() {
		sharedPreferences = this.getSharedPreferences("firstInto",Context.MODE_PRIVATE);
		// Reads the flag from the "firstInto" preferences, defaulting to true; the same
		// preferences object is passed to the image download.
		first = sharedPreferences.getBoolean("first", true);
		splashService = new SplashService();
		this.splashback = (ImageSwitcher) this.findViewById(R.id.splash_bgimg);
		// ImageSwitcher asks this factory for the views it alternates between; each one fills the
		// parent and is center-cropped.
		splashback.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				ImageView i = new ImageView(Splash.this);
				i.setScaleType(ImageView.ScaleType.CENTER_CROP);
				i.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
				return i;
			}
		});
		this.filpin = (TextView) this.findViewById(R.id.splash_filpin);
		filpin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing auto before dealSkip stops the later 456 message from calling dealSkip
				// a second time.
				auto = false;
				dealSkip();
			}
		});
	}

	public void prepareParams() {

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears auto and finishes the screen; every key, back included, returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			auto = false;
			finish();
		}
		return false;
	}

	public void dealSkip() {

		Intent intent = new Intent();
		startActivity(intent);
		finish();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		
		final int[] ProjectPics = { R.drawable.splash1,R.drawable.splash2, R.drawable.splash3};
		LocalPics = splashService.getsplashImages();
		// Local images are used only when the service returns a non-empty list.
		if (LocalPics!= null && LocalPics.size() > 0) {
			isFromLocal = true ;
		}else{
			isFromLocal = false ;
		}
		handler = new Handler(){
			
			@Override
			public void handleMessage(android.os.Message msg) {
				// 123 reloads the list and switches to local images. 456 leaves only while auto is
				// still true.
				if (msg.what == 123) {
					LocalPics = splashService.getsplashImages();
					isFromLocal = true ;
				}
				else if (msg.what == 456) {
					if (auto) {
						dealSkip();
					}
				}
				super.handleMessage(msg);
			};
			
		};
		prepareParams();
		splashService.downloadImages(handler,sharedPreferences);
		
		runable = new Runnable() {
			@Override
			public void run() {
				// The list is checked again because the reload on 123 may return null or an empty
				// list, in which case the bundled drawables are shown.
				if (isFromLocal && LocalPics != null && LocalPics.size() > 0 ) {
					splashback.setImageURI(Uri.parse(LocalPics.get(index)));
				}else{
					splashback.setImageResource(ProjectPics[index]);
				}
				
				
				splashback.setInAnimation(AnimationUtils.loadAnimation(Splash.this,R.anim.enter));
				splashback.setOutAnimation(AnimationUtils.loadAnimation(Splash.this,R.anim.out));
				// index cycles 0, 1, 2, 0, so index 2 becomes 0. The runnable then reposts itself
				// every 3000 ms until onStop removes it.
				index = (index + 1) % 3;
				handler.postDelayed(runable, 3000);
			}
		};
		// Shows the first image right away instead of after 3 seconds.
		handler.post(runable);
		// 定义一个延时线程
		thread = new Thread() {
			@Override
			public void run() {
				try {
					// 睡眠18秒后发送自动跳转消息
					Thread.sleep(18000);
					Message msg = new Message();
					msg.what = 456;
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					// If the thread is interrupted, 456 is never sent and no automatic skip
					// happens.
					e.printStackTrace();
				}
			}
		};
		thread.start();

	}

}
