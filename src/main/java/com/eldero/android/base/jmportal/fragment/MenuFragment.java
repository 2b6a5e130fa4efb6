/*
 * Shows the home menu as a grid built from the list HomeService holds, and keeps one entry marked
 * as current. onActivityCreated wires a main-thread handler into the service, and refreshHome
 * rebuilds the grid when a 123 message arrives or when onResume finds no server reload pending.
 * Picking an entry stores its id in itemId and hands the entry to HomeActivity for the right-hand
 * pane. showPlayStateIcon shades a view darker when its id equals itemId.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.activity.SettingActivity;
import com.eldero.android.base.jmportal.adapter.HomeGridviewAdapter;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.HomeService;
import com.eldero.model.entity.HomeEntity;
import com.eldero.util.Refresh;

import java.util.ArrayList;

public class MenuFragment extends Fragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private View root;
	private GridView menu_gridview;
	private Button setting;
	public HomeGridviewAdapter homeGridviewAdapter;
	/**
	 * -1 means nothing has been chosen yet, which makes refreshHome select the first entry.
	 */
	public int itemId = -1;
	/**
	 * Grid position of the last tap, restored by setSelection after each rebuild.
	 */
	private int curPos;

	private ArrayList<HomeEntity> homeList;
	private Handler handler;
	private HomeService homeService;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.home_menu, null);
		menu_gridview = (GridView) root.findViewById(R.id.menu_gridview);
		setting = (Button) root.findViewById(com.example.revelation.R.id.btn_setting);
		return root;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only message 123 triggers a rebuild; the handler was created on the main thread,
				// so refreshHome touches the views there.
				if (msg.what == 123) {
					refreshHome();
				}
			}

		};
		homeService = new HomeService(handler);

		menu_gridview.setOnItemClickListener(this);
		setting.setOnClickListener(this);
	}

	/**
	 * 刷新左侧列表
	 */
	private void refreshHome() {
		homeList = homeService.gethomeList();
		homeGridviewAdapter = new HomeGridviewAdapter(this, homeList, getActivity());
		menu_gridview.setAdapter(homeGridviewAdapter);

		// Example: on the first load itemId is -1, so a non-empty list selects entry 0, shows it
		// and starts GetPic. Later rebuilds keep the current item unless Refresh.recoverHome is
		// set, and that flag is cleared here so it acts only once.
		if (homeList.size() > 0 && (itemId == -1 || Refresh.recoverHome)) {
			Refresh.recoverHome = false;
			itemId = homeList.get(0).getI_id();
			showRight(homeList.get(0));
			homeService.new GetPic().execute();
		}
		menu_gridview.setSelector(new ColorDrawable(0));// 去掉GridView选中时的边框色
		menu_gridview.setSelection(curPos);
	}

	/**
	 * 设置点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.example.revelation.R.id.btn_setting:
			Intent intent = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;

		}
	}

	/**
	 * 查看单条栏目内容
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		curPos = position;
		HomeEntity entity = homeList.get(position);
		showRight(entity);
	}

	/**
	 * 调用右侧
	 * 
	 * @param entity
	 */
	private void showRight(HomeEntity entity) {
		if (getActivity() instanceof HomeActivity) {
			// Asks the adapter to redraw and sets itemId, the id the rows are shaded against;
			// under any other activity nothing happens.
			homeGridviewAdapter.notifyDataSetChanged();
			HomeActivity hstyle3 = (HomeActivity) getActivity();
			itemId = entity.getI_id();
			hstyle3.showRight(entity);
		}
	}

	/**
	 * 状态图的显示
	 * 
	 * @param iPlayIcon
	 * @param id
	 */
	public void showPlayStateIcon(View iPlayIcon, int id) {
		if (itemId != id) {
			iPlayIcon.setBackgroundResource(R.color.hongze_gray);
		} else {
			iPlayIcon.setBackgroundResource(R.color.hongze_drakgray);
		}
	}

	/**
	 * 请求服务器数据
	 */
	public void reqHomeList() {
		// HomeService was given the handler, and the grid is rebuilt only when a 123 message
		// reaches it.
		homeService.HomePage();
	}

	/**
	 * 判断书否修改过样式
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before the request so the reload runs once; otherwise the grid is
		// rebuilt from the service's current list.
		if (Refresh.refreshHome) {
			Refresh.refreshHome = false;
			reqHomeList();
		} else {
			refreshHome();
		}
	}

}
