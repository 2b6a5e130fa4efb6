/*
 * Supplies one shared database helper for scence.db at schema version 1. It creates the SCENCE
 * table with thirteen text columns keyed by RESOURCEID.
 */
package com.eldero.model.scencelist.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.util.DBHelper;

public class ScenceOpenHelper extends DBHelper{
	private static final String DATA_NAME = "scence.db";

	private static final int DATA_VERSION = 1;

	private  static ScenceOpenHelper dbHelper;

	private ScenceOpenHelper(Context context) {
		super(context, DATA_NAME, null, DATA_VERSION);
	}
	
	/**
	 * Builds the static instance on the first call; later calls return it and ignore the context
	 * they pass.
	 */
	public static ScenceOpenHelper getInstance(Context context){
		if (dbHelper == null) {
			dbHelper = new ScenceOpenHelper(context);
		}
		return dbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// ORDERID is NOT NULL like RESOURCEID, so an entity without an orderid cannot be inserted.
		String SCENCELIST="CREATE TABLE SCENCE(RESOURCEID VARCHAR(100) NOT NULL,"
		+ "RESOURCENAME VARCHAR(100),"
		+ "RESOURCETYPE VARCHAR(100),"
		+ "INFOTYPE VARCHAR(100),"
		+ "LISTTYPE VARCHAR(100),"
		+ "HASSONCATE VARCHAR(100),"
		+ "CATEIMGURL VARCHAR(255),"
		+ "BACKIMGURL VARCHAR(255),"
		+ "FIRSTIMGURL VARCHAR(255),"
		+ "VISIT VARCHAR(100),"
		+ "ORDERID VARCHAR(100) NOT NULL,"
		+ "PARID VARCHAR(100),"
		+ "FIRSTPARID VARCHAR(100),"
		+ "PRIMARY KEY (RESOURCEID));";
		db.execSQL(SCENCELIST);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an old version of 1 is handled: the table is dropped, losing its rows, and
		// recreated with the same definition. Any other old version leaves the schema alone.
		switch (oldVersion) {
		case 1:
			db.execSQL("drop table "+"SCENCE");
			String SCENCELIST1="CREATE TABLE SCENCE(RESOURCEID VARCHAR(100) NOT NULL,"
					+ "RESOURCENAME VARCHAR(100),"
					+ "RESOURCETYPE VARCHAR(100),"
					+ "INFOTYPE VARCHAR(100),"
					+ "LISTTYPE VARCHAR(100),"
					+ "HASSONCATE VARCHAR(100),"
					+ "CATEIMGURL VARCHAR(255),"
					+ "BACKIMGURL VARCHAR(255),"
					+ "FIRSTIMGURL VARCHAR(255),"
					+ "VISIT VARCHAR(100),"
					+ "ORDERID VARCHAR(100) NOT NULL,"
					+ "PARID VARCHAR(100),"
					+ "FIRSTPARID VARCHAR(100),"
					+ "PRIMARY KEY (RESOURCEID));";
			db.execSQL(SCENCELIST1);
			break;

		default:
			break;
		}

	}

}
