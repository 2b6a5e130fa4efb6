/*
 * Turns a list of scene entries into rows that show each entry's name and an image whose
 * visibility follows the entry's child flag. It keeps the list reference the caller passes, so the
 * activity shows another level by building a new adapter.
 */
package com.eldero.android.base.platform.scencelist.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.platform.R;
import com.eldero.model.scencelist.entity.ScenceEntity;

import java.util.ArrayList;

/**
 * 场景式分类适配器
 */
public class SceneModelAdapter extends BaseAdapter {
	private final Activity activity;
	/** 栏目列表 */
	private ArrayList<ScenceEntity> list;

	public SceneModelAdapter(Activity activity, ArrayList<ScenceEntity> colinfolist) {
		this.activity = activity;
		this.list = colinfolist;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int item) {
		return list.get(item);
	}

	@Override
	public long getItemId(int resid) {
		// The position itself serves as the row id.
		return resid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated and filled on each call, without using convertView.
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.scenemodel_item, null);

		ViewHolderPic viewHolderPic = new ViewHolderPic();
		viewHolderPic.imageView = (ImageView) view.findViewById(R.id.scenemodel_in);
		viewHolderPic.titleTv = (TextView) view.findViewById(R.id.scenemodel_name);
		view.setTag(viewHolderPic);
		ScenceEntity scenceEntity = list.get(position);
		viewHolderPic.titleTv.setText(scenceEntity.getResourceName());

		// Flag "0" hides the image and "1" shows it; any other value keeps the visibility from the
		// row layout.
		if ("0".equals(scenceEntity.getHasSonCate())) {
			viewHolderPic.imageView.setVisibility(View.GONE);
		} else if ("1".equals(scenceEntity.getHasSonCate())) {
			viewHolderPic.imageView.setVisibility(View.VISIBLE);
		}
		return view;
	}

	private class ViewHolderPic {
		private TextView titleTv;
		private ImageView imageView;
	}

}
