/*
 * Parses the push-category list returned by the server. The uuid is kept in the static
 * uuidFromServer, and every category is inserted through PushSortsData with its checked flag set.
 * JSON errors are printed and swallowed, so categories parsed before a failing element stay
 * inserted and the caller sees no exception.
 */
package com.eldero.model.parser;

import android.content.Context;

import com.eldero.model.dao.PushSortsData;
import com.eldero.model.entity.PushSortsEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置推送分类的解析类
 *
 */
public class ParserPushSorts {
	/**
	 * Holds the uuid from the last parsed response; it keeps its previous value when a response
	 * lacks the key.
	 */
	public static String uuidFromServer;
	/**
	 * 解析出所有的分类和分类默认状态
	 * @param jsonBack
	 * @param context 
	 */
	public static void parserSorts(String jsonBack, Context context) {
		try {
			JSONObject json = new JSONObject(jsonBack);
			if(!json.isNull("uuid")){
				ParserPushSorts.uuidFromServer = json.getString("uuid");
			}
			// The "classfications" key is required; without it nothing is inserted.
			JSONArray jsonArray = json.getJSONArray("classfications");
			for(int i = 0;i<jsonArray.length();i++) {
				PushSortsEntity pushSortsEntity = new PushSortsEntity();
				
				JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
				
				if(!jsonObject.isNull("id")) pushSortsEntity.setId(jsonObject.getString("id"));
				
				if(!jsonObject.isNull("name")) pushSortsEntity.setName(jsonObject.getString("name"));
				
				if(!jsonObject.isNull("orderId")) pushSortsEntity.setOrderId(jsonObject.getString("orderId"));
				
				if(!jsonObject.isNull("publicSort")) pushSortsEntity.setIsPublicSort(jsonObject.getString("publicSort"));
				
				if(!jsonObject.isNull("state")){
					pushSortsEntity.setState(jsonObject.getString("state"));
				}
				
				// Every category starts checked, whatever its state value.
				pushSortsEntity.setChecked(true);
				PushSortsData pushData = new PushSortsData(context);
				pushData.insertPushSort(pushSortsEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
