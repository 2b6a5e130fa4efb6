/*
 * Builds its screen once in onCreate: the back button only closes it, the heading comes from the
 * "title" extra, and the list is filled from GongjiaoService.xianlu as it stands at that moment.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.GongjiaoListAdapter;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.GongjiaoService;

/**
 * 站点查询结果：经过该站点（"title"）的线路，取自GongjiaoService.xianlu
 */
public class GongjiaoZhandianList extends BaseActivity {
	private Button back;// 返回按钮
	private ListView gongjiaolist;// 线路列表
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gongjiaosearchchangelist);
		back = (Button) findViewById(R.id.back);
		gongjiaolist = (ListView) findViewById(R.id.gongjiaolist);
		title = (TextView) findViewById(com.alipay.android.msp.demo.R.id.title);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GongjiaoZhandianList.this.finish();
			}
		});
		title.setText(getIntent().getStringExtra("title"));
		// GongjiaoListAdapter copies the list it is given, so the rows keep showing the lines from
		// when this screen was created, even if xianlu changes later.
		gongjiaolist.setAdapter(new GongjiaoListAdapter(GongjiaoService.xianlu, this));
	}
}
