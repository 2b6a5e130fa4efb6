/*
 * Shows a pull-to-refresh list of entries for the resource id passed in the arguments, and opens
 * the picture browser for a tapped entry. Rows are first read through InfoListService from the
 * offline store. An update request is then started, and its result comes back to the single
 * Handler built in initView. The static refresh and more flags, set by the pull gestures, tell
 * that handler whether to replace the rows, append a page or rebuild the adapter. A row tap asks
 * CoolImageService for that entry's images, and the what-111 reply starts PicBrowseActivity.
 */
package com.eldero.coolImage.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.coolImage.adapter.CoolImageAdapter;
import com.eldero.coolImage.model.CoolImageService;
import com.eldero.model.infoListView.blf.InfoListService;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.pictureBrowse.PicBrowseActivity;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetStateUtil;
import com.eldero.view.PullRefesh;

import java.util.ArrayList;

/**
 * 列表fragment
 */

public class CoolImageFragment extends Fragment implements PullRefesh.OnRefreshListener {

	private View root;
	public PullRefesh list;
	public ProgressBar progress;
	public Handler handler;
	public RelativeLayout relativeback;
	public TextView top_text;
	protected RelativeLayout top;
	protected CoolImageAdapter listsAdapter;
	/**
	 * Rows bound to listsAdapter. ShowView and the append paths change this same list in place and
	 * then call notifyDataSetChanged. ShowfirstView and the handler's default branch assign a new
	 * list, so they also build a new adapter.
	 */
	protected ArrayList<ListEntity> arraylist = new ArrayList<ListEntity>();
	protected ArrayList<ListEntity> morelist = new ArrayList<ListEntity>();
	/**
	 * Static, so shared by every instance of the fragment. A pull gesture sets it before its
	 * request, and the handler clears it once the reply is applied.
	 */
	public static boolean refresh = false;
	public static boolean more = false;
	/**
	 * Number of pages read from the offline list. A pull-up raises it by one, and it is lowered
	 * again when the reply fails or brings no rows: for example, 2 becomes 3 and falls back to 2.
	 */
	private int count = 1;
	private int nowpage = 1;
	public Button back;
	private String key, topId;
	public String resids;
	public static String keyInDb;
	private InfoListService infoListService;
	private CoolImageService coolImageService;
	private ProgressDialog progressDialog;
	public Activity activity;
	/**
	 * Row index that onResume scrolls to. After a tap it holds the tapped row's index; after
	 * onPause it holds the first visible row.
	 */
	private int position;

	/** 创建fragment时使用的方法 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		root = inflater.inflate(R.layout.cool_image_list, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constant.initBasePlatform(Constant.PACKAGENAME, getActivity());

		this.activity = getActivity();
		// The order matters: findViewById binds the views that initView and prepareParams use, and
		// initView builds the handler and reads resids before ShowfirstView loads the rows.
		findViewById();
		this.initView();
		ShowfirstView();


	}

	/** 列表条目点击：请求该条目的酷图列表 */
	protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int positions, long id) {
			progressDialog = ProgressDialog
					.show(getActivity(), "", "", true, false);
			coolImageService = new CoolImageService(handler);
			Log.i("lw", "positions==" + positions);
			// The click position is one more than the row's index in arraylist, so a tap at
			// position 3 reads arraylist index 2. That index is kept for the picture browser.
			position = positions - 1;
			coolImageService.getCoolImageList(arraylist.get(positions - 1)
					.getI_id());


		}
	};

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

	/**
	 * findview方法，用户绑定控件和获取控件
	 */
	private void findViewById() {
		back = (Button) this.root.findViewById(R.id.back);
		list = (PullRefesh) this.root.findViewById(R.id.coolimage_listview);
		progress = (ProgressBar) this.root
				.findViewById(R.id.content_progressbarloading);
		relativeback = (RelativeLayout) this.root
				.findViewById(R.id.content_proRelLayout);
		list.setonRefreshListener(this);
		top_text = (TextView) this.root.findViewById(R.id.coolimage_title);
		top = (RelativeLayout) this.root.findViewById(R.id.coolimage_top);
	}

	/**
	 * initView方法，初始化列表控件
	 */
	public void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// For what 456, the loading views are hidden with GONE (8) and the pull animation
				// ends before the flags decide how the rows are applied.
				if (msg.what == 456) {
					relativeback.setVisibility(8);
					progress.setVisibility(8);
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
							// No new rows came, so the page number raised by onPullUpRefresh is
							// taken back: for example, 3 returns to 2, and the next pull asks for
							// the same page again.
							count--;
							Toast.makeText(getActivity(),
									getString(com.example.revelation.R.string.nomore),
									Toast.LENGTH_SHORT).show();
						}
						more = false;
					} else {
						// Neither flag is set, so the first count pages are reloaded and bound
						// with a new adapter.
						arraylist = infoListService.getInfoList(resids, 0,
								count, "r", ""); // 里面获取列表的方法，返回图片的列表，arraylist是图片列表的集合
						listsAdapter = new CoolImageAdapter(arraylist,
								getActivity());// 实例化adapter适配器
						list.setAdapter(listsAdapter);
					}
				} else if (msg.what == 0) {
					relativeback.setVisibility(8);
					progress.setVisibility(8);
					list.onRefreshComplete();
					// For what 0, a failed append takes back the page number it had raised.
					if (more) {
						count = count - 1;
						more = false;
					}
					Toast.makeText(getActivity(),
							getString(R.string.bad_net_warning),
							Toast.LENGTH_SHORT).show();
				}else if (msg.what == 111) {

					// The dialog shown in onItemClick is closed before the browser opens. The
					// browser gets the image list from the reply, the row list, the tapped index
					// and resids as an int.
					progressDialog.dismiss();
					Intent intent = new Intent(getActivity(),
							PicBrowseActivity.class);
					intent.putExtra("arrayList",
							(ArrayList) msg.obj);
					intent.putExtra("list", arraylist);
					intent.putExtra("position", position);
					intent.putExtra("resourceId", Integer.parseInt(resids));
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.activity_in,0);
				}
				super.handleMessage(msg);
			}
		};

		infoListService = new InfoListService(handler);// 获取列表的接口

		list.setOnItemClickListener(infolistitemcClickListener);

		prepareParams();// 获取传过来的数据

	}

	/**
	 * ShowfirstView方法，初始化列表时 手动获得列表数据
	 */
	public void ShowfirstView() {
		infoListService = new InfoListService(handler);
		count = 1;
		// Shows the cached rows at once, then asks for an update using the first row's key and
		// topId. With an empty cache both are blank and the loading views stay VISIBLE (0).
		arraylist = infoListService.getInfoList(resids, 0, count, "r", ""); // 里面获取列表的方法，返回图片的列表，arraylist是图片列表的集合
		if (arraylist.size() > 0) {
			relativeback.setVisibility(8);
			progress.setVisibility(8);
			key = arraylist.get(0).getKey(); // 本次加载得到的列表key
			keyInDb = key;
			topId = arraylist.get(0).getTopId(); // 本次加载得到的列表置顶信息的key
		} else {
			key = "";
			topId = "";
			relativeback.setVisibility(0);
			progress.setVisibility(0);
		}
		listsAdapter = new CoolImageAdapter(arraylist, getActivity());// 实例化adapter适配器

		list.setAdapter(listsAdapter);
		infoListService.new GetInfo(resids, "", "", key, topId, 0, count, "r")
				.execute(); // 更新列表的方法
	}

	/**
	 * ShowView方法，手动获得的列表数据，根据手动获得的数据刷新列表
	 */

	protected void ShowView() { // 加载列表更新的方法
		// Clearing and refilling the same list keeps listsAdapter bound to it, so
		// notifyDataSetChanged is enough.
		arraylist.clear(); // 刷新，所以清空原有列表
		morelist = infoListService.getInfoList(resids, 0, nowpage, "r", ""); // 获得离线记录中最前nowpage页的内容条目list
		if (morelist.size() > 0) {
			key = morelist.get(0).getKey(); // 本次加载得到的列表key
			keyInDb = key;
			topId = morelist.get(0).getTopId(); // 本次更新得到的列表置顶信息的key
		} else {
			key = "";
			topId = "";
		}
		arraylist.addAll(morelist); // 列表刷新过程
		listsAdapter.notifyDataSetChanged();
	}

	/**
	 * ShowmoreView方法，手动获得的列表上拉数据，根据手动获得的数据拉出加载列表
	 */

	private void ShowmoreView() { // 加载更多的过程
		morelist = infoListService.getInfoList(resids, 0, count, "r", ""); // 获得离线记录中最前count页的内容条目list
		if (morelist.size() > 0) {
			key = morelist.get(0).getKey(); // 本次加载得到的列表key
			keyInDb = key;
			topId = morelist.get(0).getTopId(); // 本次加载得到的列表置顶信息的key
		} else {
			key = "";
			topId = "";
		}
	}

	/**
	 * prepareParams方法，获取传过来的数据的方法
	 */
	@SuppressLint("ResourceAsColor")
	public void prepareParams() {
		// getInt returns 0 when the argument is absent, so resids is then "0".
		resids = String.valueOf(getArguments().getInt("resids"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) { // 在HomeActivity中时打开侧边菜单
				if (getActivity() instanceof HomeActivity) {
					HomeActivity homeActivity = (HomeActivity) getActivity();
					homeActivity.showMenu();
				}
			}
		});
	}

	/** 列表刷新的一系列方法 start */
	@Override
	public void onPullUpRefresh() { // 向上拉的显示列表的方法
		if (NetStateUtil.NetworkIsAvailable(getActivity())) { // 判断网络是否可用
			more = true;
			count = count + 1;
			int listSize = arraylist.size();

			// Asks for the page after the last shown row, using that row's orderid, key and topId.
			// The reply is applied by the handler's more branch.
			infoListService.new GetInfo(resids, "",
					String.valueOf(arraylist.get(listSize - 1).getOrderid()),
					arraylist.get(listSize - 1).getKey(), arraylist.get(
							listSize - 1).getTopId(), 0, count, "r").execute(); // 更新列表的方法
		} else {
			// Without network, the next page is read from the offline store and appended here
			// directly. Count is rolled back in the same way when nothing comes.
			count = count + 1;
			morelist.clear();
			ShowmoreView();
			list.onRefreshComplete();
			if (morelist.size() > 0) {
				arraylist.addAll(morelist);
				listsAdapter.notifyDataSetChanged();
			} else {
				count--;
				Toast.makeText(getActivity(),
						getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void onPullDownRefresh() {// 用于实现下拉更新列表的方法
		refresh = true;
		// Only a pull at the top reloads; anywhere else the animation is just ended. The update
		// restarts from page 1 using the key and topId from the last load.
		if (list.getFirstVisiblePosition() == 0) // 如果第一个item可见的话，即现在位于第一个的位置
		{
			count = 1;
			if (NetStateUtil.NetworkIsAvailable(getActivity())) { // 判断网络是否可用
				infoListService.new GetInfo(resids, "", "", key, topId, 0,
						count, "r").execute(); // 更新列表的方法
			} else {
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

}
