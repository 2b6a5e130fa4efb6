/*
 * Verifies an SMS code before a submit goes through. On creation it asks the service to send a
 * code to the phone number passed in the intent, and the reply handler stores the code that the
 * service returns. The resend button repeats that request through the same handler, so a later
 * reply replaces the stored code. The next button compares the typed text with the stored code
 * and, on a match, submits the intent's bundle through a second handler, which closes the screen
 * when the submit reply arrives.
 */
package com.eldero.leaderBox.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.leaderBox.model.LeaderMailBoxService;
import com.eldero.leaderBox.model.LeaderMailboxSubmitEntity;

@SuppressLint("HandlerLeak")
public class Leadermailboxyanzhengtwo extends BaseActivity {
	private Button btn_back;
	private Button btn_next;
	private Bundle bundle;
	private EditText phone_code;
	private String phone;
	private TextView txt_first;
	private String s_phone_code;
	private String result;
	private String message;
	private ProgressDialog progressDialog;
	private Button sendAgain;
	private String code;
	private Handler handler;
	private Handler handler2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailbox_yanzheng_two);
		// The listeners registered here read handler and handler2 only when clicked, and initView
		// has assigned both by then. initView must run after this method because it needs phone,
		// which is read from the intent here.
		findViewById();
		initView();
	}
	/**
	 * 获取控件
	 */
	private void findViewById() {
		Intent intent = getIntent();

		// Both extras are expected from the launching intent. The bundle is later given the code
		// and submitted, and the phone number is used for every code request and shown in the
		// prompt.
		bundle = intent.getBundleExtra("bundle");
		phone=intent.getStringExtra("phone");
		// 返回button
		btn_back = (Button) findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		});
		// next
		btn_next = (Button) findViewById(R.id.start_yanzheng);
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 获取输入框内数据
				s_phone_code = phone_code.getText().toString();
				// 验证码
				
				if ("".equals(s_phone_code)) {
					Toast.makeText(Leadermailboxyanzhengtwo.this, "请输入验证码！", Toast.LENGTH_SHORT)
							.show();
				}else if(!(s_phone_code.equals(code))){
					Toast.makeText(Leadermailboxyanzhengtwo.this, "验证码不正确！", Toast.LENGTH_SHORT)
					.show();
				} else {
					// 获取页面传过来的数据存到bundle里
					bundle.putString("code", code);
					LeaderMailBoxService huDongPlatformService = new LeaderMailBoxService(
							Leadermailboxyanzhengtwo.this, handler2);
					
					// 进度条显示
					progressDialog = ProgressDialog.show(Leadermailboxyanzhengtwo.this, "",
							"正在提交，请稍候...", true, false);
					// 请求提交
					huDongPlatformService.submitFile(bundle);
				}
			}
		});
		//重新发送
		sendAgain=(Button)findViewById(R.id.btn_again);
		sendAgain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Reuses handler, so this reply overwrites code, result and message in the same
				// way as the first request.
				LeaderMailBoxService huDongPlatformService2 = new LeaderMailBoxService(
						Leadermailboxyanzhengtwo.this, handler);
				huDongPlatformService2.getyanzhengma(phone);
			}
		});
		phone_code = (EditText) findViewById(R.id.my_phonecode);
		txt_first = (TextView) findViewById(R.id.txt_first);
		txt_first.setText("我们已经给你的手机号码"+phone+"发送了一条验证短信");
	}
	/**
	 * 初始化加载数据
	 */
	@SuppressLint("HandlerLeak")
	private void initView() {
		
		// 提交返回结果
		handler2 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 提交留言
				if (msg.arg1 == 111) {
					//去除进度条
					progressDialog.dismiss();
					// Only a reply tagged 111 is handled, and its obj must be a
					// LeaderMailboxSubmitEntity. The toast and finish run whether or not the
					// result is fail.
					LeaderMailboxSubmitEntity hudongPlatformSubmitEntity = (LeaderMailboxSubmitEntity) msg.obj;
					String myResult = hudongPlatformSubmitEntity.getSubmitResult();

					if ("fail".equals(myResult)) {

					}
					// 提示信息
					Toast.makeText(Leadermailboxyanzhengtwo.this,
							hudongPlatformSubmitEntity.getSubmitMessage(), Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		};
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle bundle = msg.getData();
				result = bundle.getString("result");
				message = bundle.getString("message");
				code=bundle.getString("code");
				// The alert appears for any result other than the exact string true, including a
				// missing result. code is stored either way, even when the reply carries none.
				if (!"true".equals(result)) {
					new AlertDialog.Builder(Leadermailboxyanzhengtwo.this)
					.setTitle("提示")
					.setMessage(message)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();
				}


			}
		};
		//初始化加载数据
		LeaderMailBoxService huDongPlatformService = new LeaderMailBoxService(this,
				handler);
		
		huDongPlatformService.getyanzhengma(phone);
	}
}
