/*
 * Shows a multi-level category list that the user drills into and backs out of. onCreate binds
 * views and builds a handler. showFirstView then either starts a network fetch, whose result
 * reaches that handler, or reads stored entries through SceneModelService. Both paths fill
 * scencedata and call FirstLevelData. Every level is filtered by parent id from that one list.
 * yiyedata is the level on screen, and historylist stacks the levels so that back can return to
 * each parent.
 */
package com.eldero.android.base.platform.scencelist.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.base.platform.infoListView.activity.ListViewActivity;
import com.eldero.android.base.platform.scencelist.adapter.SceneModelAdapter;
import com.eldero.model.scencelist.blf.SceneModelService;
import com.eldero.model.scencelist.dao.ScenceData;
import com.eldero.model.scencelist.entity.ScenceEntity;
import com.eldero.model.scencelist.parser.ParserSceneModel;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetStateUtil;

import java.util.ArrayList;

/**
 * 场景式列表主类
 */
public class SceneModelActivity extends BaseActivity {
	//返回按钮
	private Button backbtn;
	//场景式列表
	protected ListView scenemodel_list;
	//场景式列表适配器
	protected SceneModelAdapter resSubAdapter;
	private SceneModelService sceneModelService;
	private Handler handler;
	/** 栏目表服务类 */
	protected ScenceData db_scence;
	/** 栏目表数据集合 */
	protected ArrayList<ScenceEntity> scencedata;
	/** 一页的数据集合 */
	protected ArrayList<ScenceEntity> yiyedata;
	//根栏目id
	private int resid = 1;
	/**
	 * Stack of shown levels, whose last element is the level on screen; the back handlers pop it
	 * until only the root level is left.
	 */
	protected ArrayList<ArrayList<ScenceEntity>> historylist;
	protected TextView scenemodel_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenemodel);
		Constant.initBasePlatform(Constant.PACKAGENAME, SceneModelActivity.this);
		findviewById();
		initView();
	}

	/** 初始化 */
	private void findviewById() {
		backbtn = (Button) this.findViewById(R.id.back);
		scenemodel_list = (ListView) this.findViewById(R.id.scence_pulllist);
		// The literal 000000 is octal zero, so the selector is a fully transparent color and
		// tapped rows get no highlight.
		scenemodel_list.setSelector(new ColorDrawable(000000));
		scenemodel_title = (TextView) this.findViewById(R.id.title);
		historylist = new ArrayList<ArrayList<ScenceEntity>>();
		db_scence = new ScenceData(context);
		
	}

	private void initView() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// On code 111 the parsed entries are copied from ParserSceneModel.scencelist into
				// a fresh list before the root level is built; codes 0 and 444 only show a toast.
				if (msg.what == 111) {
					Log.i("FLJ", "获取场景式网络数据成功");
					scencedata = new ArrayList<ScenceEntity>();
					scencedata.addAll(ParserSceneModel.scencelist);
					FirstLevelData();
				} else if (msg.what == 0) {
					Toast.makeText(SceneModelActivity.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
				}else if (msg.what == 444) {
					Toast.makeText(SceneModelActivity.this, "没有下层数据", Toast.LENGTH_SHORT).show();
				}
			}
		};
		prepareParams();
		showFirstView();
		setListener();
	}

	/** 首次加载页面 */
	private void showFirstView() {
		// The service is built with the handler created in initView, so initView must create the
		// handler before calling this method.
		sceneModelService = new SceneModelService(handler);
		if (NetStateUtil.NetworkIsAvailable(SceneModelActivity.this)) {// 联网状态
			requestData();
		} else {// 单机状态
			// Offline, stored entries are looked up with the root id resid, which is 1, passed as
			// the string "1". An empty result only shows a warning and sets no adapter.
			ArrayList<ScenceEntity> kudata = sceneModelService.getScenceList(resid+"");
			Log.i("FLJ", "kudata的大小--------->" + kudata.size());
			if (kudata.size() > 0) {
				scencedata = new ArrayList<ScenceEntity>();
				scencedata.addAll(kudata);
				FirstLevelData();
			} else {
				Toast.makeText(SceneModelActivity.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** 第一层数据处理 */
	private void FirstLevelData() {
		yiyedata = new ArrayList<ScenceEntity>();
		for (int i = 0; i < scencedata.size(); i++) {
			// Root entries have both first-level parent and parent equal to "1". For example, an
			// entry with parid "1" shows here, while one with parid "5" shows only after tapping
			// the entry whose resource id is "5".
			if ("1".equals(scencedata.get(i).getFirstParid()) && "1".equals(scencedata.get(i).getParid())) {
				ScenceEntity scenceEntity = new ScenceEntity();
				scenceEntity = scencedata.get(i);
				yiyedata.add(scenceEntity);
			}
		}
		resSubAdapter = new SceneModelAdapter(this, yiyedata);
		scenemodel_list.setAdapter(resSubAdapter);
		// The root level becomes the bottom of the back stack, so back at this level finishes the
		// activity.
		historylist.add(yiyedata);
		resSubAdapter.notifyDataSetChanged();
	}

	public void requestData() {
		sceneModelService = new SceneModelService(handler);
		sceneModelService.new GetMoreCate("1180201").execute();
	}

	public void setListener() {
		scenemodel_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int posit, long arg3) {
				// Only entries whose child flag is "1" descend; any other value opens
				// ListViewActivity without passing the tapped entry.
				if ("1".equals(yiyedata.get(posit).getHasSonCate())) {
					String resid = yiyedata.get(posit).getResourceId();
					yiyedata = new ArrayList<ScenceEntity>();
					for (int i = 0; i < scencedata.size(); i++) {
						ScenceEntity scenceEntity = new ScenceEntity();
						scenceEntity = scencedata.get(i);
						// Children are filtered from the whole scencedata list, not from the
						// current level, so every depth comes from the one stored list.
						if ("1".equals(scenceEntity.getFirstParid()) && resid.equals(scenceEntity.getParid())) {
							yiyedata.add(scenceEntity);
						}
					}
					// yiyedata now points at the new level, so later taps index into the list on
					// screen.
					historylist.add(yiyedata);
					resSubAdapter = new SceneModelAdapter(SceneModelActivity.this, yiyedata);
					scenemodel_list.setAdapter(resSubAdapter);
				} else {
					Intent it = new Intent(SceneModelActivity.this, ListViewActivity.class);
					startActivity(it);
				}
			}
		});
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i("FLJ", "historylist大小" + historylist.size());
				// Example: two taps from the root give size 3; back goes to 2, then to 1, then
				// finishes.
				if (historylist.size() > 1) {
					historylist.remove(historylist.size() - 1);
					yiyedata = new ArrayList<ScenceEntity>();
					yiyedata = historylist.get(historylist.size() - 1);
					resSubAdapter = new SceneModelAdapter(SceneModelActivity.this, yiyedata);
					scenemodel_list.setAdapter(resSubAdapter);
					resSubAdapter.notifyDataSetChanged();
				} else {
					finish();
				}

			}
		});
	}

	/** 重写物理键返回 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// Same logic as the back button; returning true keeps the system from also closing the
			// activity after a pop.
			if (historylist.size() > 1) {
				historylist.remove(historylist.size() - 1);
				yiyedata = new ArrayList<ScenceEntity>();
				yiyedata = historylist.get(historylist.size() - 1);
				resSubAdapter = new SceneModelAdapter(SceneModelActivity.this, yiyedata);
				scenemodel_list.setAdapter(resSubAdapter);
				resSubAdapter.notifyDataSetChanged();
			} else {
				finish();
			}
		}
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	public void prepareParams() {
		scenemodel_title.setText("多层分类");
	}

}
