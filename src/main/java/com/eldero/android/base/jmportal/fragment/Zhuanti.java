/*
 * Shows a topic list whose id comes from the fragment arguments, with pull-down refresh and
 * pull-up paging through PullRefesh callbacks. onActivityCreated binds the views, then builds the
 * handler and service and reads the arguments, then ShowfirstView sets an adapter and requests the
 * first page. Each request passes the handler, and replies arrive there. Messages with what 456
 * carry a list, which the static refresh and more flags route to replace, append or first-load
 * handling; what 0 only closes the pull. topId holds the first row's order id and is sent with
 * pull-down requests, count tracks the page, and position keeps the scroll offset across pause and
 * resume.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.adapter.ZhuantiAdatper;
import com.eldero.android.base.platform.infoListView.activity.ListViewActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.ZhuantiService;
import com.eldero.model.entity.ZhuantiEntity;
import com.eldero.util.Constant;
import com.eldero.view.PullRefesh;

import java.util.ArrayList;

/**
 * 专题列表页面
 */
@SuppressLint("NewApi")
public class Zhuanti extends Fragment implements PullRefesh.OnRefreshListener {
	public Activity activity;
	public static String keyInDb;
	protected RelativeLayout top;
	public TextView top_text;
	public  Button back;
	private String topId;
	public String resids;

	// 下拉上啦标示
	public static boolean refresh = false;
	public static boolean more = false;

	// 返回列表展示
	public PullRefesh list;
	protected ZhuantiAdatper listsAdapter;

	public Handler handler;
	public ProgressBar progress;
	public RelativeLayout relativeback;
	// cms封装对象
	private ZhuantiService zhuantiService;

	// 列表所需信息
	protected ArrayList<ZhuantiEntity> arraylist = new ArrayList<ZhuantiEntity>();

	protected ArrayList<ZhuantiEntity> morelist = new ArrayList<ZhuantiEntity>();
	private int position;

	/**
	 * Goes up on each load-more, is rolled back when a load-more brings no new rows or gets a what
	 * 0 reply, and is reset to 1 on first view and on pull-down.
	 */
	private int count = 1;// 当前翻页页面
	/**
	 * Besides being the page size, this is also the test for whether another page may exist: see
	 * onPullUpRefresh.
	 */
	private int linages = 10;//每页条数
	/**
	 * Row count captured just before a load-more request; the handler compares the new size
	 * against it.
	 */
	private int listSize;

	private View root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.infolistview_fragment, null);
		return root;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		Constant.initBasePlatform (Constant.PACKAGENAME, getActivity());
		activity = getActivity();
		findViewById();
		initView();
		// This must run after initView, which creates the handler and sets resids through
		// prepareParams.
		ShowfirstView();
	}

	@Override
	public void onResume() {
		super.onResume();
		list.setSelection(position);// 恢复离开前的列表位置
	}

	@Override
	public void onPause() {
		super.onPause();
		// The first visible row is saved here so onResume can scroll back to it.
		position = list.getFirstVisiblePosition();
	}

	/**
	 * 初始化控件
	 */
	private void findViewById() {
		back = (Button) root.findViewById(R.id.back);
		back.setBackgroundResource(R.drawable.style_home_back);
		list = (PullRefesh) root.findViewById(com.example.revelation.R.id.list);
		progress = (ProgressBar) root
				.findViewById(R.id.content_progressbarloading);
		relativeback = (RelativeLayout) root
				.findViewById(R.id.content_proRelLayout);
		// 设置监听方法
		list.setonRefreshListener(this);
		top_text = (TextView) root.findViewById(com.example.revelation.R.id.top_text);
		top=(RelativeLayout)root.findViewById(R.id.top);
	}

	protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(getActivity(), ListViewActivity.class);
			// A click at position 1 reads arraylist index 0.
			intent.putExtra("resids", arraylist.get(position - 1).getTopicid());
			intent.putExtra("title", arraylist.get(position - 1).getTopicname());
			startActivity(intent);

		}
	};

	// 初始化handler 以及列表监听
	public void initView() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 456) {

					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					list.onRefreshComplete();
					if (refresh) {
						// The reply list replaces arraylist, and ShowView rebuilds the adapter
						// around it and recomputes topId.
						arraylist = (ArrayList<ZhuantiEntity>) msg.obj;
						ShowView();				
						refresh = false;
						more = false;
					} else if (more) {
						// The load-more reply is copied into arraylist, which the adapter holds;
						// the row count is compared against listSize, which was
						// captured before the request.
						ArrayList<ZhuantiEntity> reply = (ArrayList<ZhuantiEntity>) msg.obj;
						if (reply != arraylist) {
							arraylist.clear();
							arraylist.addAll(reply);
						}
						ShowmoreView();
						// Example: listSize 10 and a reply leaving 20 rows, so the list is
						// notified; a reply leaving 10 rows rolls count back and shows a message.
						if (arraylist.size() > listSize) {
							listsAdapter.notifyDataSetChanged();
						} else {
							count = count - 1;
							Toast.makeText(getActivity(), getString(com.example.revelation.R.string.nomore),
									Toast.LENGTH_SHORT).show();
						}
						more = false;
					} else {
						// With neither flag set this is the first-load reply: its list becomes
						// arraylist behind a new adapter.
						arraylist = (ArrayList<ZhuantiEntity>) msg.obj;
						listsAdapter = new ZhuantiAdatper(arraylist,
								getActivity());
						list.setAdapter(listsAdapter);
					}
				} else if (msg.what == 0) {
					// Only the pull is closed here; the list and loading overlay stay as they
					// were.
					list.onRefreshComplete();
					if (more) {
						count = count - 1;
						more = false;
					}
				}
				super.handleMessage(msg);
			}

		};

		// ZhuantiService is built around the handler, and that is how replies reach handleMessage.
		zhuantiService = new ZhuantiService(handler);
		list.setOnItemClickListener(infolistitemcClickListener);
		prepareParams();

	}

	/**
	 * 首页展现
	 */
	public void ShowfirstView() {
		zhuantiService = new ZhuantiService(handler);
		count = 1;
		// If rows are already held, the loading overlay is skipped and topId comes from the first
		// row; otherwise the overlay stays until a reply arrives.
		if (arraylist.size() > 0) {
			relativeback.setVisibility(View.GONE);
			progress.setVisibility(View.GONE);	
			topId = arraylist.get(0).getOrderid();
		} else {
			topId = "";
			relativeback.setVisibility(View.VISIBLE);
			progress.setVisibility(View.VISIBLE);	
		}
		
		listsAdapter = new ZhuantiAdatper(arraylist,
				getActivity());
		list.setAdapter(listsAdapter);

		zhuantiService = new ZhuantiService(handler);
		// First-page request with linages rows per page; the reply lands in the handler's no-flag
		// branch.
		zhuantiService.getZhuanti(resids, "0", "", linages);
	}

	/**
	 * 刷新后更新topId并通知列表
	 */
	protected void ShowView() {

		if (arraylist.size() > 0) {
			topId = arraylist.get(0).getOrderid();

		} else {
			topId = "";
		}
		// 列表换成回复的列表（首次请求失败时适配器还是页面自己的空列表）
		listsAdapter = new ZhuantiAdatper(arraylist, getActivity());
		list.setAdapter(listsAdapter);

	}

	/**
	 * 上拉加载后更新topId
	 */
	private void ShowmoreView() {
		if (morelist.size() > 0) {
			topId = arraylist.get(0).getOrderid();

		} else {
			topId = "";

		}
	}

	@SuppressLint("ResourceAsColor")
	/**
	 * 获取 resids
	 */
	public void prepareParams() {
		Bundle bundle = getArguments();
		// resids is stored as an int and turned into a String for requests; Bundle.getInt yields 0
		// when the key is absent.
		resids = String.valueOf(bundle.getInt("resids"));
		top_text.setText(bundle.getString("title"));
		top.setBackgroundResource(R.color.hongze_red);
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				//打开侧边菜单
				if (getActivity() instanceof HomeActivity) {
					HomeActivity homeActivity = (HomeActivity) getActivity();
					homeActivity.showMenu();
				}
			}
			
		});
		
	}

	@Override
	public void onPullUpRefresh() {//上拉加载更多
		Log.i("lw","更多");
		// Loads more only when the row count is a nonzero multiple of linages; for example, 20
		// rows with linages 10 requests rows after the last order id, while 15 rows means the last
		// page was short. With no rows nothing is done.
		if ((arraylist.size() % linages == 0) && (arraylist.size() != 0)) {
			more = true;
			count++;
			listSize = arraylist.size();
			zhuantiService.getZhuanti(resids,"1", arraylist.get(listSize - 1)
					.getOrderid(), linages);
		} else {
			if (arraylist.size() != 0) {
				list.onRefreshComplete();
				Toast.makeText(getActivity(), "没有更多项了", Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	@Override
	public void onPullDownRefresh() {//顶部刷新
		Log.i("lw","下拉刷新");
		refresh=true;
		
		// Refreshes only when scrolled to the top; otherwise the flag is cleared and the pull is
		// closed with no request.
		if (list.getFirstVisiblePosition() == 0) {
			count = 1;
			zhuantiService.getZhuanti(resids, "0", topId,linages);

		} else {
			refresh = false;
			 list.onRefreshComplete();		
		}

	}

}
