/*
 * Shows a paged list of items for one resource id, filled through InfoListService. getInfoList
 * returns items for a page count, and GetInfo starts an update with execute(). The service is
 * built with handler, where message 456 updates the list and message 0 reports a bad network. The
 * static flags refresh and more tell the handler whether a pull-down, a pull-up or the first load
 * is under way, and count holds how many pages are shown. onActivityCreated must run findViewById,
 * initView and ShowfirstView in that order, since each uses what the one before set up.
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
import com.eldero.android.base.jmportal.activity.HongzeContents;
import com.eldero.android.base.platform.infoListView.adapter.ListsAdapterNew;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.infoListView.blf.InfoListService;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetStateUtil;
import com.eldero.view.PullRefesh;

import java.util.ArrayList;

/**
 * 
 * 列表界面
 * 
 */
@SuppressLint("NewApi")
public class Infolist extends Fragment implements PullRefesh.OnRefreshListener {

	/**
	 * Set to the key of the first item whenever a list is read; being static, it is shared across
	 * all instances.
	 */
	public static String keyInDb;//非本地刷新传key值
	/**
	 * Static and shared by all instances. refresh is set by a pull-down and more by a pull-up, and
	 * the handler clears them when it handles the result.
	 */
	public static boolean refresh = false;
	public static boolean more = false;
	private View root;
	public Handler handler;
	public PullRefesh list;
	private String key;
	private String topId;
	private InfoListService infoListService;
	public String resids;
	protected ArrayList<ListEntity> arraylist = new ArrayList<ListEntity>();
	protected ArrayList<ListEntity> morelist = new ArrayList<ListEntity>();
	public Activity activity;
	public ProgressBar progress;
	public Button back;
	/**
	 * Number of pages loaded, starting at 1; a pull-up adds one and takes it back when no new
	 * items come.
	 */
	private int count = 1;
	/**
	 * nowpage stays 1 in this class, so ShowView always reads the first page.
	 */
	private int nowpage = 1;
	protected RelativeLayout top;
	public TextView top_text;
	public RelativeLayout relativeback;
	protected ListsAdapterNew listsAdapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.infolistview_fragment, null);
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

	@Override
	public void onResume() {
		super.onResume();
		// Restores the scroll position saved in onPause or set by onActivityResult.
		list.setSelection(position);
	}
	@Override
	public void onPause() {
		super.onPause();
		position = list.getFirstVisiblePosition();
	}

	//实例化ID
	private void findViewById() {
		back = (Button) root.findViewById(R.id.back);
		back.setBackgroundResource(com.example.revelation.R.drawable.style_back2);
		list = (PullRefesh) root.findViewById(com.example.revelation.R.id.list);
		progress = (ProgressBar) root
				.findViewById(R.id.content_progressbarloading);
		relativeback = (RelativeLayout) root
				.findViewById(R.id.content_proRelLayout);
		list.setonRefreshListener(this);
		top_text = (TextView) root.findViewById(com.example.revelation.R.id.top_text);
		top = (RelativeLayout) root.findViewById(R.id.top);
	}

	// 初始化数据
  	 public void initView() {
  	    handler = new Handler() {
  	    	public void handleMessage(Message msg) {
  	    		// Message 456 with neither flag set is the first load: the list is read again for
  	    		// count pages and given a new adapter. After a pull-up, say with count raised from
  	    		// 1 to 2, an empty morelist drops count back to 1 and shows the no-more notice.
  	    		if (msg.what == 456) {
  	    			relativeback.setVisibility(View.GONE);
				    progress.setVisibility(View.GONE);
				    list.onRefreshComplete();
				    if(refresh){
				    	ShowView();
				    	refresh = false;
				    	more = false;
				    }else if(more){
				    	Log.i("lw", "more1");
				    	ShowmoreView();
				    	if (morelist.size() > 0) {
				    		arraylist.addAll(morelist);
				    		listsAdapter.notifyDataSetChanged();
						} else{
							count = count - 1;
							Toast toast = Toast.makeText(getActivity(), getString(com.example.revelation.R.string.nomore), Toast.LENGTH_SHORT);
							toast.show();
						}
				    	more = false;
				    }else{
		  	    		arraylist = infoListService.getInfoList(resids, 0,
									count,"r", "");
		  	    		listsAdapter = new ListsAdapterNew(arraylist, getActivity());
				  		list.setAdapter(listsAdapter);
				    }
  	    		}
				else if (msg.what == 0) {
					// On failure, a pending pull-up gives back the page it counted, so the next
					// pull asks for the same page again.
					list.onRefreshComplete();
					if (more) {
						count = count - 1;
						more = false;
					}
					Toast toast = Toast.makeText(getActivity(), getString(R.string.bad_net_warning), Toast.LENGTH_SHORT);
					toast.show();
				}
  	    		super.handleMessage(msg);
  	    	}
  	    };
  	    // Created before prepareParams so results can reach handler; ShowfirstView later replaces
  	    // it with a new service on the same handler.
  	    infoListService = new InfoListService(handler);
  	    list.setOnItemClickListener(infolistitemcClickListener);
  	    prepareParams();
	 }
  	
  	public void ShowfirstView() {
  		infoListService = new InfoListService(handler);
  		count = 1;
  		arraylist = infoListService.getInfoList(resids, 0,
				count,"r", "");
		if (arraylist.size() > 0) {
			relativeback.setVisibility(View.GONE);
			progress.setVisibility(View.GONE);
			// The newest item's key and topId are passed to GetInfo below. An empty list sends
			// empty strings and keeps the loading overlay up until message 456 hides it.
			keyInDb = key = arraylist.get(0).getKey();
			topId = arraylist.get(0).getTopId();
		} else {
			key = "";
			topId = "";
			relativeback.setVisibility(View.VISIBLE);
			progress.setVisibility(View.VISIBLE);
		}
  		listsAdapter = new ListsAdapterNew(arraylist, getActivity());
  		list.setAdapter(listsAdapter);
  		infoListService.new GetInfo(resids, "", "", key, topId, 1, count,"r").execute();//调用更新方法
  	}

	protected void ShowView() {
		// The list is emptied and refilled in place, so the adapter keeps the same ArrayList and
		// only needs notifyDataSetChanged.
		arraylist.clear();
		morelist = infoListService.getInfoList(resids, 0,
				nowpage,"r", "");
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
  	
  	/**
  	 * Reads the list for count pages into morelist and records its first item's key and topId; the
  	 * caller decides whether to append it.
  	 */
  	private void ShowmoreView() {
  		morelist = infoListService.getInfoList(resids, 0,
  				count,"r", "");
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
		Bundle bundle = getArguments();
		// resids comes from an int argument, so a missing value reads as 0 and becomes the string
		// "0".
		resids = String.valueOf(bundle.getInt("resids"));
		top_text.setText(bundle.getString("title"));
		top.setBackgroundResource(R.color.hongze_red);
		back.setBackgroundResource(R.drawable.style_home_back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (getActivity() instanceof HomeActivity) {
					HomeActivity mainActivity = (HomeActivity) getActivity();
					mainActivity.showMenu();
				}
			}
		});
	}
  	
  	protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent it = new Intent();
			it.putExtra("infotype", "");
			it.putExtra("infolist", arraylist);
			// Row positions are one ahead of arraylist, so a tap on position 1 opens item 0; the
			// whole list and count are passed along as well.
			it.putExtra("positon", position - 1);
			it.putExtra("count", count);
			it.putExtra("resids", resids);
			it.putExtra("url", arraylist.get(position - 1).getVc_infotitleurl());
			// actionStart only sets the target class; the activity, not this fragment, starts it
			// with request code 3.
			actionStart(it);
			getActivity().startActivityForResult(it, 3);
		}
	};

	@Override
	public void onPullUpRefresh() {
			if (NetStateUtil.NetworkIsAvailable(getActivity())) {//判断网络状态
				more = true;
				count++;
				int listSize = arraylist.size();
				// Requires a non-empty arraylist, because the last item's orderid, key and topId
				// are sent to GetInfo.
				infoListService.new GetInfo(resids, "", String.valueOf(arraylist.get(listSize - 1).getOrderid()), arraylist.get(listSize - 1).getKey(),
						arraylist.get(listSize -1).getTopId(), 1,count,"r").execute();
			} else {
				// Offline, the next page comes straight from getInfoList. For example, with count
				// raised from 2 to 3, an empty result returns count to 2 and shows the network
				// warning.
				count++;
				morelist.clear();
		    	ShowmoreView();
		    	list.onRefreshComplete();
		    	if (morelist.size() > 0) {
		    		arraylist.addAll(morelist);
		    		listsAdapter.notifyDataSetChanged();
				} else{
					count--;
					Toast toast = Toast.makeText(getActivity(), getString(R.string.bad_net_warning), Toast.LENGTH_SHORT);
					toast.show();
				}
			}
	}
	@Override
	public void onPullDownRefresh() {
		refresh = true;//下拉刷新
		// A pull-down reloads only when the list is at its top; otherwise the gesture is closed
		// and refresh is cleared.
		if (list.getFirstVisiblePosition() == 0) {
			// count goes back to 1 because a refresh starts over from the first page.
			count = 1;
			if (NetStateUtil.NetworkIsAvailable(getActivity())) {//判断网络状态
					infoListService.new GetInfo(resids, "", "", key, topId, 1, count,"r").execute();			
			} else {
					refresh = false;
					list.onRefreshComplete();
					Toast toast = Toast.makeText(getActivity(), getString(R.string.bad_net_warning), Toast.LENGTH_SHORT);
					toast.show();
			}
		}else{
			refresh = false;
			list.onRefreshComplete();
		}
		
	}
	public void actionStart(Intent it){
		it.setClass(getActivity(), HongzeContents.class);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 33 with result readok brings back the list, count and position from the
		// returned intent; position is applied on the next onResume.
		if (resultCode == 33 && data != null) {
			String result = data.getStringExtra("result");
			if ("readok".equals(result)) {
				ArrayList<ListEntity> backList = (ArrayList<ListEntity>) data.getSerializableExtra("infolist");
				count = data.getIntExtra("count", count);
				position = data.getIntExtra("position", 0);
				arraylist.clear();
				arraylist.addAll(backList);
				listsAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Saved in onPause and applied in onResume; it starts at 0, the top of the list.
	 */
	private int position = 0;
}
