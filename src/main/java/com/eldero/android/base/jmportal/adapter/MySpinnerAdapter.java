/*
 * Closed and open spinner rows share one builder that differs only in the platform layout it
 * inflates, so both show the same area name. The adapter keeps the caller's list itself, not a
 * copy, so changes to that list show after notifyDataSetChanged.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.model.entity.ShopAreaEntity;

import java.util.ArrayList;

/**
 * 省市区下拉框的适配器: one row per area, showing its name; positions index the list directly.
 */
public class MySpinnerAdapter extends BaseAdapter {
	private ArrayList<ShopAreaEntity> arealist;
	private Activity activity;

	public MySpinnerAdapter(ArrayList<ShopAreaEntity> arealist, Activity activity) {
		this.arealist = arealist;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return arealist.size();
	}

	@Override
	public Object getItem(int position) {
		return arealist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return row(position, convertView, parent, android.R.layout.simple_spinner_item);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return row(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * Inflates only when no recycled view is passed in. The cast to TextView holds because both
	 * platform spinner layouts have a text view as their root.
	 */
	private View row(int position, View convertView, ViewGroup parent, int layout) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false gives the row the parent's layout params
			// without adding it; the spinner adds it.
			convertView = LayoutInflater.from(activity).inflate(layout, parent, false);
		}
		((TextView) convertView).setText(arealist.get(position).getArea());
		return convertView;
	}
}
