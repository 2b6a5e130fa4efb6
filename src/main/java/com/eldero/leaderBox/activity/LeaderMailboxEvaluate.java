/*
 * Collects a rating for one letter and submits it through the service. The intent's from extra
 * picks the identifiers: from the query screen it uses the acceptance number and query code,
 * otherwise the transaction id, and either one is shown as the number on screen. The radio group
 * sets select, and submit refuses an empty select. On arg1 666 the handler shows the returned
 * error message, or reports success and closes.
 */
package com.eldero.leaderBox.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.leaderBox.model.LeaderMailBoxService;
import com.eldero.leaderBox.model.LeaderMailboxEvaluateEntity;
import com.eldero.util.network.GetRequestUrl;

/**
 * 评价界面
 */
public class LeaderMailboxEvaluate extends BaseActivity {

	private RadioGroup radiogroup;
	private RadioButton radio1, radio2, radio3;
	private Button tijiao, back;
	private TextView bianhao;
	private LeaderMailBoxService leaderMailBoxService;
	private Handler handler;
	/**
	 * Empty until a radio button is checked; afterwards holds "1", "2" or "3".
	 */
	private String select = "";
	private String transactid;
	private String from;
	private String mailnumber;
	private String querycode;
	private String sysid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailbox_evaluate);
		this.findViewById();
		this.initView();
	}

	private void findViewById() {
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup1);
		radio1 = (RadioButton) findViewById(R.id.radiobutton1);
		radio2 = (RadioButton) findViewById(R.id.radiobutton2);
		radio3 = (RadioButton) findViewById(R.id.radiobutton3);
		tijiao = (Button) findViewById(R.id.tijiao);
		back = (Button) findViewById(R.id.back);
		bianhao = (TextView) findViewById(R.id.bianhao);

	}

	/**
	 * initView方法
	 */
	@SuppressLint("HandlerLeak")
	private void initView() {
		// Sent with every evaluation request.
		sysid = GetRequestUrl.sysid;
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		if ("chaxun".equals(from)) {
			mailnumber = intent.getStringExtra("mailnumber");
			querycode = intent.getStringExtra("querycode");
			bianhao.setText(mailnumber);
		} else {
			transactid = intent.getStringExtra("transactid");
			bianhao.setText(transactid);
		}

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.arg1 == 666) {
					// A non-null, non-empty error message is shown and the screen stays open, so
					// the user can submit again.
					LeaderMailboxEvaluateEntity huDongPlatformEvaluateEntity = (LeaderMailboxEvaluateEntity) msg.obj;
					if (huDongPlatformEvaluateEntity.getErrorMsg() != null
							&& !"".equals(huDongPlatformEvaluateEntity
									.getErrorMsg())) {
						// A duration of 0 equals Toast.LENGTH_SHORT.
						Toast.makeText(LeaderMailboxEvaluate.this,
								huDongPlatformEvaluateEntity.getErrorMsg(), 0)
								.show();
					} else {
						Toast.makeText(LeaderMailboxEvaluate.this, "评价成功", 0)
								.show();
						finish();
						overridePendingTransition(0, R.anim.activity_out);
					}
				}
			}

		};

		leaderMailBoxService = new LeaderMailBoxService(
				LeaderMailboxEvaluate.this, handler);
		back.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		});

		tijiao.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if ("".equals(select)) {
					Toast.makeText(LeaderMailboxEvaluate.this, "您还没有评价，无法提交",
							Toast.LENGTH_SHORT).show();
				} else {
					// Only one set of identifiers is filled: query mode sends an empty transaction
					// id with the mail number and query code, otherwise the transaction id goes
					// with empty codes. For example, rating 2 from the query screen calls
					// getEvaluate(sysid, "", mailnumber, querycode, "2").
					if ("chaxun".equals(from)) {
						leaderMailBoxService.getEvaluate(sysid,"", mailnumber, querycode,
								select);
					} else {
						leaderMailBoxService.getEvaluate(sysid,transactid, "", "", select);
					}

				}

			}
		});

		radiogroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup arg0, int checkedId) {

				// Compares against the radio buttons' ids, so any other checked id leaves select
				// unchanged.
				if (checkedId == radio1.getId()) {
					select = "1";

				} else if (checkedId == radio2.getId()) {

					select = "2";
				} else if (checkedId == radio3.getId()) {

					select = "3";
				}

			}
		});

	}
}
