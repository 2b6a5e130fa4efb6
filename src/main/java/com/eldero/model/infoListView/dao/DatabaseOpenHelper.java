/*
 * Creates and versions the local SQLite database holding the INFO table of cached list items,
 * passing this file's name and version to DBHelper. A single lazily built instance is shared
 * through getInstance. The first caller's Context is kept, and later Context arguments are
 * ignored.
 */
package com.eldero.model.infoListView.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.util.DBHelper;

/**
 * 数据库操作类
 * 
 *
 */
public class DatabaseOpenHelper extends DBHelper{

	private static final String DATA_NAME="weimenhu.db";
	/**
	 * onUpgrade receives the old version when this is raised. Only an old version of 1 rebuilds
	 * INFO, and that rebuild drops every stored row.
	 */
	private static final int  DATA_VERSION=1; //数据库升级请升高版本号
	private static DatabaseOpenHelper dbHelper;
	
	private DatabaseOpenHelper(Context context) {
		super(context, DATA_NAME, null, DATA_VERSION);
	}
	
	public static DatabaseOpenHelper getInstance(Context context) {
		if (dbHelper == null) {
			dbHelper = new DatabaseOpenHelper(context);
		}
		return dbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// INFOID is the primary key, so no two rows can share an id, and every row must carry a
		// non-null INFORESOURCEID.
		db.execSQL("CREATE TABLE INFO(" +
				"INFOID VARCHAR(100) NOT NULL," +
				"INFOTITLE VARCHAR(255)," +
				"INFOFROM VARCHAR(100)," +
				"INFOPIC VARCHAR(255)," +
				"KEY VARCHAR(100)," +
				"TOPID INTEGER(10)," +
				"ORDERID INTEGER(10)," +
				"INFOBIGPIC VARCHAR(255)," +
				"INFORESOURCEID INTEGER(10) NOT NULL," +
				"INFOSTATUS VARCHAR(10)," +
				"INFOSUBTEXT VARCHAR(1000)," +
				"INFOCONTENTTEXT VARCHAR(1000)," +
				"INFOTIME VARCHAR(100)," +
				"INFOTITLEURL VARCHAR(255)," +
				"INSERTTIME VARCHAR(100)," +
				"WEIBOFROM VARCHAR(1000)," +
				"headUrl Text," +
				"INFOVIDEOPATH VARCHAR(255)," +
				"INFOAUDIOPATH VARCHAR(255)," +
				"ISREAD TEXT," +
				"POILOCATION TEXT," +
				"POITYPE VARCHAR(10)," +
				"ADDRESS TEXT," +
				"INFOSTYLE VARCHAR(255)," +
				"SOURCE VARCHAR(100)," +
				"AUTHOR VARCHAR(100)," +
				"PRIMARY KEY (INFOID));");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is no default branch, so an old version other than 1 leaves the table untouched.
		// The recreated schema must stay identical to onCreate's so upgraded and fresh installs
		// match.
		switch (oldVersion) {
		case 1:
			db.execSQL("drop table INFO");
			db.execSQL("CREATE TABLE INFO(" +
					"INFOID VARCHAR(100) NOT NULL," +
					"INFOTITLE VARCHAR(255)," +
					"INFOFROM VARCHAR(100)," +
					"INFOPIC VARCHAR(255)," +
					"KEY VARCHAR(100)," +
					"TOPID INTEGER(10)," +
					"ORDERID INTEGER(10)," +
					"INFOBIGPIC VARCHAR(255)," +
					"INFORESOURCEID INTEGER(10) NOT NULL," +
					"INFOSTATUS VARCHAR(10)," +
					"INFOSUBTEXT VARCHAR(1000)," +
					"INFOCONTENTTEXT VARCHAR(1000)," +
					"INFOTIME VARCHAR(100)," +
					"INFOTITLEURL VARCHAR(255)," +
					"INSERTTIME VARCHAR(100)," +
					"WEIBOFROM VARCHAR(1000)," +
					"headUrl Text," +
					"INFOVIDEOPATH VARCHAR(255)," +
					"INFOAUDIOPATH VARCHAR(255)," +
					"ISREAD TEXT," +
					"POILOCATION TEXT," +
					"POITYPE VARCHAR(10)," +
					"ADDRESS TEXT," +
					"INFOSTYLE VARCHAR(255)," +
					"SOURCE VARCHAR(100)," +
					"AUTHOR VARCHAR(100)," +
					"PRIMARY KEY (INFOID));");
		}
	}

}
