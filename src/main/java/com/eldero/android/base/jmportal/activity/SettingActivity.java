/*
 * Runs the settings screen: it shows login state from two preference files ("setting" and
 * "hongze"), sets one of three font sizes, shows and clears the cache size, and opens related
 * screens. `findViewById` calls `Logins`, which assigns both preference fields, and every later
 * step, including `settingFontSize` in `onResume` and every click, relies on that. `onResume`
 * reapplies the font, recomputes the cache and refreshes login state each time the screen returns.
 * The cache size is summed on a worker thread into `cacheLook` and reported with message 1, while
 * message 789 closes the progress dialog and recounts.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.view.CircularImage;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.base.platform.basal.activity.Weibologins;
import com.eldero.android.base.platform.content.adapter.MyContentAdapter;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.SettingBlf;
import com.eldero.util.Constant;
import com.eldero.util.Constants;
import com.eldero.util.FileUtil;
import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds the "font_pos" value: 2 is small, 1 is medium and 0 is large.
	 */
	private int selectPos;// 判断选中背景
	private SettingBlf settingService;
	private SharedPreferences settingPreferences;
	private SharedPreferences sharedPreferences;
	private TextView xiao, zhong, da,login_btn,login_name;
	private CircularImage login_img;
	private Button back;
	private TextView cache_size,qingkong;
	private RelativeLayout aboutus,relativeLayout3,relativeLayout4,relativeLayout5,relativeLayout6,relativeLayout7,zhuxiao,relativeLayout_col;
	/**
	 * A total in megabytes, judging by the MB/KB labels in the handler, and written by the
	 * `initCacheSize` thread before it sends message 1.
	 */
	private double cacheLook;
	private Handler handler;
	private ProgressDialog progressDialog;
	private DecimalFormat df ;
	private String result,imgurl1,imgurl2,nickname,newimage;
	private SeekBar seekBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		findViewById();
		initView();
	}
	private void findViewById() {
		seekBar = findViewById(R.id.seekBar);
		seekBar.setMax(265);
		xiao = (TextView) findViewById(R.id.xiao);
		zhong = (TextView) findViewById(R.id.zhong);
		da = (TextView) findViewById(R.id.da);
		login_img = (CircularImage)findViewById(R.id.login_img);
		cache_size = (TextView) findViewById(R.id.cache_size);
		relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout_03);
		relativeLayout4 = (RelativeLayout) findViewById(R.id.relativeLayout_04);
		relativeLayout5 = (RelativeLayout) findViewById(R.id.relativeLayout_05);
		relativeLayout6 = (RelativeLayout) findViewById(R.id.relativeLayout_06);
		relativeLayout7 = (RelativeLayout) findViewById(R.id.relativeLayout_07);
		relativeLayout_col = (RelativeLayout) findViewById(R.id.relativeLayout_col);
		aboutus = (RelativeLayout) findViewById(R.id.aboutus);
		zhuxiao = (RelativeLayout) findViewById(R.id.zhuxiao);
		zhuxiao.setVisibility(View.GONE);
		qingkong = (TextView) findViewById(R.id.qingkong);
		back = (Button) findViewById(R.id.back);
		login_name = (TextView) findViewById(R.id.login_name);
		login_btn = (TextView) findViewById(R.id.login_btn);
		Logins();
	}
	
	private void initView() {
		settingService = new SettingBlf(handler);
		
		handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// `progressDialog` is created only in the cache-clear click, so this branch
				// assumes that click ran first, and recounting afterwards refreshes the label.
				if(msg.what==789){
					progressDialog.dismiss();
					initCacheSize();
				}else if(msg.what==1){
					Log.i("lw", "cacheLook==="+cacheLook);
					// A total of 1 or more is shown as MB, and one between 0 and 1 is multiplied
					// by 1024 and shown as KB; 0.25 becomes "256.00KB", and 1234.5 becomes
					// "1,234.50MB" because of the grouping pattern.
					if(cacheLook >= 1){
						result = df.format(cacheLook);
						cache_size.setText("共有缓存"+result+"MB");
					}else if(cacheLook !=0){
						result = df.format(cacheLook*1024);
						cache_size.setText("共有缓存"+result+"KB");
					}else{
						cache_size.setText("共有缓存0.0KB");
					}
				}
			};
		};
		
		xiao.setOnClickListener(this);
		zhong.setOnClickListener(this);
		da.setOnClickListener(this);
		login_btn.setOnClickListener(this);
		
		relativeLayout3.setOnClickListener(this);
		relativeLayout4.setOnClickListener(this);
		relativeLayout5.setOnClickListener(this);
		relativeLayout6.setOnClickListener(this);
		relativeLayout7.setOnClickListener(this);
		relativeLayout_col.setOnClickListener(this);
		aboutus.setOnClickListener(this);
		zhuxiao.setOnClickListener(this);
		back.setOnClickListener(this);
	}
	/**
	 * 根据登录信息显示头像、昵称和登录按钮文字
	 */
	public void Logins(){
		settingPreferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
		sharedPreferences = getSharedPreferences("hongze", Context.MODE_PRIVATE);
		nickname = sharedPreferences.getString("nickname", "");
		imgurl1 = settingPreferences.getString("icon", "");
		imgurl2 = sharedPreferences.getString("icon", "");
		// The "setting" icon comes before the "hongze" icon, and the default drawable is used only
		// when both are empty.
		if(!TextUtils.isEmpty(imgurl1)){
			ImageLoadUtil.loadNetImage(imgurl1, login_img, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							((ImageView) view).setImageBitmap(loadedImage);
						}
					});
		}else if(!TextUtils.isEmpty(imgurl2)){
			ImageLoadUtil.loadNetImage(imgurl2, login_img, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView) view).setImageBitmap(loadedImage);
				}
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					Log.i("scx", "imgur===="+"fairl"+imgurl2);
					super.onLoadingFailed(imageUri, view, failReason);
				}
			});
		}else{
			login_img.setImageResource(R.drawable.login_no);
		}
		// A non-empty "hongze" nickname counts as logged in; it decides whether the name is shown
		// and whether the button offers logout or login.
		if(!TextUtils.isEmpty(nickname)){
			login_name.setVisibility(View.VISIBLE);
			login_name.setTextColor(Color.parseColor("#333333"));
			login_name.setText(nickname);
		}else{
			login_name.setVisibility(View.INVISIBLE);
			login_name.setTextColor(Color.WHITE);
		}
		if(!TextUtils.isEmpty(nickname)){
			login_btn.setText("点击注销");
		}else{
			login_btn.setText("点击登录");
		}
		
	}
	

	/**
	 * 根据保存的字体选项设置字号和按钮样式
	 */
	private void settingFontSize() {
		// Falls back to 1 (medium) when nothing is saved, and any value other than 0, 1 or 2
		// leaves the font and button styles unchanged.
		selectPos = settingPreferences.getInt("font_pos", 1);
		if (selectPos == 1) {
			// `MyContentAdapter.font_size` is a static shared with the content screens, so the
			// choice applies there once this runs.
			MyContentAdapter.font_size = "17px";
			xiao.setBackgroundResource(R.drawable.center_btn_bg);
			xiao.setTextColor(Color.parseColor(getString(com.example.revelation.R.color.blue)));

			da.setBackgroundResource(R.drawable.center_btn_bg);
			da.setTextColor(Color.parseColor(getString(com.example.revelation.R.color.blue)));

			zhong.setBackgroundResource(R.drawable.center_btn_bg_select);
			zhong.setTextColor(Color.parseColor(getString(com.example.revelation.R.color.white)));
		} else if (selectPos == 2) {
			MyContentAdapter.font_size = "15px";
			zhong.setBackgroundResource(R.drawable.center_btn_bg);
			zhong.setTextColor(Color.parseColor(getString(com.example.revelation.R.color.blue)));

			da.setBackgroundResource(R.drawable.center_btn_bg);
			da.setTextColor(Color.parseColor(getString(com.example.revelation.R.color.blue)));

			xiao.setBackgroundResource(R.drawable.center_btn_bg_select);
			xiao.setTextColor(Color.parseColor(getString(com.example.revelation.R.color.white)));
		} else if (selectPos == 0) {
			MyContentAdapter.font_size = "19px";
			xiao.setBackgroundResource(R.drawable.center_btn_bg);
			zhong.setBackgroundResource(R.drawable.center_btn_bg);
			xiao.setTextColor(Color.parseColor(getString(com.example.revelation.R.color.blue)));
			zhong.setTextColor(Color.parseColor(getString(com.example.revelation.R.color.blue)));

			da.setBackgroundResource(R.drawable.center_btn_bg_select);
			da.setTextColor(Color.parseColor(getString(com.example.revelation.R.color.white)));
		}
	}
	
	private void clearCache() {
		// A fresh `SettingBlf` is built on each clear so that it gets the `handler` as it is now.
		settingService = new SettingBlf(handler);
		settingService.new ClearCache().execute();
	}

	public void initCacheSize() {
		new Thread() {
			public void run() {
				Log.i("lw", "initCacheSize");
				// `df` is assigned on this thread before message 1 is sent, so the handler's
				// `df.format` always finds it set.
				df = new DecimalFormat("#,##0.00");
				
				File startImgFile = new File(Constants.SYSTEM_SPLASHPATH);
				if (!startImgFile.exists()) {
					startImgFile.mkdirs();
				}
				// Each directory is created if missing so that `getDirSize` always measures an
				// existing directory, and the four sizes are summed below.
				double startImgSize = FileUtil.getDirSize(startImgFile);
				File imageDir = new File("");
				if (!imageDir.exists()) {
					imageDir.mkdirs();
				}
				double imageSize = FileUtil.getDirSize(imageDir);
				File downLoadFile = new File(Constants.VERSION_DOWNLOADPATH);
				if (!downLoadFile.exists()) {
					downLoadFile.mkdirs();
				}
				double downLoadSize = FileUtil.getDirSize(downLoadFile);
				File articleFile = new File(Constant.SYSTEM_ARTICLEPATH);
				if (!articleFile.exists()) {
					articleFile.mkdirs();
				}
				double articleSize = FileUtil.getDirSize(articleFile);
				cacheLook = startImgSize+imageSize+downLoadSize+articleSize;
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			};
		}.start();
	}
	@Override
	public void onResume() {
		super.onResume();
		settingFontSize();
		// Recounts on every return, so the label reflects any cache removed while the user was on
		// another screen.
		initCacheSize();
		Logins();
	}
	
	@Override
	public void onBackPressed() {
		this.finish();
	}
	
	@Override
	public void onClick(View v) {
		// A new editor is made on every click, but only the three font cases write and commit it.
		SharedPreferences.Editor editor = settingPreferences.edit();
		switch (v.getId()) {
		case R.id.back: // 关闭
			this.finish();
			break;
		case R.id.login_btn:
			// The confirmed logout blanks openId, icon and nickname and zeroes platforms in
			// "hongze", each with its own commit; the "setting" icon is kept, so `Logins` can
			// still load it on the next resume.
			if(!"".equals(sharedPreferences.getString("nickname", ""))){
				new AlertDialog.Builder(SettingActivity.this) 
				.setIcon(R.drawable.logo_hz)
				.setTitle("是否注销所有账号？")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0,
								int arg1) {
							sharedPreferences.edit().putString("openId", "").commit();
							sharedPreferences.edit().putString("icon", "").commit();
							sharedPreferences.edit().putString("nickname", "").commit();
							sharedPreferences.edit().putInt("platforms", 0).commit();
							login_img.setImageResource(R.drawable.login_no);
							login_btn.setText("点击登录");
							login_name.setVisibility(View.INVISIBLE);
							
						}
					}).show();
			}else if("".equals(sharedPreferences.getString("nickname", ""))){
				login_img.setImageResource(R.drawable.login_no);
				login_btn.setText("点击登录");
				login_name.setVisibility(View.INVISIBLE);
				
				// The login screen is opened after the view is reset, and `onResume` calls
				// `Logins` again on return to show any new account.
				startActivity(new Intent().setClass(this, Weibologins.class));
			}
		break;
		case R.id.xiao: //小字体
			// The number saved must match what `settingFontSize` expects: small saves 2, medium
			// saves 1 and large saves 0.
			editor.putInt("font_pos", 2);
			editor.commit();
			settingFontSize();
			break;
		case R.id.zhong: // 中字体
			editor.putInt("font_pos", 1);
			editor.commit();
			settingFontSize();
			break;
		case R.id.da: // 大字体
			editor.putInt("font_pos", 0);
			editor.commit();
			settingFontSize();
			break;
		case R.id.relativeLayout_col:
			Intent intent = new Intent(this, Collection.class);
			startActivity(intent);
			break;
		case R.id.zhuxiao: //注销
			// Clears the same "hongze" keys as the login button, but afterwards updates `zhuxiao`
			// and `qingkong` instead of the avatar and name.
			if(!"".equals(sharedPreferences.getString("nickname", ""))){
				new AlertDialog.Builder(SettingActivity.this) 
				.setIcon(R.drawable.logo_hz)
				.setTitle("是否注销所有账号？")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0,
								int arg1) {
							sharedPreferences.edit().putString("openId", "").commit();
							sharedPreferences.edit().putString("icon", "").commit();
							sharedPreferences.edit().putString("nickname", "").commit();
							sharedPreferences.edit().putInt("platforms", 0).commit();
							zhuxiao.setVisibility(View.INVISIBLE);
							qingkong.setText("登录");
						}
					}).show();
			}else if("".equals(sharedPreferences.getString("nickname", ""))){
				
				startActivity(new Intent().setClass(this, Weibologins.class));
			}
		break;

		case R.id.relativeLayout_04: // 清理缓存
			// The test reads the label text, not `cacheLook`, so any total shown, even
			// "共有缓存0.0KB", leads to a clear.
			if(TextUtils.isEmpty(String.valueOf(cache_size.getText()))){
				Toast.makeText(this, "缓存已清空", Toast.LENGTH_SHORT).show();
			}else{
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("清空缓存中...");
				progressDialog.show();
				clearCache();
			}
			break;
		case R.id.relativeLayout_05: // 关于
			Intent intent2 = new Intent(this, AboutUs.class);
			startActivity(intent2);
			break;
		case R.id.relativeLayout_07: // 意见反馈
			Intent intent1 = new Intent(this, Opinion.class);
			startActivity(intent1);
			break;
		case R.id.aboutus:
			Intent intent3 = new Intent();
			intent3.setClass(this, SimpleHtmlActivity.class);
			// `SimpleHtmlActivity` gets a bundled asset page and a title through the "url" and
			// "title" extras.
			intent3.putExtra("url", "file:///android_asset/about_us.html");
			intent3.putExtra("title", "关于我们");
			startActivity(intent3);
			break;
		}

	}
	
}
