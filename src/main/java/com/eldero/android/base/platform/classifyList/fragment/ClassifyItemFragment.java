/*
 * Shows a pull-to-refresh list of classify entries inside a fragment. When the "datalist" argument
 * is non-empty, that list is bound straight to an adapter; when it is empty, the fragment starts a
 * ClassifyService request chosen by the "position" argument (0 or 1). Each request's results come
 * back through a Handler that accepts only messages tagged with its own flag string. The fetched
 * rows then replace the contents of the shared datalist and a new adapter is set.
 */
package com.eldero.android.base.platform.classifyList.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.classifyList.activity.ClassifyActivity;
import com.eldero.android.base.platform.classifyList.adapter.ClassifyListsAdapter;
import com.eldero.model.classifyList.blf.ClassifyService;
import com.eldero.model.classifyList.entity.ClassifyInfoEntity;
import com.eldero.view.PullRefesh;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ClassifyItemFragment extends Fragment {
	protected PullRefesh pulllistview;
	protected ArrayList<ClassifyInfoEntity> getdata;
	/**
	 * Backs the adapter for fetched data; each successful message clears it and refills it, so it
	 * only ever holds the latest response.
	 */
	protected ArrayList<ClassifyInfoEntity> datalist = new ArrayList<ClassifyInfoEntity>();
	protected ClassifyService classifyservice;
	protected Handler handler;
	/**
	 * Static, so every instance of this fragment shares one value; each onCreateView and the
	 * activity's position callback overwrite it.
	 */
	protected static int position;
	protected ClassifyListsAdapter classifyListsAdapter;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contextView = inflater.inflate(R.layout.classify_fragment_item2,
				container, false);
		pulllistview = (PullRefesh) contextView.findViewById(R.id.pulllist);

		// Requires arguments holding a "datalist" list, because showData calls size() on it.
		getdata = this.getArguments().getParcelableArrayList("datalist");
		position = this.getArguments().getInt("position");

		return contextView;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so pulllistview, getdata and position are already set when
		// showData reads them.
		showData();
	}

	public void showData() {
		Log.i("FLJ", "进入showdata");
		if (getdata.size() == 0) {
			// The callback only changes the stored position; the branches below read it once,
			// right now, so a later selection does not re-run them.
			ClassifyActivity.setonPositionChangedListener(new ClassifyActivity.onPositionChangedListener() {
				@Override
				public void positionSelected(int pos) {
					Log.i("FLJ", "回调拿到pos" + pos);
					position = pos;
				}
			});
			
			// 获取最新通知
			if (position == 0) {
				handler = new Handler() {
					public void handleMessage(Message msg) {
						// A 888 message whose obj equals "flag1" supplies the "infolist" rows; a
						// message with what 0 ends the refresh and shows a network error toast;
						// any other what value is ignored.
						if (msg.what == 888) {
							if ("flag1".equals(msg.obj)) {
								datalist.clear();
								datalist.addAll(msg.getData().<ClassifyInfoEntity>getParcelableArrayList("infolist"));
								classifyListsAdapter = new ClassifyListsAdapter(
										datalist,
										getActivity());
								pulllistview.setAdapter(classifyListsAdapter);
							}
						} else if (msg.what == 0) {
							pulllistview.onRefreshComplete();
							Toast.makeText(getActivity(),
									"哎呀，网络不给力，稍后再试试吧", Toast.LENGTH_SHORT)
									.show();
						}
						super.handleMessage(msg);
					}
				};
				classifyservice = new ClassifyService(handler);
				// The final "flag1" is the tag the handler above compares with msg.obj.
				classifyservice.new GetInfo("121", "", "", "117", "0", 1, 1, "",
						"flag1").execute();

				pulllistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						Toast.makeText(getActivity(),
								datalist.get(position - 1).getTitle(),
								Toast.LENGTH_SHORT).show();
					}
				});

				pulllistview.setonRefreshListener(new PullRefesh.OnRefreshListener() {
					@Override
					public void onPullUpRefresh() {
						// 加载更多
						Log.i("FLJ", "最新通知的上拉加载方法");
					}

					@Override
					public void onPullDownRefresh() {
						// 刷新
						Log.i("FLJ", "最新通知的下拉刷新方法");
						// The request runs asynchronously, so the refresh is marked complete and
						// the adapter rebuilt from the current datalist before new rows arrive;
						// the handler rebinds again when they do.
						classifyservice.new GetInfo("121", "", "", "117", "0",
								1, 1, "", "flag1").execute();
						pulllistview.onRefreshComplete();
						classifyListsAdapter = new ClassifyListsAdapter(
								datalist, getActivity());
						pulllistview.setAdapter(classifyListsAdapter);
					}
				});
			}

			// 获取办税提醒
			if (position == 1) {
				// Same flow as position 0, but with its own request values and the "flag2" tag.
				handler = new Handler() {
					public void handleMessage(Message msg) {
						if (msg.what == 888) {
							if ("flag2".equals(msg.obj)) {
								datalist.clear();
								datalist.addAll(msg.getData().<ClassifyInfoEntity>getParcelableArrayList("infolist"));
								classifyListsAdapter = new ClassifyListsAdapter(
										datalist, getActivity());
								pulllistview.setAdapter(classifyListsAdapter);
								Log.i("FLJ", "datalist的大小------------------->"
										+ datalist.size());
							}
						} else if (msg.what == 0) {
							pulllistview.onRefreshComplete();
							Toast.makeText(getActivity(),
									"哎呀，网络不给力，稍后再试试吧", Toast.LENGTH_SHORT)
									.show();
						}
						super.handleMessage(msg);
					}
				};
				classifyservice = new ClassifyService(handler);
				classifyservice.new GetInfo("123", "", "", "41", "0", 1, 1, "",
						"flag2").execute();

				pulllistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						Toast.makeText(getActivity(),
								datalist.get(position - 1).getTitle(),
								Toast.LENGTH_SHORT).show();
					}
				});

				pulllistview.setonRefreshListener(new PullRefesh.OnRefreshListener() {
					@Override
					public void onPullUpRefresh() {
						// 加载更多
						Log.i("FLJ", "办税提醒的上拉加载方法");
					}

					@Override
					public void onPullDownRefresh() {
						// 刷新
						Log.i("FLJ", "办税提醒的下拉刷新方法");
						classifyservice.new GetInfo("123", "", "", "41", "0",
								1, 1, "", "flag2").execute();
						pulllistview.onRefreshComplete();
						classifyListsAdapter = new ClassifyListsAdapter(
								datalist, getActivity());
						pulllistview.setAdapter(classifyListsAdapter);
					}
				});
			}
		} else {
			Log.i("FLJ", "进来直接数据展现不用请求数据");
			// A non-empty argument list is shown as is; no service, handler, click or refresh
			// listener is set up in this path.
			classifyListsAdapter = new ClassifyListsAdapter(getdata,getActivity());
			pulllistview.setAdapter(classifyListsAdapter);
		}
	}
}
