/*
 * Shows a list of transfer plans in which each SearchChangeEntity is either a plan header or a
 * ride leg, decided by whether its from field is empty. getItemViewType and getViewTypeCount tell
 * the list there are two kinds of row. The list then only offers a recycled view of the same kind,
 * which keeps the tag casts in getView valid. getView creates or reuses the holder for the row's
 * kind and then writes that kind's text.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.entity.SearchChangeEntity;

import java.util.ArrayList;

/**
 * 换乘方案列表适配器
 * 
 * 
 */
public class SearchChangeItemAdapter extends BaseAdapter {
	private ArrayList<SearchChangeEntity> Changelist = new ArrayList<SearchChangeEntity>();
	private Activity mactivity;
	/**
	 * These values have to match the literal case 0 and case 1 labels that getView switches on.
	 */
	private int mTypeTop = 0;
	private int mTypePic = 1;

	public SearchChangeItemAdapter(ArrayList<SearchChangeEntity> Changelist, Activity activity) {
		mactivity = activity;
		this.Changelist = Changelist;
	}

	@Override
	public int getCount() {
		return Changelist.size();
	}

	@Override
	public Object getItem(int position) {
		return Changelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getItemViewType(int position) {

		// from null or "" makes the entity a header. Any non-empty from, even a single space,
		// makes it a leg row.
		if (TextUtils.isEmpty(Changelist.get(position).getFrom())) {
			return mTypeTop;
		} else {
			return mTypePic;
		}
	}
	@Override
	public int getViewTypeCount() {

		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderTop viewHolderTop=null;
		ViewHolderPic viewHolderPic = null;
		// The type is computed once and drives all three switches, so the holder that is created
		// or fetched is always the one written below.
		int type = getItemViewType(position);
		if (convertView == null) {
			switch(type){
			case 0:
				viewHolderTop = new ViewHolderTop();
				convertView = LayoutInflater.from(mactivity).inflate(
						R.layout.searchchangelist_item, null);
				viewHolderTop.title = (TextView) convertView.findViewById(R.id.changelist_item_title);
				convertView.setTag(viewHolderTop);
				break;
			case 1:
				convertView = LayoutInflater.from(mactivity).inflate(
						R.layout.searchchangelist_item1, null);
				viewHolderPic = new ViewHolderPic();
				viewHolderPic.content = (TextView) convertView.findViewById(R.id.changelist_item_content);
				convertView.setTag(viewHolderPic);
				break;
			}
		} else {
			switch(type){
			case 0:
				viewHolderTop = (ViewHolderTop) convertView.getTag();
				break;
			case 1:
				viewHolderPic = (ViewHolderPic) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case 0:
			// The header reads plan number, total station count and transfer count, e.g. plan 2
			// with 9 stations and 1 transfer.
			viewHolderTop.title.setText("方案"+Changelist.get(position).getPlanNum()+"：一共"+ Changelist.get(position).getStationNum()+"站，换乘"+ Changelist.get(position).getTransferNum()+"次");
			break;
		case 1:
			// A leg row joins route, start station, end station and stop count into one sentence.
			viewHolderPic.content.setText("乘坐 "+Changelist.get(position).getRoute()+"从"+Changelist.get(position).getFrom()+"到"+Changelist.get(position).getTo()+"共"+Changelist.get(position).getNum()+"站");
			break;
		}

		return convertView;
	}

	private class ViewHolderTop {
		private TextView title;
	}

	private class ViewHolderPic {
		private TextView content;
	}
}
