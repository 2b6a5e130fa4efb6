/*
 * Lets the user look up a submitted letter by its acceptance number and query code, and lists
 * earlier records from the service's stored codes. Tapping a record copies both codes into the
 * inputs; long-pressing asks to delete it and then reloads the list. A query shows a blocking
 * progress dialog and calls searchFile. The handler closes the dialog on arg1 555, and on arg1 444
 * it also opens the content screen with the returned text and the two codes.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.leaderBox.adapter.LeaderMailboxFileCodeAdapter;
import com.eldero.leaderBox.model.LeaderMailBoxService;
import com.eldero.leaderBox.model.LeaderMailboxData;
import com.eldero.leaderBox.model.LeaderMailboxSubmitEntity;

import java.util.ArrayList;

/**
 * 
 * 查询界面
 */
public class LeaderMailboxChaxun extends BaseActivity {

	private Button back, chongzhi, chaxun;
	private EditText et_searchnum1, et_searchnum2;
	private ListView chaxunlist;
	/**
	 * Set when the query button is tapped and read later by the handler, so the content screen
	 * gets the codes that were searched, not whatever is in the inputs when the reply arrives.
	 */
	private String num1, num2;
	private LeaderMailBoxService huDongPlatformService;
	private ArrayList<LeaderMailboxSubmitEntity> searchlist;
	private LeaderMailboxFileCodeAdapter codeAdapter;
	private ProgressDialog progressDialog;
	private Handler handler;

	/** 点击listview item和长按 item的监听方法 */
	private OnItemClickListener listener = new OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// position indexes searchlist, the same list handed to the adapter in getlist, so rows
			// and records stay in step.
			et_searchnum1.setText(searchlist.get(position)
					.getSubmitTransactno());
			et_searchnum2
					.setText(searchlist.get(position).getSubmitQuerycode());

		}
	};
	private OnItemLongClickListener listener2 = new OnItemLongClickListener() {
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			new AlertDialog.Builder(LeaderMailboxChaxun.this)
					.setTitle("提示")
					.setMessage("是否删除该条记录？")
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Deletes by the record's acceptance number, then getlist
									// rebuilds the adapter so the removed row disappears.
									new LeaderMailboxData(LeaderMailboxChaxun.this).deleteFileCode(
											searchlist.get(position).getSubmitTransactno());
									getlist();
								}
							}).show();

			// Returns false, reporting the long press as not consumed.
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailboxchaxun);
		this.findViewById();
		// prepareparm must run before getlist because getlist reads from the service it creates,
		// and findViewById must come first since getlist sets the adapter on the list view.
		this.prepareparm();
		this.getlist();
		this.initView();

	}

	/**
	 * findViewById方法
	 */
	private void findViewById() {
		back = (Button) findViewById(R.id.back);
		chongzhi = (Button) findViewById(R.id.chongzhi);
		chaxun = (Button) findViewById(R.id.chaxun);
		et_searchnum1 = (EditText) findViewById(R.id.et_searchnum1);
		et_searchnum2 = (EditText) findViewById(R.id.et_searchnum2);
		chaxunlist = (ListView) findViewById(R.id.leadermailbox_chaxunlist);
	}

	/**
	 * 准备参数
	 */
	@SuppressLint("HandlerLeak")
	private void prepareparm() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// arg1 444 carries the found content as a String in obj; 555 only closes the
				// dialog.
				if (msg.arg1 == 444) {
					progressDialog.dismiss();
					String content = (String) msg.obj;
					Intent intent = new Intent(LeaderMailboxChaxun.this,
							LeaderMailboxContent.class);
					intent.putExtra("from", "chaxun");
					intent.putExtra("content", content);
					intent.putExtra("mailnumber", num1);
					intent.putExtra("querycode", num2);

					startActivity(intent);
					overridePendingTransition(R.anim.activity_in, 0);

				} else if (msg.arg1 == 555) {
					progressDialog.dismiss();
				}
			}
		};
		huDongPlatformService = new LeaderMailBoxService(
				LeaderMailboxChaxun.this, handler);

	}

	/**
	 * initView方法
	 */
	private void initView() {
		back.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		});
		chongzhi.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				et_searchnum1.setText("");
				et_searchnum2.setText("");
			}
		});
		chaxun.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				num1 = et_searchnum1.getText().toString();
				num2 = et_searchnum2.getText().toString();
				// Both codes are required; if either is empty, only a toast is shown and no
				// request is made.
				if (!"".equals(num1) && !"".equals(num2)) {
					// Indeterminate and not cancelable, so it stays until the handler dismisses it
					// on 444 or 555.
					progressDialog = ProgressDialog.show(
							LeaderMailboxChaxun.this, "", "正在查询，请稍候...",
							true, false);
					huDongPlatformService.searchFile(num1, num2);

				} else {
					Toast.makeText(LeaderMailboxChaxun.this, "请输入受理编号和查询码！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		chaxunlist.setOnItemClickListener(listener);
		chaxunlist.setOnItemLongClickListener(listener2);
	}

	/**
	 * 获取数据库中的查询记录
	 */
	private void getlist() {

		// A new adapter is created on every call rather than the old one being updated.
		searchlist = huDongPlatformService.getFileCodeList();
		codeAdapter = new LeaderMailboxFileCodeAdapter(this, searchlist);
		chaxunlist.setAdapter(codeAdapter);

	}

}
