/*
 * Shows each saved entry in the platform two-line row layout: the first line holds the labelled
 * transaction number and the second the labelled query code. Rows are reused when the list passes
 * one back, and the caller's list is read directly rather than copied.
 */
package com.eldero.leaderBox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.leaderBox.model.LeaderMailboxSubmitEntity;

import java.util.ArrayList;

/**
 * 本地保存的受理编号和查询码
 */
public class LeaderMailboxFileCodeAdapter extends BaseAdapter {

	private ArrayList<LeaderMailboxSubmitEntity> codeList;
	private Context context;

	public LeaderMailboxFileCodeAdapter(Context context, ArrayList<LeaderMailboxSubmitEntity> codeList) {
		this.context = context;
		this.codeList = codeList;
	}

	@Override
	public int getCount() {
		return codeList.size();
	}

	@Override
	public Object getItem(int position) {
		return codeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the list keeps its own layout
			// params; the platform layout provides the text1 and text2 views filled below.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText("受理编号：" + codeList.get(position).getSubmitTransactno());
		((TextView) convertView.findViewById(android.R.id.text2)).setText("查询码：" + codeList.get(position).getSubmitQuerycode());
		return convertView;
	}
}
