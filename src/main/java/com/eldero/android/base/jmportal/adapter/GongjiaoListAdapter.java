package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 公交列表适配器：站点、线路或模糊查询结果，每行一个名称
 */
public class GongjiaoListAdapter extends BaseAdapter {
	/**
	 * This is a private copy. The count is fixed once built, so new results need a new adapter.
	 */
	private ArrayList<String> list;
	private Activity mactivity;

	public GongjiaoListAdapter(ArrayList<String> list, Activity activity) {
		// Callers hand over GongjiaoService's static lists, which the next keystroke or search
		// clears while this list may still be shown; a copy keeps the rows as they were built.
		this.list = new ArrayList<String>(list);
		mactivity = activity;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// simple_list_item_1 holds the TextView text1, which gets the name.
			convertView = LayoutInflater.from(mactivity).inflate(
					android.R.layout.simple_list_item_1, null);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position));
		return convertView;
	}
}
