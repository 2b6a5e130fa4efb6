/*
 * Defines the schema of a local SQLite cache database and hands out one shared helper for it.
 * getInstance builds a single DatabaseOpenHelper on first use, passing a fixed file name and
 * version to the DBHelper base, and returns that same object on every later call. onCreate creates
 * the full set of tables in one pass. onUpgrade instead walks a fall-through switch from the old
 * version number, so each later case's statements run too, dropping, recreating or widening tables
 * step by step.
 */
package com.eldero.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.util.DBHelper;

/**
 * 公用缓存DBHelper
 */
public class DatabaseOpenHelper extends DBHelper {
	/**
	 * Passed to the DBHelper base together with DATA_VERSION; because only one instance is ever
	 * built through getInstance, all callers share this one file.
	 */
	private static final String DATA_NAME = "weimenhu.db";
	/**
	 * 数据库版本号
	 */
	private static final int DATA_VERSION = 1;
	
	/**
	 * Holds the single shared instance; it stays null until the first getInstance call, and
	 * nothing in this class resets it afterwards.
	 */
	private static DatabaseOpenHelper dbHelper2=null;
	/**
	 * Private, so instances come only from getInstance; the null is passed as the base
	 * constructor's third argument, between the fixed name and the version.
	 */
	private DatabaseOpenHelper(Context context) {
		super(context, DATA_NAME, null, DATA_VERSION);
	}
	/**
	 * The first call's context is the one kept; later calls ignore their argument. Example:
	 * getInstance(a) followed by getInstance(b) returns the helper built with a both times.
	 */
	public static DatabaseOpenHelper getInstance(Context context){
		if(dbHelper2==null){
			dbHelper2=new DatabaseOpenHelper(context);
		}
		return dbHelper2;
	}

	/**
	 * Each statement is a plain CREATE TABLE without IF NOT EXISTS, so SQLite raises an error if a
	 * table of that name already exists. No table declares a foreign key, so the order of the
	 * statements does not matter.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// CHANNEL rows are unique by CHANNELID. SQLite does not enforce VARCHAR(n) lengths, so a
		// CHANNELINFO longer than 1000 characters is still stored in full.
		db.execSQL("CREATE TABLE CHANNEL(" + "CHANNELID INTEGER(10) NOT NULL," + "CHANNELINFO VARCHAR(1000),"
				 + "CHANNELNAME VARCHAR(100),"+ "haveNew VARCHAR(100),"+"CHANNELPIC VARCHAR(255)," + "FLAG VARCHAR(10),"
				+ "RESIDS VARCHAR(255)," + "PRIMARY KEY (CHANNELID));");
		// PARRESOURCEID is a plain integer with no foreign-key constraint, so nothing here checks
		// it against existing RESOURCE rows.
		db.execSQL("CREATE TABLE RESOURCE(" + "RESOURCEID INTEGER(10) NOT NULL," + "RESOURCENAME VARCHAR(100),"
				 + "RESOURCEPIC VARCHAR(255),"+ "haveNew VARCHAR(100),"+ "RESOURCECATEPIC VARCHAR(255),"
				 + "RESOURCEBACKGROUNDPIC VARCHAR(255)," + "RESFIRSTINFO VARCHAR(1000),"
				+ "PARRESOURCEID INTEGER(100)," + "FLAG VARCHAR(10)," + "CONTENTTYPE VARCHAR(10)," 
				+ "COLUMNSTATUS VARCHAR(10)," + "SUBNUM VARCHAR(10)," + "SUBSCRIBE VARCHAR(100)," + "TIME VARCHAR(100),"
				+ "C_TYPE VARCHAR(100)," + "HUDONGTYPE VARCHAR(100), URL VARCHAR(100), SHOWTYPE VARCHAR(10), INFOTYPE VARCHAR(10), REMARK VARCHAR(1000), "+"PRIMARY KEY (RESOURCEID));");
		// The composite key lets one resource appear under many channels but only once per
		// channel. ORDERID is an ordinary column, so any ordering has to be requested in the
		// query.
		db.execSQL("CREATE TABLE CHANNELRES(" + "CHANNELID INTEGER(10) NOT NULL," + "RESOURCEID INTEGER(10) ,"
				+ "ORDERID INTEGER(10)," + "CHANNELTYPE INTEGER(10)," + "C_TYPE VARCHAR(10)," + "PRIMARY KEY (CHANNELID, RESOURCEID));");
		// INFOID is declared TEXT here and VARCHAR(100) in INFO; under SQLite type affinity both
		// are text, so ids from the two tables compare as strings.
		db.execSQL("CREATE TABLE COLLECTION(" + "INFOID Text NOT NULL," + "INFOTITLE VARCHAR(300)," + "INFOFROM VARCHAR(100)," 
				+ "INFOPIC VARCHAR(255)," + "INFORESOURCEID INTEGER(10)," + "INFOSTATUS VARCHAR(100)," + "INFOSUBTEXT VARCHAR(1000),"
				+ "INFOCONTENTTEXT VARCHAR(1000)," + "INFOTIME VARCHAR(100)," + "WEIBOFROM VARCHAR(1000)," + "INSERTTIME VARCHAR(100),"
				+ "INFOTITLEURL VARCHAR(255)," + "INFOBIGPIC VARCHAR(255)," + "POILOCATION TEXT," + "POITYPE VARCHAR(10),"
				+ "ADDRESS TEXT," + "INFOSTYLE VARCHAR(100)," + "FROMS VARCHAR(100)," + "TYPE VARCHAR(10)," + "PRIMARY KEY (INFOID));");
		// INFORESOURCEID is NOT NULL, so every insert into INFO must supply it. This table also
		// carries SOURCE, INFOSTYLE and AUTHOR, which DOWNLOADINFO does not have.
		db.execSQL("CREATE TABLE INFO(INFOID VARCHAR(100) NOT NULL," + "INFOTITLE VARCHAR(255)," + "INFOFROM VARCHAR(100)," + "INFOPIC VARCHAR(255)," +
				 "KEY VARCHAR(100)," + "TOPID INTEGER(10)," + "ORDERID INTEGER(10)," + "INFOBIGPIC VARCHAR(255)," +
				"INFORESOURCEID INTEGER(10) NOT NULL," + "INFOSTATUS VARCHAR(10)," 
				+ "INFOSUBTEXT VARCHAR(1000)," + "INFOCONTENTTEXT VARCHAR(1000)," + "INFOTIME VARCHAR(100)," + 
				"INFOTITLEURL VARCHAR(255)," + "INSERTTIME VARCHAR(100)," + "WEIBOFROM VARCHAR(1000),"+ "headUrl Text," 
				+ "INFOVIDEOPATH VARCHAR(255)," + "INFOAUDIOPATH VARCHAR(255)," + "ISREAD TEXT," + 
				"POILOCATION TEXT,"+  "POITYPE VARCHAR(10)," + 
				"ADDRESS TEXT," + "SOURCE VARCHAR(100)," + "INFOSTYLE VARCHAR(255)," + "AUTHOR VARCHAR(100)," 
				+ "PRIMARY KEY (INFOID));");
		// COMMENTINFOID links a comment to an info id by value only; there is no constraint tying
		// it to INFO.
		db.execSQL("CREATE TABLE COMMENT(" + "COMMENTID VARCHAR(100) NOT NULL, " + "COMMENTINFOID VARCHAR(100), " + "COMMENTNAME VARCHAR(100), "
				+ "COMMENTTEXT VARCHAR(100)," + "COMMENTTIME VARCHAR(255)," + "PRIMARY KEY (COMMENTID));");
		// tid is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite hands out ids that only grow and are
		// not reused after deletes. info_id has no uniqueness, so the same info id can appear in
		// several rows.
		db.execSQL("CREATE TABLE push(" + "tid INTEGER PRIMARY KEY AUTOINCREMENT, info_id INTEGER, info_title TEXT,"+ "info_url TEXT, info_type TEXT, " +
				"subtext TEXT, content TEXT, info_time TEXT, attachment VARCHAR(255), is_readed TEXT , classficationId TEXT);");
		db.execSQL("CREATE TABLE pushsorts(" + "tid INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, name TEXT,"+ "order_id TEXT, state TEXT, is_checked TEXT,publicsort TEXT);");
		// offlinedownload, downloadlist and downloadselectlist share an identical column layout,
		// each with its own autoincrement tid.
		db.execSQL("CREATE TABLE offlinedownload(" + "tid INTEGER PRIMARY KEY AUTOINCREMENT, res_id VARCHAR(100), res_name VARCHAR(100), res_pic VARCHAR(100), res_type VARCHAR(10), res_onlytitle VARCHAR(10))");
		db.execSQL("CREATE TABLE downloadlist(" + "tid INTEGER PRIMARY KEY AUTOINCREMENT, res_id VARCHAR(100), res_name VARCHAR(100), res_pic VARCHAR(100), res_type VARCHAR(10), res_onlytitle VARCHAR(10))");
		db.execSQL("CREATE TABLE downloadselectlist(" + "tid INTEGER PRIMARY KEY AUTOINCREMENT, res_id VARCHAR(100), res_name VARCHAR(100), res_pic VARCHAR(100), res_type VARCHAR(10), res_onlytitle VARCHAR(10))");
		// Same columns as INFO except that SOURCE, INFOSTYLE and AUTHOR are absent.
		db.execSQL("CREATE TABLE DOWNLOADINFO(INFOID VARCHAR(100) NOT NULL," + "INFOTITLE VARCHAR(255)," + "INFOFROM VARCHAR(100)," + "INFOPIC VARCHAR(255)," +
				 "KEY VARCHAR(100)," + "TOPID INTEGER(10)," + "ORDERID INTEGER(10)," + "INFOBIGPIC VARCHAR(255)," +
				"INFORESOURCEID INTEGER(10) NOT NULL," + "INFOSTATUS VARCHAR(10)," 
				+ "INFOSUBTEXT VARCHAR(1000)," + "INFOCONTENTTEXT VARCHAR(1000)," + "INFOTIME VARCHAR(100)," + 
				"INFOTITLEURL VARCHAR(255)," + "INSERTTIME VARCHAR(100)," + "WEIBOFROM VARCHAR(1000)," + "headUrl Text," 
				+ "INFOVIDEOPATH VARCHAR(255)," + "INFOAUDIOPATH VARCHAR(255)," + "ISREAD TEXT," + 
				"POILOCATION TEXT,"+  "POITYPE VARCHAR(10)," + 
				"ADDRESS TEXT," + "PRIMARY KEY (INFOID));");

		// Both transactno and querycode are NOT NULL, so an insert missing either one fails.
		db.execSQL("CREATE TABLE HUDONGFILE(tid INTEGER PRIMARY KEY AUTOINCREMENT,"+ "transactno VARCHAR(100) NOT NULL," 
				+ "querycode VARCHAR(100) NOT NULL);");

		// cityid has no NOT NULL, and SQLite accepts NULL in a non-integer primary key column, so
		// a row with a null id is not rejected here or in city.
		db.execSQL("CREATE TABLE cityedit(cityid VARCHAR(100)," +
				"cityname VARCHAR(100)," + "maxtemp VARCHAR(100)," + "mintemp VARCHAR(100)," + "PRIMARY KEY (cityid));");
		// 天气可选城市列表
		db.execSQL("CREATE TABLE city(cityid VARCHAR(100)," + "cityname VARCHAR(100)," + "firstletter VARCHAR(10),"
				+ "acronym VARCHAR(100)," + "state VARCHAR(10)," + "PRIMARY KEY (cityid));");

		// weiboid identifies each row, and weiboresid must be supplied on every insert.
		db.execSQL("CREATE TABLE microblog(weiboid VARCHAR(100) NOT NULL," +
				 "weibotitle VARCHAR(255)," + "weibofrom VARCHAR(100)," + "weibopic VARCHAR(255)," +
				 "weibobigpic VARCHAR(255)," + "weiboresid INTEGER(10) NOT NULL," 
				+ "weibosubtext VARCHAR(1000)," + "weibocontext VARCHAR(1000)," + "weibotime VARCHAR(100)," + 
						"weibourl VARCHAR(255)," + "weiboheadUrl Text," + "PRIMARY KEY (weiboid));");

	}

	/**
	 * No case has a break until case 11, so a start at oldVersion runs its own case and every
	 * higher one. Example: oldVersion 9 runs the seven ALTERs of case 9, the four statements of
	 * case 10 and the six of case 11, then stops. An oldVersion outside 1 to 11 lands on default
	 * and changes nothing; newVersion is never read.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 从旧版本开始依次向下执行各版本的升级语句
		switch (oldVersion) {
		// Drops INFO, RESOURCE, CHANNELRES and CHANNEL, losing their rows. It then recreates INFO
		// and RESOURCE with narrower column sets that later cases widen; CHANNELRES and CHANNEL
		// are not recreated in this case.
		case 1:
			db.execSQL("drop table INFO");
			db.execSQL("drop table RESOURCE");
			db.execSQL("drop table CHANNELRES");
			db.execSQL("drop table CHANNEL");
			
			// This INFO lacks INFOCONTENTTEXT, WEIBOFROM, headUrl, KEY, TOPID, ORDERID, the POI
			// and ADDRESS columns, and SOURCE. Cases 4, 6, 7, 9 and 11 add these back.
			db.execSQL("CREATE TABLE INFO(" + "INFOID VARCHAR(100) NOT NULL," + "INFOTITLE VARCHAR(255)," + "INFOFROM VARCHAR(100),"
					+ "INFOPIC VARCHAR(255)," + "INFOBIGPIC VARCHAR(255)," + "INFORESOURCEID INTEGER(10) NOT NULL," + "INFOSTATUS VARCHAR(10),"
					+ "INFOSUBTEXT VARCHAR(1000)," + "INFOTIME VARCHAR(100)," + "INFOTITLEURL VARCHAR(255)," + "INSERTTIME VARCHAR(100),"
					+ "INFOVIDEOPATH VARCHAR(255)," + "INFOAUDIOPATH VARCHAR(255)," + "ISREAD TEXT, " + "PRIMARY KEY (INFOID));");
			db.execSQL("CREATE TABLE RESOURCE(" + "RESOURCEID INTEGER(10) NOT NULL," +
					 "RESOURCENAME VARCHAR(100)," + "RESOURCEPIC VARCHAR(255)," 
					+ "RESOURCECATEPIC VARCHAR(255)," + "RESOURCEBACKGROUNDPIC VARCHAR(255),"
					+ "RESFIRSTINFO VARCHAR(1000)," + "PARRESOURCEID INTEGER(100)," + "FLAG VARCHAR(10)," 
					+ "CONTENTTYPE VARCHAR(10)," + "COLUMNSTATUS VARCHAR(10)," + "SUBNUM VARCHAR(10),"
					+ "SUBSCRIBE VARCHAR(100)," + "TIME VARCHAR(100)," + "C_TYPE VARCHAR(100), URL VARCHAR(100),"+"PRIMARY KEY (RESOURCEID));");
			db.execSQL("CREATE TABLE COMMENT(" + "COMMENTID VARCHAR(100) NOT NULL, " + "COMMENTINFOID VARCHAR(100), " + "COMMENTNAME VARCHAR(100), "
					+ "COMMENTTEXT VARCHAR(100)," + "COMMENTTIME VARCHAR(255)," + "PRIMARY KEY (COMMENTID));");
			db.execSQL("CREATE TABLE push(" + "tid INTEGER PRIMARY KEY AUTOINCREMENT, info_id INTEGER, info_title TEXT,"+ "info_url TEXT, info_type TEXT, " +
					"subtext TEXT, content TEXT, info_time TEXT, attachment VARCHAR(255), is_readed TEXT , classficationId TEXT);");
			db.execSQL("CREATE TABLE pushsorts(" + "tid INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, name TEXT," +"order_id TEXT, state TEXT, is_checked TEXT);");
		case 2:
			db.execSQL("CREATE TABLE COMMENT(" + "COMMENTID VARCHAR(100) NOT NULL, " + "COMMENTINFOID VARCHAR(100), " + "COMMENTNAME VARCHAR(100), "
					+ "COMMENTTEXT VARCHAR(100)," + "COMMENTTIME VARCHAR(255)," + "PRIMARY KEY (COMMENTID));");
			db.execSQL("CREATE TABLE push(" + "tid INTEGER PRIMARY KEY AUTOINCREMENT, info_id INTEGER, info_title TEXT,"+ "info_url TEXT, info_type TEXT, " +
					"subtext TEXT, content TEXT, info_time TEXT, attachment VARCHAR(255), is_readed TEXT , classficationId TEXT);");
			db.execSQL("CREATE TABLE pushsorts(" + "tid INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, name TEXT," +"order_id TEXT, state TEXT, is_checked TEXT);");
		case 3:
			db.execSQL("CREATE TABLE push(" + "tid INTEGER PRIMARY KEY AUTOINCREMENT, info_id INTEGER, info_title TEXT,"+ "info_url TEXT, info_type TEXT, " +
					"subtext TEXT, content TEXT, info_time TEXT, attachment VARCHAR(255), is_readed TEXT , classficationId TEXT);");
			db.execSQL("CREATE TABLE pushsorts(" + "tid INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, name TEXT," +"order_id TEXT, state TEXT, is_checked TEXT);");
		// From here on, most steps add columns. ALTER TABLE ADD gives existing rows NULL in the
		// new column, so data kept by earlier steps survives.
		case 4:
			db.execSQL("ALTER TABLE INFO ADD INFOCONTENTTEXT VARCHAR(1000) default NULL");
			db.execSQL("ALTER TABLE INFO ADD WEIBOFROM VARCHAR(1000) default NULL");
		case 5:
			db.execSQL("ALTER TABLE CHANNELRES ADD CHANNELTYPE INTEGER(10) default NULL");
			db.execSQL("ALTER TABLE COLLECTION ADD INFOCONTENTTEXT VARCHAR(1000) default NULL");
			db.execSQL("ALTER TABLE COLLECTION ADD WEIBOFROM VARCHAR(1000) default NULL");
		case 6:
			db.execSQL("ALTER TABLE CHANNEL ADD haveNew VARCHAR(100) default NULL");
			db.execSQL("ALTER TABLE RESOURCE ADD haveNew VARCHAR(100) default NULL");
			db.execSQL("ALTER TABLE INFO ADD headUrl Text");
		case 7:
			db.execSQL("ALTER TABLE INFO ADD KEY VARCHAR(100) default NULL");
			db.execSQL("ALTER TABLE INFO ADD TOPID INTEGER(10) default NULL");
			db.execSQL("ALTER TABLE INFO ADD ORDERID INTEGER(10) default NULL");
		case 8:
			db.execSQL("ALTER TABLE RESOURCE ADD SHOWTYPE VARCHAR(10) default NULL");
		case 9:
			db.execSQL("ALTER TABLE RESOURCE ADD HUDONGTYPE VARCHAR(100) default NULL");
			db.execSQL("ALTER TABLE INFO ADD POILOCATION TEXT default NULL");
			db.execSQL("ALTER TABLE INFO ADD POITYPE VARCHAR(10) default NULL");
			db.execSQL("ALTER TABLE INFO ADD ADDRESS TEXT default NULL");
			db.execSQL("ALTER TABLE COLLECTION ADD POILOCATION TEXT default NULL");
			db.execSQL("ALTER TABLE COLLECTION ADD POITYPE VARCHAR(10) default NULL");
			db.execSQL("ALTER TABLE COLLECTION ADD ADDRESS TEXT default NULL");
		case 10:
			db.execSQL("ALTER TABLE COLLECTION ADD TYPE VARCHAR(10) default NULL");
			db.execSQL("ALTER TABLE RESOURCE ADD INFOTYPE VARCHAR(10) default NULL");
			db.execSQL("ALTER TABLE pushsorts ADD publicsort TEXT default NULL");
			db.execSQL("ALTER TABLE INFO ADD headUrl Text");
		// The tables created here use the same definitions as the matching statements in onCreate.
		case 11:
			db.execSQL("ALTER TABLE INFO ADD SOURCE VARCHAR(100) default NULL");
			db.execSQL("CREATE TABLE offlinedownload(" + "tid INTEGER PRIMARY KEY AUTOINCREMENT, res_id VARCHAR(100), res_name VARCHAR(100), res_pic VARCHAR(100), res_type VARCHAR(10), res_onlytitle VARCHAR(10))");
			db.execSQL("CREATE TABLE downloadlist(" + "tid INTEGER PRIMARY KEY AUTOINCREMENT, res_id VARCHAR(100), res_name VARCHAR(100), res_pic VARCHAR(100), res_type VARCHAR(10), res_onlytitle VARCHAR(10))");
			db.execSQL("CREATE TABLE downloadselectlist(" + "tid INTEGER PRIMARY KEY AUTOINCREMENT, res_id VARCHAR(100), res_name VARCHAR(100), res_pic VARCHAR(100), res_type VARCHAR(10), res_onlytitle VARCHAR(10))");
			db.execSQL("CREATE TABLE DOWNLOADINFO(INFOID VARCHAR(100) NOT NULL," + "INFOTITLE VARCHAR(255)," + "INFOFROM VARCHAR(100)," + "INFOPIC VARCHAR(255)," +
					 "KEY VARCHAR(100)," + "TOPID INTEGER(10)," + "ORDERID INTEGER(10)," + "INFOBIGPIC VARCHAR(255)," +
					"INFORESOURCEID INTEGER(10) NOT NULL," + "INFOSTATUS VARCHAR(10)," 
					+ "INFOSUBTEXT VARCHAR(1000)," + "INFOCONTENTTEXT VARCHAR(1000)," + "INFOTIME VARCHAR(100)," + 
					"INFOTITLEURL VARCHAR(255)," + "INSERTTIME VARCHAR(100)," + "WEIBOFROM VARCHAR(1000)," + "headUrl Text," 
					+ "INFOVIDEOPATH VARCHAR(255)," + "INFOAUDIOPATH VARCHAR(255)," + "ISREAD TEXT," + 
					"POILOCATION TEXT,"+  "POITYPE VARCHAR(10)," + 
					"ADDRESS TEXT,"  + "PRIMARY KEY (INFOID));");
			db.execSQL("CREATE TABLE HUDONGFILE(tid INTEGER PRIMARY KEY AUTOINCREMENT,"+ "transactno VARCHAR(100) NOT NULL," 
					+ "querycode VARCHAR(100) NOT NULL);");
			// This break stops the fall-through. A case placed after it runs only when oldVersion
			// equals that case, not when an older version falls down to it.
			break;
		// Reached for any oldVersion without a case, including 0 and values above 11.
		default:
			break;
		}
	}

}
