/*
 * Shows a pull-to-refresh list of ListEntity items for one resource id from the fragment
 * arguments. Rows are read from InfoListService's local store, and the service is asked to fetch
 * newer data in the background. Setup runs findViewById, then initView (handler, service, click
 * listener, arguments), then ShowfirstView, because each step needs the views or resids set by the
 * one before. Pull-down and pull-up set the static refresh or more flag and start a GetInfo task;
 * when message 456 arrives, the handler reads those flags to decide whether to replace the rows or
 * append the next page. Tapping a row opens HongzeContents, whose result can hand back an updated
 * list and paging state.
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
import com.eldero.android.base.platform.infoListView.adapter.ListsAdapter;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.infoListView.blf.InfoListService;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetStateUtil;
import com.eldero.view.PullRefesh;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class Infolistofchuxing extends  Fragment  implements PullRefesh.OnRefreshListener{
	public Activity activity;
	public Button back;
	public PullRefesh list;
	public ProgressBar progress;
	public RelativeLayout relativeback;
	public Handler handler;
	/**
	 * Static, so this flag and the one below are shared by every instance of this class; the
	 * handler clears them after a reply.
	 */
	public static boolean refresh =false;//是否下拉
	public static boolean more =false;//是否上拉
	protected ArrayList<ListEntity> arraylist =new ArrayList<ListEntity>();
	protected ArrayList<ListEntity> morelist =new ArrayList<ListEntity>();
	public String resids;
	/**
	 * Highest page shown, starting at 1; pull-up raises it before a load and lowers it again when
	 * that page comes back empty.
	 */
	private int count =1;
	/**
	 * Not changed in the code shown here, so ShowView reloads page 1.
	 */
	private int nowpage =1;
	public static String keyInDb;
	private String topId;
	private String key;
	private InfoListService infoListService;
	protected ListsAdapter  listsAdapter;// 通用列表adapter
	protected  RelativeLayout top;//标题
	public TextView top_text ;
	/**
	 * First visible row saved in onPause, or the position sent back by the detail screen; onResume
	 * scrolls back to it.
	 */
	private int position ;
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
		// Order matters: initView calls prepareParams, which sets resids, and ShowfirstView needs
		// both resids and the handler.
		Constant.initBasePlatform(Constant.PACKAGENAME, getActivity());
		this.activity = this.getActivity();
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

	private void findViewById(){
		back = (Button) root.findViewById(R.id.back);
		back.setBackgroundResource(com.example.revelation.R.drawable.style_back2);
		list = (PullRefesh)  root.findViewById(com.example.revelation.R.id.list);
		progress = (ProgressBar)  root.findViewById(R.id.content_progressbarloading);
		relativeback = (RelativeLayout)  root.findViewById(R.id.content_proRelLayout);
		list.setonRefreshListener(this);
		top_text = (TextView) root.findViewById(com.example.revelation.R.id.top_text);
		top = (RelativeLayout)  root.findViewById(R.id.top);
	
	}
	public void initView(){
		handler =new Handler(){@Override
			public void handleMessage(Message msg) {
			// 456 means the background fetch finished; the store is then reread according to which
			// pull started it.
			if (msg.what ==456){
				relativeback.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				list.onRefreshComplete();
				if(refresh == true){
					ShowView();
					refresh =false;
					more =false;
				}else if (more==true){
					Log.i("lw", "more1");
					ShowmoreView();
					if(morelist.size()>0){
						arraylist.addAll(morelist); //将下一页的内容增加到arraylist中
						listsAdapter.notifyDataSetChanged();
					}else{
						// The requested page had nothing, so the increment made in onPullUpRefresh
						// is undone; e.g. count 3 goes back to 2, and the next pull-up asks for
						// page 3 again.
						count = count -1;
						Toast.makeText(getActivity(),getString(com.example.revelation.R.string.nomore), Toast.LENGTH_SHORT).show();
					}
					more =false;
				}else{
					arraylist = infoListService.getInfoList(resids, 0, count,"r","");
					listsAdapter =new ListsAdapter(arraylist, getActivity());
					list.setAdapter(listsAdapter);
				}
				}else if(msg.what ==0){
					list.onRefreshComplete();
					Toast.makeText(getActivity(),getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
				}
				super.handleMessage(msg);
			}
		};
		infoListService =new InfoListService(handler);//创建数据服务
		list.setOnItemClickListener(infolistitemcClickListener);//列表元素监听
		prepareParams();
	}

	//系统第一次运行时显示列表
	public void ShowfirstView(){
		infoListService =new InfoListService(handler);
		count = 1 ;
		// Cached page 1 is shown at once; the progress overlay stays visible only when the cache
		// is empty.
		arraylist = infoListService.getInfoList(resids, 0, count,"r","");
		if (arraylist.size()>0){
			relativeback.setVisibility(View.GONE);
			progress.setVisibility(View.GONE);
			// The first item's key and topId become the key and topId arguments of later pull-down
			// fetches; on an empty cache both are empty strings.
			keyInDb = key =arraylist.get(0).getKey();
			topId = arraylist.get(0).getTopId();
		}else{
			key ="";
			topId ="";
			relativeback.setVisibility(View.VISIBLE);
			progress.setVisibility(View.VISIBLE);
		}
		listsAdapter =new ListsAdapter(arraylist, getActivity());
		list.setAdapter(listsAdapter);
		infoListService.new GetInfo(resids, "",
				"",key,topId,1,count,"r").execute();
		
	}

	//下拉刷新
	protected void ShowView() {
		// Replaces all rows with page nowpage from the store, dropping any pages added by pull-up.
		arraylist.clear();
		morelist = infoListService.getInfoList(resids, 0, nowpage,"r","");
		if (morelist.size()>0){
			keyInDb = key =morelist.get(0).getKey();
			topId = morelist.get(0).getTopId();
		}else{
			key ="";
			topId ="";
		}
		arraylist.addAll(morelist);
		listsAdapter.notifyDataSetChanged();
	}
	//上拉加载更多
	private void ShowmoreView() {
		// Only loads page count into morelist and updates key and topId; callers decide whether to
		// append it.
		morelist = infoListService.getInfoList(resids, 0, count,"r","");
		if (morelist.size()>0){
			keyInDb = key =morelist.get(0).getKey();
			topId = morelist.get(0).getTopId();
		}else{
			key ="";
			topId ="";
		}
	}

	@SuppressLint("ResourceAsColor")
	public void prepareParams(){
		Bundle  bundle =getArguments();
		// resids holds the decimal string of the int argument, e.g. 12 becomes "12".
		resids = String.valueOf(bundle.getInt("resids"));
		top_text.setText(bundle.getString("title"));
		top.setBackgroundResource(R.color.hongze_red);
		back.setBackgroundResource(R.drawable.style_home_back);
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// The back button opens the menu only when the host is HomeActivity; in any other
				// host it does nothing.
				if(getActivity() instanceof HomeActivity ){
					HomeActivity homeActivity = ((HomeActivity)getActivity());
					homeActivity.showMenu();
				}
			}
	   } );
		
	}
	//点击ListItem时触发，跳转到详情页
	protected AdapterView.OnItemClickListener infolistitemcClickListener =new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> adapterview, View view,
				int position, long id) {
			Intent it= new Intent();
			it.putExtra("infotype", "");
			it.putExtra("infolist", arraylist);
			// Row positions are one ahead of arraylist indexes, so a tap on position 1 opens
			// arraylist[0]; the extra key is spelled positon.
			int add =position-1;
			it.putExtra("positon", add);
			it.putExtra("count", count);
			it.putExtra("resids", resids);
			it.putExtra("url", arraylist.get(position-1).getVc_infotitleurl());
			actionStart(it);
			// actionStart only sets the target class; onActivityResult checks the result code, not
			// request code 3.
			startActivityForResult(it, 3);
		}};
	
	//下拉刷新
	@Override
	public void onPullDownRefresh() {
		refresh =true;
		// A pull-down is acted on only when the list is scrolled to the top; otherwise the
		// indicator is closed at once.
		if(list.getFirstVisiblePosition()==0){
			// Paging restarts at page 1 because a refresh replaces every row.
			count =1;
			if(NetStateUtil.NetworkIsAvailable(getActivity())){
				infoListService.new GetInfo(resids, "",
						"",key,topId,1,count,"r").execute();
			}else{
				refresh =false;
				list.onRefreshComplete();
				Toast.makeText(getActivity(),getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			}
		}else{
			refresh =false;
			list.onRefreshComplete();
		}
		

		
	}
	
	public  void actionStart( Intent it) {
		it.setClass(getActivity(), HongzeContents.class);
	}

	//上拉加载更多
	@Override
	public void onPullUpRefresh() {
		if (NetStateUtil.NetworkIsAvailable(getActivity())) {
			more =true;
			// The page is raised before the request; the handler rolls it back if the page comes
			// back empty.
			count ++ ;
			int listSize = arraylist.size();
			if (listSize>0) {
			// The last shown item's orderid, key and topId are sent so that the fetch continues
			// after it.
			infoListService.new GetInfo(resids, "",
					String.valueOf(arraylist.get(listSize-1).getOrderid()),arraylist.get(listSize-1).getKey(),arraylist.get(listSize-1).getTopId(),1,count,"r").execute();
			}

		}else{
			// Offline, the next page is read straight from the store without going through the
			// handler.
			count ++ ;
			morelist.clear();
			ShowmoreView();
			list.onRefreshComplete();
			if(morelist.size()>0){
				arraylist.addAll(morelist); //将下一页的内容增加到arraylist中
				listsAdapter.notifyDataSetChanged();
			}else{
				count = count -1;
				Toast.makeText(getActivity(),getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		// Result 33 with readok sends back the list, page count and position, which replace the
		// current paging state; onResume then applies position.
		if(resultCode ==33){
			if(data !=null){
				String result =data.getStringExtra("result");
				  if("readok".equals(result)){
					  ArrayList<ListEntity> baclist = (ArrayList<ListEntity>) data.getSerializableExtra("infolist");
					  count = data.getIntExtra("count", count);
					  position = data.getIntExtra("position", 0);
					  arraylist.clear();
					  arraylist.addAll(baclist);
					  listsAdapter.notifyDataSetChanged();
				  }
			}
		}
	}
	
}
