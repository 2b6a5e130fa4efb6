/*
 * Provides a thin layer over PushSortsData and PushData for the message list page: subscribed
 * sorts, paged messages, deletion and read marking. Every method creates its DAO on the supplied
 * context for each call and passes the result straight back.
 */
package com.eldero.model.blf;

import android.content.Context;

import com.eldero.model.dao.PushData;
import com.eldero.model.dao.PushSortsData;
import com.eldero.model.entity.PushDetailsEntity;
import com.eldero.model.entity.PushSortsEntity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * 消息推送消息列表页面
 * 
 */
public class MessageCenterService {
	

	//获取订阅服务器列表
	public ArrayList<PushSortsEntity> getValuesBySortIsChecked(Context context){
		 PushSortsData pushdata=new PushSortsData(context);
		 return pushdata.getValuesBySortIsChecked();
		
	}
	
	/**
	 * 读取消息列表
	 */
	public ArrayList<PushDetailsEntity> getInfoBySortId(Context context,int pageNum) {
		PushData pushdata=new PushData(context);
		// pageNum is forwarded unchanged; page size and numbering are left to PushData.
		return  pushdata.getInfoBySortId(pageNum);
	}

	/**
	 * 获取订阅的所有的服务器Sortid
	 */
	public String getStrBySortIdIsChecked(Context context) {
		 PushSortsData pushsortdata=new PushSortsData(context);
		 return pushsortdata.getStrBySortIdIsChecked();	
	}

	/**
	 * 删除消息列表的消息
	 */
	public boolean deletePushDetails(Context context,String infoid) {
		PushData pushdata=new PushData(context);
		// Returns the DAO's flag for whether the message with this info id was deleted.
		return pushdata.deletePushDetails(infoid);
	}
	
	public LinkedHashSet<String> getSortHashSet(Context context){
		 PushSortsData pushdata=new PushSortsData(context);
		return pushdata.getHashSet();	
	}

	/**
	 * 把读过的信息更新一次数据库
	 */
	public void updateInfoIsReader(Context context,PushDetailsEntity infomation) {
		// Reduces the entity to its info id, so both overloads update the same row the same way.
		updateInfoIsReader(context, infomation.getInfoId()); 
	}
	
	/**
	 * 把读过的信息更新一次数据库
	 */
	public void updateInfoIsReader(Context context,String infoId) {
		PushData pushdata=new PushData(context);
		pushdata.updateInfoIsReader(infoId);
	}
	
	
	
}
