/*
 * Stores and reads cached news items in the SQLite table info, through a DatabaseOpenHelper
 * obtained in the constructor. The list form of insertInfo checks isExist first, so an infoid that
 * is already stored is skipped. Stored rows are later rewritten field by field by updateInfo, or
 * marked read by isRead. getInfoById pages rows back out for a set of resource ids, maps each row
 * to an InfoEntity and asks CollectionData whether that item is collected. Read state is kept as
 * the text "true" or "false", and getResSinceInfoTimes reports the newest infotime for each
 * resource as two parallel comma-separated strings.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.entity.InfoEntity;
import com.eldero.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoData {
	public static boolean isNext;
	/**
	 * Set from DatabaseOpenHelper.getInstance in the constructor; every query, insert, update and
	 * delete in this class goes through it.
	 */
	private DatabaseOpenHelper dbOpenHelper;

	public InfoData(Context context) {

		this.dbOpenHelper = DatabaseOpenHelper.getInstance(context);

	}

	/**
	 * 插入数据
	 * 
	 * @param infoEntity
	 * @return
	 */

	public boolean insertInfo(InfoEntity infoEntity) {
		ContentValues values = getContentValuesInsertCollection(infoEntity);
		long i = dbOpenHelper.insert("info", null,
				values);
		// The helper's insert result counts as failure only when it is -1; any other returned
		// value counts as success.
		return i != -1;
	}

	/**
	 * 封装方法
	 * 
	 * @param infoEntity
	 * @return
	 */
	private ContentValues getContentValuesInsertCollection(
			InfoEntity infoEntity) {
		// Maps every InfoEntity field that the info table holds, including topid and orderid,
		// which the "r" query in getInfoById sorts by.
		ContentValues values = new ContentValues();
		values.put("infoid",
				infoEntity.getI_id());
		values.put("infotitle",
				infoEntity.getVc_infotitle());
		values.put("infofrom",
				infoEntity.getVc_infofrom());
		values.put("weibofrom",
				infoEntity.getVc_weibofrom());
		values.put("infopic",
				infoEntity.getVc_infopic());
		values.put("infobigpic",
				infoEntity.getVc_infobigpic());
		values.put("inforesourceid",
				infoEntity.getI_inforesourceid());
		values.put("infostatus",
				infoEntity.getVc_infostatus());
		values.put("infosubtext",
				infoEntity.getVc_infosubtext());
		values.put("infocontenttext",
				infoEntity.getVc_infocontenttext());
		values.put("infotime",
				infoEntity.getVc_infotime());
		values.put("infotitleurl",
				infoEntity.getVc_infotitleurl());
		values.put("inserttime",
				infoEntity.getVc_inserttime());
		values.put("infovideopath",
				infoEntity.getVc_infovideopath());
		values.put("infoaudiopath",
				infoEntity.getVc_infoaudiopath());
		values.put("headUrl",
				infoEntity.getHeadUrl());
		// New rows always start unread; only isRead later changes this text to "true", and
		// getInfoById compares against that exact string.
		values.put("isread", "false");

		values.put("key",
				infoEntity.getKey());
		values.put("topid",
				infoEntity.getTopId());
		values.put("orderid",
				infoEntity.getOrderid());
		values.put("poilocation",
				infoEntity.getVc_poiLocation());
		values.put("poitype",
				infoEntity.getPoiType());
		values.put("address",
				infoEntity.getAddress());

		return values;
	}

	/**
	 * 方法重载 插入数据
	 * 
	 * @param arrayList
	 * @return
	 */

	public boolean insertInfo(ArrayList<InfoEntity> arrayList) {
		boolean result = false;
		// A null or empty list returns false without touching the database.
		if (arrayList != null && arrayList.size() != 0) {
			try {
				for (int i = 0; i < arrayList.size(); i++) {
					// Each item is looked up by its id, so an infoid that is already stored is not
					// inserted a second time, and the stored row is left as it is.
					if (!isExist(String.valueOf(arrayList.get(i).getI_id()))) {
					
						insertInfo(arrayList.get(i));
					}
				}
				// True means the loop ran to the end; the boolean from each single insertInfo call
				// is not checked, so a row the helper refused still yields true.
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				// An exception returns false, but rows inserted before it stay in the table.
				result = false;
			}
		}
		return result;
	}

	/**
	 * 数据库更新数据
	 * 
	 * @param infoEntity
	 * @return
	 */
	public boolean updateInfo(InfoEntity infoEntity) {
		ContentValues values = getContentValuesUpdateInfo(infoEntity);
		final long i = dbOpenHelper.update(
				"info", values,
				"infoid = ?",
				new String[] { infoEntity.getI_id() });
		// Rows are matched on infoid, and the result is true only when at least one row changed;
		// an id not yet stored gives false, and nothing is inserted.
		return i > 0;
	}

	private ContentValues getContentValuesUpdateInfo(InfoEntity infoEntity) {
		// Only the title, subtext, time, pictures, title url and media paths are rewritten;
		// isread, source, status, topid, orderid and the location fields keep their stored values,
		// so an update never resets a read item to unread.
		ContentValues values = new ContentValues();
		values.put("infoid",
				infoEntity.getI_id());
		values.put("infotitle",
				infoEntity.getVc_infotitle());
		values.put("infosubtext",
				infoEntity.getVc_infosubtext());
		values.put("infotime",
				infoEntity.getVc_infotime());
		values.put("infopic",
				infoEntity.getVc_infopic());
		values.put("infotitleurl",
				infoEntity.getVc_infotitleurl());
		values.put("infobigpic",
				infoEntity.getVc_infobigpic());
		values.put("infovideopath",
				infoEntity.getVc_infovideopath());
		values.put("infoaudiopath",
				infoEntity.getVc_infoaudiopath());

		return values;
	}

	/**
	 * 查询产生频道列表对象
	 * 
	 * @param
	 * @return
	 */
	public ArrayList<InfoEntity> getInfoById(String resids, int pageSize,
			int page, String ishead) {
		ArrayList<InfoEntity> infoes = new ArrayList<InfoEntity>();
		// A null or empty resids returns an empty list without running a query.
		if (resids == null || resids.equals(""))
			return infoes;
		Cursor cursor = null;
		int pageNum = page;
		if (pageNum < 1) {
			pageNum = 1;
		}
		// Pages start at 1, and any page below 1 is treated as page 1. For example, page 3 with
		// pageSize 20 gives offset 40, and the limit string "40,20" skips 40 rows and returns the
		// next 20.
		int nowpage = pageSize * (pageNum - 1); // 当前页起始位置
		InfoEntity infoEntity;
		// resids goes verbatim inside IN(...), so it must already be a comma-separated list such
		// as "3,7". The "r" mode reads 23 columns, including key, topid, orderid and the location
		// data, and orders by topid, then orderid, both descending.
		if ("r".equals(ishead)) {
			cursor = dbOpenHelper.query("info",
							new String[] {
									"infoid",
									"infotitle",
									"infofrom",
									"infopic",
									"infobigpic",
									"inforesourceid",
									"infostatus",
									"infosubtext",
									"infocontenttext",
									"infotime",
									"infotitleurl",
									"inserttime",
									"infovideopath",
									"infoaudiopath",
									"weibofrom",
									"isread",
									"headUrl",
									"key",
									"topid",
									"orderid",
									"poilocation",
									"poitype",
									"address" },
							"inforesourceid IN(" + resids + ")", null,
							null, null,
							"topid desc,orderid desc", nowpage + "," + pageSize);
		} else if ("c".equals(ishead)) {
			// The "c" mode reads only the first 17 columns and orders by infotime, newest first;
			// in both modes the column order must match the cursor indexes used below.
			cursor = dbOpenHelper.query("info",
							new String[] {
									"infoid",
									"infotitle",
									"infofrom",
									"infopic",
									"infobigpic",
									"inforesourceid",
									"infostatus",
									"infosubtext",
									"infocontenttext",
									"infotime",
									"infotitleurl",
									"inserttime",
									"infovideopath",
									"infoaudiopath",
									"weibofrom",
									"isread",
									"headUrl" },
							"inforesourceid IN(" + resids + ")", null,
							null, null,
							"infotime desc",
							nowpage + "," + pageSize);
		}
		while (cursor.moveToNext()) {
			infoEntity = new InfoEntity();
			infoEntity.setI_id(cursor.getString(0));
			infoEntity.setVc_infotitle(StringUtil.changNullToString(cursor
					.getString(1)));
			infoEntity.setVc_infofrom(StringUtil.changNullToString(cursor
					.getString(2)));
			infoEntity.setVc_infopic(StringUtil.changNullToString(cursor
					.getString(3)));
			infoEntity.setVc_infobigpic(StringUtil.changNullToString(cursor
					.getString(4)));
			infoEntity.setI_inforesourceid(cursor.getInt(5));
			infoEntity.setVc_infostatus(StringUtil.changNullToString(cursor
					.getString(6)));
			infoEntity.setVc_infosubtext(StringUtil.changNullToString(cursor
					.getString(7)));
			infoEntity.setVc_infocontenttext(StringUtil.changNullToString(cursor
					.getString(8)));
			infoEntity.setVc_infotime(StringUtil.changNullToString(cursor
					.getString(9)));
			infoEntity.setVc_infotitleurl(StringUtil.changNullToString(cursor
					.getString(10)));
			infoEntity.setVc_inserttime(StringUtil.changNullToString(cursor
					.getString(11)));
			infoEntity.setVc_infovideopath(StringUtil.changNullToString(cursor
					.getString(12)));
			infoEntity.setVc_infoaudiopath(StringUtil.changNullToString(cursor
					.getString(13)));
			infoEntity.setVc_weibofrom(StringUtil.changNullToString(cursor
					.getString(14)));

			// Any value other than exactly "true", including null, is treated as unread.
			String isread = cursor.getString(15);
			infoEntity.setHeadUrl(StringUtil.changNullToString(cursor
					.getString(16)));
			// Indexes 17 to 22 exist only in the "r" projection, so they must only be read inside
			// this check.
			if ("r".equals(ishead)) {
				infoEntity.setKey(StringUtil.changNullToString(cursor
						.getString(17)));
				infoEntity.setTopId(StringUtil.changNullToString(cursor
						.getString(18)));
				infoEntity.setOrderid(StringUtil.changNullToString(cursor
						.getString(19)));
				infoEntity.setVc_poiLocation(StringUtil.changNullToString(cursor
						.getString(20)));
				infoEntity.setPoiType(cursor.getInt(21));
				infoEntity.setAddress(StringUtil.changNullToString(cursor
						.getString(22)));
			}

			if ("true".equals(isread)) {
				infoEntity.setB_isRead(true);
			} else {
				infoEntity.setB_isRead(false);
			}
			// Collection state is looked up for each row with a new CollectionData, which adds one
			// extra lookup for every item returned.
			CollectionData collectionData = new CollectionData(
					WeimenHuApp.context);
			boolean flag = collectionData.isExist(cursor.getString(0));
			infoEntity.setB_isCollect(flag);
			infoes.add(infoEntity);
		}
		cursor.close();
		cursor = null;
		return infoes;
	}

	/**
	 * 根据频道ID删除频道因信息
	 * 
	 * @param resId
	 * @return
	 */
	public void deleteInfobyResId(int resId) {
		// Deletes every cached item of one resource; any exception from the helper is ignored
		// without being logged.
		String sql = "DELETE FROM info where inforesourceid = ?";
		try {
			dbOpenHelper.execSQL(sql, new Integer[] { resId });
		} catch (Exception e) {
		}
	}

	/**
	 * 判断数据库中是否存在该条信息
	 * 
	 * @param id
	 * @return
	 */
	public boolean isExist(String id) {
		boolean flag = false;
		// True when at least one row has this infoid; the cursor is closed in finally whether or
		// not the check throws.
		String sql = "SELECT infoid FROM info WHERE infoid = ?";
		Cursor cursor = dbOpenHelper.query(sql, new String[] { id });
		try {
			if (cursor.moveToNext()) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return flag;
	}

	/**
	 * 删除所有条数据
	 */
	public void deleteInfoAll() {
		// Empties the whole info table; a failure is only printed.
		String sql = "DELETE FROM info";
		try {
			dbOpenHelper.execSQL(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean isRead(String infoid) {
		ContentValues values = getContentValuesIsRead();
		// Sets isread to "true" for the given infoid and returns false when no row matched.
		final long i = dbOpenHelper.update(
				"info", values,
				"infoid = ?",
				new String[] { infoid });
		return i > 0;
	}

	private ContentValues getContentValuesIsRead() {
		ContentValues values = new ContentValues();
		values.put("isread", "true");
		return values;
	}

	/**
	 * 获取每个资源中的最晚的时间
	 * 
	 * @return
	 */
	public HashMap<String, String> getResSinceInfoTimes() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		StringBuffer stringBuffer = new StringBuffer();
		StringBuffer stringBuffer2 = new StringBuffer();
		String resSinceInfoTimes = "";
		String resIds = "";
		Cursor cursor = null;
		// For each inforesourceid, the subquery finds its largest infotime, and the outer query
		// returns the rows whose infotime is one of those values, ordered by resource id
		// ascending. max compares infotime as stored, so text times are ordered as strings.
		String sql = "Select infotime,inforesourceid From info where infotime in (select max(infotime) From MAIN.[INFO] group by inforesourceid) order by inforesourceid asc";
		try {
			cursor = dbOpenHelper.query(sql, null);
			while (cursor.moveToNext()) {
				// Builds two parallel lists: for example, rows (t1, 3) and (t2, 5) give "t1,t2,"
				// and "3,5," before the trailing commas are cut.
				stringBuffer.append(StringUtil.changNullToString(cursor.getString(0)));
				stringBuffer.append(",");
				stringBuffer2.append(cursor.getInt(1));
				stringBuffer2.append(",");
			}
			// Drops the trailing comma. With no rows the buffer is empty, substring(0, -1) throws,
			// and the catch leaves both results as empty strings.
			resSinceInfoTimes = stringBuffer.toString().substring(0,
					stringBuffer.length() - 1);
			resIds = stringBuffer2.toString().substring(0,
					stringBuffer2.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both keys are put here in finally, so callers get "resSinceInfoTimes" and "resIds"
			// even when the loop or the substring step throws.
			hashMap.put("resSinceInfoTimes", resSinceInfoTimes);
			hashMap.put("resIds", resIds);
			cursor.close();
			cursor = null;
		}
		return hashMap;
	}

	/**
	 * 判断数据库数据存在
	 * 
	 * @return
	 */
	public boolean isHaveData() {
		Cursor cursor = null;
		boolean result=false;
		// Queries every row of info and returns true if the cursor yields at least one; the loop
		// walks to the end of the result, so the cost grows with the number of rows.
		cursor = dbOpenHelper.query("info", null, null,  null, null, null, null);
		while (cursor.moveToNext()) {
			result=true;
		}
		cursor.close();
		return result;
	}
}
