/*
 * Caches submitted complaint records, each a transaction number and query code, in the HUDONGFILE
 * table through a DatabaseOpenHelper obtained from getInstance. Callers insert a record after
 * submitting, delete it by transaction number, and read every cached record back as
 * LeaderMailboxSubmitEntity objects.
 */
package com.eldero.leaderBox.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.dao.DatabaseOpenHelper;

import java.util.ArrayList;

/**
 * 缓存投诉件
 * 
 */
public class LeaderMailboxData {
	private DatabaseOpenHelper dbOpenHelper;

	public LeaderMailboxData(Context context) {
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}

	/**
	 * 插入一条投诉件记录
	 * 
	 * @param hudongPlatformSubmitEntity
	 *            投诉件提交结果
	 */
	public void insertTable(LeaderMailboxSubmitEntity hudongPlatformSubmitEntity) {
		ContentValues values = getContentValues(hudongPlatformSubmitEntity);
		// Only transactno and querycode are written; tid, which getFileCode sorts on, is not set
		// here.
		dbOpenHelper.insert("HUDONGFILE", null, values);
	}

	/**
	 * 解析对象
	 * 
	 * @param hudongPlatformSubmitEntity
	 * @return
	 */
	private ContentValues getContentValues(LeaderMailboxSubmitEntity hudongPlatformSubmitEntity) {
		ContentValues values = new ContentValues();
		// These column names must match the ones read back in getFileCode.
		values.put("transactno",hudongPlatformSubmitEntity.getSubmitTransactno());
		values.put("querycode", hudongPlatformSubmitEntity.getSubmitQuerycode());
		return values;
	}

	/**
	 * 删除一条缓存的投诉件
	 * 
	 * @param transactno
	 *            受理编号
	 */
	public void deleteFileCode(String transactno) {
		// The where clause matches every row with this transactno, so a number inserted twice
		// loses both rows.
		dbOpenHelper.delete("HUDONGFILE", "transactno=?", new String[] { transactno });
	}

	/**
	 * 查询缓存的投诉件
	 * 
	 * @return
	 */
	public ArrayList<LeaderMailboxSubmitEntity> getFileCode() {
		ArrayList<LeaderMailboxSubmitEntity> arrayList = new ArrayList<LeaderMailboxSubmitEntity>();
		Cursor cursor = null;
		try {
			cursor = dbOpenHelper.query("HUDONGFILE", new String[] { "transactno",
					"querycode" }, null, null, null, null, "tid asc");
			// Rows arrive ordered by tid ascending.
			while (cursor.moveToNext()) {
				LeaderMailboxSubmitEntity hudongPlatformSubmitEntity = new LeaderMailboxSubmitEntity();
				hudongPlatformSubmitEntity.setSubmitTransactno(cursor.getString(cursor.getColumnIndex("transactno")));
				hudongPlatformSubmitEntity.setSubmitQuerycode(cursor.getString(cursor.getColumnIndex("querycode")));
				arrayList.add(hudongPlatformSubmitEntity);
			}
		} catch (Exception ex) {
			// Any failure is only printed, so callers get the rows read so far, possibly an empty
			// list.
			ex.printStackTrace();
		} finally {
			// The cursor stays null if query itself throws.
			if (cursor != null) {
				cursor.close();
			}
		}
		return arrayList;
	}
	
}
