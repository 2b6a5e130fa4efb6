/*
 * Shows a paged list of revelation entries with pull-down refresh and pull-up load-more.
 * RevelationService gets this fragment's handler and reports results to it. Message code 456 means
 * success; any other code means failure. The refresh and more flags choose whether a result
 * replaces the list or is appended to it. The static max_id is the paging cursor: 0 asks for the
 * first page, otherwise it holds the id of the last loaded item.
 */
package com.example.revelation.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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

/**
 * 大家的报料列表
 * 
 */
public class RevelationInfolists extends Fragment implements PullRefesh.OnRefreshListener{
	private TextView mesg;
	private PullRefesh revelationlistview;
	private RevelationService revelationService;
	private View root;
	private Handler handler;
	private RevelationInfolistAdapters adapter;
	private ArrayList<RevelationListEntity> revelationList = new ArrayList<RevelationListEntity>();
	private ArrayList<RevelationListEntity> revelationMoreList = new ArrayList<RevelationListEntity>();
	private boolean more;
	private boolean refresh;
	/**
	 * Page size. Load-more is only attempted when the list size is a non-zero multiple of this
	 * value.
	 */
	private int linages = 15;
	/**
	 * Static, so every instance of this fragment shares and overwrites the same cursor.
	 */
	public static int max_id = 0;
	public static boolean openWhichList = false;
	
	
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
	private void findViewById() {
		mesg = (TextView) root.findViewById(R.id.mesg);
		revelationlistview = (PullRefesh) root.findViewById(R.id.revelation_infolist);
		revelationlistview.setonRefreshListener(this);
		revelationlistview.setCacheColorHint(0);
	}
	@SuppressLint("HandlerLeak")
	private void initView() {
		handler = new Handler() {

			public void handleMessage(Message msg) {

				// On success, the refresh flag takes priority over more, and each flag is cleared
				// once its result has been applied.
				if (msg.what == 456) {
					
						//由于PullRefesh继承于ListView,此处设置刷新数据完成后,使刷新提示头<隐藏>
						revelationlistview.onRefreshComplete();

					if(refresh){
						//刷新数据         
						 revelationList = (ArrayList<RevelationListEntity>) msg.obj;
						 // The fragment may be detached when the result arrives, and the adapter
						 // needs a Context. The flag is still reset afterwards.
						 if(getActivity()!=null){
							 showView();
						 }
						refresh = false;
					}else if(more){
						//加载更多
						revelationMoreList =  (ArrayList<RevelationListEntity>) msg.obj;
						 if(getActivity()!=null){
							 showMoreView();
						 }
						more = false;
					}else{
						//首次加载数据
						revelationList =  (ArrayList<RevelationListEntity>) msg.obj;
						 if(getActivity()!=null){
							 showView();
						 }
					}
					
				} else {
					// Failure clears both flags, so the next pull starts clean, and shows the mesg
					// view.
					revelationlistview.onRefreshComplete();
					refresh = false;
					more = false;
					mesg.setVisibility(View.VISIBLE);
					if(getActivity()!=null){
						Toast.makeText(getActivity(), getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
						
					}
				}
				super.handleMessage(msg);
			}

		};
		revelationService = new RevelationService(getActivity(), handler);
		showFirstView();
		revelationlistview.setonRefreshListener(this);
		revelationlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {
					Intent intent = new Intent();
					intent.putExtra("revelationList", revelationList);
					// Shifted down by one, so the first entry row (position 1) maps to
					// revelationList index 0.
					intent.putExtra("position", i-1);
					intent.putExtra("titles", "大家的报料");
					intent.setClass(getActivity(), ReveContent.class);
					startActivity(intent);			
			}
		});
	}

	public void showhomemenu() {
		
	}
	
	

	private void showFirstView(){
		max_id = 0;
		revelationService.new GetRevelationList(max_id).execute();
		// Marks the first load as a refresh, so its result replaces the list through the refresh
		// branch.
		refresh = true;
	}
	private void showView(){
		// A new adapter is built on each full load. It wraps revelationList itself, which lets
		// showMoreView append to that list and only notify.
		adapter = new RevelationInfolistAdapters(getActivity(), revelationList);
		revelationlistview.setAdapter(adapter);
	}
	private void showMoreView(){
		// The adapter must already exist here, because appending assumes an earlier showView call.
		if(revelationMoreList.size()>0){
			revelationList.addAll(revelationMoreList);
			adapter.notifyDataSetChanged();
		}else if(revelationMoreList.size()==0){
			Toast.makeText(getActivity(), "没有更多项了", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 上拉加载更多
	 */
	@Override
	public void onPullUpRefresh() {
		// For example, 30 items (two full pages) fetch more using the last item's id. 22 items
		// means the last page was short, so only the toast is shown. An empty list does nothing
		// and leaves the refresh header in place.
		if (revelationList.size() % linages == 0 && revelationList.size() != 0) {
			more = true;
			// The id is held as a String and parsed here, so a non-numeric id throws
			// NumberFormatException.
			max_id = Integer.parseInt(revelationList.get(revelationList.size()-1).getId());
			revelationService.new GetRevelationList(max_id).execute();
		} else{
			if(revelationList.size() != 0){
				revelationlistview.onRefreshComplete();
				Toast.makeText(getActivity(),"没有更多项了", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownRefresh() {
		max_id = 0;
		refresh = true;
		// A fetch is only made when the top row is visible. Otherwise the flag is undone and the
		// header is hidden at once.
		if(revelationlistview.getFirstVisiblePosition()==0){
			revelationService.new GetRevelationList(max_id).execute();
		}else{
			refresh = false;
			revelationlistview.onRefreshComplete();
		}
	}
}
