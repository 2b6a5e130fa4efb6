/*
 * Runs a two-step login from a username/password form. Submitting checks that both fields are
 * non-empty, shows a progress dialog and calls DHService.DHLogin, whose replies arrive on handler.
 * Codes 8 and 101 record an avatar address and send a second request, getadduser, whose reply
 * arrives on handler1. Code 104 shows a failure toast. The name and pwd fields captured at submit
 * are shared by both handlers. On a "success" reply the identity is saved to the "hongze"
 * preferences and every collected activity is finished.
 */
package com.example.revelation.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.revelation.R;

import java.util.ArrayList;

import model.blf.DHService;
import model.blf.RevelationService;
import com.eldero.model.basal.entity.DHLoginEntity;

import util.ActivityCollector;

/**
 * DH用户登陆
 *
 */
public class DHLoginActivity extends Activity implements View.OnClickListener {

	private EditText userName;
	private EditText userPwd;
	private Button submit;
	private Button back;
	private String from;
	private String name;
	private String pwd;
	private DHService dhService;
	private RevelationService revelationService;
	/**
	 * Replaced by the list carried in a what==101 message; only its first entry is read.
	 */
	private ArrayList<DHLoginEntity> DHloginList = new ArrayList<DHLoginEntity>();
	private String result;
	private String message;
    private Handler handler1;
    private Handler handler;
    /**
     * Static, so other classes can read it; set true only when the getadduser reply reports
     * "success".
     */
    public static Boolean DHLoginActivityBack = false;
    private ProgressDialog progressDialog;
	private SharedPreferences sharedPreferences; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.addActivity(this);
		setContentView(R.layout.dh_login);
		findViewById();
		initView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}

	private void findViewById() {
		userName = (EditText) findViewById(R.id.username);
		userPwd = (EditText) findViewById(R.id.userpassword);
		back = (Button) findViewById(R.id.back);
		submit = (Button) findViewById(R.id.submit);
		// The same preferences file receives "icon" from handler and "openId", "nickname" and
		// "platforms" from handler1.
		sharedPreferences = getSharedPreferences("hongze", MODE_PRIVATE);
	}

    @SuppressLint("HandlerLeak")
	private void initView() {
		from = getIntent().getStringExtra("from");
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
        // Handles the getadduser reply: the bundle carries "result" and "message", and any result
        // other than "success" shows the message as a toast.
        handler1 = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// The dialog shown just before getadduser is dismissed here first, so it closes
				// whatever the result.
				progressDialog.dismiss();
				Bundle bundle = new Bundle();
				bundle = msg.getData();
				result = bundle.getString("result");
				message = bundle.getString("message");
				if ("success".equals(result)) {
					                       // Writes the trimmed password under "openId" and the
					                       // user name under "nickname"; 40 is the same platform
					                       // value passed to getadduser.
					                       sharedPreferences.edit().putString("openId", pwd).commit();
									 		sharedPreferences.edit().putString("nickname", name).commit();
									 			sharedPreferences.edit().putInt("platforms", 40).commit();
					DHLoginActivityBack = true;
					setResult(101);
					// Closes every activity registered with ActivityCollector, including this one,
					// since onCreate added it.
					ActivityCollector.finishAll();
				} else
					Toast.makeText(DHLoginActivity.this, message, Toast.LENGTH_LONG).show();
				super.handleMessage(msg);
			}
		};
        
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 保存头像地址后再添加用户
				if (msg.what == 8) {
					if (!TextUtils.isEmpty((String) msg.obj)) {
						Log.i("scx", "dh头像地址:"+(String) msg.obj);
						sharedPreferences.edit().putString("icon", (String) msg.obj).commit();

					}
					// The previous dialog is dismissed before a new one is shown, so only one
					// dialog stays on screen.
					if (progressDialog != null) progressDialog.dismiss();
					progressDialog = ProgressDialog.show(DHLoginActivity.this, "", "正在获取用户信息...", true,
							false);
					revelationService.getadduser(handler1, pwd, name, "",40);
				} else if (msg.what == 101) {
					Log.i("scx", "0000000000000000");
					// For code 101, the icon is stored only when the first entry's result is the
					// string "true". If the list is empty, no request follows and the submit
					// dialog remains shown.
					DHloginList = (ArrayList<DHLoginEntity>) msg.obj;
					Log.i("scx", "DHloginList.size()===" + DHloginList.size());
					if (DHloginList.size() > 0) {
						if ("true".equals(DHloginList.get(0).getResult())) {
							Log.i("scx", "dh头像地址:"+DHloginList.get(0).getPic());

							sharedPreferences.edit().putString("icon", DHloginList.get(0).getPic())
									.commit();
						}
						if (progressDialog != null) progressDialog.dismiss();
						progressDialog = ProgressDialog.show(DHLoginActivity.this, "", "正在获取用户信息...", true,
								false);
						revelationService.getadduser(handler1, pwd, name, "", 40);
					}
				} else if (msg.what == 104) {
					Log.i("scx", "111111111111111");
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "登陆失败，请检查用户名和密码是否正确！", Toast.LENGTH_SHORT).show();
				}
			};
		};
		// Both services post to the same handler, so its what codes must not overlap between them.
		dhService = new DHService(this, handler);
		revelationService = new RevelationService(this, handler);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit) {
			name = userName.getText().toString().trim();
			pwd = userPwd.getText().toString().trim();
			// The three branches cover every empty combination, so each case gets exactly one
			// toast; duration 0 equals LENGTH_SHORT.
			if("".equals(name)&&"".equals(pwd)){
				Toast.makeText(this, "用户名和密码不能为空",0).show();
				return;
			}else if("".equals(name)&&!"".equals(pwd)){
				Toast.makeText(this, "用户名不能为空",Toast.LENGTH_LONG).show();
				return;
			}else if(!"".equals(name)&&"".equals(pwd)){
				Toast.makeText(this, "密码不能为空",Toast.LENGTH_LONG).show();
				return;
			}
			progressDialog = ProgressDialog.show(this, "", "正在登录", true, false);
			progressDialog.setCanceledOnTouchOutside(false);
			// name and pwd must be assigned before this call, because the handlers later reuse
			// them for getadduser and the preferences.
			dhService.DHLogin(handler, name, pwd);
		} else if (v.getId() == R.id.back) {
			// Result 102 marks leaving without logging in; 101 is set only after a successful
			// registration.
			setResult(102);
			finish();
		}
	}
}
