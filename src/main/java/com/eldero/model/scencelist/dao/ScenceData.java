/*
 * Stores scene records in the scence table and reads them back as ScenceEntity objects, all
 * through the one shared ScenceOpenHelper. Rows are keyed by resourceId. The list insert checks
 * isExist before each single insert, so rows that already exist are left untouched, while
 * updateInfo overwrites every column of a matching row. getScenceById turns a comma-separated id
 * string into a bound IN query over firstParid, ordered by orderid descending. The remaining
 * methods clear the table, delete by id, or test whether any row exists.
 */
package com.eldero.model.scencelist.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.scencelist.entity.ScenceEntity;

import java.util.ArrayList;

public class ScenceData {
	
	private ScenceOpenHelper  dbOpenHelper;
	public static boolean isNext=false;//是否有下一页
/**
 * 构造函数
 * @param context  上下文对象
 */
	public ScenceData(Context context) {
		// getInstance returns the same helper once it exists, so every ScenceData works on one
		// database helper.
		dbOpenHelper = ScenceOpenHelper.getInstance(context);
	}
	/**
	 * 插入一条场景数据
	 * @param no
	 * @return
	 */
	public boolean insertTopic(ScenceEntity no) {
		ContentValues values = getContentValuesInsertCollection(no);
		long status = dbOpenHelper.insert("scence", null, values);	
		// A returned -1 counts as failure and any other value as success; the table's primary key
		// rejects a second row with the same resourceId.
		return status == -1 ? false : true;
	}
	/**
	 * Maps each ScenceEntity field to its column; the keys must match the columns read in
	 * getScenceById and created in ScenceOpenHelper.
	 */
	private ContentValues getContentValuesInsertCollection(ScenceEntity no) {
		ContentValues values = new ContentValues();
		values.put("resourceId", no.getResourceId());
		values.put("resourceName", no.getResourceName());
		values.put("resourceType", no.getResourceType());
		values.put("infoType", no.getInfoType());
		values.put("listType", no.getListType());
		values.put("hasSonCate", no.getHasSonCate());
		values.put("cateimgUrl", no.getCateimgUrl());
		values.put("backimgUrl", no.getBackimgUrl());
		values.put("firstimgUrl", no.getFirstimgUrl());
		values.put("visit", no.getVisit());
		values.put("orderid", no.getOrderid());
		values.put("parid", no.getParid());
		values.put("firstParid", no.getFirstParid());		
		return values;
	}
	
	private ContentValues getContentValuesUpdateInfoNoRead(ScenceEntity no) {
		ContentValues values = new ContentValues();
		values.put("resourceId", no.getResourceId());
		values.put("resourceName", no.getResourceName());
		values.put("resourceType", no.getResourceType());
		values.put("infoType", no.getInfoType());
		values.put("listType", no.getListType());
		values.put("hasSonCate", no.getHasSonCate());
		values.put("cateimgUrl", no.getCateimgUrl());
		values.put("backimgUrl", no.getBackimgUrl());
		values.put("firstimgUrl", no.getFirstimgUrl());
		values.put("visit", no.getVisit());
		values.put("orderid", no.getOrderid());
		values.put("parid", no.getParid());
		values.put("firstParid", no.getFirstParid());		
		return values;
	}

	/**
	 * 插入场景数据列表
	 * @param allList 列表数据
	 * @return 是否插入成功的布尔值
	 */
	public boolean insertTopic(ArrayList<ScenceEntity> allList) {	
		boolean status = false;
		// A null or empty list returns false without inserting. Otherwise the result is true
		// whenever the loop ends without an exception, including when every id already existed.
		if (allList != null && allList.size() != 0) {
			try {
				for (int i=0; i<allList.size(); i++) {					
					// Ids already present are skipped, so for an id repeated in the list only the
					// first entity is stored.
					if (!isExist(String.valueOf(allList.get(i).getResourceId()))) {					
						ScenceEntity nno=allList.get(i);//获取第i个数据						
						insertTopic(nno);		
					}
				}
				status = true;
			} catch (Exception e) {
				e.printStackTrace();
				status = false;
			}
		}
		return status;
	}
	
	
	/**
	 * 更新一条场景数据
	 * @param no
	 * @return
	 */
	public boolean updateInfo(ScenceEntity no) {
		ContentValues values = getContentValuesUpdateInfoNoRead(no);
		// Matches on resourceid and replaces all thirteen columns; true only when the helper
		// reports more than zero affected rows, so an unknown id gives false.
		long status = dbOpenHelper.update("scence", values, "resourceid = ?", new String[]{no.getResourceId()});
		return status > 0 ? true : false;
	}
	
	
	
	/**
	 * 内容更新
	 * @param no
	 * @return
	 */
	private ContentValues getContentValuesUpdateInfo(ScenceEntity no) {
		ContentValues values = new ContentValues();
		values.put("resourceId", no.getResourceId());
		values.put("resourceName", no.getResourceName());
		values.put("resourceType", no.getResourceType());
		values.put("infoType", no.getInfoType());
		values.put("listType", no.getListType());
		values.put("hasSonCate", no.getHasSonCate());
		values.put("cateimgUrl", no.getCateimgUrl());
		values.put("backimgUrl", no.getBackimgUrl());
		values.put("firstimgUrl", no.getFirstimgUrl());
		values.put("visit", no.getVisit());
		values.put("orderid", no.getOrderid());
		values.put("parid", no.getParid());
		values.put("firstParid", no.getFirstParid());		
		return values;
	}
	
	
	/**
	 * 根据一级父分类主键 获取场景式分类
	 * @param elevenCateId
	 * @return
	 */
	public ArrayList<ScenceEntity> getScenceById(String elevenCateId) {
		ArrayList<ScenceEntity> list     = new ArrayList<ScenceEntity>();
		if (elevenCateId==null||elevenCateId.equals("")) {
			return list;
		}
		ArrayList<String> ids = new ArrayList<String>();
		// Example: "'12', 34,''" splits into "'12'", " 34" and "''". Trimming and stripping one
		// pair of quotes gives 12, 34 and an empty value, which is dropped, leaving two ids.
		for (String id : elevenCateId.split(",")) {
			String value = id.trim();
			if (value.length() > 1 && value.startsWith("'") && value.endsWith("'")) {
				value = value.substring(1, value.length() - 1);
			}
			if (!value.equals("")) {
				ids.add(value);
			}
		}
		if (ids.isEmpty()) {
			return list;
		}
		// One ? per id, so two ids give firstParid IN(?,?) with the ids bound as arguments instead
		// of joined into the SQL.
		StringBuilder placeholders = new StringBuilder();
		for (int i = 0; i < ids.size(); i++) {
			if (i > 0) {
				placeholders.append(",");
			}
			placeholders.append("?");
		}
		String filter ="firstParid IN("+placeholders.toString()+")";	
		String[] columns = new String[] { "resourceId","resourceName","resourceType","infoType",
				"listType", "hasSonCate","cateimgUrl","backimgUrl","firstimgUrl","visit","orderid","parid","firstParid"};
		Cursor cursor = dbOpenHelper.query("scence", columns, filter, ids.toArray(new String[ids.size()]), null, null,"orderid desc",null);
		// Cursor indexes follow the order of the columns array, so the two must change together.
		while (cursor.moveToNext()) {
			ScenceEntity result = new ScenceEntity();
			result.setResourceId(cursor.getString(0));
			result.setResourceName(cursor.getString(1));
			result.setResourceType(cursor.getString(2));
			result.setInfoType(cursor.getString(3));
			result.setListType(cursor.getString(4));
			result.setHasSonCate(cursor.getString(5));
			result.setCateimgUrl(cursor.getString(6));
			result.setBackimgUrl(cursor.getString(7));
			result.setFirstimgUrl(cursor.getString(8));
			result.setVisit(cursor.getString(9));
			result.setOrderid(cursor.getString(10));
			result.setParid(cursor.getString(11));
			result.setFirstParid(cursor.getString(12));
			list.add(result);
		}
		cursor.close();
		return list;
	}
	

	/**
	 * 根据主键值判断是否在本地数据表中存在该信息
	 * @param str
	 * @return true 存在 or false 不存在
	 */
	public boolean isExist(String str) {
		boolean result = false;
		String sql = "SELECT resourceid FROM scence WHERE resourceid = ?";
		// Any matching row makes the id count as existing; an exception while reading leaves
		// false, and the cursor is closed in every case.
		Cursor cursor = dbOpenHelper.query(sql, new String[]{str});
		try {
			if (cursor.moveToNext()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return result;
	}
	
	public void deleteInfoAll(){
		String sql = "DELETE FROM scence";
		try {
			dbOpenHelper.execSQL(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void deleteScencebyResId(int resid){
		String sql = "DELETE FROM scence where resourceid = ?";
		try {
			// The int id is bound as the only argument, and any exception is caught and discarded.
			dbOpenHelper.execSQL(sql, new Integer[]{resid});
		} catch (Exception e) {
		}
	}
	
	public boolean isHaveData(){
		boolean result = false;
		Cursor mCursor = dbOpenHelper.query("scence", null, null, null, null, null, null);
		// Reads the table with no filter; any row sets true, and an empty table leaves false.
		while (mCursor.moveToNext()) {
			result = true;
		}
		mCursor.close();
		return result;
	}

	
	/**
	 * 去掉字符串null和空格
	 * @param strValue 需要判断的字符串
	 * @return r 返回非null值
	 */
	private String changNullToString(String strValue) {
		// Null becomes an empty string and other values are trimmed, so "  a " returns "a".
		String r = "";
		if (strValue == null) {
			strValue = "";			
		}
		r = strValue.trim();		
		return r;
	}
	
}
