/*
 * Shows a bottom popup with two media choices set up by flag and launches the matching picker,
 * camera or recorder with startActivityForResult, tagging each request with one of the static
 * codes so the host's onActivityResult can tell them apart. Flag "two" offers only recording,
 * "three" photos and "four" videos; any other flag keeps the layout's own labels and clicks start
 * nothing. getPopWin must run before showPopWin, since it inflates the view and finds the anchor.
 */
package com.example.revelation.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.revelation.R;
import com.example.revelation.activity.method.CheckIsInstallSomeApp;

public class BottomPopwindow implements View.OnClickListener {

	private PopupWindow popWin;
	private View view;
	private LinearLayout layout_2;
	private Activity activity;

	private TextView text1;
	private TextView text2;
	private RelativeLayout rl;
	private String flag;
	public static int IMAGE_CODE = 0;// 当前使用图库
	public static int CAPTURE_CODE = 1;// 使用相机
	public static int VIDEO_CODE = 2;// 当前使用视频库
	public static int TAKE_VIDEO_CODE = 3;// 录制视频
	public static int AUDIO_CODE = 4;
	public static int TAKE_AUDIO_CODE = 5;//使用录音机
	
	public BottomPopwindow(Activity activity, String flag) {
		this.activity = activity;
		this.flag = flag;
	}

	/**
	 * 获得实例
	 */
	public void getPopWin() {

		view = activity.getLayoutInflater().inflate(R.layout.bottom_popwin,
				null);
		// The anchor is looked up in the activity's own layout, so the activity's content view
		// must already be set.
		layout_2 = (LinearLayout) activity.findViewById(R.id.revelation_bottom);
		text1 = (TextView) view.findViewById(R.id.open_location);
		text2 = (TextView) view.findViewById(R.id.open_system);
		rl = (RelativeLayout) view.findViewById(R.id.location);
		if ("two".equals(flag)) {
			rl.setVisibility(View.GONE);
			text2.setText("录音");
        }else if ("three".equals(flag)) {
			text1.setText("在相册中选择");
			text2.setText("拍照");
		} else if ("four".equals(flag)) {
			text1.setText("在视频库中选择");
			text2.setText("拍视频");
		}
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
	}

	/**
	 * 显示popupWindow
	 */
	public void showPopWin() {
		// Acts as a toggle; dismissing here also clears the instance, so the next call shows it
		// again.
		if (popWin == null) {
			popWin = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// With BOTTOM gravity the y offset counts up from the screen bottom, so a 120-pixel
			// bottom bar puts the popup's lower edge 120 pixels up, just above the bar.
			popWin.showAtLocation(layout_2, Gravity.BOTTOM | Gravity.LEFT, 0,
					layout_2.getHeight());
		} else {
			popWin.dismiss();
			popWin = null;
		}
	}

	public void changPopupWindow() {

		// Closes only a popup that is showing and drops the instance, so the next showPopWin
		// builds and shows a new one.
		if (popWin != null && popWin.isShowing()) {
			popWin.dismiss();
			popWin = null;
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.open_location) {
			if ("three".equals(flag)) {
				Intent album=new Intent(Intent.ACTION_GET_CONTENT);
				album.setType("image/*");
				activity.startActivityForResult(album, IMAGE_CODE);
			}else if ("four".equals(flag)) {
				Intent taketv = new Intent(Intent.ACTION_GET_CONTENT);
	            taketv.setType("video/*");
	            Intent wrapperIntent = Intent.createChooser(taketv,null);
	            activity.startActivityForResult(wrapperIntent, VIDEO_CODE);
	           
			}
		} else if (v.getId() == R.id.open_system) {
			if ("two".equals(flag)) {
				// The recorder is started by explicit class name, so its package is checked first;
				// without it the user only gets a toast.
				boolean isInstall = new CheckIsInstallSomeApp().checkSomeApp(activity, "com.android.soundrecorder");
				if (isInstall) {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("audio/amr");
					intent.setClassName("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorder");
					activity.startActivityForResult(intent, TAKE_AUDIO_CODE);
				} else {
					Toast.makeText(activity, "未检测到录音设备", Toast.LENGTH_SHORT).show();
				}
				
			}else if ("three".equals(flag)) {
				Intent takephoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				activity.startActivityForResult(takephoto, CAPTURE_CODE);
			}  else if ("four".equals(flag)) {
				 Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);  
		         intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);  
		         // Quality 1 is the high setting; size is capped at 750 × 1024 = 768,000 bytes and
		         // length at 45 × 1000 ms = 45 seconds.
		         intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 750 * 1024L);  
		         intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45 *1000);                     
		         activity.startActivityForResult(intent, TAKE_VIDEO_CODE);  
			}
		} 
	}

}
