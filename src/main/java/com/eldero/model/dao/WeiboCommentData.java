/*
 * Stores comments in the local comment table and reads them back page by page for a set of news
 * ids. Batches go through insertInfoList, which checks each commentid with isExist before calling
 * insertCommentInfo, so a comment already present is not inserted again. All work runs through the
 * DatabaseOpenHelper obtained in the constructor.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.CommentEntity;

import java.util.ArrayList;

/**
 * 微博所有评论表
 */
public class WeiboCommentData {

	private DatabaseOpenHelper dbOpenHelper; // 数据库句柄

	public WeiboCommentData(Context context) {
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}

	public boolean insertInfoList(ArrayList<CommentEntity> infolist) {
		// Returns true for any non-empty list, whatever the individual inserts report. A null or
		// empty list gives false.
		boolean b = false;
		// 已经存在的评论就略过
		if (infolist != null && infolist.size() != 0) {
			b = true;
			for (CommentEntity tempCommentEntity : infolist) {
				if (!isExist(tempCommentEntity.getComment_id())) {
					insertCommentInfo(tempCommentEntity);
				}
			}
		}
		return b;
	}

	// 数据入库
	public boolean insertCommentInfo(CommentEntity commentEntity) {
		String table = "comment";
		ContentValues contentValues = getCommentValuesForInsert(commentEntity);
		long rowId = dbOpenHelper.insert(table, null, contentValues);
		// A row id of -1 is treated as failure.
		return rowId != -1;
	}

	// 一个实体传入,将成员变量放入Map
	private ContentValues getCommentValuesForInsert(CommentEntity commentEntity) {
		ContentValues map = new ContentValues();
		map.put("commentid", commentEntity.getComment_id());
		map.put("commenttime", commentEntity.getComment_time());
		map.put("commenttext", commentEntity.getComment_text());
		map.put("commentname", commentEntity.getComment_name());
		map.put("commentinfoid", commentEntity.getComment_infoid());
		return map;
	}

	// 判断评论是否存在
	public boolean isExist(String cid) {
		boolean flag = false;
		String sql = "SELECT commentid FROM comment WHERE commentid = ?";
		// Any returned row means the id exists. Query errors are printed and give false.
		Cursor cursor = dbOpenHelper.query(sql, new String[] { cid });
		try {
			while (cursor.moveToNext()) {
				flag = true;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return flag;
	}

	// 删除表中所有评论
	public void deleteCommentInfoAll() {
		String sql = "DELETE FROM comment";
		// No bind arguments are used, and an exception while deleting is only printed.
		Object[] bindArgs = null;
		try {
			dbOpenHelper.execSQL(sql, bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 根据新闻ID分页查找评论
	public ArrayList<CommentEntity> getCommentInfoById(String ids, int pagenum,
			int nowpage) {
		ArrayList<CommentEntity> array = new ArrayList<CommentEntity>();
		Cursor cursor = null;
		// Null or empty ids skip the query and return an empty list. ids is placed directly inside
		// IN(...), so it must be a comma-separated list such as "12,15".
		if (ids != null && !ids.equals("")) {

			if (pagenum < 1) {
				pagenum = 20;
			}

			if (nowpage < 1) {
				nowpage = 1;
			}
			// This is the offset of the page's first row. Invalid arguments fall back to 20 per
			// page and page 1. For example, pagenum 20 and nowpage 3 give 20*(3-1)=40, so the
			// limit becomes "40,20": skip 40 rows and return 20, newest commenttime first.
			int numstart = pagenum * (nowpage - 1);

			cursor = dbOpenHelper.query("comment", new String[] { "commentid",
					"commentinfoid", "commentname", "commenttext",
					"commenttime" }, "commentinfoid IN(" + ids + ")", null,
					null, null, "commenttime desc", numstart + "," + pagenum);

			while (cursor.moveToNext()) {
				CommentEntity commentEntity = new CommentEntity();
				commentEntity.setComment_id(cursor.getString(0));
				commentEntity.setComment_infoid(cursor.getString(1));
				commentEntity.setComment_name(cursor.getString(2));
				commentEntity.setComment_text(cursor.getString(3));
				commentEntity.setComment_time(cursor.getString(4));
				array.add(commentEntity);
			}
			cursor.close();
		}
		return array;
	}

}
