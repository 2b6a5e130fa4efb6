/*
 * Shows a pull-to-refresh grid of ListEntity items for one category inside ClassifyItemFragment,
 * unless the arguments carry a non-empty datalist, which is given to the inherited
 * ClassifyListsAdapter instead. onCreateView reads the arguments. showData then takes resids from
 * homelist at the given position and runs initView before ShowfirstView, which shows the cached
 * first page and starts a GetInfo fetch. When message 456 arrives, the handler uses the static
 * refresh and more flags to decide whether to replace the rows with page 1 or append page count,
 * and it rolls count back on failure. When ClassifyActivity reports a new position, the grid is
 * emptied and refilled through the pull-down path.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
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

import com.example.revelation.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.eldero.android.base.jmportal.activity.HongzeContents;
import com.eldero.android.base.jmportal.adapter.ListsAdapterGrid;
import com.eldero.android.base.platform.classifyList.activity.ClassifyActivity;
import com.eldero.android.base.platform.classifyList.adapter.ClassifyListsAdapter;
import com.eldero.android.base.platform.classifyList.fragment.ClassifyItemFragment;
import com.eldero.coolImage.model.CoolImageEntity;
import com.eldero.coolImage.model.CoolImageService;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.infoListView.blf.InfoListService;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.pictureBrowse.PicBrowseActivity;
import com.eldero.util.httpRequest.NetStateUtil;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ItemFragment extends ClassifyItemFragment implements PullToRefreshBase.OnRefreshListener2{
	public Button back;
	public PullToRefreshGridView list;
	private RelativeLayout top;//标题
	public Handler handler;
	/**
	 * Static, so this flag and the one below are shared by every instance of this class.
	 */
	public static boolean refresh =false;//是否下拉
	public static boolean more =false;//是否上拉
	private ArrayList<HomeEntity> homelist =new ArrayList<HomeEntity>();//左侧列表
	private ArrayList<ListEntity> arraylist =new ArrayList<ListEntity>();
	private ArrayList<ListEntity> morelist =new ArrayList<ListEntity>();
	public String resids;
	/**
	 * Last page loaded; it is raised before a pull-up request and lowered again when that request
	 * fails or yields nothing.
	 */
	private int count =1;
	private int nowpage =1;
	
	public static String keyInDb;

	private String topId;
	private String key;
	private InfoListService infoListService;
	private ListsAdapterGrid listsAdapter;// 通用列表adapter
	public TextView top_text ;
	public RelativeLayout relativeback;
	public ProgressBar progress;
	private ProgressDialog progressDialog;
	private CoolImageService coolImageService;
	/**
	 * Starts as the category index from the arguments and picks the entry from homelist; it is
	 * also sent to PicBrowseActivity and overwritten by onActivityResult.
	 */
	private int position ;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contextView = inflater.inflate(R.layout.infolistview_listview, container,false);
		top = (RelativeLayout ) contextView.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.top);
		top.setVisibility(View.GONE);
		back= (Button) contextView.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.back);
		back.setBackgroundResource(com.eldero.android.zghz.jmportal.activity.R.drawable.style_home_back);
		list =(PullToRefreshGridView)contextView.findViewById(R.id.pull_refresh_grid22);
		list.setDrawingCacheBackgroundColor(0x0000);
		// Mode.BOTH lets the grid be pulled from either end, so both onPullDownToRefresh and
		// onPullUpToRefresh can fire.
		list.setMode(PullToRefreshBase.Mode.BOTH);
		relativeback = (RelativeLayout)  contextView.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.content_proRelLayout);
		progress = (ProgressBar)  contextView.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.content_progressbarloading);
		
		list.setOnRefreshListener(this);
		top_text = (TextView) contextView.findViewById(R.id.top_text);
		Bundle  mBundle =getArguments();
		mBundle.getString("title");
		position = mBundle.getInt("position");
		// getdata decides in showData whether this fragment loads rows from the service or shows
		// the given list.
		getdata = mBundle.getParcelableArrayList("datalist");
		return contextView;
	}

	
	public void initView(){
		handler =new Handler(){@Override
			public void handleMessage(Message msg) {
			// Message 456: the fetch finished, and rows are reread from the store according to the
			// flags.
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
						count = count -1;
						Toast.makeText(getActivity(),getString(R.string.nomore), Toast.LENGTH_SHORT).show();
					}
					more =false;
				}else{
					arraylist = infoListService.getInfoList(resids, 0, count,"r","");
					listsAdapter =new ListsAdapterGrid(arraylist, getActivity());
					list.setAdapter(listsAdapter);
				}
				}else if(msg.what ==0){
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					list.onRefreshComplete();
					if(more){
						count = count -1;
						more =false;
					}
				}else if(msg.what ==111){ 
					progressDialog.dismiss();
					ArrayList<CoolImageEntity> arlist=(ArrayList<CoolImageEntity>) msg.obj; 
			    	if(arlist==null||arlist.size()==0){} else {
			        Intent intent = new Intent(getActivity(), PicBrowseActivity.class);
			        intent.putExtra("arrayList",arlist);
			        intent.putExtra("list", arraylist);
			        intent.putExtra("position", position);
			        // resids is always built with String.valueOf from an int, so parseInt gets
			        // that same number back.
			        intent.putExtra("resourceId", Integer.parseInt(resids));
			        startActivity(intent);  
			        getActivity().overridePendingTransition(com.eldero.android.zghz.jmportal.activity.R.anim.activity_in,0);}
				}
				super.handleMessage(msg);
			}
		};
		infoListService =new InfoListService(handler);//创建数据服务
		list.setOnItemClickListener(infolistitemcClickListener);//列表元素监听
		// Back closes the host activity.
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		} );
	}
	
	//系统第一次运行，创建handler并显示列表
		public void ShowfirstView(){
			// Runs only after initView, which creates the handler this service posts to.
			infoListService =new InfoListService(handler);
			count = 1 ;
			// Cached page 1 is shown at once; the overlay stays up only when the cache is empty.
			arraylist = infoListService.getInfoList(resids, 0, count,"r","");
			if (arraylist.size()>0){
				relativeback.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				// key and topId from the first item feed later pull-down fetches; they are empty
				// strings when nothing is cached.
				keyInDb = key =arraylist.get(0).getKey();
				topId = arraylist.get(0).getTopId();
			}else{
				key ="";
				topId ="";
				relativeback.setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);
			}
			listsAdapter =new ListsAdapterGrid(arraylist, getActivity());
			list.setAdapter(listsAdapter);
			infoListService.new GetInfo(resids, "",
					"",key,topId,1,count,"r").execute();
			
		}

		//下拉刷新，显示新内容
		private void ShowView() {
			// Replaces all rows with page nowpage, which stays 1 here, so pages added by pull-up
			// are dropped.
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
			// Only loads page count into morelist and updates key and topId; callers append
			// morelist themselves.
			morelist = infoListService.getInfoList(resids, 0, count,"r","");
			if (morelist.size()>0){
				keyInDb = key =morelist.get(0).getKey();
				topId = morelist.get(0).getTopId();
			}else{
				key ="";
				topId ="";
			}

		}
		
		@Override
		public void showData() {
			homelist =(ArrayList<HomeEntity>) getArguments().getSerializable("homelist");
			// An empty datalist means this page loads its own rows; otherwise the given list goes
			// to the inherited pulllistview and the grid setup is skipped.
			if (getdata.size()==0) {
			// Registered through a static setter on ClassifyActivity; a new selection switches
			// resids, empties the grid and reuses the pull-down path to load the new category.
			ClassifyActivity.setonPositionChangedListener(new ClassifyActivity.onPositionChangedListener() {
				
				@Override
				public void positionSelected(int position) {
					resids =String.valueOf(homelist.get(position).getI_id());
					arraylist.clear();
					listsAdapter.notifyDataSetChanged();
					onPullDownToRefresh(list);
				}
			});
			// resids must be set before initView and ShowfirstView, which read it.
			resids =String.valueOf(homelist.get(position).getI_id());
			initView();
			ShowfirstView();
			}else {
				classifyListsAdapter =new ClassifyListsAdapter(getdata, getActivity());
				pulllistview.setAdapter(classifyListsAdapter);
			}
		}
		
		//点击ListItem时触发list item 点击监听,跳转到详情页
		private AdapterView.OnItemClickListener  infolistitemcClickListener =new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterview, View convertView,	int position, long id) {
				Intent it= new Intent();
				it.putExtra("infotype", "");
				it.putExtra("infolist", arraylist);
				// Grid positions match arraylist indexes directly, so no offset is applied; the
				// extra key is spelled positon.
				it.putExtra("positon", position);
				it.putExtra("count", count);
				it.putExtra("resids", resids);
				it.putExtra("from", "DHPic");
				it.putExtra("url", arraylist.get(position).getVc_infotitleurl());
				it.setClass(getActivity(), HongzeContents.class);
				// Started from the host activity, so request code 3 is delivered to that
				// activity's onActivityResult.
				getActivity().startActivityForResult(it, 3);				
			}};
			
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);	
				// Result 33 with readok restores the list, page count and position sent back by
				// the detail screen.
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
			//下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),System.currentTimeMillis(), 
						DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
				// The indicator's last-updated label shows the date and time of this pull.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				 // Each pull-down restarts at page 1 without checking scroll position; offline it
				 // only closes the indicator.
				 refresh =true;
					count =1;
					if(NetStateUtil.NetworkIsAvailable(getActivity())){
						infoListService.new GetInfo(resids, "",
								"",key,topId,1,count,"r").execute();
					}else{
						refresh =false;
						list.onRefreshComplete();
					}
			}
			
			//上拉加载更多
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),System.currentTimeMillis(), 
						DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				if (NetStateUtil.NetworkIsAvailable(getActivity())) {
					more =true;
					// count is raised before the request, and the handler rolls it back on failure
					// or an empty page.
					count ++ ;
					int listSize = arraylist.size();
					if (listSize>0) {
						
					
					// Continues after the last shown item's orderid, key and topId; unlike the
					// pull-down call, this one passes 0 as the sixth argument.
					infoListService.new GetInfo(resids, "",
							String.valueOf(arraylist.get(listSize-1).getOrderid()),arraylist.get(listSize-1).getKey(),arraylist.get(listSize-1).getTopId(),0,count,"r").execute();
					}else{
						more =false;
						count = count -1;
						list.onRefreshComplete();
					}

				}else{
					// Offline, the next page comes straight from the store; if it is empty, count
					// is put back.
					count ++ ;
					morelist.clear();
					ShowmoreView();
					list.onRefreshComplete();
					if(morelist.size()>0){
						arraylist.addAll(morelist); //将下一页的内容增加到arraylist中
						listsAdapter.notifyDataSetChanged();
					}else{
						count = count -1;
					}
				}
			}
	
}
