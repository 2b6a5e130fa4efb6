/*
 * Feeds a list of classify entries to an AdapterView. The count and items come straight from the
 * backing list, the row id is the position, and each row is inflated new with the entry's title
 * written into its two text views.
 */
package com.eldero.android.base.platform.classifyList.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.base.platform.R;
import com.eldero.model.classifyList.entity.ClassifyInfoEntity;

import java.util.ArrayList;

public class ClassifyListsAdapter extends BaseAdapter {
	/**
	 * Held by reference, so later changes to the caller's list show up in the next count and row
	 * reads.
	 */
	private ArrayList<ClassifyInfoEntity> classifylist;
	private Activity activity;

	public ClassifyListsAdapter(ArrayList<ClassifyInfoEntity> classifylist,
			Activity activity) {
		this.activity = activity;
		this.classifylist = classifylist;
	}

	@Override
	public int getCount() {
		return classifylist.size();
	}

	@Override
	public Object getItem(int position) {
		return classifylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id names a different entry once the list order
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused. Because the parent
		// is null, the layout root's own layout params are not applied.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.classifylist__item, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.text1 = (TextView) view
				.findViewById(R.id.infolist_item_onlytitle_title);
		viewHolder.text2 = (TextView) view
				.findViewById(R.id.infolist_item_onlytitle_time);

		viewHolder.text1.setText(classifylist.get(position).getTitle());
		viewHolder.text2.setText(classifylist.get(position).getTitle());
		return view;
	}

	private class ViewHolder {
		private TextView text1, text2;
	}

}
