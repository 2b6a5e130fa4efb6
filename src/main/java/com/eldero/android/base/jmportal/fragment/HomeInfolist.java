/*
 * Shows one channel's information list in a pull-to-refresh list, with a banner pager added above
 * it as a list header. onActivityCreated runs findViewById first, to bind the views, size the
 * banner and attach the header. It then runs initView, which creates the handler and reads the
 * channel's two resource ids, and then ShowfirstView, which fills both lists at once and starts
 * the GetInfo tasks. Each GetInfo result comes back as a message to the handler. The handler uses
 * the static refresh and more flags to choose a full reload, an appended page or the first fill.
 * The handler, the pull callbacks and onActivityResult all share count, key, topId and arraylist.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.activity.HongzeContents;
import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.android.base.jmportal.adapter.HudongviewPagerAdapter;
import com.eldero.android.base.jmportal.view.CustomViewPager;
import com.eldero.android.base.platform.infoListView.adapter.ListsAdapterNew;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.dao.ChannelResData;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.infoListView.blf.InfoListService;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetStateUtil;

import java.util.ArrayList;

/**
 * The refresh and more flags declared below are static, so every instance of this fragment shares
 * them; the handler reads them to decide what a what 456 message means.
 */
@SuppressLint("NewApi")
public class HomeInfolist extends Fragment implements PullToRefreshBase.OnRefreshListener2 {

	/**
	 * 标记是否是刷新
	 */
	public static boolean refresh = false;

	/**
	 * 标记是否是上拉更多
	 */
	public static boolean more = false;

	public Button back;

	public PullToRefreshListView list;

	public ProgressBar progress;

	public RelativeLayout relativeback;

	public TextView top_text;

	protected RelativeLayout top;

	/**
	 * 列表数据
	 */
	protected ArrayList<ListEntity> aa = new ArrayList<ListEntity>();
	/**
	 * arraylist backs listsAdapter; most paths change it in place and then notify the adapter, but
	 * the handler's first-fill branch replaces both the list and the adapter.
	 */
	protected ArrayList<ListEntity> arraylist = new ArrayList<ListEntity>();
	/**
	 * morelist holds the page most recently read for resids; its rows are appended to arraylist
	 * only when it is non-empty.
	 */
	protected ArrayList<ListEntity> morelist = new ArrayList<ListEntity>();

	/**
	 * viewpager数据
	 */
	protected ArrayList<ListEntity> viewpagerlist2 = new ArrayList<ListEntity>();
	protected ArrayList<ListEntity> viewpagerlist = new ArrayList<ListEntity>();
	protected ArrayList<ListEntity> viewpagermorelist = new ArrayList<ListEntity>();

	/**
	 * Page number passed to getInfoList and GetInfo; ShowfirstView and a pull-down reset it to 1,
	 * and a pull-up adds 1, which is taken back when that page brings no rows or the handler gets
	 * what 0.
	 */
	private int count = 1;

	/**
	 * key and topId come from the first row of the latest list read and go to the refresh
	 * requests; both become empty strings when that list is empty.
	 */
	private String key;
	private String topId;
	protected ListsAdapterNew listsAdapter;

	private HudongviewPagerAdapter hudongviewPagerAdapter;

	/**
	 * viewpager的资源id
	 */
	private String viewpagerid;
	/**
	 * 列表的资源id
	 */
	public String resids;
	private String keypager;
	private InfoListService infoListService;
	private View headerView;
	private CustomViewPager viewPage;
	private ViewGroup group;
	public Activity activity;
	private ImageView big_img;

	/**
	 * nowpage is never changed here, so ShowView always rereads page 1 only.
	 */
	private int nowpage = 1;

	private ArrayList<HomeEntity> homelist = new ArrayList<HomeEntity>();
	private ChannelResData channelResData = new ChannelResData(WeimenHuApp.context);
	private View root;
	private int position;
	private HomeEntity entity;

	protected RelativeLayout banner_rl;

	/**
	 * 当前选中的轮播页
	 */
	private int pos = 0;

	/**
	 * Taps are ignored until the handler has received a message, and again while a pull-down is
	 * pending.
	 */
	private boolean isClickble = false;
	public Handler handler;
	double density;
	int windowHeight;
	int windowWidth;

	/**
	 * The header is inflated apart from root and is attached to the list in findViewById.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		headerView = getActivity().getLayoutInflater().inflate(
				R.layout.homeinfolist_headview, null);
		root = inflater.inflate(R.layout.homeinfolist, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constant.initBasePlatform(Constant.PACKAGENAME, getActivity());
		activity = getActivity();
		findViewById();
		initView();
		ShowfirstView();
	}

	/**
	 * Must run before initView, because the handler and prepareParams use the views bound here.
	 */
	private void findViewById() {
		computeViewSize();
		back = (Button) root.findViewById(R.id.back);
		back.setBackgroundResource(R.drawable.style_home_back);
		list = (PullToRefreshListView) root
				.findViewById(com.example.revelation.R.id.list);
		progress = (ProgressBar) root
				.findViewById(R.id.content_progressbarloading);
		relativeback = (RelativeLayout) root
				.findViewById(R.id.content_proRelLayout);
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setOnRefreshListener(this);

		top_text = (TextView) root.findViewById(com.example.revelation.R.id.top_text);
		top = (RelativeLayout) root.findViewById(R.id.top);

		/** 下面是头部的部分 **/
		viewPage = (CustomViewPager) headerView
				.findViewById(com.example.revelation.R.id.hudong_viewpager);
		banner_rl = (RelativeLayout) headerView
				.findViewById(com.example.revelation.R.id.infolist_banner_rl);
		big_img = (ImageView) headerView.findViewById(R.id.big_img);
		viewPage.setVisibility(View.GONE);
		big_img.setVisibility(View.VISIBLE);
		group = (ViewGroup) headerView
				.findViewById(com.example.revelation.R.id.dian);

		// 横幅按 16:9 比例显示
		int bigheight = windowWidth * 9 / 16;
		RelativeLayout.LayoutParams bigParams = new RelativeLayout.LayoutParams(windowWidth,
				bigheight);
		banner_rl.setLayoutParams(bigParams);

		// Adding the header shifts the row positions that onItemClick receives.
		list.getRefreshableView().addHeaderView(headerView);

	}

	public void initView() {

		// Created on the main thread, so messages from the GetInfo tasks are handled there and can
		// touch views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				isClickble = true;
				if (msg.what == 456) {
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					list.onRefreshComplete();
					// Pull-down branch: ShowView reloads both lists in place, and then both flags
					// are cleared.
					if (refresh == true) {
						ShowView();
						refresh = false;
						more = false;
					} else if (more == true) {
						// Load-more branch: ShowmoreView reads page count into morelist; when that
						// page is empty, count is rolled back and a no-more toast is shown.
						ShowmoreView();
						// 更新数据
						if (morelist.size() > 0) {
							arraylist.addAll(morelist);
							listsAdapter.notifyDataSetChanged();
						} else {
							count--;
							Toast.makeText(getActivity(),
									getString(com.example.revelation.R.string.nomore),
									Toast.LENGTH_SHORT).show();
						}
						more = false;
					} else {
						arraylist = infoListService.getInfoList(resids, 0,
								count, "r", "");
						listsAdapter = new ListsAdapterNew(arraylist,
								getActivity());
						list.setAdapter(listsAdapter);

						viewpagerlist2.clear();
						viewpagerlist.clear();
						viewpagerlist = infoListService.getInfoList(viewpagerid,
								0, count, "r", "head");

						big_img.setVisibility(View.GONE);
						if (viewpagerlist.size() > 0) {
							viewPage.setVisibility(View.VISIBLE);
						}
						hudongviewPagerAdapter = new HudongviewPagerAdapter(
								viewpagerlist, activity);
						viewPage.setAdapter(hudongviewPagerAdapter);
						// Draws the banner dots for page 0, using the dot container and the number
						// of banner rows.
						listsAdapter.pagerselectdian(0, group,
								viewpagerlist.size(), activity);
						viewPage.setOnPageChangeListener(new MyPageChangeListener(
								group));
					}
				} else if (msg.what == 0) {
					// Always ends the pull indicator; a pending load-more also undoes the count
					// increment made in onPullUpToRefresh.
					list.onRefreshComplete();
					if (more) {
						count = count - 1;
						more = false;
					}
				}
				super.handleMessage(msg);
			}
		};
		// The service gets this handler so its tasks can report back; ShowfirstView replaces it
		// with another one bound to the same handler.
		infoListService = new InfoListService(handler);
		list.setOnItemClickListener(infolistitemcClickListener);

		// prepareParams sets viewpagerid and resids, which ShowfirstView needs next.
		prepareParams();
	}

	/**
	 * 默认请求
	 */
	public void ShowfirstView() {
		infoListService = new InfoListService(handler);

		count = 1;
		// Reads page 1 at once; when rows exist the loading overlay is hidden now, otherwise it
		// stays until the handler gets what 456.
		arraylist = infoListService.getInfoList(resids, 0, count, "r", "");

		if (arraylist.size() > 0) {
			relativeback.setVisibility(View.GONE);
			progress.setVisibility(View.GONE);
			key = arraylist.get(0).getKey();
			topId = arraylist.get(0).getTopId();
		} else {
			key = "";
			topId = "";
			relativeback.setVisibility(View.VISIBLE);
			progress.setVisibility(View.VISIBLE);
		}
		listsAdapter = new ListsAdapterNew(arraylist, getActivity());
		list.setAdapter(listsAdapter);

		// aa keeps the first banner rows; its first key is reused by every banner request,
		// including those from pull-down.
		aa = infoListService.getInfoList(viewpagerid, 0, count, "r", "");

		// Starts one task for the list resource and one for the banner resource; each result
		// message reaches the handler on its own.
		infoListService
				.new GetInfo(resids, "", "", key, topId, 1, count, "r")
				.execute();
		infoListService.new GetInfo(viewpagerid, "", "",
				(aa.size() > 0 ? aa.get(0).getKey() : ""), topId, 1, count, "r")
				.execute();

	}

	/**
	 * 更新列表
	 */
	protected void ShowView() {
		// 取出viewpager数据
		viewpagermorelist = infoListService.getInfoList(viewpagerid, 0,
				nowpage, "r", "head");
		// Both lists are cleared and refilled rather than replaced, so the adapters already
		// attached keep working.
		viewpagerlist.clear();
		viewpagerlist.addAll(viewpagermorelist);
		if (hudongviewPagerAdapter != null) {
			hudongviewPagerAdapter.notifyDataSetChanged();
		}
		
		// 取出listview数据
		arraylist.clear();
		morelist = infoListService.getInfoList(resids, 0, nowpage, "r", "");
		if (morelist.size() > 0) {
			key = morelist.get(0).getKey();// 共有参数
			topId = morelist.get(0).getTopId();
		} else {
			key = "";
			topId = "";
		}
		arraylist.addAll(morelist);
		listsAdapter.notifyDataSetChanged();
	}

	/**
	 * 更多列表
	 */
	private void ShowmoreView() {

		// Only reads page count and updates the key and topId cursor; the caller decides whether
		// to append morelist.
		morelist = infoListService.getInfoList(resids, 0, count, "r", "");
		if (morelist.size() > 0) {
			key = morelist.get(0).getKey();// 共有参数
			topId = morelist.get(0).getTopId();
		} else {
			key = "";
			topId = "";
		}

	}

	/**
	 * 计算浏览者手机屏幕宽与高
	 */
	@SuppressLint("NewApi")
	private void computeViewSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int densityDpi = dm.densityDpi;
		// Example: 480 dpi gives 480 / 160.0 = 3.0.
		density = densityDpi / 160.0;
		windowHeight = dm.heightPixels;
		windowWidth = dm.widthPixels;
	}

	@SuppressLint("ResourceAsColor")
	public void prepareParams() {
		Bundle bundle = this.getArguments();
		// Throws if the fragment was created without arguments. The channel's first resource feeds
		// the banner and the second feeds the list, which is set only when the channel has a
		// second resource.
		int channelId = bundle.getInt("resids");
		homelist = channelResData.getResByChannelId(channelId);
		if (homelist.size() != 0) {
			viewpagerid = String.valueOf(homelist.get(0).getI_id());
			if (homelist.size() > 1) {
				resids = String.valueOf(homelist.get(1).getI_id());
			}
			Log.i("FLJ", "viewpagerid:" + viewpagerid + ",resids:" + resids);
		}
		// The title comes from the fragment's "title" argument.
		top_text.setText(bundle.getString("title"));
		top.setBackgroundResource(R.color.hongze_red);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button opens the menu only when the host is HomeActivity; with any
				// other host a tap does nothing.
				if (getActivity() instanceof HomeActivity) {
					HomeActivity mainActivity = (HomeActivity) getActivity();
					mainActivity.showMenu();
				}
			}
		});
	}

	/**
	 * 列表点击事件
	 */
	protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int p,
				long id) {
			if (isClickble) {
				Intent intent = new Intent();
				intent.putExtra("infotype", "");
				// Sends the whole list together with count and resids, so the detail screen can
				// page by itself; its result comes back under request code 301.
				intent.putExtra("infolist", arraylist);
				// Raw positions count the header rows, so the first data row arrives as p = 2 and
				// becomes index 0.
				int position = p - 2;
				intent.putExtra("positon", position);
				intent.putExtra("count", count);
				intent.putExtra("resids", resids);
				if (arraylist.size() > 0) {
					intent.setClass(getActivity(), HongzeContents.class);
					startActivityForResult(intent, 301);
				}
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/** 返回值是从列表点过来的 **/
		if (resultCode == 33 && data != null) {
			if ("readok".equals(data.getStringExtra("result"))) {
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

	/**
	 * Uses its own ChannelResData and reads no fragment state.
	 */
	public String getResidByChannelId(int channelid) {
		ChannelResData channelResData = new ChannelResData(WeimenHuApp.context);
		String resid = channelResData.getResidByChannelId(channelid);
		return resid;
	}

	/**
	 * 下拉刷新调用事件
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isClickble = false;
		refresh = true;
		// A refresh goes ahead only when the list is scrolled to the top; otherwise the flag is
		// cleared and the indicator closes.
		if (list.getRefreshableView().getFirstVisiblePosition() == 0) {
			// Resetting count makes later pull-ups start again from page 1.
			count = 1;// 重置1
			if (NetStateUtil.NetworkIsAvailable(getActivity())) {
				infoListService
						.new GetInfo(resids, "", "", key, topId, 1, count, "r")
						.execute();
				infoListService.new GetInfo(viewpagerid, "", "",
						(aa.size() > 0 ? aa.get(0).getKey() : ""), topId, 1,
						count, "r").execute();
			} else {
				// Clearing refresh keeps the handler from treating the next message as a reload.
				refresh = false;
				list.onRefreshComplete();
				Toast.makeText(getActivity(),
						getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			refresh = false;
			list.onRefreshComplete();
		}

	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (NetStateUtil.NetworkIsAvailable(getActivity())) {
			// Waits two seconds off the main thread, then sends the load-more request from
			// onPostExecute on the main thread.
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return "request";
				}

				@Override
				protected void onPostExecute(String result) {
					if (arraylist.size() == 0) {
						list.onRefreshComplete();
						return;
					}
					// more is set before the request so that the handler's 456 branch appends the
					// page.
					more = true;
					count = count + 1;
					// The last row's orderid, key and topId act as the paging cursor. An empty
					// arraylist has no cursor, so the pull is ended above.
					int liseSize = arraylist.size();
					infoListService
							.new GetInfo(
									resids,
									"",
									String.valueOf(arraylist.get(liseSize - 1)
											.getOrderid()),
									arraylist.get(liseSize - 1).getKey(),
									arraylist.get(liseSize - 1).getTopId(), 0,
									count, "r").execute();
				}
			}.execute();
		} else {
			// With no network, the next page is read through ShowmoreView instead, and count is
			// rolled back when that page is empty.
			Log.e("FLJ", "上拉没网");
			count++;
			// 更新数据
			morelist.clear();
			ShowmoreView();
			list.onRefreshComplete();
			if (morelist.size() > 0) {
				arraylist.addAll(morelist);
				listsAdapter.notifyDataSetChanged();
			} else {
				count--;
				Toast.makeText(getActivity(),
						getString(R.string.bad_net_warning),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 当页面切换时，重新设置圆点
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private ViewGroup group;

		public MyPageChangeListener(ViewGroup group) {
			super();
			this.group = group;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Redraws the dots using the current banner size; listsAdapter already exists, because
			// the pager listener is set after the list adapter.
			pos = position;
			listsAdapter.pagerselectdian(pos, group, viewpagerlist.size(),
					activity);
		}

	}

}
