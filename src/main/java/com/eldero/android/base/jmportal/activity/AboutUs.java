/*
 * Shows the about screen: once the layout is set, findViewById binds the back button and the
 * check-version text, and initView wires them so back closes the screen and a tap on the text
 * shows a wait dialog and hands it, with the version URL from GetRequestUrl, to CheckVersion.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.checkVersion.CheckVersion;
import com.eldero.util.network.GetRequestUrl;

public class AboutUs extends BaseActivity {
	// 返回按钮
	private Button backbutton;
	// 检测更新版本
	private TextView checkvison;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		
		// Views must be bound before initView attaches listeners, or the listeners would be set on
		// null fields.
		findViewById();
		initView();
	}
	public void findViewById(){
		backbutton = (Button)findViewById(R.id.back);
		checkvison = (TextView)findViewById(R.id.checkvison);
	}
	public void initView(){
		backbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		checkvison.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This listener never dismisses the dialog; it is handed to requestNewVersion
				// together with the activity.
				ProgressDialog progressDialog = new ProgressDialog(AboutUs.this);
				progressDialog.setMessage("请稍候...");
				progressDialog.show();
				String versionUrl = GetRequestUrl.getInstance().getUrlVersion();
				CheckVersion.getInstance().requestNewVersion(AboutUs.this, versionUrl, progressDialog);
				
			}
		});
	}
}
