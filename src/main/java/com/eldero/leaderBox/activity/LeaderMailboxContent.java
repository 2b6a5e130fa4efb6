/*
 * Shows a letter's HTML in a WebView. The content either comes in with the intent from the query
 * screen (from equals chaxun) or is fetched through the service for the entry at position in the
 * passed fileList. When fetching, the loading panel stays visible until the handler receives arg1
 * 333 with the HTML. The evaluate button opens the evaluation screen with the identifiers used in
 * the current mode, and back returns result code 333 with the position.
 */
package com.eldero.leaderBox.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.leaderBox.model.LeaderMailBoxService;
import com.eldero.leaderBox.model.LeaderMailboxFileEntity;

import java.util.ArrayList;

/**
 * 文件内容显示
 * 
 * 
 */
public class LeaderMailboxContent extends BaseActivity {

	private Button btn_back, btn_evaluate;
	private RelativeLayout relativeback;
	private ProgressBar progress;
	private WebView webView;
	private Handler handler;
	private ArrayList<LeaderMailboxFileEntity> fileList;
	private String content, fromWhere, mailnumber, querycode, transactid;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailbox_content);
		this.findViewById();
		this.prepareparm();
	}

	/** FindViewById */
	private void findViewById() {

		webView = (WebView) findViewById(R.id.file_content);
		relativeback = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		progress = (ProgressBar) findViewById(R.id.content_progressbarloading);
		// Starts in the loading state; each branch of prepareparm hides the panel and shows the
		// WebView once content is in hand.
		webView.setVisibility(View.GONE);
		relativeback.setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);
		btn_back = (Button) findViewById(R.id.back);
		btn_evaluate = (Button) findViewById(R.id.btn_evaluate);
		btn_evaluate.setClickable(false);

	}

	/**
	 * 准备参数
	 */
	@SuppressLint("HandlerLeak")
	private void prepareparm() {
		Intent intent = getIntent();
		fromWhere = intent.getStringExtra("from");

		if ("chaxun".equals(fromWhere)) {

			content = intent.getStringExtra("content");
			mailnumber = intent.getStringExtra("mailnumber");
			querycode = intent.getStringExtra("querycode");
			// The content already arrived with the intent, so it is shown at once without a
			// request.
			webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
			relativeback.setVisibility(View.GONE);
			progress.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		} else {
			fileList = (ArrayList<LeaderMailboxFileEntity>) intent
					.getSerializableExtra("fileList");
			// Defaults to 0 when the extra is missing and indexes fileList, which then must not be
			// empty.
			position = intent.getIntExtra("position", 0);
			// 初始化参数和视图控制器
			handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					if (msg.arg1 == 333) {
						content = (String) msg.obj;
						webView.loadDataWithBaseURL("", content, "text/html",
								"utf-8", "");
						relativeback.setVisibility(View.GONE);
						progress.setVisibility(View.GONE);
						webView.setVisibility(View.VISIBLE);
						btn_evaluate.setClickable(true);

					}
				}
			};

			LeaderMailBoxService huDongPlatformService = new LeaderMailBoxService(
					LeaderMailboxContent.this, handler);
			// The chosen entry's file id serves both as the request key and, as transactid, as the
			// number later sent to the evaluation screen.
			LeaderMailboxFileEntity huDongPlatformFileEntity = fileList.get(position);

			transactid = huDongPlatformFileEntity.getFileId();
			huDongPlatformService.getFileContent(
					huDongPlatformFileEntity.getFileId(), "1");

		}
		// 关闭文件阅读界面
		btn_back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("position", position);
				// Result code 333 with the position tells the opener which entry was read; in
				// query mode position keeps its default of 0.
				setResult(333, intent);
				finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		});

		btn_evaluate.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				Intent intent = new Intent(LeaderMailboxContent.this,
						LeaderMailboxEvaluate.class);
				// Passes on the mode so the evaluation screen knows which identifiers to read.
				intent.putExtra("from", fromWhere);
				if ("chaxun".equals(fromWhere)) {
					intent.putExtra("mailnumber", mailnumber);
					intent.putExtra("querycode", querycode);
				} else {
					intent.putExtra("transactid", transactid);
				}
				startActivity(intent);
				overridePendingTransition(R.anim.activity_in, 0);

			}
		});
	}

}
