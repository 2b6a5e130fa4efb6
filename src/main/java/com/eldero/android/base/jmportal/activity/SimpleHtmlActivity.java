/*
 * Shows a web page in a WebView under a title bar, both taken from the starting Intent's extras,
 * with a back button that closes the screen.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;

public class SimpleHtmlActivity extends BaseActivity {
	protected Button left_btn;
	private TextView top_title;
	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_html);
		
		findViewById();
		initView();
		
		// A missing or empty title keeps the layout's own title text; a missing or empty url
		// leaves the WebView blank.
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			top_title.setText(title);
		}
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}
	
	public void findViewById() {
		left_btn = (Button) findViewById(R.id.left_btn);
		top_title = (TextView) findViewById(R.id.top_title);
		webView = (WebView) findViewById(R.id.content_wv);
	}
	
	private void initView() {
		// initView runs before the url is loaded in onCreate, so JavaScript is already on for the
		// first page.
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
	}
	
	/**
	 * Has the public void (View) form that a layout's onClick attribute requires.
	 */
	public void left_btn_onClick(View view) {
		finish();
	}

	public void right_btn_onClick(View view) {
	}
}
