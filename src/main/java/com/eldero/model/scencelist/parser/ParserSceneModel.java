/*
 * Turns a JSON response into ScenceEntity objects and mirrors them into a local store.
 * parserScence empties the shared static list, then builds one entity per array element, appends
 * it to scencelist and upserts it through db_scence. After a successful call, scencelist holds
 * exactly the rows of the latest response, in array order.
 */
package com.eldero.model.scencelist.parser;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.model.scencelist.dao.ScenceData;
import com.eldero.model.scencelist.entity.ScenceEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserSceneModel {

	/**
	 * Shared by every caller and cleared at the start of each parse, so an "outime" call leaves it
	 * empty.
	 */
	public static List<ScenceEntity> scencelist = new ArrayList<ScenceEntity>();
	/**
	 * Created when the class is first loaded, so BaseActivity.context must already be set by then.
	 */
	public static ScenceData db_scence = new ScenceData(BaseActivity.context);
	
	public static boolean parserScence(String result) throws JSONException{
		scencelist.clear();
		boolean boo =false;
		// "outime" is the sentinel text for a timed-out request; parsing is skipped and false is
		// returned.
		if(!result.equals("outime")){
			JSONObject object =new JSONObject(result);
			// getJSONArray throws JSONException when "resource" is missing or not an array; an
			// empty array falls through to return false.
			JSONArray array =object.getJSONArray("resource");
			if(array!=null&&array.length()>0){
				for(int i = 0;i<array.length();i++){
					JSONObject object2 =new JSONObject(array.get(i).toString());
					ScenceEntity sl = new ScenceEntity();
					// Each key is copied only when present and non-null, so absent keys leave the
					// field null instead of throwing.
					if (!object2.isNull("resourceName")) {
						sl.setResourceName(object2.getString("resourceName"));
					}
					if (!object2.isNull("resourceId")) {
						sl.setResourceId(object2.getString("resourceId"));
					}
					if (!object2.isNull("firstParid")) {
						sl.setFirstParid(object2.getString("firstParid"));
					}
					if (!object2.isNull("parid")) {
						sl.setParid(object2.getString("parid"));
					}
					if (!object2.isNull("hasSonCate")) {
						sl.setHasSonCate(object2.getString("hasSonCate"));
					}
					if (!object2.isNull("resourceType")) {
						sl.setResourceType(object2.getString("resourceType"));
					}
					if (!object2.isNull("infoType")) {
						sl.setInfoType(object2.getString("infoType"));
					}
					if (!object2.isNull("listType")) {
						sl.setListType(object2.getString("listType"));
					}
					if (!object2.isNull("cateimgUrl")) {
						sl.setCateimgUrl(object2.getString("cateimgUrl"));
					}
					if (!object2.isNull("backimgUrl")) {
						sl.setBackimgUrl(object2.getString("backimgUrl"));
					}
					if (!object2.isNull("firstimgUrl")) {
						sl.setFirstimgUrl(object2.getString("firstimgUrl"));
					}
					
					if (!object2.isNull("visit")) {
						sl.setVisit(object2.getString("visit"));
					}
					
					if (!object2.isNull("orderid")) {
						sl.setOrderid(object2.getString("orderid"));
					}
					
					scencelist.add(sl);
					// Upsert keyed by resourceId: a new id is inserted, and an existing one is
					// overwritten with the fresh values.
					boolean boo1=db_scence.isExist(sl.getResourceId());
					if(boo1!=true){
						db_scence.insertTopic(sl);
					}else{
						db_scence.updateInfo(sl);
					}
									
				}
				return true;
			}
		}
		return boo;
	}
	
}
