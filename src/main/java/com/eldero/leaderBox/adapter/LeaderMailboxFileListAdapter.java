/*
 * Each letter fills one platform two-line row: its title on the first line, then its state and
 * submit time joined by two spaces. Reused rows are refilled in place, and the caller's list is
 * used directly, so additions show after notifyDataSetChanged.
 */
package com.eldero.leaderBox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.leaderBox.model.LeaderMailboxFileEntity;

import java.util.ArrayList;

/**
 * 已写信件列表；列表由调用者追加，刷新即可
 */
public class LeaderMailboxFileListAdapter extends BaseAdapter {

	private ArrayList<LeaderMailboxFileEntity> fileList;
	private Context context;

	public LeaderMailboxFileListAdapter(Context context, ArrayList<LeaderMailboxFileEntity> fileList) {
		this.context = context;
		this.fileList = fileList;
	}

	@Override
	public int getCount() {
		return fileList.size();
	}

	@Override
	public Object getItem(int position) {
		return fileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		LeaderMailboxFileEntity file = fileList.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(file.getFileTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(file.getFileState() + "  " + file.getFileSubTime());
		return convertView;
	}
}
