/*
 * Shows a pull-to-refresh list of shop entries for the category id passed in the fragment
 * arguments. onActivityCreated first binds and configures the list, then initView creates the
 * service and handler and requests the first 10 rows. Every service reply comes back through that
 * handler. The first reply builds the adapter; later replies either replace the rows or append to
 * them, depending on the refresh and more flags that the pull listener sets and the handler
 * clears. Tapping a row opens ShopContent with that entity.
 */
package com.eldero.android.base.jmportal.fragment;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldero.android.base.jmportal.activity.ShopContent;
import com.eldero.android.base.jmportal.adapter.ShopListAdapter;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.ShopService;
import com.eldero.model.entity.ShopListEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopListItem extends Fragment {
	/**
	 * Receives ShopService replies with the row list in msg.obj; it is created in initView, so it
	 * is null until then.
	 */
	public Handler handler;
	public ProgressBar progress;
	public RelativeLayout relativeback;

	public String classifyid;

	// 列表所需信息
	private ArrayList<ShopListEntity> shoplist;
	private ShopListAdapter hopListAdapter;

	// 当前页面集合 listview

	public PullToRefreshListView list;
	// 下拉上啦标示
	private int nowpage = 1;// 当前翻页页面
	/**
	 * These two flags decide which handler branch handles the next reply; the pull listener sets
	 * them and the handler clears them.
	 */
	private boolean refresh = false;
	private boolean more = false;

	// 上拉显示数据
	private ArrayList<ShopListEntity> morelist = new ArrayList<ShopListEntity>();
	private ShopService shopService;
	private int position;
	private View root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept so findView can look up the list, progress bar and overlay inside
		// it.
		root = inflater.inflate(R.layout.shoplist, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters: initView registers the click listener on the list and its handler touches
		// the views, so findView has to run first.
		findView();
		initView();
	}

	private void findView() {
		list = (PullToRefreshListView) root
				.findViewById(com.example.revelation.R.id.list);
		progress = (ProgressBar) root
				.findViewById(R.id.content_progressbarloading);
		relativeback = (RelativeLayout) root
				.findViewById(R.id.content_proRelLayout);
		
	
		// 加载下拉样式
		list.setMode(PullToRefreshBase.Mode.BOTH);
		// Proxy (true, false) sets the header labels and proxy (false, true) sets the footer
		// labels.
		list.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		list.getLoadingLayoutProxy(true, false).setRefreshingLabel("刷新中");
		list.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
		list.getLoadingLayoutProxy(false, true).setPullLabel("刷新中");
		list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
		list.getLoadingLayoutProxy(false, true).setReleaseLabel("松开刷新");
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {

				if (list.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {//头部
					refresh = true;
					nowpage = 1;
					// A header pull sends the same request as the first load; because refresh is
					// true, the handler replaces the rows instead of appending.
					shopService.getShopList(handler, 10, "", classifyid);
				} else if (list.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {//底部
					if (shoplist.isEmpty()) {
						list.onRefreshComplete();
						return;
					}
					more = true;
					// Clearing refresh makes the handler take the append branch.
					refresh = false;
					nowpage++;
					// Paging continues from the order id of the last loaded row; with no rows
					// loaded the footer pull is just closed.
					String maxid=shoplist.get(shoplist.size()-1).getOrderid();
					shopService.getShopList(handler, 10, maxid, classifyid);
				}
			}
		});
		
	
		
	
		}

	protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int positions, long id) {
			Intent intent = new Intent();
			intent.putExtra("entity",
					(Serializable) shoplist.get(positions - 1));
			intent.setClass(getActivity(), ShopContent.class);
			// The request goes through the activity, so the result with request code 3 is
			// delivered to the hosting activity.
			getActivity().startActivityForResult(intent, 3);
		}

	};

	private void initView() {
		shopService = new ShopService(getActivity());
		shoplist = new ArrayList<ShopListEntity>();
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Every reply hides the loading overlay and closes any open pull, whichever branch
				// runs.
				relativeback.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				list.onRefreshComplete();
				// No adapter yet means this is the first load, so the adapter is built here; the
				// refresh and more branches rely on it already existing.
				if (hopListAdapter == null) {
					// The adapter wraps this same list object, so the later clear and addAll calls
					// on shoplist show up after notifyDataSetChanged.
					shoplist = (ArrayList<ShopListEntity>) msg.obj;
					// adapter加载
					hopListAdapter = new ShopListAdapter(shoplist,
							getActivity());
					list.setAdapter(hopListAdapter);
				} else if (refresh) {//刷新
					morelist = (ArrayList<ShopListEntity>) msg.obj;
					// The list is cleared and refilled in place rather than reassigned, because
					// the adapter keeps its reference to it.
					shoplist.clear();
					if(morelist.size()>0)
                      shoplist.addAll(morelist);
					Log.i("lw","refresh"+shoplist.size());
					hopListAdapter.notifyDataSetChanged();
					refresh = false;
					more = false;

				} else if (more) {
					morelist = (ArrayList<ShopListEntity>) msg.obj;

					if (morelist.size() > 0) {
						shoplist.addAll(morelist);
						hopListAdapter.notifyDataSetChanged();
					} else {
						// An empty page undoes the nowpage increment from the footer pull and
						// shows a message.
						nowpage--;
						Toast.makeText(getActivity(), getString(com.example.revelation.R.string.nomore),
								Toast.LENGTH_SHORT).show();
					}
					more = false;
				}
			}
		};
		
		// The fragment must be created with arguments; a null bundle here would throw.
		classifyid=getArguments().getString("classifyid");//获得该栏目id
		shopService.getShopList(handler, 10, "", classifyid);
		list.setOnItemClickListener(infolistitemcClickListener);
	}
}
