/*
 * Lists the departments passed in the "buMenEntities" extra and opens LeaderMailboxWrite with the
 * tapped department's groupId and groupName, leaving this screen on the back stack.
 */
package com.eldero.leaderBox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.leaderBox.adapter.LeaderMailboxBuMenAdapter;
import com.eldero.leaderBox.model.LeaderMailboxBuMenEntity;

import java.util.ArrayList;

/**
 * 选择部门Activity
 */
public class LeaderMailboxXuanzebumen extends BaseActivity{
	private Button btn_back;
	private ListView consult_list;
	private ArrayList<LeaderMailboxBuMenEntity> buMenEntities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailbox_xuanzebumen);
		findViewById();
		initView();
	}
	
	private void findViewById() {
		btn_back = (Button) findViewById(R.id.back);
		consult_list = (ListView) findViewById(R.id.consult_list);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		});
	}

	private void initView() {
		// The caller must put a Serializable ArrayList under "buMenEntities"; the adapter and the
		// click listener read this same list, so a list position indexes it directly.
		buMenEntities = (ArrayList<LeaderMailboxBuMenEntity>) getIntent().getSerializableExtra("buMenEntities");
		LeaderMailboxBuMenAdapter adapter = new LeaderMailboxBuMenAdapter(this, buMenEntities);
		consult_list.setAdapter(adapter);
		consult_list.setOnItemClickListener(listener);
	}
	
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// This id becomes the "groupid" field that LeaderMailboxWrite sends on submit.
			String groupId = buMenEntities.get(position).getGroupId();
			String groupName = buMenEntities.get(position).getGroupName();
			Intent intent = new Intent(LeaderMailboxXuanzebumen.this,LeaderMailboxWrite.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("groupName", groupName);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, 0);
		}
	};
}
