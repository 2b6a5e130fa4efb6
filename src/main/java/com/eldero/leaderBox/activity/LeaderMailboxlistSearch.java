/*
 * Asks for a search keyword and hands it back to the calling screen as a result, refusing empty
 * input with a toast.
 */
package com.eldero.leaderBox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;

public class LeaderMailboxlistSearch extends BaseActivity{
	private Button back;
	private Button chaxun;
	private EditText et_searchcontent;
	private String keyword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailbox_list_search);
		findViewById();
		initView();
	}
	
	private void findViewById() {
		back = (Button) findViewById(R.id.back);
		chaxun = (Button) findViewById(R.id.chaxun);
		et_searchcontent = (EditText) findViewById(R.id.et_searchcontent);
	}

	private void initView() {
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(0, R.anim.activity_out);	
			}
		});
		
		chaxun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				keyword = et_searchcontent.getText().toString();
				// Only an exactly empty string is refused; whitespace-only input is returned as
				// the keyword.
				if("".equals(keyword)){
					Toast.makeText(LeaderMailboxlistSearch.this, "标题不能为空！", Toast.LENGTH_SHORT).show();
				}
				else{
					Intent intent=new Intent();
					intent.putExtra("keyword", keyword);
					// The caller must start this screen for a result and check for code 35 with
					// the "keyword" extra; the back button finishes without a result, so the
					// caller gets RESULT_CANCELED.
					setResult(35, intent);
					finish();
					overridePendingTransition(0, R.anim.activity_out);
				}
			}
		});
	}
}
