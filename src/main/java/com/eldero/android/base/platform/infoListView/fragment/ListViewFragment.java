/*
 * Shows a pull-to-refresh list of info entries for resource id "127". The list is first filled
 * from what InfoListService returns at once, then a GetInfo task is started whose results come
 * back through the Handler. Pull-down resets to one page and fetches again. Pull-up raises count
 * and asks for entries after the last shown item. The static flags refresh and more tell the
 * handler which request finished. A tap opens ListViewContent with the whole list, and a "readok"
 * result replaces the shown entries.
 */
package com.eldero.android.base.platform.infoListView.fragment;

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

import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.content.activity.ListViewContent;
import com.eldero.android.base.platform.infoListView.adapter.ListsAdapterNew;
import com.eldero.model.infoListView.blf.InfoListService;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetStateUtil;
import com.eldero.view.PullRefesh;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ListViewFragment extends Fragment implements PullRefesh.OnRefreshListener{

	/**
	 * Backs the adapter; code that assigns a new list here also builds a new adapter, while
	 * clear/addAll keeps the current one.
	 */
	protected ArrayList<ListEntity> arraylist = new ArrayList<ListEntity>();
	/**
	 * Holds the latest rows read back from the service before they are merged into arraylist.
	 */
	protected ArrayList<ListEntity> morelist = new ArrayList<ListEntity>();
	public PullRefesh list;
	public String resids;
	public Handler handler;
	public  ProgressBar progress;
	public RelativeLayout relativeback;
	private View root;
	private String key;
	public static String keyInDb;
	private String topId;
	/**
	 * Pages requested so far, starting at 1. Pull-up raises it before the request and lowers it
	 * again when nothing new arrives: showing 3 pages, a pull-up makes it 4, and an empty result
	 * returns it to 3.
	 */
	private int count = 1;
	/**
	 * Only assigned here, so ShowView always reads a single page.
	 */
	private int nowpage = 1;
	public Button back;
	/**
	 * Static, so these flags are shared by every instance; the pull handlers set them and the
	 * handler clears them.
	 */
	static public boolean refresh = false;
	static public boolean more = false;
	protected ListsAdapterNew listsAdapter;
	private InfoListService infoListService;
	public TextView top_text;
	protected RelativeLayout top;
	/**
	 * First visible row, saved in onPause and restored in onResume; onActivityResult may overwrite
	 * it.
	 */
	private int position;
	public Activity activity;
	
	protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent it =new Intent();
			it.putExtra("infotype", "");
			it.putExtra("infolist", arraylist);
			// Row positions are one ahead of arraylist indices, so position-1 picks the tapped
			// entry.
			it.putExtra("positon", (position-1));
			it.putExtra("count", count);
			it.putExtra("resids", resids);
			it.putExtra("url",arraylist.get(position-1).getVc_infotitleurl());
			// actionStart only sets the target class on the intent; a subclass overriding it
			// changes which screen opens.
			actionStart(it);
			ListViewFragment.this.getActivity().startActivityForResult(it, 3);
		}
	};
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.infolistview_listview, null);
		return root;
	}
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constant.initBasePlatform(Constant.PACKAGENAME, getActivity());
		activity = getActivity();
		// Views must be looked up before initView, which uses list, top and top_text, and
		// prepareParams must set resids before ShowfirstView reads it.
		findViewById();
		initView();
		ShowfirstView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		list.setSelection(position);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		position = list.getFirstVisiblePosition();
	}

	private void findViewById() {
		back = (Button) root.findViewById(R.id.back);
		back.setBackgroundResource(R.drawable.style_back2);
		list = (PullRefesh) root.findViewById(R.id.list);
		progress = (ProgressBar) root.findViewById(R.id.content_progressbarloading);
		relativeback = (RelativeLayout) root.findViewById(R.id.content_proRelLayout);
		list.setonRefreshListener(this);
		top_text = (TextView) root.findViewById(R.id.top_text);
		top = (RelativeLayout) root.findViewById(R.id.top);
	}

	public void initView() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Treated as a finished fetch: the spinner and pull header are closed, then the
				// flags pick a refresh, an append, or the first-load rebuild.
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
							count -= 1;
							Toast.makeText(activity, activity.getString(R.string.nomore), Toast.LENGTH_SHORT).show();
						}
						more = false;
					} else {
						// First-load completion: arraylist is replaced by a fresh one-page read,
						// so a new adapter is needed.
						arraylist = infoListService.getInfoList(resids, 0, count, "r","");
						listsAdapter = new ListsAdapterNew(arraylist,getActivity());
						list.setAdapter(listsAdapter);
					}
				}  else if (msg.what == 0) {
					if (more) {
						count -= 1;
					}
					refresh = false;
					more = false;
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					list.onRefreshComplete();
					Toast.makeText(activity, activity.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
				}
				super.handleMessage(msg);
			}
		};
		// Binding the service to this handler routes its results into handleMessage.
		infoListService = new InfoListService(handler);
		list.setOnItemClickListener(infolistitemcClickListener);
		prepareParams();
	}

	public void ShowfirstView() {
		infoListService = new InfoListService(handler);
		count = 1;
		arraylist = infoListService.getInfoList(resids, 0, count, "r","");
		// With stored entries the spinner is hidden and the first entry's key and topId go into
		// the request; with none, the spinner stays until the handler hides it.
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
		listsAdapter = new ListsAdapterNew(arraylist,getActivity());
		list.setAdapter(listsAdapter);
		// The third argument is empty here, unlike pull-up, which passes the last entry's orderid.
		infoListService.new GetInfo(resids, "", "",key,topId, 0,count,"r").execute();
	}

	protected void ShowView() {
		// Clearing in place and refilling keeps the existing adapter bound to the same list
		// object.
		arraylist.clear();
		morelist = infoListService.getInfoList(resids, 0, nowpage,"r","'");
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

	private void ShowmoreView() {
		// Reads stored page count only; only key and topId are updated here, and the caller
		// appends morelist.
		morelist = infoListService.getInfoList(resids, 0, count,"r","");
		if (morelist.size() > 0) {
			keyInDb = key = morelist.get(0).getKey();
			topId = morelist.get(0).getTopId();
		} else {
			key ="";
			topId = "";
		}
	}
	
	@SuppressLint("ResourceAsColor")
	public void prepareParams() {
		top.setBackgroundColor(getResources().getColor(R.color.color1));
		top_text.setText("新闻");
		// Every service call in this class uses resids.
		resids = "127";
	}
	
	@Override
	public void onPullUpRefresh() {
		// Online, the request is anchored on the last shown entry's orderid, key and topId;
		// offline, the next page is read straight from the service instead.
		if (NetStateUtil.NetworkIsAvailable(getActivity())) {
			more = true;
			count++;
			int listSize = arraylist.size();
			infoListService.new GetInfo(resids, "", String.valueOf(arraylist.get(listSize - 1).getOrderid()),
					arraylist.get(listSize - 1).getKey(), arraylist.get(listSize - 1).getTopId(),
					0, count,"r").execute();
		} else {
			count++;
			morelist.clear();
			ShowmoreView();
			list.onRefreshComplete();
			if (morelist.size() > 0) {
				arraylist.addAll(morelist);
				listsAdapter.notifyDataSetChanged();
			} else {
				count -= 1;
				Toast.makeText(getActivity(), getString(R.string.bad_net_warning),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void onPullDownRefresh() {
		refresh = true;

		// A refresh runs only when the list is scrolled to the top; otherwise the header is just
		// closed.
		if (list.getFirstVisiblePosition() == 0) {
			count = 1;
			if (NetStateUtil.NetworkIsAvailable(getActivity())) {
				infoListService.new GetInfo(resids, "", "", key,topId, 0,count,"r").execute();
			} else {
				refresh = false;
				list.onRefreshComplete();
				Toast.makeText(getActivity(), getString(R.string.bad_net_warning),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			refresh = false;
			list.onRefreshComplete();
		}

		
	}

	
	public void actionStart(Intent it) {
		it.setClass(activity, ListViewContent.class);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 33 with "readok" restores the list, page count and scroll position
		// sent back.
		if (resultCode==33 && data !=null) {
			if("readok".equals(data.getStringExtra("result"))){
				ArrayList<ListEntity> backList = (ArrayList<ListEntity>) data.getSerializableExtra("infolist");
				count  = data.getIntExtra("count", count);
				position = data.getIntExtra("position", 0);
				arraylist.clear();
				arraylist.addAll(backList);
				listsAdapter.notifyDataSetChanged();
			}
		}
		
	}
	
}
