/*
 * Collects a letter (title, name, email, phone and content), a flag set by two toggle buttons, and
 * uploaded attachments, then submits them. When a user id is stored, the letter goes to
 * LeaderMailBoxService; otherwise the fields go in a Bundle to Leadermailboxyanzheng. Attachments
 * arrive in onActivityResult from a bottom popup's gallery, camera or audio requests, and each is
 * uploaded to upfile.jsp on a background thread. shangchuanxianshi then parses the JSON reply,
 * records the server path and display name, and posts message 333 or 444 to the handler. The
 * handler is built in prapareparm; it redraws the attachment label, reports upload failure, or
 * dismisses the progress dialog and shows the submit result. findViewById must run before
 * initView, since the listeners use the looked-up views.
 */
package com.eldero.leaderBox.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.leaderBox.model.LeaderMailBoxService;
import com.eldero.leaderBox.model.LeaderMailboxSubmitEntity;
import com.eldero.leaderBox.view.LeaderMailboxBottomPopwindow;
import com.eldero.util.FileUtil;
import com.eldero.util.fileUpload.UploadUtil;
import com.eldero.util.network.GetRequestUrl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SdCardPath")
public class LeaderMailboxWrite extends BaseActivity{
	private Button back;
	private Button gongkai_btn1;
	private Button gongkai_btn2;
	private Button image_up;  //上传图片
	private Button voice_up;   //上传录音
	private Button btn_submit;
	private EditText et_biaoti;
	private EditText et_name;
	private EditText et_mail;
	private EditText et_phone;
	private EditText et_content;
	
	private String biaoti;
	private String name;
	private String mail;
	private String phone;
	private String content;
	
	private String userid;
	
	private ProgressDialog progressDialog;
	private Handler handler;
	
	private LeaderMailboxBottomPopwindow popwindow;
	private LeaderMailboxBottomPopwindow popwindow2;
	
	//上传附件名字
	private TextView shangchuan;
	/**
	 * Label text for shangchuan: each successful upload appends a newline and then the file name,
	 * so the text always starts with a newline.
	 */
	private String filenameuse="";
	/**
	 * Remaining attachment slots. Every gallery, camera or audio result decrements it before the
	 * check, so from 5 the fifth result still uploads (1→0, and 0 >= 0) and the sixth is refused
	 * at -1; refused results keep lowering it.
	 */
	private int MAXFILESIZE = 5;
    /**
     * The server's paths of the uploaded files, comma-separated: the "filepath" sent on submit.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    //公开 "1"，不公开 "0"
    private String ispublic = "1";
    /**
     * Last '/'-separated segment of the most recent successful upload's server path.
     */
    private String originalName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailboxwrite);
		findViewById();
		prapareparm();
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Both popups stay null until their attachment button is first clicked, so only popups
		// already shown get changPopupWindow on resume.
		if(popwindow != null){
			popwindow.changPopupWindow();
		}
		if(popwindow2 != null){
			popwindow2.changPopupWindow();
		}
	}
	
	private void findViewById() {
		// An absent "userId" becomes "", which later sends the submit to the phone verification
		// screen instead of the service.
		SharedPreferences sharedPreferences = getSharedPreferences("user",MODE_PRIVATE);
		userid = sharedPreferences.getString("userId", "");
		back = (Button) findViewById(R.id.back);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		gongkai_btn1=(Button) findViewById(R.id.gongkai_btn1);
		gongkai_btn2=(Button) findViewById(R.id.gongkai_btn2);
		et_biaoti = (EditText) findViewById(R.id.et_biaoti);
		et_name = (EditText) findViewById(R.id.et_name);
		et_mail = (EditText) findViewById(R.id.et_mail);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_content = (EditText) findViewById(R.id.et_content);
		image_up = (Button) findViewById(R.id.image_up);
		voice_up = (Button) findViewById(R.id.voice_up);
		shangchuan = (TextView) findViewById(R.id.shangchuan);

	}
	@SuppressLint("HandlerLeak")
	private void prapareparm(){
	
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// arg1 is tested before what, and 111 marks a submit result whose obj is cast to
				// LeaderMailboxSubmitEntity; progressDialog is assigned in the submit click before
				// submitFile is called.
				if(msg.arg1 == 111){
					progressDialog.dismiss();
					LeaderMailboxSubmitEntity hudongPlatformSubmitEntity = (LeaderMailboxSubmitEntity) msg.obj;
					String myResult = hudongPlatformSubmitEntity.getSubmitResult();
					if ("fail".equals(myResult)){

					}
					// A null or empty error message means the submit message is shown; otherwise
					// the error text is shown.
					if (hudongPlatformSubmitEntity.getErrorMsg() == null || "".equals(hudongPlatformSubmitEntity.getErrorMsg())){
						Toast.makeText(LeaderMailboxWrite.this, hudongPlatformSubmitEntity.getSubmitMessage(), Toast.LENGTH_SHORT).show();
					
					}else{
						Toast.makeText(LeaderMailboxWrite.this, hudongPlatformSubmitEntity.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}else if(msg.what == 333){
					//上传附件
					shangchuan.setText(filenameuse);
				}else if(msg.what == 444){
					// Upload threads only post 333 or 444 here, because this handler was created
					// in onCreate and runs on the UI thread, where views such as shangchuan may be
					// changed.
					Toast.makeText(LeaderMailboxWrite.this, "上传失败", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
	private void initView() {
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		});
		//公开
		gongkai_btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each toggle disables itself and enables the other, so tapping the selected one
				// again does nothing, and the two backgrounds are swapped to mark the choice.
				gongkai_btn1.setClickable(false);
				gongkai_btn2.setClickable(true);
				gongkai_btn1.setBackgroundResource(R.drawable.leadermailbox_btn1);
				gongkai_btn2.setBackgroundResource(R.drawable.leadermailbox_btn2);
				ispublic = "1";
			}
		});
		//不公开
		gongkai_btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gongkai_btn1.setClickable(true);
				gongkai_btn2.setClickable(false);
				gongkai_btn2.setBackgroundResource(R.drawable.leadermailbox_btn1);
				gongkai_btn1.setBackgroundResource(R.drawable.leadermailbox_btn2);
				ispublic = "0";
			}
		});
		
		//上传图片
		image_up.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new popup is created on every click and replaces the earlier reference;
				// getPopWin is called before showPopWin, and the mode string ("three" here, "two"
				// for audio) is passed to the popup.
				popwindow =new LeaderMailboxBottomPopwindow(LeaderMailboxWrite.this,"three");
				popwindow.getPopWin();
				popwindow.showPopWin();
				
			}
		});
		//上传录音
		voice_up.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popwindow2 =new LeaderMailboxBottomPopwindow(LeaderMailboxWrite.this,"two");
				popwindow2.getPopWin();
				popwindow2.showPopWin();
				
			}
		});
		
		
		//点击提交按钮
		btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				biaoti = et_biaoti.getText().toString();
				name = et_name.getText().toString();
				phone = et_phone.getText().toString();
				mail = et_mail.getText().toString();
				content = et_content.getText().toString();
				// Title, name and content are required; phone and email may be empty but must pass
				// isphonenum or isEmail when given. For example, phone "" passes, while
				// "1381234567" (10 digits) gets the phone toast.
				if(!"".equals(biaoti) && !"".equals(name) && !"".equals(content)){
					if("".equals(phone) || isphonenum(phone)){
						if("".equals(mail) || isEmail(mail)){
							Bundle bundle = new Bundle();
							bundle.putString("ispublic", ispublic);
							bundle.putString("title", biaoti);
							bundle.putString("name", name);
							bundle.putString("mphone", phone);
							bundle.putString("email", mail);
							bundle.putString("content", content);
							bundle.putString("code", "");
							// groupId is the extra set by LeaderMailboxXuanzebumen when a
							// department is picked, or "" when this screen was opened without it.
							bundle.putString("groupid", getIntent().hasExtra("groupId") ? getIntent().getStringExtra("groupId") : "");
							bundle.putString("userid", userid);
							// The comma-joined server paths of all successful uploads, or "" when
							// nothing was attached.
							bundle.putString("filepath", String.valueOf(stringBuffer));
							if(userid == null || "".equals(userid)){
								Intent intent = new Intent(LeaderMailboxWrite.this, Leadermailboxyanzheng.class);
								intent.putExtra("bundle", bundle);
								startActivity(intent);
								overridePendingTransition(R.anim.activity_in,0);
							}else{
								LeaderMailBoxService huDongPlatformService = new LeaderMailBoxService(LeaderMailboxWrite.this, handler);
								// The dialog can't be cancelled by the user; only the handler's
								// 111 branch dismisses it.
								progressDialog = ProgressDialog.show(LeaderMailboxWrite.this, "", "正在提交，请稍候...", true, false);
								huDongPlatformService.submitFile(bundle);
							}
						}else{
							Toast.makeText(LeaderMailboxWrite.this, "请输入正确的邮箱!", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(LeaderMailboxWrite.this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(LeaderMailboxWrite.this, "输入信息不全，无法提交", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	@SuppressLint("SdCardPath")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//相册选取
		if(requestCode == LeaderMailboxBottomPopwindow.IMAGE_CODE && data != null){
			MAXFILESIZE--;	
			if(MAXFILESIZE >= 0){
				Uri originalUri = data.getData();
				if(originalUri != null){
					File file = FileUtil.changeTheUri2File(this, originalUri);
					final File [] files ={file};
					new Thread(){
						public void run() {
							String json2 = UploadUtil.doPost(files, GetRequestUrl.LEADERMAILBOXHTTPHOST+"upfile.jsp", new HashMap<String, String>());
							shangchuanxianshi(json2);
						}
					}.start();
				}
			}else{
				Toast.makeText(this, "附件数目已达上限",Toast.LENGTH_SHORT).show();
			}
		}
		//照相
		if(requestCode == LeaderMailboxBottomPopwindow.CAPTURE_CODE && data != null){
			MAXFILESIZE--; 
			if(MAXFILESIZE >= 0){
				Bundle bundle = data.getExtras();
				if(bundle != null){
					// The camera result's Bitmap from the "data" extra is written as JPEG at
					// quality 100 to a fixed path, so every capture reuses the same pic.jpg, which
					// is then uploaded.
					Bitmap bitmap = (Bitmap) bundle.get("data");
					File me = new File("/mnt/sdcard/Camera/");
					if(!me.exists()){
						me.mkdirs();
					}
					String savepath  = "/mnt/sdcard/Camera/pic.jpg";
					FileOutputStream fos;
					try {
						fos = new FileOutputStream(savepath);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					
					final File [] files ={new File(savepath)};
					new Thread(){
						public void run() {
							String json2 = UploadUtil.doPost(files, GetRequestUrl.LEADERMAILBOXHTTPHOST+"upfile.jsp", new HashMap<String, String>());
							shangchuanxianshi(json2);
						}
					}.start();
				}else{
					Toast.makeText(this, "附件数目已达上限",Toast.LENGTH_SHORT).show();
				}
			}
			
		}
		if(requestCode == LeaderMailboxBottomPopwindow.TAKE_AUDIO_CODE && data != null){
			MAXFILESIZE--;
			if(MAXFILESIZE >= 0){
				Uri originalUri = data.getData();
				File file = FileUtil.changeTheUri2File(this, originalUri);
				// The recording is copied to a fixed path first, and the copy, not the picked
				// file, is uploaded.
				String savepath  = "/mnt/sdcard/download/1.mp3";
				File file2 = new File(savepath);
				FileUtil.copyFile(file, file2);
				final File [] files ={file2};
				new Thread(){
					public void run() {
						String json2 = UploadUtil.doPost(files, GetRequestUrl.LEADERMAILBOXHTTPHOST+"upfile.jsp", new HashMap<String, String>());
						shangchuanxianshi(json2);
					}
				}.start();
			}else{
				Toast.makeText(this, "附件数目已达上限",Toast.LENGTH_SHORT).show();
			}
			
		}
	}
	
	//手机号验证方法
	private boolean isphonenum(String phonenum) {
		 boolean flag = false;
		// Only the length and the first two characters are checked: "13800000000" passes,
		// "17012345678" fails, and other characters are never inspected.
		if (phonenum.length() == 11) {
			String tes =(String) phonenum.subSequence(0, 2);
		if("13".equals(tes)||"15".equals(tes)||"18".equals(tes)){
			flag=true;
		}
		}
		 return flag;
	 }
	//email 验证方法
	private boolean isEmail(String strEmail) { 
		String strPattern =  "\\w+@\\w+\\.\\w+"; 
		return strEmail.matches(strPattern); 
		} 
	
	//上传完的回调数据
	private void shangchuanxianshi(final String json2){
		new Thread(){
			public void run() {
				// This runs on its own thread; an empty or null reply, or a JSON parse error,
				// posts nothing, so neither 333 nor 444 reaches the handler.
				if(json2 != null && !"".equals(json2)){
					try {
						JSONObject jsonObject = new JSONObject(json2);
						String result = jsonObject.getString("result");
						if("success".equals(result)){
							// The server's "message" is a path, and its last segment becomes the
							// display name; for example "upload/x/a.jpg" gives "a.jpg".
							String [] arr = jsonObject.getString("message").split("/");
							originalName = arr[arr.length-1];
							
							filenameuse = filenameuse +"\n"+ originalName;
							// A comma goes only between entries, so after two uploads the buffer
							// holds "p1,p2".
							stringBuffer.append(stringBuffer.length() == 0 ? "" : ",").append(jsonObject.getString("message"));
							Message msg=new Message();
					        msg.what=333;
							handler.sendMessage(msg);  
						}else{
							Message msg=new Message();
					        msg.what=444;
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
		
	}
}
