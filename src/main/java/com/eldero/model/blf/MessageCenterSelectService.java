/*
 * Handles push-sort subscriptions for the sort selection page. One method requests the sort list
 * from the server on a background thread. The others read or change the subscription state kept
 * locally by PushSortsData. Each local call builds a new PushSortsData on the given context and
 * returns or applies its result directly, with nothing cached between calls.
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.content.Context;

import com.eldero.model.dao.PushSortsData;
import com.eldero.model.entity.PushSortsEntity;
import com.eldero.util.Constants;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

/**
 * 消息推送服务器选择页面
 */
public class MessageCenterSelectService {
	/**
	 * 请求推送分类
	 */
	public void reqPushSorts(String sorts,int falg,NetRequestListener requestListener) {
		// The reply goes to the listener under Constants.TYPE_SORTS, the code Splash waits for.
		String strUrl = GetRequestUrl.getInstance().reqPushSorts(sorts,falg);
		System.out.println("请求推送分类" + strUrl);
		NetRequestOnThread.getRequestOnThread(strUrl, Constants.TYPE_SORTS, requestListener);
	}

	/**
	 * 获取订阅的服务器名称
	 * 
	 * @param context
	 */
	public String getSort(Context context) {
		PushSortsData pushdata=new PushSortsData(context);
		return pushdata.getSort();
	}
	
	
	/**
	 * Unlike getSort, which yields one string, this returns the full list of sort entities.
	 */
	public ArrayList<PushSortsEntity> getSortValues(Context context) {
	    PushSortsData	pushdata=new PushSortsData(context);
	    return pushdata.getSortValues();
	}

	/**
	 * 更新订阅的服务器列表
	 * 
	 * @param context
	 * @param sortId
	 */
	public void updateSortIsChecked(Activity context,
			 String sortId) {
		PushSortsData pushdata=new PushSortsData(context);
		// Marks one sort id as subscribed; updateSortNotChecked below is its counterpart.
		pushdata.updateSortIsChecked(sortId);
	}

	/**
	 * 取消某一个服务器订阅
	 * 
	 * @param context
	 * @param sortId
	 */
	public void updateSortNotChecked(Activity context,
			String sortId){
		PushSortsData pushdata=new PushSortsData(context);
		pushdata.updateSortNotChecked(sortId);
	}
}
