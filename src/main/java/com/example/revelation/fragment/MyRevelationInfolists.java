/*
 * Shows the signed-in user's own revelations in a pull-to-refresh list and opens a detail screen
 * on tap. The nickname is read from the "hongze" preferences in findViewById and sent with max_id
 * on every GetMyRevelationList request, whose replies reach the handler. The refresh and more
 * flags tell the handler whether a reply replaces the list or is appended, and both are false
 * again once any reply is handled. findViewById must run before initView, which needs the list
 * view and the nickname.
 */
package com.example.revelation.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.revelation.R;
import com.example.revelation.activity.ReveContent;
import com.example.revelation.adapter.RevelationInfolistAdapters;
import com.eldero.view.PullRefesh;

import java.util.ArrayList;

import model.blf.RevelationService;
import model.entity.RevelationListEntity;

public class MyRevelationInfolists extends Fragment implements PullRefesh.OnRefreshListener{

	private View root;
	private PullRefesh revelationlistview;
	private Handler handler;
	private RevelationService revelationService;
	private ArrayList<RevelationListEntity> revelationList = new ArrayList<RevelationListEntity>();
	private ArrayList<RevelationListEntity> revelationMoreList = new ArrayList<RevelationListEntity>();;
	private RevelationInfolistAdapters adapter;
	private boolean refresh = false,more=false;
	private TextView mesg;
	private SharedPreferences sharedPreferences;
	private int linages=15;
	/**
	 * Static, so every instance shares it; it is 0 for a first load or pull-down and otherwise
	 * holds the id of the last loaded entry.
	 */
	public static int max_id = 0;
	private String lgname;
	public static String revelationName;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.revelation_infolists, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById();
		initView();
	}

	private void findViewById(){
		mesg = (TextView)root.findViewById(R.id.mesg);
		revelationlistview = (PullRefesh)root.findViewById(R.id.revelation_infolist);
		revelationlistview.setonRefreshListener(this);
		revelationlistview.setCacheColorHint(0);
		sharedPreferences=getActivity().getSharedPreferences("hongze", getActivity().MODE_PRIVATE);  
		lgname=sharedPreferences.getString("nickname","");
	}
	@SuppressLint("HandlerLeak")
	private void initView(){
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// Code 456 marks a successful list reply, and any other code counts as a failed
				// request. getActivity() is checked because a reply can arrive after the fragment
				// has left its activity.
				if(msg.what == 456){
					revelationlistview.onRefreshComplete();
					if(refresh){//下拉刷新
						revelationList = (ArrayList<RevelationListEntity>) msg.obj;
						if (getActivity()!=null) {
							showView();
						}
						refresh = false;
						more=false;
					}else if(more){//加载更多
						revelationMoreList =(ArrayList<RevelationListEntity>) msg.obj;
						if (getActivity()!=null) {
							showMoreView();
						}
						more=false;
					}else{
						revelationList = (ArrayList<RevelationListEntity>)msg.obj;
						if (getActivity()!=null) {
							showView();
						}
					}	
				}else{
					revelationlistview.onRefreshComplete();
					refresh = false;
					more = false;
					mesg.setVisibility(View.VISIBLE);
					if (getActivity()!=null) {
						Toast.makeText(getActivity(),getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
					}
				}	
				super.handleMessage(msg);
			}
			
		};

		// showFirstView sets refresh only after starting the request, which still works because
		// this handler belongs to the current thread and handles any reply only after this method
		// returns.
		revelationService = new RevelationService(getActivity(),handler);
		showFirstView();
		revelationlistview.setonRefreshListener(this);
		revelationlistview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent=new Intent();
				intent.putExtra("revelationList", revelationList);
				// The whole current list goes along with the shifted index, so the detail screen
				// can step between entries.
				intent.putExtra("position", position-1);
				intent.putExtra("titles", "我的报料");
				intent.setClass(getActivity(), ReveContent.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 返回首页功能
	 */
	public void showhomemenu(){
		
	}
	
	
	private void showFirstView(){
		 max_id = 0;	
		 revelationService.new GetMyRevelationList(max_id,lgname).execute();
		 refresh = true;
	}
	
	private void showView() {
		adapter = new RevelationInfolistAdapters(getActivity(), revelationList);
		revelationlistview.setAdapter(adapter);
	}
	
	private void showMoreView() {
		if(revelationMoreList.size()>0){
			// Appending shows up in the list because the adapter holds this same list object; a
			// refresh reassigns revelationList, but showView then builds a new adapter on the new
			// list.
			revelationList.addAll(revelationMoreList);
			adapter.notifyDataSetChanged();
		}else if(revelationMoreList.size()==0){
			Toast.makeText(getActivity(), "没有更多项了", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	@Override
	public void onPullUpRefresh() {
		// Another page is requested only when the list holds a nonzero multiple of linages (15).
		// With 30 entries, the id of the 30th becomes max_id; with 23, the last page was short, so
		// there is nothing more to fetch.
		if(revelationList.size()%linages==0&&revelationList.size()!=0){
			more = true;	
			max_id=Integer.parseInt(revelationList.get(revelationList.size()-1).getId());
			revelationService.new GetMyRevelationList(max_id,lgname).execute();
		}else if(revelationList.size()!=0){
			revelationlistview.onRefreshComplete();
			Toast.makeText(getActivity(), "没有更多项了", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPullDownRefresh() {
		max_id = 0;	
		refresh = true;		
		// A pull-down reloads from the start only when the list is scrolled to its top; otherwise
		// the flag is undone and the refresh indicator stops.
		if(revelationlistview.getFirstVisiblePosition() == 0){
			revelationService.new GetMyRevelationList(max_id,lgname).execute();
		}else{
			refresh = false;
			revelationlistview.onRefreshComplete();
		}
	}

	
}
