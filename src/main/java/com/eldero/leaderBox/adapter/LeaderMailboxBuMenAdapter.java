/*
 * Adapts a list of department entities for a list view, showing each entity's group name in a
 * single text row.
 */
package com.eldero.leaderBox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.leaderBox.model.LeaderMailboxBuMenEntity;

import java.util.ArrayList;

public class LeaderMailboxBuMenAdapter extends BaseAdapter {

	// 部门列表数据
	private ArrayList<LeaderMailboxBuMenEntity> buMenEntities;
	// 上下文
	private Context context;
	
	/**
	 * The list is held by reference, so changes to it appear on the next redraw. It must not be
	 * null, because getCount reads its size.
	 */
	public LeaderMailboxBuMenAdapter(Context context,ArrayList<LeaderMailboxBuMenEntity> buMenEntities){
		this.buMenEntities=buMenEntities;
		this.context=context;
		
	}
	/**
	 * item数量
	 */
	@Override
	public int getCount() {
		return buMenEntities.size();
	}
	/**
	 * item对象
	 */
	@Override
	public Object getItem(int position) {
		return buMenEntities.get(position);
	}
	/**
	 * item的id
	 */
	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids follow positions if the list is reordered.
		return position;
	}
	/**
	 * 初始化展示列表
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		// Each call inflates a new row from the item layout, ignoring convertView, and fills num1
		// with the group name at that position.
		convertView = LayoutInflater.from(context).inflate(R.layout.leadermailbox_xuanzebumen_item, null);
		TextView groupName = (TextView) convertView
				.findViewById(R.id.num1);
		groupName.setText(buMenEntities.get(position)
				.getGroupName());
		
		return convertView;
	}
}
