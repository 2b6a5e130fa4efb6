/*
 * Turns a list of revelation entries into rows of the revelation_infolist_items layout, reusing
 * inflated rows through a tagged holder. getView fills each row with the name or a fixed fallback,
 * a picture or video marker, the title, a shortened time, a category label and a reply marker.
 * TimeConvert shortens the day part relative to the current date. The adapter keeps the caller's
 * list object, so entries the caller adds to that list show after notifyDataSetChanged.
 */
package com.example.revelation.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.revelation.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import model.entity.RevelationListEntity;

public class RevelationInfolistAdapters extends BaseAdapter{
	
	private ArrayList<RevelationListEntity> infolist;
	private Activity activity;

	public RevelationInfolistAdapters(Activity activity,
			ArrayList<RevelationListEntity> infolist) {
		this.activity = activity;
		this.infolist = infolist;
	}
	
	@Override
	public int getCount() {
		return infolist.size();
	}

	@Override
	public Object getItem(int position) {
		return infolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a fresh row is inflated and searched with findViewById; a recycled row brings its
		// holder back through getTag, so each field below is set again on every call.
		if(convertView==null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.revelation_infolist_items, null);
			viewHolder=new ViewHolder();
			viewHolder.imageView=(ImageView)convertView.findViewById(R.id.item_header);
			viewHolder.image=(ImageView) convertView.findViewById(R.id.item_img);
			viewHolder.addres=(TextView)convertView.findViewById(R.id.item_location);
			viewHolder.contentTv=(TextView)convertView.findViewById(R.id.item_content);
			viewHolder.timeTv=(TextView)convertView.findViewById(R.id.item_time);
			viewHolder.typeTv = (TextView)convertView.findViewById(R.id.item_type);
			viewHolder.isreply=(TextView) convertView.findViewById(R.id.item_isreply);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
			RevelationListEntity revelation = infolist.get(position);
			viewHolder.imageView.setBackgroundResource(R.drawable.default_head);
			if(TextUtils.isEmpty(revelation.getName())){
				viewHolder.addres.setText("掌上.洪泽用户");
			}else{
				viewHolder.addres.setText(revelation.getName());
			}
			
			// A picture path wins over a video path, and the marker is hidden only when both equal
			// the empty string; a null path is not the empty string, so it still shows the marker.
			if(!"".equals(revelation.getPicpath()))
			{
			viewHolder.image.setBackgroundResource(R.drawable.pict);
			viewHolder.image.setVisibility(View.VISIBLE);
			}else if(!"".equals(revelation.getVideopath())){
				viewHolder.image.setBackgroundResource(R.drawable.video);
				viewHolder.image.setVisibility(View.VISIBLE);
			}else{
				viewHolder.image.setVisibility(View.GONE);
			}
			
			viewHolder.contentTv.setText(revelation.getTitle());
			String time=revelation.getTime();
			// Expects a "yyyy-MM-dd HH:mm" layout: characters 5 to 9 give the month and day passed
			// to TimeConvert, and characters 11 to 15 give the hours and minutes, so an entry from
			// an earlier day at 14:25 shows as "MM月dd日 14:25".
			viewHolder.timeTv.setText(TimeConvert(time.substring(5, 10))+time.substring(11, 16));
			if(TextUtils.isEmpty(revelation.getClassname())){
				viewHolder.typeTv.setText("分类:未分类");
			}else{
				viewHolder.typeTv.setText("分类:"+revelation.getClassname());
			}
			if("1".equals(revelation.getIsreply())){
				viewHolder.isreply.setVisibility(View.VISIBLE);
				viewHolder.isreply.setText("回复");
			}else if("0".equals(revelation.getIsreply())){
				viewHolder.isreply.setVisibility(View.GONE);
			}
		return convertView;
	}
	
	/**
	 * Compares the "MM-dd" text with today's month and day in the device's default time zone. A
	 * match becomes the fixed label for today; otherwise the dash at index 2 becomes 月 and 日 plus
	 * a space is appended, so "MM-dd" turns into "MM月dd日 ", ready for the time that follows.
	 */
	public String TimeConvert(String t){
		SimpleDateFormat sdf =new SimpleDateFormat("MM-dd");
        Date date=new Date();
        String times=sdf.format(date);
        if(t.equals(times)){
        	t="今天";
        }else{
        	StringBuffer sb=new StringBuffer(t);  
        	sb.replace(2, 3, "月");  
        	sb.append("日 ");  
        	t=sb.toString();
        }
        return t;
	}

	private class ViewHolder{
		private ImageView imageView,image;
		private TextView addres,contentTv,timeTv,typeTv;
		private TextView isreply;
		
	}
	
}
