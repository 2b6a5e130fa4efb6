/*
 * Stores and reads list entries in a local table named info through a shared database helper,
 * converting between ListEntity objects and ContentValues or cursor rows. Writes go through
 * insertInfo, whose batch form consults isExist so an infoid already stored is skipped, and
 * updateInfo, which rewrites every field except the read flag; isRead later sets that flag alone.
 * getInfoById reads pages of rows for a comma-separated list of resource ids, building its IN
 * clause from splitIds and placeholders. getResSinceInfoTimes summarises the newest infotime per
 * resource as comma-joined strings, and text read back passes through changNullToString so callers
 * get trimmed, non-null strings.
 */
package com.eldero.model.infoListView.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.eldero.model.infoListView.entity.ListEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 信息表的数据类
 */

public class InfoData {

	/**
	 * Taken from DatabaseOpenHelper.getInstance; every query, insert, update and delete in this
	 * class goes through it.
	 */
	private DatabaseOpenHelper dbOpenHelper;
	/**
	 * Static, so one value is shared by all InfoData instances.
	 */
	public static boolean isNext = false;

	public InfoData(Context context) {

		dbOpenHelper = DatabaseOpenHelper.getInstance(context);

	}

	/**
	 * 插入单条信息返回true为成功，返回false为失败
	 * 
	 * @param info
	 *            插入的单条信息对象
	 */
	public boolean insertInfo(ListEntity info) {
		ContentValues values = getContentValuesInsertCollection(info);
		// An insert result of -1 is treated as failure; any other value counts as success.
		return dbOpenHelper.insert("info", null, values) != -1;
	}

	/**
	 * 从info对象取出Values返回给插入信息的insert方法
	 * 
	 * @param info
	 *            单个要插入的info对象
	 * @return 返回获取info对象配置的Values对象返回给插入信息的方法
	 */
	private ContentValues getContentValuesInsertCollection(ListEntity info) {
		ContentValues values = new ContentValues();
		values.put("infoid", info.getI_id());
		values.put("infotitle", info.getVc_infotitle());
		values.put("infofrom", info.getVc_infofrom());
		values.put("weibofrom", info.getVc_weibofrom());
		values.put("infopic", info.getVc_infopic());
		values.put("infobigpic", info.getVc_infobigpic());
		values.put("inforesourceid", info.getI_inforesourceid());
		values.put("infostatus", info.getVc_infostatus());
		values.put("infosubtext", info.getVc_infosubtext());
		values.put("infocontenttext", info.getVc_infocontenttext());
		values.put("infotime", info.getVc_infotime());
		values.put("infotitleurl", info.getVc_infotitleurl());
		values.put("inserttime", info.getVc_inserttime());
		values.put("infovideopath", info.getVc_infovideopath());
		values.put("infoaudiopath", info.getVc_infoaudiopath());
		// Only the insert set carries the read flag; getInfoById later treats a row as read only
		// when this column's text equals "true".
		values.put("isread", info.isB_isRead());
		values.put("key", info.getKey());
		values.put("topid", info.getTopId());
		values.put("orderid", info.getOrderid());
		values.put("poilocation", info.getVc_poiLocation());
		values.put("poitype", info.getPoiType());
		values.put("address", info.getAddress());
		values.put("infostyle", info.getInfoStyle());
		values.put("source", info.getVc_source());
		values.put("author", info.getVc_author());
		return values;
	}

	/**
	 * 从info对象取出Values返回给更新信息的update方法（不含已读状态）
	 * 
	 * @param info
	 *            单个要更改的info对象
	 * @return 返回获取info对象配置的Values对象返回给更新信息的方法
	 */
	private ContentValues getContentValuesUpdateInfoNoRead(ListEntity info) {
		// Same columns as the insert set minus isread, so updating an entry never clears a read
		// mark written by isRead.
		ContentValues values = new ContentValues();
		values.put("infoid", info.getI_id());
		values.put("infotitle", info.getVc_infotitle());
		values.put("infofrom", info.getVc_infofrom());
		values.put("weibofrom", info.getVc_weibofrom());
		values.put("infopic", info.getVc_infopic());
		values.put("infobigpic", info.getVc_infobigpic());
		values.put("inforesourceid", info.getI_inforesourceid());
		values.put("infostatus", info.getVc_infostatus());
		values.put("infosubtext", info.getVc_infosubtext());
		values.put("infocontenttext", info.getVc_infocontenttext());
		values.put("infotime", info.getVc_infotime());
		values.put("infotitleurl", info.getVc_infotitleurl());
		values.put("inserttime", info.getVc_inserttime());
		values.put("infovideopath", info.getVc_infovideopath());
		values.put("infoaudiopath", info.getVc_infoaudiopath());
		values.put("key", info.getKey());
		values.put("topid", info.getTopId());
		values.put("orderid", info.getOrderid());
		values.put("poilocation", info.getVc_poiLocation());
		values.put("poitype", info.getPoiType());
		values.put("address", info.getAddress());
		values.put("infostyle", info.getInfoStyle());
		values.put("source", info.getVc_source());
		values.put("author", info.getVc_author());
		return values;
	}

	/**
	 * 批量插入信息，已存在的信息跳过
	 * 
	 * @param infos
	 *            传入info对象集合
	 */
	public boolean insertInfo(ArrayList<ListEntity> infos) {
		boolean result = false;
		// A null or empty list returns false without touching the table.
		if (infos != null && infos.size() != 0) {
			try {
				for (int i = 0; i < infos.size(); i++) {
					// Skips any infoid already stored, including a repeat within this same list,
					// because each insert happens before the next check.
					if (!isExist(String.valueOf(infos.get(i).getI_id()))) {
						// The single insert's result is ignored, so true below means only that the
						// loop finished without an exception.
						insertInfo(infos.get(i));
					}
				}
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 更新信息方法
	 * 
	 * @param info
	 *            信息对象
	 */
	public boolean updateInfo(ListEntity info) {
		ContentValues values = getContentValuesUpdateInfoNoRead(info);
		// Matches rows by infoid; true when at least one row was changed.
		return dbOpenHelper.update("info", values,
				"infoid = ?", new String[] { info.getI_id() }) > 0;
	}

	/**
	 * 获取更改info的ContentValues对象
	 * 
	 * @param info
	 *            传入更改的info的对象
	 * @return 返回ContentValues的更改对象
	 */
	private ContentValues getContentValuesUpdateInfo(ListEntity info) {
		// Holds only the id, title, subtext, time, link and media fields, a narrower set than the
		// other value builders.
		ContentValues values = new ContentValues();

		values.put("infoid", info.getI_id());
		values.put("infotitle", info.getVc_infotitle());
		values.put("infosubtext", info.getVc_infosubtext());
		values.put("infotime", info.getVc_infotime());
		values.put("infopic", info.getVc_infopic());
		values.put("infotitleurl", info.getVc_infotitleurl());
		values.put("infobigpic", info.getVc_infobigpic());
		values.put("infovideopath", info.getVc_infovideopath());
		values.put("infoaudiopath", info.getVc_infoaudiopath());
		return values;
	}

	/**
	 * 获取信息集合
	 * 
	 * @param resids
	 *            逗号分隔的资源id
	 * @param articlecount
	 *            每页条数
	 * @param currentStartPage
	 *            当前页，小于1时按1处理
	 * @param type
	 *            "r"按置顶和排序号排序，"c"按信息时间排序
	 */
	public ArrayList<ListEntity> getInfoById(String resids, int articlecount,
			int currentStartPage, String type) {
		Log.i("ckk", "---coco-->" + articlecount);
		ArrayList<ListEntity> al = new ArrayList<ListEntity>();
		Cursor cursor = null;
		if (resids != null && !resids.equals("")) {
			// Pages are 1-based; zero or a negative page reads the first page.
			int startPage = currentStartPage < 1 ? 1 : currentStartPage;
			// Row offset of the page, e.g. 20 per page on page 3 gives 20 * (3 - 1) = 40.
			int countStart = articlecount * (startPage - 1);
			String[] residArgs = splitIds(resids);
			// For resids "3, 5" the split gives ["3","5"] and the selection becomes
			// "inforesourceid IN(?,?)" with those two values bound.
			String residSelection = "inforesourceid IN(" + placeholders(residArgs.length) + ")";

			// "r" selects 25 columns ordered by topid then orderid, "c" selects 17 ordered by
			// newest infotime; the limit string "offset,count" such as "40,20" skips 40 rows and
			// returns 20.
			if ("r".equals(type)) {
				cursor = dbOpenHelper.query("info", new String[] {
						"infoid", "infotitle",
						"infofrom", "infopic", "infobigpic",
						"inforesourceid", "infostatus",
						"infosubtext", "infocontenttext",
						"infotime", "infotitleurl",
						"inserttime", "infovideopath",
						"infoaudiopath", "weibofrom",
						"isread", "source",
						"key", "topid", "orderid",
						"poilocation", "poitype", "address",
						"infostyle", "author"
				},
						residSelection, residArgs, null,
						null, "topid desc,orderid desc", countStart + "," + articlecount);
			} else if ("c".equals(type)) {
				cursor = dbOpenHelper.query("info", new String[] {
						"infoid", "infotitle",
						"infofrom", "infopic", "infobigpic",
						"inforesourceid", "infostatus",
						"infosubtext", "infocontenttext",
						"infotime", "infotitleurl",
						"inserttime", "infovideopath",
						"infoaudiopath", "weibofrom",
						"isread", "source"
				},
						residSelection, residArgs, null,
						null, "infotime desc", countStart + "," + articlecount);
			}
			// Columns are read by position, so the index used for each setter must match the order
			// of the projection arrays above.
			while (cursor.moveToNext()) {
				ListEntity info = new ListEntity();
				info.setI_id(cursor.getString(0));
				info.setVc_infotitle(changNullToString(cursor.getString(1)));
				info.setVc_infofrom(changNullToString(cursor.getString(2)));
				info.setVc_infopic(changNullToString(cursor.getString(3)));
				info.setVc_infobigpic(changNullToString(cursor.getString(4)));
				info.setI_inforesourceid(cursor.getInt(5));
				info.setVc_infostatus(changNullToString(cursor.getString(6)));
				info.setVc_infosubtext(changNullToString(cursor.getString(7)));
				info.setVc_infocontenttext(changNullToString(cursor.getString(8)));
				info.setVc_infotime(changNullToString(cursor.getString(9)));
				info.setVc_infotitleurl(changNullToString(cursor.getString(10)));
				info.setVc_inserttime(changNullToString(cursor.getString(11)));
				info.setVc_infovideopath(changNullToString(cursor.getString(12)));
				info.setVc_infoaudiopath(changNullToString(cursor.getString(13)));
				info.setVc_weibofrom(changNullToString(cursor.getString(14)));
				String isreadDB = cursor.getString(15);
				// Indexes 16 to 24 exist only in the "r" projection; for "c" these setters are not
				// called, so source is not set even though it is selected.
				if ("r".equals(type)) {
					info.setVc_source(changNullToString(cursor.getString(16)));
					info.setKey(changNullToString(cursor.getString(17)));
					info.setTopId(changNullToString(cursor.getString(18)));
					info.setOrderid(changNullToString(cursor.getString(19)));
					info.setVc_poiLocation(changNullToString(cursor.getString(20)));
					info.setPoiType(cursor.getInt(21));
					info.setAddress(changNullToString(cursor.getString(22)));
					info.setInfoStyle(changNullToString(cursor.getString(23)));
					info.setVc_author(changNullToString(cursor.getString(24)));

				}
				// Any stored value other than exactly "true", null included, leaves the entry
				// marked unread.
				if ("true".equals(isreadDB)) {
					info.setB_isRead(true);
				} else {
					info.setB_isRead(false);
				}
				al.add(info);
			}
			cursor.close();
		}
		return al;
	}

	/**
	 * 传入infoid判断数据是否存在
	 * 
	 * @param infoid
	 *            传入信息的infoid
	 * @return 是存在 true,否则false
	 */
	public boolean isExist(String infoid) {
		boolean isExist = false;
		String sql = "SELECT infoid FROM info WHERE infoid = ?";
		Cursor cursor = dbOpenHelper.query(sql, new String[] { infoid });

		try {
			// Any matching row marks the id as present.
			while (cursor.moveToNext()) {
				isExist = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return isExist;
	}

	/**
	 * 删除所有信息
	 */
	public void deleteInfoAll() {
		String sql = "DELETE FROM info";
		try {
			dbOpenHelper.execSQL(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据inforesourceid删除关联的信息
	 */
	public void deleteInfobyResId(int inforesourceid) {
		// Unlike deleteInfoAll, exceptions here are swallowed without printing.
		String sql = "DELETE FROM info where inforesourceid = ?";
		try {
			dbOpenHelper.execSQL(sql, new Integer[] { inforesourceid });
		} catch (Exception e) {

		}
	}

	/**
	 * 根据infoid更改isread状态
	 * 
	 * @param infoid
	 *            传入infoid
	 * @return 成功true,失败false
	 */
	public boolean isRead(String infoid) {
		ContentValues values = getContentValuesIsRead();
		return dbOpenHelper.update("info", values,
				"infoid = ?", new String[] { infoid }) > 0;

	}

	/**
	 * 获取配置isRead字段的values
	 * 
	 * @return 返回values对象
	 */
	private ContentValues getContentValuesIsRead() {
		ContentValues values = new ContentValues();
		// Written as the text "true", the exact value getInfoById tests for.
		values.put("isread", "true");
		return values;
	}

	/**
	 * 获取对应资源最新一条更新的信息时间 返回的值是用逗号隔开，必须注意的是此方法返回的是最新发布信息的发布时间
	 * 
	 * @return 键resSinceInfoTimes为信息时间，键resIds为资源id
	 */
	public HashMap<String, String> getResSinceInfoTimes() {
		HashMap<String, String> resIDInfo = new HashMap<String, String>();
		StringBuffer stringBuffer = new StringBuffer();
		StringBuffer resIdStringBuffer = new StringBuffer();
		// The subquery finds the largest infotime for each resource; the outer query keeps rows
		// whose infotime equals any of those maxima, sorted by resource id so both result lists
		// line up position by position.
		String sql = "Select infotime,inforesourceid From info where infotime in (select max(infotime) From MAIN.[INFO] group by inforesourceid) order by inforesourceid asc";
		String resIdString = "";
		String subscribeInfoTime = "";
		Cursor cursor = null;
		try {
			cursor = dbOpenHelper.query(sql, null);
			// Each row appends its value and a comma to both buffers, e.g. rows (t1, 3) and (t2,
			// 7) give "t1,t2" and "3,7" once the last comma is cut.
			while (cursor.moveToNext()) {
				stringBuffer.append(changNullToString(cursor.getString(0)));
				stringBuffer.append(",");
				resIdStringBuffer.append(cursor.getInt(1));
				resIdStringBuffer.append(",");

			}
			// With no rows the buffers are empty and substring(0, -1) throws; the exception is
			// caught, so both map entries keep "".
			subscribeInfoTime = stringBuffer.toString().substring(0, stringBuffer.length() - 1);
			resIdString = resIdStringBuffer.toString().substring(0, resIdStringBuffer.length() - 1);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Filled in finally so both keys are present even when reading fails.
			resIDInfo.put("resSinceInfoTimes", subscribeInfoTime);
			resIDInfo.put("resIds", resIdString);

			cursor.close();
		}
		return resIDInfo;
	}

	/**
	 * 判断info表中是否存在数据
	 * 
	 * @return 存在:true;不存在:false
	 */
	public boolean isHaveData() {
		boolean isHave = false;
		Cursor cursor = dbOpenHelper.query("info", null, null, null,
				null, null, null);
		// Any row at all makes the result true.
		while (cursor.moveToNext()) {
			isHave = true;
		}
		cursor.close();
		return isHave;

	}

	/**
	 * Null becomes "", and surrounding whitespace is removed, e.g. "  abc " becomes "abc".
	 */
	private String changNullToString(String string) {
		if (string == null) {
			string = "";
		}
		return string.trim();
	}

	/**
	 * Splits on commas and trims each piece so spaces around ids do not reach the bound arguments.
	 */
	private String[] splitIds(String ids) {
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			parts[i] = parts[i].trim();
		}
		return parts;
	}

	/**
	 * Produces one "?" per id joined by commas, e.g. 3 gives "?,?,?" and 0 gives "".
	 */
	private String placeholders(int count) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				builder.append(",");
			}
			builder.append("?");
		}
		return builder.toString();
	}

}
