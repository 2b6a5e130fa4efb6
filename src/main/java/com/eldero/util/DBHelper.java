/*
 * Gives subclasses one-line table operations over SQLiteDatabase, while they still implement
 * onCreate and onUpgrade from SQLiteOpenHelper. Each call fetches getWritableDatabase() anew,
 * which opens or creates the database on first use and may run onCreate or onUpgrade at that
 * point. Queries go through the writable database too. Results pass through unchanged.
 */
package com.eldero.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the app's database helpers: the table operations the dao classes call, each on the
 * writable database.
 */
public abstract class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Returns the new row id, or -1 when the insert fails.
	 */
	public long insert(String table, String nullColumnHack, ContentValues values) {
		return getWritableDatabase().insert(table, nullColumnHack, values);
	}

	/**
	 * Returns the number of rows changed; a null whereClause applies to every row.
	 */
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		return getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		return getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	/**
	 * Runs raw SQL with ? placeholders bound from selectionArgs; the caller must close the
	 * returned Cursor.
	 */
	public Cursor query(String sql, String[] selectionArgs) {
		return getWritableDatabase().rawQuery(sql, selectionArgs);
	}

	public void execSQL(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	/**
	 * SQLiteDatabase.execSQL(sql, bindArgs) rejects a null array, so a null bindArgs falls back to
	 * the one-argument form.
	 */
	public void execSQL(String sql, Object[] bindArgs) {
		if (bindArgs == null) {
			getWritableDatabase().execSQL(sql);
		} else {
			getWritableDatabase().execSQL(sql, bindArgs);
		}
	}
}
