/*
 * Shows the current user's shop orders in a pull-to-refresh list that can be pulled from either
 * end. Requests go through ShopService with handler as the reply target. The refresh and more
 * flags are set before each request and tell that handler whether to replace the list or append a
 * page. Deletions start from the adapter, which receives handler2, and a successful deletion
 * triggers a full reload. findViewById must run before initView, which wires the back button and
 * sends the first request.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldero.android.base.jmportal.adapter.ShopOrderListAdapter;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.ShopService;
import com.eldero.model.entity.ShopOrderEntity;

import java.util.ArrayList;

public class ShopOrderList extends BaseActivity {
	private SharedPreferences sharedPreferences;
	/**
	 * Request-mode flags read by handler: both false means the first load, refresh means a pull
	 * from the top that replaces the list, and more means a pull from the bottom that appends a
	 * page.
	 */
	private boolean refresh = false, more = false;
	public PullToRefreshListView list;
	public ProgressBar progress;
	public RelativeLayout relativeback;
	private ShopService shopService;
	public Handler handler, handler2;
	private Button back;
	private String userid,result,message;
	/**
	 * Orders currently shown; the time of the last element is the paging cursor for the next,
	 * older page.
	 */
	private ArrayList<ShopOrderEntity> orderlist = new ArrayList<ShopOrderEntity>();
	private ArrayList<ShopOrderEntity> morelist = new ArrayList<ShopOrderEntity>();
	private ShopOrderListAdapter shopOrderListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoporderlist);
		findViewById();
		initView();
	}

	private void findViewById() {
		sharedPreferences=getSharedPreferences("hongze",0);
		// The user id comes from the stored openId and is empty when none was saved.
		userid=sharedPreferences.getString("openId","");
		back = (Button) findViewById(R.id.back);
		list = (PullToRefreshListView) findViewById(com.example.revelation.R.id.list);
		progress = (ProgressBar) findViewById(R.id.content_progressbarloading);
		relativeback = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		// BOTH lets the user pull from the top to reload and from the bottom to load more; the
		// mode of the current pull decides which request is sent.
		list.setMode(PullToRefreshBase.Mode.BOTH);

		list.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		list.getLoadingLayoutProxy(true, false).setRefreshingLabel("刷新中");
		list.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
		list.getLoadingLayoutProxy(false, true).setPullLabel("刷新中");
		list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
		list.getLoadingLayoutProxy(false, true).setReleaseLabel("松开刷新");
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				if (list.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					refresh = true;
					// An empty time asks for the first page, so a pull from the top reloads from
					// the newest orders.
					shopService.getorderlist(handler, userid, "");
				} else if (list.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					more = true;
					refresh = false;
					// With no orders shown there is no last time to page from, so no request is
					// sent and the pull is ended.
					if (orderlist.size()>0) {
						// load the orders older than the last one shown
						String lasttime = orderlist.get(orderlist.size() - 1).getTime();
						shopService.getorderlist(handler, userid, lasttime);
					} else {
						more = false;
						list.onRefreshComplete();
					}
				}
			}
		});
	}

	private void initView() {
		shopService = new ShopService(this);
		// Receives the result of a delete started from an adapter row; the bundle carries result
		// and message strings.
		handler2 = new Handler(){
			public void handleMessage(Message msg) {
				Bundle bundle=msg.getData();
				result=bundle.getString("result");
				message=bundle.getString("message");
				if ("success".equals(result)) {
					// Marking this as a refresh makes handler replace the list with the reloaded
					// first page instead of appending it.
					refresh = true;
					Toast.makeText(ShopOrderList.this, "删除订单成功", Toast.LENGTH_SHORT).show();
					shopService.getorderlist(handler, userid, "");
				}else {
					Toast.makeText(ShopOrderList.this, message, Toast.LENGTH_SHORT).show();
				}
			};
		};
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Every reply hides the loading overlay and ends the pull animation, whatever the
				// request mode.
				relativeback.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				list.onRefreshComplete();
				if (!refresh && !more) {
					orderlist = (ArrayList<ShopOrderEntity>) msg.obj;
					shopOrderListAdapter=new ShopOrderListAdapter(orderlist,ShopOrderList.this,handler2);
					list.setAdapter(shopOrderListAdapter);
				} else if (refresh) {
					orderlist = (ArrayList<ShopOrderEntity>) msg.obj;
					shopOrderListAdapter=new ShopOrderListAdapter(orderlist,ShopOrderList.this,handler2);
					list.setAdapter(shopOrderListAdapter);
					refresh = false;
					more = false;
				} else if (more) {
					morelist = (ArrayList<ShopOrderEntity>) msg.obj;
					// An empty page means there are no older orders, so the list is left as it is
					// and a notice is shown.
					if (morelist.size() > 0) {
						orderlist.addAll(morelist);
						shopOrderListAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(ShopOrderList.this, getString(com.example.revelation.R.string.nomore), Toast.LENGTH_SHORT).show();
					}
					// Clearing the flag lets the next reply be handled by the mode its own pull
					// sets.
					more = false;
				}
			}
		};
		
		// First load: both flags are still false here, so handler installs a new adapter.
		shopService.getorderlist(handler, userid, "");
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
