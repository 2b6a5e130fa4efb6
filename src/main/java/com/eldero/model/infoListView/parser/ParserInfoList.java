/*
 * Parses a JSON list response into ListEntity rows and stores each one through InfoData. The
 * top-level "resource" array holds resources, and each resource's "resourceTitle" array holds
 * titles; every title becomes its own entity, which is inserted or updated by titleId. The type
 * argument picks the id key ("resourceId" for "r", "resourId" for "c") and decides whether key,
 * orderid, topid and POI fields are read. The static isNext flag is the only state shared with
 * callers and holds the paging result of the most recent parse.
 */
package com.eldero.model.infoListView.parser;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.model.infoListView.dao.InfoData;
import com.eldero.model.infoListView.entity.ListEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: 解析json  子栏目顶部，争鸣争议  和底部栏目的解析
 */
public class ParserInfoList {
	 /**
	  * Static and overwritten by each parse: true only when the last response had "isnext" equal
	  * to 1. It is left unchanged when "resource" is present but "isnext" is not, and when the
	  * input is "outime".
	  */
	 public static boolean isNext=false;

	
	/**
	 * Throws JSONException when jsonData is not valid JSON, or when getInt meets a non-numeric id
	 * or POI type.
	 */
	public static void parserInfo(String jsonData,String type,String key) throws JSONException {
		InfoData ind;

		// This exact input is skipped entirely: nothing is stored and isNext keeps its previous
		// value.
		if(!"outime".equals(jsonData)){
			JSONObject jsonObject = new JSONObject(jsonData);
			if(!jsonObject.isNull("resource")){
				JSONArray dataList = jsonObject.getJSONArray("resource");
				if (!jsonObject.isNull("isnext")) {
					int isNext1=jsonObject.getInt("isnext");
					// Any value other than 1, such as 0 or 2, sets isNext to false.
					if(isNext1==1){
						isNext=true;
					}else{
						isNext=false;
					}
				} 
										
				 if (dataList != null && dataList.length() > 0) {
					// The database helper is created only when the array is non-empty, so an empty
					// "resource" array touches nothing.
					ind = new InfoData(BaseActivity.context);
					for (int i = 0; i < dataList.length(); i++) {
						// Elements whose string form is empty are skipped; the others are parsed
						// again from that string.
						if(dataList.get(i)!=null&&dataList.get(i).toString().length()!=0){	
						JSONObject mess = new JSONObject(dataList.get(i)
								.toString());
						ListEntity infoEntity = new ListEntity();						
						if("r".equals(type)){
							if (!mess.isNull("resourceId")) {
								infoEntity.setI_inforesourceid(mess
										.getInt("resourceId"));
							}
						}else if("c".equals(type)){
							if (!mess.isNull("resourId")) {
								infoEntity.setI_inforesourceid(mess
										.getInt("resourId"));
							}
						}
						if (!mess.isNull("resourceId")) {
							infoEntity.setI_inforesourceid(mess
									.getInt("resourceId"));
						}
						if (!mess.isNull("resName")) {
							infoEntity.setVc_infofrom(mess.getString("resName"));
						}
						if("r".equals(type)){
								if (!mess.isNull("key")) {
									Log.e("FLJ", "服务器给的key:"+mess.getString("key")+"--本地的key:"+key);
									// An empty local key means nothing is compared and nothing is
									// deleted. A changed key deletes every stored row of that
									// resource before its titles are upserted below, so the new
									// batch replaces the old one. This needs "resourceId"; if it
									// is missing, getInt throws.
									if(!TextUtils.isEmpty(key)){
										if(!mess.getString("key").equals(key)){
											Log.e("FLJ", "key改变清除数据库；服务器给的key:"+mess.getString("key")+"--本地的key:"+key);
											ind.deleteInfobyResId(mess.getInt("resourceId"));
										}
									}
									infoEntity.setKey(mess.getString("key"));
								}
						}
						if (!mess.isNull("resourceTitle")) {
							// The titles are read as a string and parsed again, so the array may
							// arrive nested or as a JSON string.
							JSONArray titlelist = new JSONArray(mess.getString("resourceTitle"));
							 if (titlelist != null && titlelist.length() > 0) {
								 // Each title gets its own entity carrying the resource fields, so a
								 // field missing from a later title is not taken from the previous
								 // title.
								 for (int t = 0; t < titlelist.length(); t++) {
									JSONObject title = new JSONObject(titlelist.get(t).toString());
									infoEntity = new ListEntity();
									if ("c".equals(type) && !mess.isNull("resourId")) {
										infoEntity.setI_inforesourceid(mess.getInt("resourId"));
									}
									// Checked after "resourId", so when both keys are present
									// "resourceId" wins for either type.
									if (!mess.isNull("resourceId")) {
										infoEntity.setI_inforesourceid(mess.getInt("resourceId"));
									}
									if (!mess.isNull("resName")) {
										infoEntity.setVc_infofrom(mess.getString("resName"));
									}
									if ("r".equals(type) && !mess.isNull("key")) {
										infoEntity.setKey(mess.getString("key"));
									}
									if(!title.isNull("titleId")){
										infoEntity.setI_id(title.getString("titleId"));
									}
									if (!title.isNull("titleText")) {
										infoEntity.setVc_infotitle(title.getString("titleText"));
									}
									if (!title.isNull("author")) {
										infoEntity.setVc_author(title.getString("author"));
									}
									if (!title.isNull("titleSubtext")) {
										infoEntity.setVc_infosubtext(title.getString("titleSubtext").replaceAll(" ", ""));
									}
									if (!title.isNull("time")) {
										infoEntity.setVc_infotime(title.getString("time"));
									}
									if("r".equals(type)){
											if (!title.isNull("orderid")) {
												infoEntity.setOrderid(title.getString("orderid"));
											}
									}
									if (!title.isNull("imageUrl")) {
										infoEntity.setVc_infopic(title.getString("imageUrl"));
									}
									if (!title.isNull("origImgUrl")) {
										infoEntity.setVc_infobigpic(title.getString("origImgUrl"));
									}
									if (!title.isNull("url")) {
										infoEntity.setVc_infotitleurl(title.getString("url"));
									}
									if("r".equals(type)){
										if (!title.isNull("topid")) {
											infoEntity.setTopId(title.getString("topid"));
										}
									}
									// 加入poi定位
									 if ("r".equals(type) && !title.isNull("vc_poiLocation")) {
										 infoEntity.setVc_poiLocation(title.getString("vc_poiLocation"));
									 }
									 if ("r".equals(type) && !title.isNull("i_poitype")) {
							            	infoEntity.setPoiType(title.getInt("i_poitype"));
									 }
									
									if (!title.isNull("titleContent")) {
										String t1=title.getString("titleContent");
										// Decoded with Base64.DEFAULT and turned into a String
										// with the platform default charset; malformed Base64
										// makes Base64.decode throw IllegalArgumentException and
										// ends the parse.
										byte t2[] = Base64.decode(t1, Base64.DEFAULT);									
										String dd = new String(t2);
										infoEntity.setVc_infocontenttext(dd);
									}									
									if (!title.isNull("vc_address")) {
										String addstr = title.getString("vc_address");
										infoEntity.setAddress(addstr);
									}									
									if (!title.isNull("infoStyle")) {
										String infoStyle = title.getString("infoStyle");
										infoEntity.setInfoStyle(infoStyle);
									}
									if (!title.isNull("vediopath")) {
										infoEntity.setVc_infovideopath(title.getString("vediopath"));
									}
									if (!title.isNull("source")) {
										String sourceStr=title.getString("source");
										infoEntity.setVc_source(sourceStr);
									}					                    
									// Upsert keyed by titleId: an existing row is updated rather
									// than duplicated. A title with no titleId has no id of its
									// own.
									if(!ind.isExist(String.valueOf(infoEntity.getI_id()))) {
										ind.insertInfo(infoEntity);
									} else {
										ind.updateInfo(infoEntity);
									}
									
									
								 } 
							 }	
							
						}
						}
					}
				 }
				
			}else{
				// A response without "resource" ends paging and stores nothing.
				isNext=false;
			}
						
		}
	}
}
