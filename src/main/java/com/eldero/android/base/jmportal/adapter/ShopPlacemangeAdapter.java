/*
 * Lists shop addresses by name, phone and place, numbering rows from 1 and colouring in red any
 * entry whose defaults value is "1". While it binds a red row, it also writes that entry's name,
 * phone, place and postcode into the "hongze" shared preferences. The stored default is therefore
 * refreshed whenever such a row is drawn.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.entity.ShopPlaceEntity;

import java.util.ArrayList;

public class ShopPlacemangeAdapter extends BaseAdapter{

	private ArrayList<ShopPlaceEntity> shopplacelist;
	private Activity activity;
	private SharedPreferences sharedPreferences;
	public ShopPlacemangeAdapter(ArrayList<ShopPlaceEntity> shopplacelist,
			Activity activity) {
		super();
		this.activity = activity;
		this.shopplacelist = shopplacelist;
		// Mode 0 is MODE_PRIVATE; getView writes the default_name, default_phone, default_place
		// and default_postcode keys here.
		sharedPreferences=activity.getSharedPreferences("hongze", 0);
	}

	@Override
	public int getCount() {
		
		return shopplacelist.size();
	}

	@Override
	public Object getItem(int position) {
		return shopplacelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the index, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused: every call inflates a new row and fills a new ViewHolder,
		// which is never stored as the view's tag.
		convertView = LayoutInflater.from(activity).inflate(
				R.layout.shop_placemanage_item, null);
		ViewHolder viewHolder =new ViewHolder();
		viewHolder.num=(TextView)convertView.findViewById(R.id.num);
		viewHolder.name=(TextView)convertView.findViewById(R.id.name);
		viewHolder.phones=(TextView)convertView.findViewById(R.id.phones);
		viewHolder.place=(TextView)convertView.findViewById(R.id.place);
		
		// Calling equals on the literal also handles a null defaults value, which takes the
		// plain-colour branch like any value other than "1".
		if("1".equals(shopplacelist.get(position).getDefaults())){
			viewHolder.num.setTextColor(activity.getResources().getColor(R.color.hongze_red));
			viewHolder.name.setTextColor(activity.getResources().getColor(R.color.hongze_red));
			viewHolder.phones.setTextColor(activity.getResources().getColor(R.color.hongze_red));
			viewHolder.place.setTextColor(activity.getResources().getColor(R.color.hongze_red));
			
			// Each key is committed on its own, once per draw of a default row, including while
			// scrolling. If several entries carry "1", the values kept are those of whichever such
			// row was drawn last.
			sharedPreferences.edit().putString("default_name", shopplacelist.get(position).getName()).commit();
			sharedPreferences.edit().putString("default_phone", shopplacelist.get(position).getPhone()).commit();
			sharedPreferences.edit().putString("default_place", shopplacelist.get(position).getPlace()).commit();
			sharedPreferences.edit().putString("default_postcode", shopplacelist.get(position).getPostcode()).commit();		
			
		}else {
			viewHolder.num.setTextColor(activity.getResources().getColor(R.color.hongze_text));
			viewHolder.name.setTextColor(activity.getResources().getColor(R.color.hongze_text));
			viewHolder.phones.setTextColor(activity.getResources().getColor(R.color.hongze_text));
			viewHolder.place.setTextColor(activity.getResources().getColor(R.color.hongze_text));
		}
		
		// The number is 1-based: position 0 shows "1", position 4 shows "5".
		viewHolder.num.setText(String.valueOf(position+1));
		viewHolder.name.setText(shopplacelist.get(position).getName());
		viewHolder.phones.setText(shopplacelist.get(position).getPhone());
		viewHolder.place.setText(shopplacelist.get(position).getPlace());
		return convertView;
	}
	private class ViewHolder {
		private TextView num, name,phones,place;

	}
}
