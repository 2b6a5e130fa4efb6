/*
 * Shows a popup with up to two buttons set up by flag and starts an audio recorder, the image
 * gallery or the camera for a result. Flag "two" hides btn2 and makes btn1 record; "three" maps
 * btn1 to the gallery and btn2 to the camera. getPopWin must be called before showPopWin to
 * inflate the view and find the title bar used as anchor.
 */
package com.example.revelation.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.revelation.R;
import com.example.revelation.activity.method.CheckIsInstallSomeApp;

public class RevelationPopwindow implements View.OnClickListener {

	private View view;// pop布局view
	private PopupWindow popWin;// PopupWindow
	private RelativeLayout layout_2;// 弹窗定位用的标题栏布局
	private Activity activity;
	private Button btn1, btn2;
	private String flag;
	public static int IMAGE_CODE = 0;// 当前使用图库
	public static int CAPTURE_CODE = 1;// 使用相机
	public static int TAKE_AUDIO_CODE = 2;//使用录音机
	

	public RevelationPopwindow(Activity activity, String flag) {
		this.activity = activity;
		this.flag = flag;
	}

	/**
	 * 获得实例
	 */
	public void getPopWin() {

		view = activity.getLayoutInflater().inflate(R.layout.revelation_popwin,
				null);
		layout_2 = (RelativeLayout) activity.findViewById(R.id.top);
		btn1 = (Button) view.findViewById(R.id.btn1);
		btn2 = (Button) view.findViewById(R.id.btn2);
		if ("two".equals(flag)) {
			btn2.setVisibility(View.GONE);
			btn1.setText("录音");
        }else if ("three".equals(flag)) {
			btn1.setText("打开相册");
			btn2.setText("拍照");
		} 
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
	}

	/**
	 * 显示popupWindow
	 */
	public void showPopWin() {
		// The first call creates and shows the popup; a later call while one exists dismisses it.
		if (popWin == null) {
			popWin = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			popWin.setAnimationStyle(R.style.AppBaseTheme);
			// The anchor only supplies the window; with BOTTOM gravity and zero offsets the popup
			// sits flush against the screen bottom.
			popWin.showAtLocation(layout_2, Gravity.BOTTOM | Gravity.LEFT, 0,0);
		} else {
			popWin.dismiss();
		}
	}

	public void changPopupWindow() {

		// Dismisses only a showing popup and clears the instance so showPopWin builds a fresh one.
		if (popWin != null && popWin.isShowing()) {
			popWin.dismiss();
			popWin = null;
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn1) {
			if ("two".equals(flag)) {
				boolean isInstall = new CheckIsInstallSomeApp().checkSomeApp(activity, "com.android.soundrecorder");
				if (isInstall) {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("audio/amr");
					intent.setClassName("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorder");
					// This request uses BottomPopwindow's audio code (5), not this class's
					// TAKE_AUDIO_CODE (2), so the result handler must check for 5.
					activity.startActivityForResult(intent, BottomPopwindow.TAKE_AUDIO_CODE);
				} else {
					Toast.makeText(activity, "未检测到录音设备", Toast.LENGTH_SHORT).show();
				}
				
			}else if ("three".equals(flag)) {
				Intent album=new Intent(Intent.ACTION_GET_CONTENT);
				album.setType("image/*");
				activity.startActivityForResult(album, IMAGE_CODE);
			}
		} else if (v.getId() == R.id.btn2) {
			if ("three".equals(flag)) {
				Intent takephoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				activity.startActivityForResult(takephoto, CAPTURE_CODE);
			}  
		} 
	}

}
