/*
 * Turns a JSON reply into CoolImageEntity objects, one per element of its info array, and keeps
 * the top-level downurl in a static field.
 */
package com.eldero.coolImage.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 酷图集解析类
 */
public class CoolImageParserJson {

	
	/**
	 * Static and cleared at the start of each parse, so every call returns this same list, and a
	 * later call empties what an earlier caller holds.
	 */
	public static ArrayList<CoolImageEntity> arrayList = new ArrayList<CoolImageEntity>();
	
	/**
	 * Keeps its last value when a reply lacks downurl.
	 */
	public static String downurl = "";

	/**
	 * 从json返回的数据中解析出图片列表
	 */

	public ArrayList<CoolImageEntity> getCoolImageEntitys(String result) {
		arrayList.clear();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (!jsonObject.isNull("downurl")) {
				downurl = jsonObject.getString("downurl");
			}
			if (!jsonObject.isNull("info")) {
				JSONArray jsonArray = jsonObject.getJSONArray("info");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					CoolImageEntity entity = new CoolImageEntity();
					if (!json.isNull("titleId")) {
						entity.setCoolid(json.getString("titleId"));
					}
					if (!json.isNull("titleText")) {
						entity.setCooltitle(json.getString("titleText"));
					}
					if (!json.isNull("picUrl")) {
						entity.setCoolimgurl(json.getString("picUrl"));
					}
					if (!json.isNull("titleSubtext")) {
						entity.setCooltext(json.getString("titleSubtext"));
					}
					if (!json.isNull("source")) {
						entity.setSource(json.getString("source"));
					}
					if (!json.isNull("time")) {
						entity.setTime(json.getString("time"));
					}
					arrayList.add(entity);
				}
			}
		} catch (Exception e) {
			// Entries added before a parse error stay in the returned list; the error is only
			// printed.
			e.printStackTrace();
		}
		return arrayList;
	}

}
