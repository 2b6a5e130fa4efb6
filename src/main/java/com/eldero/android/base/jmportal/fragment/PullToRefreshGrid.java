/*
 * Shows a grid of list entries for the category id given as the resids argument, inside a
 * pull-to-refresh scroll view. It first shows rows already stored locally, then starts a GetInfo
 * fetch. Pulling down asks again for page 1, and pulling up asks for the page after the last row's
 * order id. The handler reads the static refresh and more flags to decide whether a 456 message
 * replaces the list, appends a page or reloads it, while message 0 only stops the spinner and
 * rolls back a failed page. Tapping an item hands its video path to an outside player.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.adapter.ListsAdapterGrid;
import com.eldero.android.base.jmportal.view.MyGridView;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.infoListView.blf.InfoListService;
import com.eldero.model.infoListView.entity.ListEntity;

import java.util.ArrayList;

public class PullToRefreshGrid extends Fragment {

	private View root;
	private MyGridView mPullRefreshListView;
	private ListsAdapterGrid mAdapter;
	/**
	 * Page number last asked for: 1 after a reload, raised by each pull up and lowered again when
	 * that page comes back empty or fails.
	 */
	private int count = 1;
	/**
	 * Never changed here, so ShowView always reloads page 1.
	 */
	private int nowpage = 1;
	private PullToRefreshScrollView mPullToRefreshScrollView;
	public String resids;

	private InfoListService infoListService;

	protected ArrayList<ListEntity> arraylist = new ArrayList<ListEntity>();

	protected ArrayList<ListEntity> morelist = new ArrayList<ListEntity>();

	public ProgressBar progress;

	public RelativeLayout relativeback;

	public Handler handler;
	public Button back;

	private String key;
	private String topId;

	/**
	 * Static, so shared by every instance; they tell the handler whether a 456 message answers a
	 * pull down, a pull up or the first load.
	 */
	public static boolean refresh = false;
	public static boolean more = false;
	public static String keyInDb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		root = inflater.inflate(R.layout.activity_ptr_grid, null);

		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		back = (Button) root.findViewById(R.id.back);
		mPullRefreshListView = (MyGridView) root.findViewById(R.id.pull_refresh_grid);
		mPullRefreshListView.setSelector(new ColorDrawable(0));
		mPullToRefreshScrollView = (PullToRefreshScrollView) root.findViewById(R.id.pull_refresh_scrollview);
		progress = (ProgressBar) root.findViewById(R.id.content_progressbarloading);
		relativeback = (RelativeLayout) root.findViewById(R.id.content_proRelLayout);
		// initView must run first: it creates the handler the service posts to and sets resids,
		// which ShowfirstView reads.
		initView();

		ShowfirstView();

		mAdapter = new ListsAdapterGrid(arraylist, getActivity());
		mPullRefreshListView.setAdapter(mAdapter);
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				Log.e("TAG", "onPullDownToRefresh");
				String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				refresh = true;
				count = 1;
				infoListService.new GetInfo(resids, "", "", keyInDb, topId, 0, count, "r").execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				Log.e("TAG", "onPullUpToRefresh");
				int listSize = arraylist.size();
				// With nothing listed there is no last order id to page from, so no request is
				// sent and only the spinner is stopped.
				if (listSize > 0) {
					more = true;
					// Example: with count 1 and 20 rows, the request goes out for page 2 after the
					// order id and top id of row 20.
					count = count + 1;
					String id = String.valueOf(arraylist.get(listSize - 1).getOrderid());
					infoListService.new GetInfo(resids, "", id, keyInDb, arraylist.get(listSize - 1).getTopId(), 0, count, "r").execute();
				} else {
					handler.sendEmptyMessage(0);
				}

			}

		});

		//视屏播放
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

				// position indexes arraylist, the list the adapter shows.
				String url = arraylist.get(position).getVc_infovideopath();
				System.out.println("视频地址======>" + url);
				openvideo(url);
			}
		});


	}

	public void initView() {
		handler = new Handler() {

			public void handleMessage(android.os.Message msg) {

				if (msg.what == 456) {
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					mPullToRefreshScrollView.onRefreshComplete();
					if (refresh) {
						ShowView();
						refresh = false;
						more = false;
					} else if (more) {
						ShowmoreView();

						// An empty page means the end: count drops back, for example from 3 to 2,
						// so the next pull up asks for page 3 again.
						if (morelist.size() > 0) {
							arraylist.addAll(morelist);
							mAdapter.notifyDataSetChanged();
						} else {
							count--;
							Toast.makeText(getActivity(), getString(com.example.revelation.R.string.nomore), Toast.LENGTH_SHORT).show();
						}

						more = false;
					} else {
						// Neither flag is set, so this answers the first fetch: the stored page is
						// reread into a new list, and because arraylist now refers to a new object
						// the adapter is rebuilt.
						arraylist = infoListService.getInfoList(resids, 0, count, "r", "");

						mAdapter = new ListsAdapterGrid(arraylist, getActivity());
						mPullRefreshListView.setAdapter(mAdapter);
					}

				} else if (msg.what == 0) {

					// Message 0 stops the refresh spinner and puts back a failed next page; the
					// list is left unchanged.
					mPullToRefreshScrollView.onRefreshComplete();
					if (more) {
						count = count - 1;
						more = false;
					}
				}
				super.handleMessage(msg);
			}

		};
		infoListService = new InfoListService(handler);
		prepareParams();

	}

	public void ShowfirstView() {
		infoListService = new InfoListService(handler);
		//拿到数据库中的数据
		count = 1;
		Log.i("scx", "resids===>" + resids);
		arraylist = infoListService.getInfoList(resids, 0, count, "r", "");
		Log.i("scx", "arraylist.size()===>" + arraylist.size());

		// With stored rows, the loading overlay is hidden and their key and top id go with the
		// fetch. With none, empty strings go and the overlay stays until a 456 message.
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

		mAdapter = new ListsAdapterGrid(arraylist, getActivity());
		mPullRefreshListView.setAdapter(mAdapter);
		//开启线程重新请求数据
		infoListService.new GetInfo(resids, "", "", key, topId, 0, count, "r").execute();
	}

	protected void ShowView() {
		// The list is emptied and refilled in place because mAdapter holds this same list object;
		// notifyDataSetChanged then shows the new rows.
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

		mAdapter.notifyDataSetChanged();
	}

	private void ShowmoreView() {
		// Only reads page count into morelist and refreshes key and top id; the handler decides
		// whether to append it.
		morelist = infoListService.getInfoList(resids, 0, count, "r", "");
		if (morelist.size() > 0) {
			keyInDb = key = morelist.get(0).getKey();
			topId = morelist.get(0).getTopId();
		} else {
			key = "";
			topId = "";
		}
	}

	@SuppressLint("ResourceAsColor")
	public void prepareParams() {
		// Bundle.getInt gives 0 when the key is missing, so resids becomes "0" in that case.
		resids = String.valueOf(getArguments().getInt("resids"));
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (getActivity() instanceof HomeActivity) {
					HomeActivity hstyle3 = (HomeActivity) getActivity();
					hstyle3.showMenu();
				}
			}
		});

	}

	/**
	 * 播放不同格式的视频，目前只看到好了mp4和3gp
	 * @param url
	 */
	private void openvideo(String url){
		Intent intent = new Intent();
		// Only .mp4 and .3gp paths start a player; any other path does nothing.
		if(url.endsWith(".mp4")) {
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(url);
			intent.setDataAndType(uri, "video/mp4");
			getActivity().startActivity(intent);
		}else if(url.endsWith(".3gp")){
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(url);
			intent.setDataAndType(uri, "video/3gpp");
			getActivity().startActivity(intent);
		}
	}
}
