/*
 * Shows a pull-to-refresh list of info items for one column id, first from the locally stored list
 * and then refreshed by a background GetInfo task of InfoListService. onCreate finds the views,
 * builds the Handler and the service, picks the column id from the intent, then shows stored data
 * and starts the first fetch. The task reports back through the Handler, which picks its branch
 * from the static refresh and more flags set by the pull-down and pull-up callbacks. count tracks
 * how many pages are loaded and is rolled back when a load-more brings nothing or fails. Tapping a
 * row opens the content screen, which can hand back an updated list.
 */
package com.eldero.android.base.platform.infoListView.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.base.platform.content.activity.ListViewContent;
import com.eldero.android.base.platform.infoListView.adapter.ListsAdapterNew;
import com.eldero.model.infoListView.blf.InfoListService;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetStateUtil;
import com.eldero.view.PullRefesh;

import java.util.ArrayList;

public class ListViewActivity extends BaseActivity implements
		PullRefesh.OnRefreshListener {

	public Activity activity;
	protected RelativeLayout top;
	public TextView top_text;
	public Button back;
	public PullRefesh list;
	public ProgressBar progress;
	protected ListsAdapterNew listsAdapter;
	/**
	 * Static, so it can be read outside this instance; it is set to the first item's key whenever
	 * a page is reread and that page is not empty.
	 */
	public static String keyInDb;
	/**
	 * Static flags tell the Handler whether a finished fetch came from pull-down (refresh) or
	 * pull-up (more); with neither set, the fetch is taken as the initial load.
	 */
	public static boolean refresh = false;
	public static boolean more = false;
	protected ArrayList<ListEntity> arraylist = new ArrayList<ListEntity>();
	protected ArrayList<ListEntity> morelist = new ArrayList<ListEntity>();
	public RelativeLayout relativeback;

	private InfoListService infoListService;
	private String key;
	private String topId;
	public Handler handler;
	/**
	 * Number of pages currently shown: it starts at 1, goes up by one per pull-up and goes back
	 * down when that pull-up brings nothing.
	 */
	private int count = 1;
	/**
	 * Never changed in this class, so ShowView always rereads page 1.
	 */
	private int nowpage = 1;
	private int position;
	public String resids;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infolistview_listview);
		Constant.initBasePlatform(Constant.PACKAGENAME, this);
		activity = this;
		// Order matters: views must exist before initView attaches listeners, and initView sets
		// the handler and resids that ShowfirstView uses.
		findViewById();
		initView();
		ShowfirstView();
	}

	private void findViewById() {

		back = (Button) findViewById(R.id.back);
		list = (PullRefesh) findViewById(R.id.list);
		progress = (ProgressBar) findViewById(R.id.content_progressbarloading);
		relativeback = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		list.setonRefreshListener(this);
		top_text = (TextView) findViewById(R.id.top_text);
		top = (RelativeLayout) findViewById(R.id.top);
		
	}

	/**
	 * 初始化相关的View控件
	 */
	public void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Message 456: hide the loading overlay, end the pull animation, then act on
				// whichever pull flag is set.
				if (msg.what == 456) {
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					list.onRefreshComplete();
					if (refresh) {
						ShowView();
						refresh = false;
						more = false;
					} else if (more) {
						Log.i("lw", "more1");
						ShowmoreView();
						if (morelist.size() > 0) {
							arraylist.addAll(morelist);
							listsAdapter.notifyDataSetChanged();
						} else {
							count = count - 1;
							Toast.makeText(ListViewActivity.this,
									getString(R.string.nomore),
									Toast.LENGTH_SHORT).show();
						}
						more = false;
					} else {

						arraylist = infoListService.getInfoList(resids, 0,
								count, "r", "");
						listsAdapter = new ListsAdapterNew(
								arraylist, ListViewActivity.this);
						list.setAdapter(listsAdapter);
					}

				} else if (msg.what == 0) {

					list.onRefreshComplete();
					if (more) {
						count = count - 1;
						more = false;
					}
					Toast.makeText(ListViewActivity.this,
							getString(R.string.bad_net_warning),
							Toast.LENGTH_SHORT).show();
				}
				super.handleMessage(msg);
			}
		};

		infoListService = new InfoListService(handler);
		list.setOnItemClickListener(infolistitemcClickListener);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		prepareParams();

	}

	/**
	 * 显示第一次刷新的View页面
	 */
	public void ShowfirstView() {

		infoListService = new InfoListService(handler);
		count = 1;
		arraylist = infoListService.getInfoList(resids, 0, count, "r", "");
		// If items are stored, the overlay is hidden and the first item's key and topId are passed
		// to the fetch below; if none are, empty strings are passed and the spinner stays until
		// message 456.
		if (arraylist.size() > 0) {
			relativeback.setVisibility(View.GONE);
			progress.setVisibility(View.GONE);
			keyInDb = key = arraylist.get(0).getKey();
			topId = arraylist.get(0).getTopId();
		} else {
			key = "";
			topId = "";
			relativeback.setVisibility(View.VISIBLE);
			progress.setVisibility(View.VISIBLE);
		}

		/* 结束界面动画开始服务获取数据 */
		listsAdapter = new ListsAdapterNew(arraylist,
				ListViewActivity.this);
		list.setAdapter(listsAdapter);
		/**
		 * 添加数据到手机数据库以及刷新界面列表
		 */
		infoListService.new GetInfo(resids, "", "", key, topId, 1, count, "r")
				.execute();

	}

	/**
	 * 普通查询时刷新界面
	 */
	protected void ShowView() {

		// Rebuilds arraylist from page nowpage and keeps the first item's key and topId for the
		// next pull-down fetch.
		arraylist.clear();
		morelist = infoListService.getInfoList(resids, 0, nowpage, "r", "");
		if (morelist.size() > 0) {
			keyInDb = key = morelist.get(0).getKey();
			topId = morelist.get(0).getTopId();
		} else {
			key = "";
			topId = "";
		}
		arraylist.addAll(morelist);
		listsAdapter.notifyDataSetChanged();
	}

	/** 加载更多时读取数据 */
	private void ShowmoreView() {
		// Reads stored page count only, so after a pull-up this holds the next page, which the
		// caller appends.
		morelist = infoListService.getInfoList(resids, 0, count, "r", "");
		// When nothing is stored, key and topId become empty strings for the next fetch.
		if (morelist.size() > 0) {
			keyInDb = key = morelist.get(0).getKey();
			topId = morelist.get(0).getTopId();
		} else {
			key = "";
			topId = "";
		}
	}

	/**
	 * 设置顶部的参数信息
	 */
	@SuppressLint("ResourceAsColor")
	public void prepareParams() {
		/** 列表头部颜色、获取资讯的标题文字以及资讯类型 **/
		top.setBackgroundColor(getResources().getColor(R.color.color1));
		top_text.setText("新闻");
		// Default column id and title; an intent carrying "resids" replaces both, with the title
		// taken from the "title" extra.
		resids = "127";
		// 专题列表打开时带来专题的栏目id和名称
		if (getIntent().hasExtra("resids")) {
			top_text.setText(getIntent().getStringExtra("title"));
			resids = getIntent().getStringExtra("resids");
		}
	}

	/** 上拉刷新操作 */
	@Override
	public void onPullUpRefresh() {
		// Online: the fetch is given the last shown item's orderid, key and topId, and the Handler
		// finishes the append when message 456 or 0 arrives.
		if (NetStateUtil.NetworkIsAvailable(this)) {
			more = true;
			count++;
			int listSize = arraylist.size();
			infoListService.new GetInfo(resids, "", String.valueOf(arraylist
					.get(listSize - 1).getOrderid()), arraylist.get(
					listSize - 1).getKey(), arraylist.get(listSize - 1)
					.getTopId(), 1, count, "r").execute();

		} else {
			// Offline: the next page is read straight from storage; if it is empty, the increment
			// is undone and a network warning is shown.
			count++;
			morelist.clear();
			ShowmoreView();
			list.onRefreshComplete();
			if (morelist.size() > 0) {
				arraylist.addAll(morelist);
				listsAdapter.notifyDataSetChanged();
			} else {
				count--;
				Toast.makeText(ListViewActivity.this,
						getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	/** 下拉刷新操作 */
	@Override
	public void onPullDownRefresh() {
		refresh = true;
		// A fetch happens only when the list is scrolled to the top; otherwise the flag is cleared
		// and the animation simply ends.
		if (list.getFirstVisiblePosition() == 0) {
			// Resets to a single page, so after the refresh only the first page is shown.
			count = 1;
			if (NetStateUtil.NetworkIsAvailable(this)) {
				infoListService.new GetInfo(resids, "", "", key, topId, 1,
						count, "r").execute();
			} else {
				refresh = false;
				list.onRefreshComplete();
				Toast.makeText(ListViewActivity.this,
						getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			refresh = false;
			list.onRefreshComplete();
		}
	}

	protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.putExtra("infotype", "");
			intent.putExtra("infolist", arraylist);
			// Click positions are one ahead of arraylist indices, so position 1 opens
			// arraylist.get(0); the whole list and the page count go along with the intent.
			intent.putExtra("positon", position - 1);
			intent.putExtra("count", count);
			intent.putExtra("resids", resids);
			intent.putExtra("url", arraylist.get(position - 1)
					.getVc_infotitleurl());
			// actionStart must run first to set the target class; request code 3 is not checked
			// when the result comes back.
			actionStart(intent);
			startActivityForResult(intent, 3);
		}
	};

	public void actionStart(Intent it) {
		it.setClass(activity, ListViewContent.class);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 0x21 together with result "readok" replaces the list and count with
		// those sent back; any other result leaves the list unchanged.
		if (resultCode == 0x21 && data != null
				&& "readok".equals(data.getStringExtra("result"))) {
			@SuppressWarnings("unchecked")
			ArrayList<ListEntity> backList = (ArrayList<ListEntity>) data
					.getSerializableExtra("infolist");
			count = data.getIntExtra("count", count);
			position = data.getIntExtra("position", 0);
			arraylist.clear();
			arraylist.addAll(backList);
			listsAdapter.notifyDataSetChanged();

		}
	}

}
