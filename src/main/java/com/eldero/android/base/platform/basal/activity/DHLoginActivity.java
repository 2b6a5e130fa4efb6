/*
 * Logs a user in with a name and password in two stages. Submit checks both fields are non-empty,
 * shows a progress dialog and calls DHService, whose reply reaches handler by what code: 8 carries
 * an icon address, 101 a result list, and 104 a failure. On 8, or on 101 with a non-empty list, it
 * calls LoginService.getadduser, whose reply goes to handler1. A "success" there saves the user,
 * sets a static flag and result code 101. The back button and back key both end with result 102.
 */
package com.eldero.android.base.platform.basal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.basal.activity.method.UserManager;
import com.eldero.model.basal.blf.DHService;
import com.eldero.model.basal.blf.LoginService;
import com.eldero.model.basal.entity.DHLoginEntity;
import com.eldero.util.ActivityCollector;

import java.util.ArrayList;

public class DHLoginActivity extends Activity implements View.OnClickListener {
    private Button back;
    private Button submit;
    private EditText userName;
    private EditText userPwd;
    /**
     * Set to true only when handler1 sees "success"; nothing in this class resets it.
     */
    public static Boolean DHLoginActivityBack = false;
    private Handler handler;
    private Handler handler1;
    private DHService dhService;
    private LoginService loginService;
    private SharedPreferences sharedPreferences;
    /**
     * Replaced by the list carried in a 101 message; only its first entry is read.
     */
    private ArrayList<DHLoginEntity> DHloginList = new ArrayList<DHLoginEntity>();
    private String message;
    private String result;
    private ProgressDialog progressDialog;
    /**
     * Captured in onClick and reused later by both handlers for getadduser and saveUser, so they
     * must be set before any reply arrives.
     */
    private String name;
    private String pwd;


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
	// Same "hongze" preferences file that Weibologins writes; this class only writes the "icon"
	// key.
	sharedPreferences = getSharedPreferences("hongze", 0);
    }

    @SuppressLint("HandlerLeak")
    private void initView() {
	back.setOnClickListener(this);
	submit.setOnClickListener(this);

	// Second-stage reply: reads "result" and "message" from the message's Bundle, and anything
	// other than exactly "success" shows the message.
	handler1 = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
		// Closes the dialog that handler opened just before calling getadduser.
		progressDialog.dismiss();
		Bundle data = new Bundle();
		data = msg.getData();
		result = data.getString("result");
		message = data.getString("message");
		if ("success".equals(result)) {
		    // Arguments go in the order password, then name.
		    new UserManager(DHLoginActivity.this).saveUser(pwd, name);

		    DHLoginActivityBack = true;
		    // 101 marks success; both back paths use 102 instead.
		    setResult(101);
		    ActivityCollector.finishAll();
		} else {
		    Toast.makeText(DHLoginActivity.this, message, 1).show();
		}
		super.handleMessage(msg);
	    }
	};

	handler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
		// For what 8, obj is the icon address as a String; a null or empty value leaves the stored
		// icon unchanged.
		if (msg.what == 8) {
		    if (!TextUtils.isEmpty((String) msg.obj)) {
			Log.i("scx", "dh头像地址:" + (String) msg.obj);
			sharedPreferences.edit()
				.putString("icon", (String) msg.obj).commit();
		    }
		    // Dismisses the login dialog shown in onClick before showing the next one.
		    progressDialog.dismiss();
		    progressDialog = ProgressDialog.show(DHLoginActivity.this,
			    "", "正在获取用户信息...", true, false);
		    // The reply is routed to handler1, not to this handler; the password and name are
		    // passed in that order, with an empty icon and platform code 40.
		    loginService.getadduser(handler1, pwd, name, "", 40);
		} else if (msg.what == 101) {

		    Log.i("scx", "0000000000000000");
		    // Unchecked cast: a 101 message must carry an ArrayList of DHLoginEntity.
		    DHloginList = (ArrayList<DHLoginEntity>) msg.obj;
		    Log.i("scx", "DHloginList.size()===" + DHloginList.size());
		    progressDialog.dismiss();
		    // With an empty list the dialog has already been dismissed and nothing else happens,
		    // so the user gets no message.
		    if (DHloginList.size() > 0) {

			// The icon is stored only when the first entry's result is exactly "true", but
			// getadduser runs either way.
			if ("true".equals(DHloginList.get(0).getResult())) {
			    
			    Log.i("scx", "dh头像地址:" + DHloginList.get(0).getPic());

			    sharedPreferences.edit()
				    .putString("icon", DHloginList.get(0).getPic()).commit();
			}

			progressDialog = ProgressDialog.show(DHLoginActivity.this,
				"", "正在获取用户信息...", true, false);

			loginService.getadduser(handler1, pwd, name, "", 40);
		    }

		} else if (msg.what == 104) {
		    Log.i("scx", "111111111111111");
		    progressDialog.dismiss();
		    // The 0 is Toast.LENGTH_SHORT, and 1 elsewhere is LENGTH_LONG.
		    Toast.makeText(getApplicationContext(), "登陆失败，请检查用户名和密码是否正确！",
			    0).show();
		}
	    }
	};
	// Both services report to the same handler, so their replies are told apart only by the what
	// codes above.
	dhService = new DHService(this, handler);
	loginService = new LoginService(this, handler);
    }

    @Override
    public void onClick(View v) {
	if (v.getId() == R.id.submit) {
	    name = userName.getText().toString().trim();
	    pwd = userPwd.getText().toString().trim();
	    
	  
	    // Each field is trimmed first, so whitespace-only input counts as empty; every empty
	    // combination gets its own toast.
	    if ("".equals(name) && "".equals(pwd)) {
		Toast.makeText(this, "用户名和密码不能为空", 0).show();
	    } else if ("".equals(name) && !"".equals(pwd)) {
		Toast.makeText(this, "用户名不能为空", 1).show();
	    } else if (!"".equals(name) && "".equals(pwd)) { 
		Toast.makeText(this, "密码不能为空", 1).show();
	    } else {
		// Not cancelable and not dismissable by an outside touch, so it stays until one of the
		// handlers dismisses it.
		progressDialog = ProgressDialog.show(this, "", "正在登录", true,
			false);
		progressDialog.setCanceledOnTouchOutside(false);
		dhService.DHLogin(handler, name, pwd);
	    }
	} else if (v.getId() == R.id.back) {
	    setResult(102);
	    finish();
	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean option = false;
    	// The back key is consumed and behaves like the back button.
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		setResult(102);
    		finish();
    		option = true;
    	}else{
    		option = super.onKeyDown(keyCode, event);
    	}
    	return option;
    }
}
