/*
 * Saves and reads the user's collected info items in a local table named collection, going through
 * a DatabaseOpenHelper instance. The two insert overloads turn either an InfoEntity or an
 * OffLineInfoEntity into ContentValues and stamp inserttime with the current time in milliseconds.
 * The offline mapping leaves out infostyle and froms. getCollections pages through rows newest
 * first by inserttime, getCollectionById and isExist look rows up by infoid, and the delete
 * methods remove one id or every row. The query methods close their Cursor once the rows are read.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.eldero.model.entity.CollectionEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.OffLineInfoEntity;
import com.eldero.util.StringUtil;

import java.util.ArrayList;

public class CollectionData {
	/**
	 * Comes from DatabaseOpenHelper.getInstance, and every read and write in this class goes
	 * through it.
	 */
	private DatabaseOpenHelper dbOpenHelper;

	public CollectionData(Context context) {
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}

	/**
	 * 新增收藏
	 * 
	 * @param infoEntity
	 * @return
	 */
	public boolean insertCollection(InfoEntity infoEntity) {
		// An id equal to exactly "0" is turned away before the database is touched and returns
		// false. The check runs on the untrimmed id, so " 0" gets through and is stored as "0".
		if (!infoEntity.getI_id().equals("0")) {
			ContentValues values = getContentValuesInsertCollection(infoEntity);
			// A result of -1 counts as failure, and any other returned value counts as success.
			if (dbOpenHelper.insert("collection", null, values) != -1) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 离线收藏
	 * 
	 * @param infoEntity
	 * @return
	 */
	public boolean insertCollection(OffLineInfoEntity infoEntity) {
		// Same rule as the InfoEntity overload: an id of "0" is never inserted.
		if (!infoEntity.getI_id().equals("0")) {
			ContentValues values = getContentValuesInsertCollection(infoEntity);
			if (dbOpenHelper.insert("collection", null, values) != -1) {
				return true;
			} else {

				return false;
			}
		}
		return false;
	}

	/**
	 * 封装要操作的信息
	 * 
	 * @param infoEntity
	 * @return
	 */
	private ContentValues getContentValuesInsertCollection(InfoEntity infoEntity) {
		ContentValues values = new ContentValues();
		// The id is trimmed before it is stored, so getCollectionById, isExist and
		// deleteCollection only match if they are given the trimmed form.
		values.put("infoid", infoEntity.getI_id().trim());
		values.put("infotitle", infoEntity.getVc_infotitle());
		values.put("infofrom", infoEntity.getVc_infofrom());
		values.put("infopic", infoEntity.getVc_infopic());
		values.put("infobigpic", infoEntity.getVc_infobigpic());
		values.put("inforesourceid",infoEntity.getI_inforesourceid());
		values.put("infostatus", infoEntity.getVc_infostatus());
		values.put("infosubtext", infoEntity.getVc_infosubtext());
		values.put("infotime", infoEntity.getVc_infotime());
		values.put("infotitleurl", infoEntity.getVc_infotitleurl());
		// The current time is stored as a decimal string of milliseconds, and getCollections
		// orders rows by this column.
		values.put("inserttime", String.valueOf(System.currentTimeMillis()));
		values.put("infocontenttext", infoEntity.getVc_infocontenttext());
		values.put("weibofrom", infoEntity.getVc_weibofrom());
		values.put("poilocation", infoEntity.getVc_poiLocation());
		values.put("poitype", infoEntity.getPoiType());
		values.put("address", infoEntity.getAddress());
		values.put("infostyle", infoEntity.getInfoStyle());
		values.put("froms", infoEntity.getFrom());
		return values;
	}
	
	/**
	 * 封装要操作的信息
	 * 
	 * @param infoEntity
	 * @return
	 */
	private ContentValues getContentValuesInsertCollection(OffLineInfoEntity infoEntity) {
		// Unlike the InfoEntity mapping, this one puts no infostyle or froms, so this insert
		// leaves those columns unset. When getCollections reads them, changNullToString runs over
		// them.
		ContentValues values = new ContentValues();
		values.put("infoid", infoEntity.getI_id().trim());
		values.put("infotitle", infoEntity.getVc_infotitle());
		values.put("infofrom", infoEntity.getVc_infofrom());
		values.put("infopic", infoEntity.getVc_infopic());
		values.put("infobigpic", infoEntity.getVc_infobigpic());
		values.put("inforesourceid",infoEntity.getI_inforesourceid());
		values.put("infostatus", infoEntity.getVc_infostatus());
		values.put("infosubtext", infoEntity.getVc_infosubtext());
		values.put("infotime", infoEntity.getVc_infotime());
		values.put("infotitleurl", infoEntity.getVc_infotitleurl());
		values.put("inserttime", String.valueOf(System.currentTimeMillis()));
		values.put("infocontenttext", infoEntity.getVc_infocontenttext());
		values.put("weibofrom", infoEntity.getVc_weibofrom());
		values.put("poilocation", infoEntity.getVc_poiLocation());
		values.put("poitype", infoEntity.getPoiType());
		values.put("address", infoEntity.getAddress());
		return values;
	}

	/**
	 * 得到收藏信息
	 * 
	 * @param count
	 * @param nowpage
	 * @return
	 */
	public ArrayList<CollectionEntity> getCollections(int count, int nowpage) {
		ArrayList<CollectionEntity> al = new ArrayList<CollectionEntity>();
		CollectionEntity cllectionEntity = null;
		// A count below 1 falls back to 20 rows per page, and a page below 1 falls back to the
		// first page.
		if (count < 1) {
			count = 20;
		}
		if (nowpage < 1) {
			nowpage = 1;
		}
		// Row offset for the page. For example, count 20 with nowpage 3 gives start 40, so the
		// limit string "40,20" skips 40 rows and returns the next 20.
		int start = count * (nowpage - 1);
		Cursor cursor = dbOpenHelper
				.query("collection", new String[] { "infoid", "infotitle","infofrom", "infopic",
						"inforesourceid", "infostatus", "infosubtext","infotime", "infotitleurl", "inserttime","infobigpic","infocontenttext","weibofrom","poilocation", "poitype",
						"address","infostyle","froms" }, null, null, null, null,
						"inserttime desc", start + "," + count);
		// The cursor indexes below follow the order of the projection array, so a column added
		// there must be read here at the matching index.
		while (cursor.moveToNext()) {
			cllectionEntity = new CollectionEntity();
			// infoid is stored as read, not passed through changNullToString.
			cllectionEntity.setI_id(cursor.getString(0));
			cllectionEntity.setVc_infotitle(StringUtil.changNullToString(cursor.getString(1)));
			cllectionEntity.setVc_infofrom(StringUtil.changNullToString(cursor.getString(2)));
			cllectionEntity.setVc_infopic(StringUtil.changNullToString(cursor.getString(3)));
			cllectionEntity.setI_inforesourceid(cursor.getInt(4));
			Log.i("ckk", "-------取库----->" + cursor.getInt(4));
			cllectionEntity.setVc_infostatus(StringUtil.changNullToString(cursor.getString(5)));
			cllectionEntity.setVc_infosubtext(StringUtil.changNullToString(cursor.getString(6)));
			cllectionEntity.setVc_infotime(StringUtil.changNullToString(cursor.getString(7)));
			cllectionEntity.setVc_infotitleurl(StringUtil.changNullToString(cursor.getString(8)));
			cllectionEntity.setVc_inserttime(StringUtil.changNullToString(cursor.getString(9)));
			cllectionEntity.setVc_infobigpic(StringUtil.changNullToString(cursor.getString(10)));
			
			// Content text is the only text column besides infoid that skips changNullToString, so
			// a null in the table reaches the entity as null.
			cllectionEntity.setVc_infocontenttext(cursor.getString(11));
			cllectionEntity.setVc_weibofrom(StringUtil.changNullToString(cursor.getString(12)));
			cllectionEntity.setVc_poiLocation(StringUtil.changNullToString(cursor.getString(13)));
			// poitype is read as an int, which matches the value getPoiType put on insert.
			cllectionEntity.setPoiType(cursor.getInt(14));
			cllectionEntity.setAddress(StringUtil.changNullToString(cursor.getString(15)));
			cllectionEntity.setInfoStyle(StringUtil.changNullToString(cursor.getString(16)));
			cllectionEntity.setFrom(StringUtil.changNullToString(cursor.getString(17)));
			
			
			al.add(cllectionEntity);
		}
		cursor.close();
		return al;
	}

	/**
	 * 查询收藏表
	 * 
	 * @param infoid
	 * @return
	 */
	public CollectionEntity getCollectionById(int infoid) {
		// This projection is narrower than the one in getCollections. Content text, weibo source,
		// POI, address, style and source fields are never filled on the returned entity. The int
		// id is matched as its string form.
		Cursor cursor = dbOpenHelper
				.query("collection", new String[] { "infoid", "infotitle",
						"infofrom", "infopic", "inforesourceid", "infostatus",
						"infosubtext", "infotime", "infotitleurl",
						"inserttime", "infobigpic" }, "infoid = ?",
						new String[] { String.valueOf(infoid) }, null, null,
						null, null);
		// The entity is created before the loop, so an unknown id returns an empty entity, not
		// null. If several rows share the id, the last row's values win.
		CollectionEntity cllectionEntity = new CollectionEntity();
		while (cursor.moveToNext()) {
			cllectionEntity.setI_id(cursor.getString(0));
			cllectionEntity.setVc_infotitle(StringUtil.changNullToString(cursor.getString(1)));
			cllectionEntity.setVc_infofrom(StringUtil.changNullToString(cursor.getString(2)));
			cllectionEntity.setVc_infopic(StringUtil.changNullToString(cursor.getString(3)));
			cllectionEntity.setI_inforesourceid(cursor.getInt(4));
			cllectionEntity.setVc_infostatus(StringUtil.changNullToString(cursor.getString(5)));
			cllectionEntity.setVc_infosubtext(StringUtil.changNullToString(cursor.getString(6)));
			cllectionEntity.setVc_infotime(StringUtil.changNullToString(cursor.getString(7)));
			cllectionEntity.setVc_infotitleurl(StringUtil.changNullToString(cursor.getString(8)));
			cllectionEntity.setVc_inserttime(StringUtil.changNullToString(cursor.getString(9)));
			cllectionEntity.setVc_infobigpic(StringUtil.changNullToString(cursor.getString(10)));
		}
		cursor.close();
		return cllectionEntity;
	}

	/**
	 * 查询收藏表
	 * 
	 * @param infoid
	 * @return
	 */
	public boolean isExist(String infoid) {
		// This is a raw SQL query with the id bound as an argument, not concatenated into the
		// statement.
		String sql = "SELECT infoid FROM collection WHERE infoid = ?";
		Cursor cursor = null;
		try {
			cursor = dbOpenHelper.query(sql, new String[] { infoid });
			// One matching row is enough to return true.
			if (cursor.moveToNext()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			// An exception is only printed, and the method then falls through to return false.
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return false;
	}

	/**
	 * 删除收藏
	 * 
	 * @param infoid
	 * @return
	 */
	public boolean deleteCollection(String infoid) {
		System.out.println("Ccccccccccccccc" + infoid);
		int num = dbOpenHelper.delete("collection", "infoid = ?",
				new String[] { infoid });
		System.out.println("eeeeeeeeeeeeeee" + num);
		// True whenever delete reports a non-negative count, including 0 when no row had that id.
		return num >= 0;
	}

	public void deletecolAll() {
		// Removes every row but keeps the table itself.
		String sql = "DELETE FROM collection";
		try {
			dbOpenHelper.execSQL(sql, null);
		} catch (Exception e) {
			// Failures are printed and swallowed, so the caller gets no sign that the clear did
			// not happen.
			e.printStackTrace();
		} 
	}
}
