/*
 * Shows the leader-mailbox home screen and routes each tile to its screen. The layout is inflated
 * in onCreateView; once the activity exists, the views are looked up and the click listeners and a
 * handler are set up. Most tiles open an activity directly, passing the system id and, for the
 * sent-letters list, the saved login id and password. The write tile instead asks the service for
 * the department list, and the handler stores the reply and lets nextOperate choose between the
 * department chooser and the write page.
 */
package com.eldero.leaderBox.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.leaderBox.activity.LeaderMailboxChaxun;
import com.eldero.leaderBox.activity.LeaderMailboxHelp;
import com.eldero.leaderBox.activity.LeaderMailboxList;
import com.eldero.leaderBox.activity.LeaderMailboxLogin;
import com.eldero.leaderBox.activity.LeaderMailboxWrite;
import com.eldero.leaderBox.activity.LeaderMailboxXuanzebumen;
import com.eldero.leaderBox.model.LeaderMailBoxService;
import com.eldero.leaderBox.model.LeaderMailboxBuMenEntity;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

/**
 * 领导信箱首页
 */

public class LeadermailboxFragment extends Fragment{
	public Button btn_back;
	public Button btn_login;//登录
	public RelativeLayout leadermailbox_write;//我要写信
	public RelativeLayout leadermailbox_list;//已写信件
	public RelativeLayout leadermailbox_chaxun;//信件查询
	public RelativeLayout leadermailbox_help;//帮助
	private View root;
	/**
	 * Set only by the handler when a reply with arg1 0 arrives, and read by nextOperate straight
	 * after.
	 */
	private ArrayList<LeaderMailboxBuMenEntity> buMenEntities;
	private Handler handler;
	private LeaderMailBoxService leaderMailBoxService;
	private String sysid;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.leadermailbox,
				null);
		return root;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here rather than in onCreateView because root is set there, and the listeners and
		// the service need getActivity.
		findViewById();
		initView();
	}

	private void findViewById() {
		//返回
		btn_back=(Button)root.findViewById(R.id.btn_back);
		
		btn_login=(Button)root.findViewById(R.id.btn_login);
		
		leadermailbox_write=(RelativeLayout)root.findViewById(R.id.leadermailbox_write);
		leadermailbox_list=(RelativeLayout)root.findViewById(R.id.leadermailbox_list);
		leadermailbox_chaxun=(RelativeLayout)root.findViewById(R.id.leadermailbox_search);
		leadermailbox_help=(RelativeLayout)root.findViewById(R.id.leadermailbox_help);
		
	}
	@SuppressLint("HandlerLeak")
	private void initView() {
		// The system id is read once here, so later changes to the static value do not reach the
		// query and list screens.
		sysid=GetRequestUrl.sysid;
		leaderMailBoxService=new LeaderMailBoxService(getActivity(),handler);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// arg1 identifies the request. Only 0, the department list, changes state, and its
				// obj is cast to a list of department entities without a check.
				int flagWho = msg.arg1;
				// 加载部门列表
				if (flagWho == 0) {
					buMenEntities = (ArrayList<LeaderMailboxBuMenEntity>) msg.obj;
				}
				// 进入下一个操作
				nextOperate(flagWho);
			}

		};	
		// Created after the handler so that the service's replies are delivered to it. This one
		// instance serves both the login tile and the write tile.
		leaderMailBoxService=new LeaderMailBoxService(getActivity(),handler);
		//返回
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                // The menu opens only when the host is a HomeActivity; in any other host the
                // button does nothing.
                if(getActivity() instanceof HomeActivity){
                	HomeActivity activity = (HomeActivity)getActivity();
                	activity.showMenu();
                }
			}
		});
		//登录
		btn_login.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				// A logged-in user is offered logout after confirmation; otherwise the login
				// screen opens.
				if(leaderMailBoxService.isLogin()){
					new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("注销当前用户").setPositiveButton("注销", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							leaderMailBoxService.Logout();
						}
					}).setNegativeButton("取消", null).show();
				}else{
					Intent intent = new Intent(getActivity(), LeaderMailboxLogin.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.activity_in, 0);
				}
			}
		});
		//我要写信
		leadermailbox_write.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 加载部门列表
				leaderMailBoxService.getBuMenList();
			}
		});
		//已写信件列表
		leadermailbox_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//进入信件列表
				FragmentActivity activity = getActivity();
				// Mode 0 opens the user preferences privately. Each credential is passed as an
				// empty string when none is saved.
				SharedPreferences prefSet = activity.getSharedPreferences("user",
						0);
				Intent intent4 = new Intent(getActivity(), LeaderMailboxList.class);
				intent4.putExtra("sysid",sysid);
				intent4.putExtra("logid", prefSet.getString("loginId", ""));
				intent4.putExtra("logpwd", prefSet.getString("loginPwd", ""));
				startActivity(intent4);
				getActivity()
						.overridePendingTransition(R.anim.activity_in, 0);

			}
		});
		//信件查询
		leadermailbox_chaxun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//进入信件查询
				Intent intent3 = new Intent(getActivity(), LeaderMailboxChaxun.class);
				intent3.putExtra("sysid",sysid);
				startActivity(intent3);
				getActivity()
						.overridePendingTransition(R.anim.activity_in, 0);
			}
		});
		//帮助
		leadermailbox_help.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				Intent intent5 = new Intent(getActivity(), LeaderMailboxHelp.class);
				startActivity(intent5);
				getActivity().overridePendingTransition(R.anim.activity_in, 0);
				
			}
		});
		}
		/**
		 * 进入下一个操作
		 * 
		 * @param flagWho
		 */
		private void nextOperate(int flagWho) {
			Intent intent = new Intent();
			// 加载部门列表
			if (flagWho == 0) {
				// There are three outcomes. A null or empty list opens the write page, and so does
				// a first entity with a non-empty error code. Otherwise the chooser opens with the
				// whole list as an extra; for example, a list whose first entity has an empty
				// error code goes to the chooser.
				if (buMenEntities != null && buMenEntities.size()>0) {
					
					if (buMenEntities.get(0).getErrorCode() != null
							&& !"".equals(buMenEntities.get(0).getErrorCode())) {
						// 进入写信页面
						intent.setClass(getActivity(), LeaderMailboxWrite.class);
					}else{
						
					// 进入部门选择页面
					intent.setClass(getActivity(),LeaderMailboxXuanzebumen.class);
					intent.putExtra("buMenEntities", buMenEntities);
					}
				} else {
					// 进入写信页面
					intent.setClass(getActivity(), LeaderMailboxWrite.class);
				}
				// Reached only for flag 0. For any other flag, the intent is built and never used.
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.activity_in, 0);
			}
			
		}

	
}
