/*
 * Owns the SQLite schema for special topics: a single TOPIC table keyed by topicid, with a
 * non-null integer orderid. One shared instance is created lazily by getInstance and reused by
 * every TopicData.
 */
package com.eldero.model.specialTopic.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.util.DBHelper;

public class SpecialTopicOpenHelper extends DBHelper {  
    //数据库版本  
    private static final int DATA_VERSION = 1;  
    private static final String DATA_NAME = "specialtopic.db";  
  
    private static SpecialTopicOpenHelper dbHelper;
      
    private SpecialTopicOpenHelper(Context context) {  
        super(context, DATA_NAME, null, DATA_VERSION);  
    }  
    
    /**
     * The first caller's context is kept for the life of the process; contexts passed later are
     * ignored.
     */
    public static SpecialTopicOpenHelper getInstance(Context context){
    	if(dbHelper==null){
    		dbHelper = new SpecialTopicOpenHelper(context);
    	}
    	return dbHelper;
    }
  
    @Override  
    public void onCreate(SQLiteDatabase db) {  
    	
 		db.execSQL("CREATE TABLE TOPIC(TOPICID VARCHAR(100) NOT NULL,TOPICNAME VARCHAR(100),TOPICPIC VARCHAR(255),TOPICBACKGROUNDPIC VARCHAR(255),TOPICKEY VARCHAR(100),ORDERID INTEGER(100) NOT NULL,SHOWTYPE VARCHAR(100),NEXTTYPE VARCHAR(100),DETAIL VARCHAR(100),"
                + "PRIMARY KEY (topicid));"); 
 	}  
  
    @Override  
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
       // Only an old version of 1 is handled, by dropping and recreating TOPIC, so all cached
       // topics are lost. Since DATA_VERSION is 1, this runs only once that constant is raised.
       switch (oldVersion) {  
        case 1:  
     	   db.execSQL("drop table TOPIC"); 
     	   db.execSQL("CREATE TABLE TOPIC(TOPICID VARCHAR(100) NOT NULL,TOPICNAME VARCHAR(100),TOPICPIC VARCHAR(255),TOPICBACKGROUNDPIC VARCHAR(255),TOPICKEY VARCHAR(100),ORDERID INTEGER(100) NOT NULL,SHOWTYPE VARCHAR(100),NEXTTYPE VARCHAR(100),DETAIL VARCHAR(100),"
                     + "PRIMARY KEY (topicid));");  
            break;  
       }  
    }  
}
