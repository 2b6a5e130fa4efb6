/*
 * Login screen that checks the typed user name and password on the device and then passes them to
 * RevelationService, which reports back through a Handler. onCreate binds the views first, and
 * initView then builds the handler, the service and the click listeners, so the service is created
 * with the handler already set. On success the name is saved and the screen closes; any other
 * result only shows a toast.
 */
package com.example.revelation.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.revelation.R;

import model.blf.RevelationService;

public class RsLogin extends FragmentActivity {
	private Button backBtn;
	private TextView loginBtn;
	private EditText userName;
	private EditText userPwd;
	public static boolean isLogin = false;
	private Fragment targetFragment;
	private Handler handler;
	private RevelationService revelationService;
	private String name;
	private String pwd;
	private ProgressDialog progressDialog;
	private SharedPreferences sharedPreferences;
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rs_login);
		findViewById();
		initView();
	}

	private void findViewById() {
		backBtn = (Button) findViewById(R.id.back);
		userName = (EditText) findViewById(R.id.user_center);
		userPwd = (EditText) findViewById(R.id.pwd_center);
		loginBtn = (TextView) findViewById(R.id.login_btn);
		sharedPreferences = getSharedPreferences("LOGIN", MODE_PRIVATE);

	}

	/**
	 * @功能：初始化
	 */
	private void initView() {
		// Message codes: 456 means success and 111 means failure; any other code is treated as a
		// network problem and shows the bad_net_warning string.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = new Bundle();
				if (msg.what == 456) {
					Toast.makeText(RsLogin.this, "登录成功", Toast.LENGTH_SHORT)
							.show();
					// Saves the name field as it was at the last login click, under key LoginName
					// in the private LOGIN preferences, before the activity finishes.
					sharedPreferences.edit().putString("LoginName", name)
							.commit();
					finish();
				} else if (msg.what == 111) {
					Toast.makeText(RsLogin.this, "登录失败", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(RsLogin.this,
							getString(R.string.bad_net_warning),
							Toast.LENGTH_SHORT).show();
				}
			};
		};
		revelationService = new RevelationService(RsLogin.this, handler);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				name = userName.getText().toString();
				pwd = userPwd.getText().toString();
				// Fields are compared with the empty string exactly, so a value of only spaces
				// counts as filled in; each branch names just the field or fields that are empty.
				if ("".equals(name) && "".equals(pwd)) {
					Toast.makeText(RsLogin.this, "用户名和密码不能为空", Toast.LENGTH_LONG)
							.show();
				} else if ("".equals(name) && !"".equals(pwd)) {
					Toast.makeText(RsLogin.this, "用户名不能为空", Toast.LENGTH_LONG)
							.show();
				} else if (!"".equals(name) && "".equals(pwd)) {
					Toast.makeText(RsLogin.this, "密码不能为空", Toast.LENGTH_LONG)
							.show();
				} else {
					// Reached only when both fields are non-empty; the outcome arrives later as a
					// message to the handler built above.
					revelationService.new askOnlineLogin(name, pwd).execute();
				}

			}
		});
	}

}
