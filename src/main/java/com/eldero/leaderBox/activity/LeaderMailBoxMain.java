/*
 * Shows the leader mailbox home screen and sends each of its four rows and the login button to
 * another screen. Writing a letter goes through the service: a tap asks for the department list,
 * the handler receives it, and nextOperate picks the write screen or the department picker from
 * what came back. The login button either opens the login screen or logs out after a confirm
 * dialog. onResume resets the button's label from the service's login state each time the screen
 * returns.
 */
package com.eldero.leaderBox.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.leaderBox.model.LeaderMailBoxService;
import com.eldero.leaderBox.model.LeaderMailboxBuMenEntity;
import com.eldero.util.Constant;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

/**
 * 领导信箱主界面
 * 
 * 
 */
public class LeaderMailBoxMain extends BaseActivity {

	public Button btn_back, btn_login;
	public RelativeLayout leadermailbox_write, leadermailbox_list,
			leadermailbox_chaxun, leadermailbox_help;
	private LeaderMailBoxService leaderMailBoxService;
	private Handler handler;
	private ArrayList<LeaderMailboxBuMenEntity> buMenEntities;
	/**
	 * Copied from GetRequestUrl.sysid in initView and passed to the list and query screens.
	 */
	private String sysid;// 网站唯一标识

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constant.initBasePlatform(Constant.PACKAGENAME, this);
		setContentView(R.layout.leadermailbox);
		// Views must be looked up before initView, which attaches a listener to each of them.
		this.findViewById();
		this.initView();
	}

	/**
	 * findViewById方法
	 */
	private void findViewById() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_login = (Button) findViewById(R.id.btn_login);
		leadermailbox_write = (RelativeLayout) findViewById(R.id.leadermailbox_write);
		leadermailbox_list = (RelativeLayout) findViewById(R.id.leadermailbox_list);
		leadermailbox_chaxun = (RelativeLayout) findViewById(R.id.leadermailbox_search);
		leadermailbox_help = (RelativeLayout) findViewById(R.id.leadermailbox_help);
	}

	/**
	 * initView方法
	 */
	@SuppressLint("HandlerLeak")
	private void initView() {
		sysid = GetRequestUrl.sysid;
		leaderMailBoxService = new LeaderMailBoxService(this, handler);
		// Only messages whose arg1 is 0 are acted on; obj is cast directly to the department list
		// and handed on through nextOperate.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				int flagWho = msg.arg1;
				if (flagWho == 0) {// 获得部门列表之后跳转

					buMenEntities = (ArrayList<LeaderMailboxBuMenEntity>) msg.obj;
					nextOperate(flagWho);
				}

			}
		};

		// Built after the handler is assigned, so the service holds the handler whose
		// handleMessage reacts to the department list.
		leaderMailBoxService = new LeaderMailBoxService(this, handler);
		btn_back.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		});
		btn_login.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				// When logged in, the user confirms and is then logged out and the label reset;
				// otherwise the login screen opens, and onResume picks up the new state on return.
				if (leaderMailBoxService.isLogin()) {
					new AlertDialog.Builder(LeaderMailBoxMain.this)
							.setTitle("提示")
							.setMessage("注销当前用户")
							.setPositiveButton(
									"注销",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											leaderMailBoxService.Logout();
											btn_login.setText("登  录");
										}
									}).setNegativeButton("取消", null).show();

				} else {
					Intent intent2 = new Intent(LeaderMailBoxMain.this,
							LeaderMailboxLogin.class);
					startActivity(intent2);
					overridePendingTransition(R.anim.activity_in, 0);
				}
			}
		});
		leadermailbox_write.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Does not navigate by itself; the handler's arg1 0 message drives nextOperate.
				leaderMailBoxService.getBuMenList();

			}
		});
		leadermailbox_list.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				// Credentials come from the private "user" preferences; missing keys are passed on
				// as empty strings.
				SharedPreferences sharedPreferences = LeaderMailBoxMain.this
						.getSharedPreferences("user", Context.MODE_PRIVATE);
				Intent intent4 = new Intent(LeaderMailBoxMain.this,
						LeaderMailboxList.class);
				intent4.putExtra("sysid", sysid);
				intent4.putExtra("logid",
						sharedPreferences.getString("loginId", ""));
				intent4.putExtra("logpwd",
						sharedPreferences.getString("loginPwd", ""));
				startActivity(intent4);
				overridePendingTransition(R.anim.activity_in, 0);
			}
		});
		leadermailbox_chaxun.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				Intent intent3 = new Intent(LeaderMailBoxMain.this,
						LeaderMailboxChaxun.class);
				intent3.putExtra("sysid", sysid);
				startActivity(intent3);
				overridePendingTransition(R.anim.activity_in, 0);
			}
		});
		leadermailbox_help.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				Intent intent5 = new Intent(LeaderMailBoxMain.this,
						LeaderMailboxHelp.class);
				startActivity(intent5);
				overridePendingTransition(R.anim.activity_in, 0);
			}
		});

		// Initial label only; onResume runs after onCreate and sets the label from the actual
		// login state.
		btn_login.setText("登  录");
	}

	/**
	 * Picks the next screen from buMenEntities. For example, a list of three departments whose
	 * first entry has a null or empty error code opens the department picker with all three. A
	 * first entry carrying any error code, or a null or empty list, opens the write screen with no
	 * extras.
	 */
	private void nextOperate(int flagWho) {
		Intent intent = new Intent();

		if (flagWho == 0) {// 部门列表传回代表可以进行下一步操作
			
				if (buMenEntities != null && buMenEntities.size() > 0) {// 有内容

					if (buMenEntities.get(0).getErrorCode() != null
							&& !"".equals(buMenEntities.get(0).getErrorCode())) {
						// 跳到写信界面
						intent.setClass(LeaderMailBoxMain.this,
								LeaderMailboxWrite.class);
					} else {// 跳到选择部门页面
						intent.setClass(LeaderMailBoxMain.this,
								LeaderMailboxXuanzebumen.class);
						intent.putExtra("buMenEntities", buMenEntities);

					}
				} else {// 空
					// 跳到写信界面
					intent.setClass(LeaderMailBoxMain.this,
							LeaderMailboxWrite.class);
				}
				startActivity(intent);
				overridePendingTransition(R.anim.activity_in, 0);
		}

	}

	protected void onResume() {
		super.onResume();
		// Makes the write row clickable again each time the screen comes back.
		leadermailbox_write.setClickable(true);
		if (leaderMailBoxService.isLogin()) {
			btn_login.setText("注  销");
		} else {
			btn_login.setText("登  录");
		}
	}

}
