/*
 * Shows a paged list of topics with pull-down refresh and pull-up loading. initView first shows
 * page 1 from SpecialTopicService.getTopicList, then starts a network request whose outcome
 * arrives in the handler. The static flags refresh and more tell the handler which request it
 * answers. On success, refresh and load-more both reread pages through getTopicList, while the
 * first load appends ParserSpecialTopic.specialtopic_list. count is the last requested page and is
 * rolled back when a page fails or comes back empty.
 */
package com.eldero.android.base.platform.specialTopic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.base.platform.infoListView.activity.ListViewActivity;
import com.eldero.android.base.platform.specialTopic.adapter.SpecialTopicAdapter;
import com.eldero.model.specialTopic.blf.SpecialTopicService;
import com.eldero.model.specialTopic.entity.SpecialTopic;
import com.eldero.model.specialTopic.parser.ParserSpecialTopic;
import com.eldero.util.Configuration;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetStateUtil;
import com.eldero.view.PullRefesh;

import java.util.ArrayList;

/**
 * 专题页信息
 */

public class TopicActivity extends BaseActivity implements PullRefesh.OnRefreshListener {
	// 返回按钮
	private Button back;
	// 专题列表适配器
	protected SpecialTopicAdapter listsAdapter;

	public TextView top_text;
	public String resid, flag, stample;
	/**
	 * The adapter holds this same list, so refresh and load-more change it in place and call
	 * notifyDataSetChanged.
	 */
	protected ArrayList<SpecialTopic> topiclist = new ArrayList<SpecialTopic>();
	/** 刷新 */
	private static boolean refresh = false;
	/** 加载 */
	private static boolean more = false;
	protected PullRefesh pull_listview;
	private ArrayList<SpecialTopic> morelist = new ArrayList<SpecialTopic>();
	/**
	 * count is the page last requested; nowpage stays 1 in this class and is the page ShowView
	 * reloads.
	 */
	private int count = 1, nowpage = 1;
	private String key;
	/** 服务类 */
	private SpecialTopicService specialTopicService;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.specialtopic_listview);
		Constant.initBasePlatform(Constant.PACKAGENAME, TopicActivity.this);
		findViewById();
		initView();
	}

	/** 初始化控件 */
	private void findViewById() {
		back = (Button) findViewById(R.id.back);
		pull_listview = (PullRefesh) findViewById(R.id.list);
		pull_listview.setonRefreshListener(this);
		top_text = (TextView) findViewById(R.id.top_text);

	}

	/** 为控件添加事件 */
	private void initView() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 111) {
					pull_listview.onRefreshComplete();
					// Each flag is cleared after use, so a success with neither flag set takes the
					// first-load branch.
					if (refresh) {
						ShowView();
						refresh = false;
					} else if (more) {
						ShowmoreView();
						if (morelist.size() > 0) {
							topiclist.addAll(morelist);
							listsAdapter.notifyDataSetChanged();
						} else {
							// An empty next page undoes the increment from onPullUpRefresh, e.g.
							// count 3 back to 2, so the next pull asks for page 3 again.
							count--;
							Toast.makeText(TopicActivity.this, getString(R.string.nomore),
									Toast.LENGTH_SHORT).show();
						}
						more = false;
					} else {
						topiclist.addAll(ParserSpecialTopic.specialtopic_list);
						listsAdapter = new SpecialTopicAdapter(topiclist, TopicActivity.this);
						pull_listview.setAdapter(listsAdapter);
					}
				} else if (msg.what == 0) {
					pull_listview.onRefreshComplete();
					// A failed load-more rolls back its page number, and both flags are cleared so
					// a later message is not taken as the answer to this request.
					if (more) {
						count--;
					}
					refresh = false;
					more = false;
					Toast.makeText(TopicActivity.this, getString(R.string.bad_net_warning),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		specialTopicService = new SpecialTopicService(handler);
		prepareParams();
		count = 1;
		// Page 1 from getTopicList is shown before the network request, and the key of its first
		// topic, or "" when it is empty, is sent with that request.
		topiclist = specialTopicService.getTopicList(resid, 0, count, "");
		if (topiclist.size() > 0) {
			key = topiclist.get(0).getTopickey();
		} else {
			key = "";
		}
		listsAdapter = new SpecialTopicAdapter(topiclist, TopicActivity.this);
		pull_listview.setAdapter(listsAdapter);
		requestData();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		//列表的onitemclick事件
		pull_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				Intent it = new Intent(TopicActivity.this, ListViewActivity.class);
				startActivity(it);
			}
		});
	}

	/** 数据请求 */
	public void requestData() {
		if (NetStateUtil.NetworkIsAvailable(TopicActivity.this)) {// 联网状态
			// Offline, the request is skipped and the page already shown stays in place.
			specialTopicService.new GetSpecialTopic(resid, "", "", key, count).execute();
		} else {
			Toast.makeText(TopicActivity.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
		}
	}

	/** 刷新 */
	private void ShowView() {
		topiclist.clear();
		// Refresh replaces the whole list with page nowpage and takes key from its first topic.
		morelist = specialTopicService.getTopicList(resid, 0, nowpage, "");
		if (morelist.size() > 0) {
			key = morelist.get(0).getTopickey();
		} else {
			key = "";
		}
		topiclist.addAll(morelist);
		listsAdapter.notifyDataSetChanged();
	}

	public void prepareParams() {
		top_text.setText("专题页");
		Configuration.setTOPICURL("");
	}

	// 上拉加载
	@Override
	public void onPullUpRefresh() {
		if (NetStateUtil.NetworkIsAvailable(TopicActivity.this)) {
			more = true;
			count++;
			// The key of the last topic shown is sent with the next page number, so this path
			// needs at least one topic in the list.
			specialTopicService.new GetSpecialTopic(resid, "", "", topiclist.get(topiclist.size() - 1).getTopickey(),
					count).execute();
		} else {
			// Offline, the next page is read through getTopicList, and the loading indicator is
			// closed at once.
			count++;
			morelist.clear();
			ShowmoreView();
			pull_listview.onRefreshComplete();
			if (morelist.size() > 0) {
				topiclist.addAll(morelist);
				listsAdapter.notifyDataSetChanged();
			} else {
				count--;
				Toast.makeText(TopicActivity.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void ShowmoreView() {
		morelist = specialTopicService.getTopicList(resid, 0, count, "");
		if (morelist.size() > 0) {
			key = morelist.get(0).getTopickey();
		} else {
			key = "";
		}
	}

	/** 下拉刷新 */
	@Override
	public void onPullDownRefresh() {
		refresh = true;
		// Refresh runs only when the list is scrolled to the top, and count goes back to 1, so the
		// next load-more asks for page 2.
		if (pull_listview.getFirstVisiblePosition() == 0) {
			count = 1;
			if (NetStateUtil.NetworkIsAvailable(TopicActivity.this)) {
				specialTopicService.new GetSpecialTopic(resid, "", "", key, count).execute();
			} else {
				refresh = false;
				pull_listview.onRefreshComplete();
				Toast.makeText(TopicActivity.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			}
		} else {
			// When the list is not at the top, the flag is cleared and the pull indicator is
			// dismissed without a request.
			refresh = false;
			pull_listview.onRefreshComplete();
		}
	}

}
