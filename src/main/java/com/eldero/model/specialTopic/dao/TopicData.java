/*
 * Reads and writes rows of the TOPIC table through the shared SpecialTopicOpenHelper, converting
 * between SpecialTopic objects and ContentValues or cursor rows. Writes go through insertTopic,
 * which skips ids already present, or updateInfo, which overwrites by topicid. Reads page through
 * a comma-separated id list with getTopicById. isExist, isHaveData and the delete methods serve as
 * row checks and cleanup.
 */
package com.eldero.model.specialTopic.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.specialTopic.entity.SpecialTopic;

import java.util.ArrayList;

/**
 * 专题数据表
 */
public class TopicData {

	private SpecialTopicOpenHelper dbOpenHelper ;
	
	public static boolean isNext;

	public TopicData(Context context) {
		super();
		dbOpenHelper = SpecialTopicOpenHelper.getInstance(context);
	}

	public boolean insertTopic(SpecialTopic lo) {
		boolean isOk = false;
		// A result of -1 from insert is the only case reported as false.
		isOk=dbOpenHelper.insert("topic",null, getContentValuesInsertCollection(lo))!=-1; 
		return isOk;
	}

	private ContentValues getContentValuesInsertCollection(SpecialTopic lo) {
		ContentValues cv = new ContentValues();
		cv.put("topicid", lo.getTopicid());
		cv.put("topicname", lo.getTopicname());
		cv.put("topicpic", lo.getTopicpic());
		cv.put("topicbackgroundpic", lo.getTopicbackgroundpic());
		cv.put("topickey", lo.getTopickey());
		cv.put("showtype", lo.getShowtype());
		cv.put("nexttype", lo.getNexttype());
		cv.put("orderid", lo.getOrderid());
		cv.put("detail", lo.getDetail());
		return cv;
	}
	private ContentValues getContentValuesUpdateInfoNoRead(SpecialTopic lo) {
		ContentValues cv = new ContentValues();
		// Includes topicid, so an update rewrites the key column with the same value it was
		// matched on.
		cv.put("topicid", lo.getTopicid());
		cv.put("topicname", lo.getTopicname());
		cv.put("topicpic", lo.getTopicpic());
		cv.put("topicbackgroundpic", lo.getTopicbackgroundpic());
		cv.put("topickey", lo.getTopickey());
		cv.put("showtype", lo.getShowtype());
		cv.put("nexttype", lo.getNexttype());
		cv.put("orderid", lo.getOrderid());
		cv.put("detail", lo.getDetail());
		return cv;
	}

	public boolean insertTopic(ArrayList<SpecialTopic> al) {
		boolean boo = false;
		// Rows whose topicid already exists are left untouched rather than updated, and the result
		// of each single insert is ignored. True means only that the loop finished without an
		// exception; a null or empty list returns false.
		if (al != null && al.size() != 0) {
			try {
				for (int i = 0; i < al.size(); i++) {
					// 查询该id是否存在
					boolean exist = isExist(String.valueOf(al.get(i).getTopicid()));
					// 不存在则插入
					if(!exist){
						insertTopic(al.get(i));
					}
				}
				boo = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			boo = false;
		}
		return boo;
	}


	/**
	 *  更新
	 * @param lo
	 * @return
	 */
	public boolean updateInfo(SpecialTopic lo) {
		
		boolean boo = false;
		ContentValues cv = getContentValuesUpdateInfoNoRead(lo);
		// True when at least one row matched topicid; an unknown id leaves the table unchanged and
		// returns false.
		if (dbOpenHelper.update("topic", cv,"topicid = ?", new String[] { lo.getTopicid() }) > 0) {
			boo = true;
		}
		return boo;
	}
	private ContentValues getContentValuesUpdateInfo(SpecialTopic lo) {
		ContentValues cv = new ContentValues();
		cv.put("topicid", lo.getTopicid());
		cv.put("topicname", lo.getTopicname());
		cv.put("topicpic", lo.getTopicpic());
		cv.put("topicbackgroundpic", lo.getTopicbackgroundpic());
		cv.put("topickey", lo.getTopickey());
		cv.put("showtype", lo.getShowtype());
		cv.put("nexttype", lo.getNexttype());
		cv.put("orderid", lo.getOrderid());
		cv.put("detail", lo.getDetail());
		return cv;
	}
	/**
	 * 根据专题id列表分页获取数据
	 * @param topickey 逗号分隔的专题id
	 */
	public ArrayList<SpecialTopic> getTopicById(String topickey, int count, int nowpage,String order) {
		ArrayList<SpecialTopic> al = new ArrayList<SpecialTopic>();
		if (topickey != null && !topickey.equals("")) {
			if(nowpage<1){
				nowpage=1;
			}
			// The page number becomes a row offset: page 3 with count 10 gives offset 20, and the
			// limit "20,10" returns rows 21 to 30.
			nowpage = (nowpage-1)*count;
			// Builds one "?" per id, so ids are bound as arguments rather than pasted into the
			// SQL. For example, "2, 3,4" gives keys {"2","3","4"} and "?,?,?".
			String[] keys = topickey.split(",");
			StringBuilder placeholders = new StringBuilder();
			for (int i = 0; i < keys.length; i++) {
				keys[i] = keys[i].trim();
				if (i > 0) {
					placeholders.append(",");
				}
				placeholders.append("?");
			}
			// topicid is declared VARCHAR, so "topicid desc" compares strings and "5" sorts ahead
			// of "10".
			Cursor cursor = dbOpenHelper.query("topic", new String[] { "topicid",
					"topicname", "topicpic", "topicbackgroundpic", "topickey", "showtype", "nexttype",
					"orderid", "detail" }, "topicid" + " IN("+placeholders+")",
						keys, null, null, "topicid desc,orderid desc",
					nowpage+","+count);
			while (cursor.moveToNext()) {
				SpecialTopic lo = new SpecialTopic();
				lo.setTopicid(cursor.getString(0));
				lo.setTopicname(cursor.getString(1));
				lo.setTopicpic(cursor.getString(2));
				lo.setTopicbackgroundpic(cursor.getString(3));
				lo.setTopickey(cursor.getString(4));
				// orderid is read as an integer column and turned back into a string for the
				// entity.
				lo.setOrderid(String.valueOf(cursor.getInt(7)));
				lo.setShowtype(cursor.getString(5));
				lo.setNexttype(cursor.getString(6));
				lo.setDetail(cursor.getString(8));
				al.add(lo);
			}
		    cursor.close();
		}
		return al;
	}

	/**
	 * 判断该专题是否已存在
	 * @param rid
	 * @return
	 */
	public boolean isExist(String rid){
		boolean isExist = false;
 		String sql = "SELECT topicid FROM topic WHERE topicid = ?";
 		Cursor cursor = dbOpenHelper.query(sql, new String[] { rid });
 		try {
			// Only the first row matters, since any row means the id exists.
			while (cursor.moveToNext()) {
				isExist = true;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			cursor.close();
		}
		return isExist;
	}
	
	/**
	 * 删除所有数据
	 */
	public void deleteInfoAll(){
 		String sql = "DELETE FROM topic";
 		try {
			dbOpenHelper.execSQL(sql,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
 		
	}
	
	public void deleteInfobyResId(int resid){
 		String sql = "DELETE FROM topic where topicid = ?";
 		try {
			// Any exception is swallowed without logging, so a failed delete is not reported.
			dbOpenHelper.execSQL(sql,new Integer[]{resid});
		} catch (Exception e) {
 		}
	}
	
 	/**
	 * 数据库是否有数据
	 * @return
	 */
	public boolean isHaveData() {
		boolean isHave = false;
		Cursor cursor = dbOpenHelper.query("topic",null,null, null, null, null, null);
		// Stops at the first row, so this answers only whether the table is empty.
		while (cursor.moveToNext()) {
			isHave = true;
			break;
		}
		cursor.close();
		return isHave;
	}

	/**
	 * 将null值转换成“”
	 * 
	 * @param strValue
	 * @return
	 */
	private String changNullToString(String strValue) {
		// Null becomes "", and any other value is returned trimmed.
		if (strValue == null) {
			strValue = "";
		}
		strValue = strValue.trim();
		return strValue;
	}

}
