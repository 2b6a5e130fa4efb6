/*
 * Phone step for letters written without a stored user id: it takes the form Bundle from
 * LeaderMailboxWrite, checks the entered number, and passes both the phone and the unchanged
 * Bundle to Leadermailboxyanzhengtwo before finishing.
 */
package com.eldero.leaderBox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;

public class Leadermailboxyanzheng extends BaseActivity{
	private Button btn_back;
	private Button btn_next;
	private String phone;
	private EditText phone_num;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailbox_yanzheng);
		findViewById();
	}
	private void findViewById() {
		bundle = getIntent().getBundleExtra("bundle");
		btn_back = (Button) findViewById(R.id.back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(0, R.anim.activity_out);		
			}
		});
		btn_next = (Button) findViewById(R.id.start_yanzheng);
		btn_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// phone_num is assigned at the end of findViewById, after this listener is set,
				// which works because no click can happen until onCreate returns.
				phone = phone_num.getText().toString();
				if(isphonenum(phone)){
					Intent intent = new Intent(Leadermailboxyanzheng.this, Leadermailboxyanzhengtwo.class);
					intent.putExtra("phone", phone);
					intent.putExtra("bundle", bundle);
					startActivity(intent);
					// Finishing here means the back stack skips this step when leaving the next
					// screen.
					finish();
					overridePendingTransition(0, R.anim.activity_out);
				}else{
					Toast.makeText(Leadermailboxyanzheng.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				}
			}
		});
		phone_num = (EditText) findViewById(R.id.my_phonenum);
	}
	
	//手机号验证方法
	 private boolean isphonenum(String phonenum) {
		 boolean flag = false;
		// The same rule as the write form's check, but here an empty number fails, whereas the
		// write form lets an empty phone through.
		if (phonenum.length() == 11) {
			String tes =(String) phonenum.subSequence(0, 2);
		if("13".equals(tes)||"15".equals(tes)||"18".equals(tes)){
			flag=true;
		}
		}
		return flag;
	 }
}
