/*
 * Shows a bottom popup with two actions for attaching media, chosen by a flag: "two" offers only
 * recording audio, "three" picking or taking a photo, "four" picking or recording a video. Each
 * action starts another activity for a result on the host Activity, tagged with one of the static
 * request codes. getPopWin must run first, since it inflates the content and finds the anchor that
 * showPopWin uses; changPopupWindow dismisses the window and drops it.
 */
package com.eldero.leaderBox.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.util.OpenUtil;

public class LeaderMailboxBottomPopwindow {
	private Activity activity;
	private PopupWindow popWin;
	private LinearLayout layout;
	private View view;
	private TextView text1,text2;
	private RelativeLayout rl,r2;
	private String flag;
	/**
	 * Request codes passed with startActivityForResult so each returned result can be matched to
	 * the action that started it.
	 */
	public static int IMAGE_CODE=0;
	public static int CAPTURE_CODE=1;
	public static int VIDEO_CODE=2;
	public static int TAKE_VIDEO_CODE=3;
	public static int AUDIO_CODE=4;
	public static int TAKE_AUDIO_CODE=5;
	public LeaderMailboxBottomPopwindow(Activity activity, String flag){
		this.activity=activity;
		this.flag = flag;
	}
	public void getPopWin(){
		// Inflates the popup content and finds the anchor layout in the activity; showPopWin wraps
		// this view and anchors to that layout.
		view=activity.getLayoutInflater().inflate(R.layout.leadermailbox_bottom_popwin, null);
		layout=(LinearLayout)activity.findViewById(R.id.revelation_bottom);
		text1=(TextView) view.findViewById(R.id.open_location);
		text2=(TextView) view.findViewById(R.id.open_system);
		rl = (RelativeLayout) view.findViewById(R.id.location);
		r2 = (RelativeLayout) view.findViewById(com.example.revelation.R.id.cancle);
		// For "two" the first row is hidden and the second reads as recording; "three" and "four"
		// relabel both rows; any other flag keeps the layout's own text.
		if("two".equals(flag)){
			rl.setVisibility(View.GONE);
			text2.setText("录音");
		}else if("three".equals(flag)){
			text1.setText("在相册中选择");
			text2.setText("拍照");
		}else if("four".equals(flag)){
			text1.setText("在视频库中选择");
			text2.setText("拍视频");
		}	
		
		//在XX选择
		text1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// "two" has no branch here because its row is hidden.
				if("three".equals(flag)){
					Intent album = new Intent(Intent.ACTION_GET_CONTENT);
					album.setType("image/*");
					activity.startActivityForResult(album, IMAGE_CODE);
				}else if("four".equals(flag)){
					Intent taketv = new Intent(Intent.ACTION_GET_CONTENT);
					taketv.setType("video/*");
					// Wraps the video pick in a system chooser with no title.
					Intent wrapperIntent = Intent.createChooser(taketv, null);
					activity.startActivityForResult(wrapperIntent, VIDEO_CODE);
				}
			}
		});
		
		//系統XX
		text2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if("two".equals(flag)){
					// Targets the stock SoundRecorder activity explicitly, so it first checks that
					// its package is installed and shows a toast otherwise.
					boolean isInstall = new OpenUtil(activity).checkSomeApp(activity,"com.android.soundrecorder");
					if(isInstall){
						Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT); 
						intent1.setType("audio/amr"); 
						intent1.setClassName("com.android.soundrecorder" , "com.android.soundrecorder.SoundRecorder"); 
						activity.startActivityForResult(intent1, TAKE_AUDIO_CODE);
					}else{
						Toast.makeText(activity, "未检测到录音设备", Toast.LENGTH_SHORT).show();;
					}
				}else if("three".equals(flag)){
					Intent takephoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
					activity.startActivityForResult(takephoto, CAPTURE_CODE);
				}else if("four".equals(flag)){
					Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
					// Quality 1 asks for high quality, and the size cap is 768000 bytes, i.e. 750
					// KiB.
					intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 768000L);
					intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45000);
					activity.startActivityForResult(intent,TAKE_VIDEO_CODE);
				}
			}
		});
		//取消
		r2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changPopupWindow();
			}
		});
	}
	public void showPopWin(){
		// Creates and shows the window at the bottom-left of the anchor only when none exists;
		// otherwise dismisses the existing one.
		if(popWin==null){
			popWin=new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			popWin.showAtLocation(layout, Gravity.BOTTOM|Gravity.LEFT, 0, 0);
		}else{
			popWin.dismiss();
		}
	}
	public void changPopupWindow() {
		// Clears popWin only after dismissing a showing window, so showPopWin builds a new one on
		// its next call.
		if (popWin != null&& popWin.isShowing()) {
			popWin.dismiss();
			popWin = null;
		}
	}
}
