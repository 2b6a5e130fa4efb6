/*
 * Stores MicroBlogEntity objects as rows of the microblog table through DatabaseOpenHelper and
 * reads them back. insertMicroBlogInfo maps an entity to column values, getBlogEntities rebuilds
 * an entity from every row, and isExist looks up a weiboid so callers can skip duplicates before
 * inserting.
 */
package com.eldero.microBlog.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.dao.DatabaseOpenHelper;

import java.util.ArrayList;

public class MicroBlogDbManager{
	
	private DatabaseOpenHelper dbHelper;
	public MicroBlogDbManager(Context context){
		dbHelper = DatabaseOpenHelper.getInstance(context);
	}
	
	/**
	 * Writes one row and does no duplicate check itself; callers test isExist first so a weiboid
	 * is stored once.
	 */
	public void insertMicroBlogInfo(MicroBlogEntity mbe) {
		ContentValues mbc = getMicroBlogInfo(mbe);
		dbHelper.insert("microblog", null, mbc);
	}

	/**
	 * Only the ten weibo fields become columns; the collect flag, istransform, username and
	 * headurl are not stored, so entities read back keep their defaults for them. The text goes to
	 * column weibocontext, which getBlogEntities reads back into the same field, so both names
	 * must change together.
	 */
	private ContentValues getMicroBlogInfo(MicroBlogEntity microBlogEntity) {
		ContentValues mbc = new ContentValues();
		
		mbc.put("weiboid", microBlogEntity.getWeiboid());
		mbc.put("weibotitle", microBlogEntity.getWeibotitle());
		mbc.put("weibofrom", microBlogEntity.getWeibofrom());
		mbc.put("weibopic", microBlogEntity.getWeibopic());
		mbc.put("weibobigpic", microBlogEntity.getWeibobigpic());
		mbc.put("weiboresid", microBlogEntity.getWeiboresid());
		mbc.put("weibosubtext", microBlogEntity.getWeibosubtext());
		mbc.put("weibocontext", microBlogEntity.getWeibotext());
		mbc.put("weibotime", microBlogEntity.getWeibotime());
		mbc.put("weiboheadUrl", microBlogEntity.getWeiboheadUrl());
		
		return mbc;
	}

	public ArrayList<MicroBlogEntity> getBlogEntities() {
		ArrayList<MicroBlogEntity> mblist = new ArrayList<MicroBlogEntity>();
		// No WHERE clause, so every stored row is returned; an empty table gives an empty list.
		Cursor cursor = dbHelper.query("select * from microblog", null);
		while (cursor.moveToNext()) {
			MicroBlogEntity pb = new MicroBlogEntity();
			pb.setWeibobigpic(cursor.getString(cursor.getColumnIndex("weibobigpic")));
			pb.setWeibofrom(cursor.getString(cursor.getColumnIndex("weibofrom")));
			pb.setWeiboheadUrl(cursor.getString(cursor.getColumnIndex("weiboheadUrl")));
			pb.setWeiboid(cursor.getString(cursor.getColumnIndex("weiboid")));
			pb.setWeibopic(cursor.getString(cursor.getColumnIndex("weibopic")));
			pb.setWeiboresid(cursor.getString(cursor.getColumnIndex("weiboresid")));
			pb.setWeibosubtext(cursor.getString(cursor.getColumnIndex("weibosubtext")));
			pb.setWeibotext(cursor.getString(cursor.getColumnIndex("weibocontext")));
			// A row stored without a time reads back with a null time; Long.valueOf throws on a
			// non-numeric weibotime, which aborts the whole read and leaves the cursor unclosed.
			pb.setWeibotime(cursor.isNull(cursor.getColumnIndex("weibotime")) ? null : Long.valueOf(cursor.getString(cursor.getColumnIndex("weibotime"))));
			pb.setWeibotitle(cursor.getString(cursor.getColumnIndex("weibotitle")));
			mblist.add(pb);
		}
		cursor.close();
		return mblist;
	}

	public boolean isExist(String id) {
		boolean isExist = false;
		Cursor cursor = dbHelper.query(
				"select * from microblog where weiboid = ?",
				new String[] { id });
		// Any matching row sets the flag, so one or more matches give true and none gives false.
		while (cursor.moveToNext()) {
			isExist = true;
		}
		cursor.close();
		return isExist;
	}
}
