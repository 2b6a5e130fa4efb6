/*
 * Shows a list of SearchChangeEntity items handed over by the caller. The Intent's "title" extra
 * becomes the header, and its "searchChangelist" extra, a serialized list, is shown through
 * SearchChangeItemAdapter. The back button closes the screen.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.SearchChangeItemAdapter;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.GongjiaoService;
import com.eldero.model.entity.SearchChangeEntity;

import java.util.ArrayList;

public class GongjiaoChangeList extends BaseActivity {
	private Button back;// 返回按钮
	private ListView gongjiaolist;// 公交列表
	private TextView title;
	private ArrayList<String> xianlu=new ArrayList<String>();
	private String titles;
	private GongjiaoService gongjiaoService;
	private SearchChangeItemAdapter gongjiaoListAdapter;// 公交列表适配器
	private ArrayList<SearchChangeEntity> Changelist=new ArrayList<SearchChangeEntity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gongjiaosearchchangelist);
		findViewById();// 初始化资源控件
		initView();// 初始化控件，各种监听器等操作
	}

	private void findViewById() {
		back = (Button) findViewById(R.id.back);
		gongjiaolist = (ListView) findViewById(R.id.gongjiaolist);
		// The title id comes from a different R class than the other two views, so the layout must
		// hold a view with that id.
		title = (TextView) findViewById(com.alipay.android.msp.demo.R.id.title);
	}

	private void initView() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GongjiaoChangeList.this.finish();
			}
		});
		Intent intent=getIntent();
		titles=intent.getStringExtra("title");
		// The cast is unchecked; a missing extra leaves Changelist null, replacing the empty list
		// set at declaration, and the adapter receives that null.
		Changelist=(ArrayList<SearchChangeEntity>) intent.getSerializableExtra("searchChangelist");
		title.setText(titles);
		gongjiaoListAdapter=new SearchChangeItemAdapter(Changelist, GongjiaoChangeList.this);
		gongjiaolist.setAdapter(gongjiaoListAdapter);
	}
	}
