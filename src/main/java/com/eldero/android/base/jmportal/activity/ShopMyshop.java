package com.eldero.android.base.jmportal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.view.CircularImage;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.base.platform.basal.activity.Weibologins;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.util.Constants;
import com.eldero.util.ImageLoadUtil;
import com.eldero.util.InfoImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ShopMyshop extends BaseActivity {

	private Button back;
	private RelativeLayout r_dingdan,r_place,r_login;
	private TextView user_name;
	private CircularImage touxiang;
	private SharedPreferences sharedPreferences;
	private String nickname,icon;
	private InfoImageLoader infoImageLoader;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_myshop);
		findViewById();
		initView();
	}
	private void findViewById(){
		// Read here as well as in onResume; onResume runs after onCreate, so the visible header
		// always comes from the onResume read.
		sharedPreferences=getSharedPreferences("hongze", 0);
		nickname=sharedPreferences.getString("nickname", "");
		icon=sharedPreferences.getString("icon", "");
		back=(Button) findViewById(R.id.back);
		r_dingdan=(RelativeLayout) findViewById(R.id.r_dingdan);
		r_place=(RelativeLayout) findViewById(R.id.r_place);
		r_login=(RelativeLayout) findViewById(R.id.r_login);
		touxiang=(CircularImage) findViewById(R.id.touxiang);
		user_name=(TextView) findViewById(R.id.user_name);
	}
	@Override
	protected void onResume() {
		nickname=sharedPreferences.getString("nickname", "");
		icon=sharedPreferences.getString("icon", "");
		user();
		super.onResume();
	}
	private void initView(){
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		r_login.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if("".equals(nickname)){
					Intent itn=new Intent(ShopMyshop.this, Weibologins.class);
					startActivity(itn);
				}else{
					// On confirm, the four preference keys are cleared one commit at a time and
					// the in-memory fields are reset, so the order and address rows refuse at once
					// without waiting for onResume.
					new AlertDialog.Builder(ShopMyshop.this)
					.setIcon(R.drawable.logo_hz)
					.setTitle("是否退出登录？")
					.setNegativeButton("取消", null)
					.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							sharedPreferences.edit().putString("openId", "").commit();
							sharedPreferences.edit().putString("icon", "").commit();
							sharedPreferences.edit().putString("nickname", "").commit();
							sharedPreferences.edit().putInt("platforms", 0).commit();
							nickname="";
							icon="";
							touxiang.setImageResource(R.drawable.shop_touxiang);
							user_name.setText("请登录");
						}
					}).show();
				}
			}
		});
		r_dingdan.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Orders open only while a nickname is stored; otherwise a short toast asks the
				// user to log in.
				if(!"".equals(nickname)){
					Intent it=new Intent(ShopMyshop.this, ShopOrderList.class);
					startActivity(it);
				}else{
					Toast.makeText(ShopMyshop.this, "请先登录", 0).show();
				}
			}
		});
		r_place.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Same login check as the orders row, leading to address management.
				if(!"".equals(nickname)){
					Intent it=new Intent(ShopMyshop.this, ShopPlacemanage.class);
					startActivity(it);
				}else{
					Toast.makeText(ShopMyshop.this, "请先登录", 0).show();
				}
			}
		});
	}
	/**
	 * Draws the header from the nickname and icon fields: the default avatar and a login prompt
	 * when the nickname is empty, otherwise the nickname and the avatar fetched from the icon URL.
	 */
	private void user(){
		if("".equals(nickname)){
			touxiang.setImageResource(R.drawable.shop_touxiang);
			user_name.setText("请登录");
		}else{
			user_name.setText(nickname);
			infoImageLoader =InfoImageLoader.getInstance();
			String imagePath=Constants.SYSTEM_HOMEPICPAHT+"/"
					+ icon.hashCode();
			Log.i("ShopMyshop", "here icon:"+icon);
			// The listener sets the loaded bitmap on the view it is given, here the CircularImage,
			// after the base class handling.
			ImageLoadUtil.loadNetImage(icon, touxiang, new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					ImageView imageview=(ImageView) view;
					imageview.setImageBitmap(loadedImage);
				}
			});
		}
	}
}
