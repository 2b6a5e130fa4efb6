/*
 * Shows one category's microblog posts in a pull-to-refresh list. newInstance stores the category
 * id in the arguments, and onCreateView reads it and wires up the list. onActivityCreated then
 * builds the Handler and the service and asks for page 1. Pull-down and pull-up set nowpage and
 * the two mode flags before each request. When a reply arrives, the Handler reads those flags to
 * either replace or extend blogEntities, the list the adapter displays.
 */
package com.eldero.microBlog.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.microBlog.adapter.MicroBlogAdapter;
import com.eldero.microBlog.model.MicroBlogEntity;
import com.eldero.microBlog.model.MicroBlogService;
import com.eldero.view.PullRefesh;

import java.util.ArrayList;

/**
 * 微博类别更新处理
 * 
 */
public class MicroBlogWhich extends Fragment implements PullRefesh.OnRefreshListener{

	private View root;
	private PullRefesh andLoadMoreListView;
	public ProgressBar progress;
	public RelativeLayout relativeback;
	private Handler handler;
	/**
	 * This is the same list object the adapter receives in showView, so clearing or appending here
	 * changes what the list shows once the adapter is notified or replaced.
	 */
	private ArrayList<MicroBlogEntity> blogEntities=new ArrayList<MicroBlogEntity>();
	private MicroBlogAdapter microBlogAdapter;
	private String id;
	/**
	 * Page number sent with each request: pull-down resets it to 1 and each pull-up adds one.
	 */
	private int nowpage=1;
	/**
	 * The Handler reads these mode flags when a reply arrives; starting as true makes the first
	 * reply fill the list from empty.
	 */
	private boolean isRefresh=true;
	private boolean isMorefresh=false;
	private ArrayList<MicroBlogEntity> refreshBlogEntities;
	private MicroBlogService microBlogService;
	
	public static MicroBlogWhich newInstance(String id) {
		MicroBlogWhich microBlogWhich=new MicroBlogWhich();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);    //放置参数
		microBlogWhich.setArguments(bundle);  //与Fragment绑定一下
		return microBlogWhich;
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only newInstance fills the arguments, so the fragment expects to be created through it.
		id=getArguments().getString("id");
		root = inflater.inflate(R.layout.microblog_home_fragment,null);
		andLoadMoreListView = (PullRefesh) root.findViewById(R.id.micro_listview);
		andLoadMoreListView.setSelector(new ColorDrawable(0));
		andLoadMoreListView.setCacheColorHint(0);
		progress = (ProgressBar) root.findViewById(R.id.content_progressbarloading);
		relativeback = (RelativeLayout) root.findViewById(R.id.content_proRelLayout);
		// The loading overlay stays visible until the first MICROBLOGLIST reply hides it.
		relativeback.setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);
		andLoadMoreListView.setonRefreshListener(this);
		andLoadMoreListView.setOnItemClickListener(infolistitemcClickListener);
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initView must run before requestData, because it creates the microBlogService that
		// requestData calls.
		super.onActivityCreated(savedInstanceState);
		
		//初始化控件
		initView();
		//请求微博内容数据
		requestData();
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		
		// Every reply ends the pull animation, but only MICROBLOGLIST replaces or extends the list;
		// isRefresh takes priority over isMorefresh.
		handler=new Handler(){
			public void handleMessage(Message msg) {
				andLoadMoreListView.onRefreshComplete();
				if(msg.what==MicroBlogService.MICROBLOGLIST){
					
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					
					refreshBlogEntities=(ArrayList<MicroBlogEntity>) msg.obj;
					
					if(isRefresh){
						isRefresh=false;
						
						blogEntities.clear();
						blogEntities.addAll(refreshBlogEntities);
						
						showView();
						
					} else if (isMorefresh) {
						isMorefresh=false;
						
						blogEntities.addAll(refreshBlogEntities);
						
						showMoreView();
					}
					
				} 
			}
		};
		
		// The service reports its results through this handler, so it is created only after the
		// handler exists.
		microBlogService=new MicroBlogService(getActivity(), handler);
	}
	
	private void showView() {
		// A new adapter is built on every full refresh; showMoreView relies on microBlogAdapter
		// already existing from here.
		microBlogAdapter=new MicroBlogAdapter(getActivity(), blogEntities);
		andLoadMoreListView.setAdapter(microBlogAdapter);	
	}
	
	private void showMoreView() {
		microBlogAdapter.notifyDataSetChanged();	
	}


	private void requestData() {
		microBlogService.requestMicroBlogList(nowpage,id, "", 0L);
	}
	
	/**
	 * 显示下一页数据
	 */
	@Override
	public void onPullUpRefresh() {
		nowpage++;
		isRefresh=false;
		isMorefresh=true;
		
		// The last loaded entry's time is divided by 1000 (1500000000123 becomes 1500000000) and
		// sent with its id as a cursor alongside the page number; the local id holds the post id,
		// while this.id is still the category.
		long time=blogEntities.get(blogEntities.size()-1).getWeibotime()/1000;
		String id=blogEntities.get(blogEntities.size()-1).getWeiboid();
		microBlogService.requestMicroBlogList(nowpage,this.id, id, time);
	}
	
	/**
	 * 点击监听
	 */
	protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent it=new Intent(getActivity(), MicroBlogContent.class);
			it.putExtra("infolist", blogEntities);
			
			// One is subtracted from the clicked list position, so position 1 becomes index 0 in
			// the passed entity list; it is sent under the key spelled positon.
			int position=arg2-1;
			it.putExtra("positon",position);
			startActivity(it);
		}
	};

	/**
	 * 刷新处理
	 */
	@Override
	public void onPullDownRefresh() {
		// A refresh happens only when the list is scrolled to its top, and it restarts at page 1
		// with an empty cursor, just like the first request.
		if ((andLoadMoreListView.getFirstVisiblePosition()) == 0) {
			
			nowpage=1;
			isRefresh=true;
			isMorefresh=false;
			microBlogService.requestMicroBlogList(nowpage,this.id, "", 0L);
		}
	}
	
}
