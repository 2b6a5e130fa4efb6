/*
 * Parses the splash response into up to three guide pages and stores feature switches in
 * SharedPreferences. parserSplash returns the guide pages and records the site version.
 * parserState writes each returned flag under the same key. The static numtext and booksites
 * mirror the last values parsed, so other code can read them without the preferences.
 */
package com.eldero.model.parser;

import android.content.SharedPreferences;
import android.util.Base64;

import com.eldero.model.entity.ConsFunEntity;
import com.eldero.model.entity.SplashEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserSplash {
	/**动态版本号 */
	public static int numtext = 0;

	/**留言*/
	public static int booksites = 0;

	public static List<ConsFunEntity> funList;

	public static ArrayList<SplashEntity> parserSplash(String jsonBack) throws JSONException{

		ArrayList<SplashEntity> channelList;
		// A null, empty or "{}" response yields an empty list rather than throwing.
		if(jsonBack==null||"".equals(jsonBack)||"{}".equals(jsonBack)){
			 channelList = new ArrayList<SplashEntity>();
		}else{		 channelList = new ArrayList<SplashEntity>();
			JSONObject json = new JSONObject(jsonBack);
			if(!json.isNull("siteVersion")){
				// siteVersion goes through toString and parseInt, so both 12 and "12" give 12.
				numtext = Integer.parseInt(json.get("siteVersion").toString());
			}
			if(!json.isNull("guidePic1")){
				SplashEntity splashEntity = new SplashEntity();
				splashEntity.setInfoImg(json.getString("guidePic1"));
				// When guidePicN is present, titleN is required and Base64-decoded using the
				// platform default charset. Pages keep the order 1 to 3, and missing ones are
				// skipped, so the list holds 0 to 3 entries.
				splashEntity.setInfoTitle(new String(Base64.decode(json.getString("title1"), Base64.DEFAULT)));
				channelList.add(splashEntity);
			}
			if(!json.isNull("guidePic2")){
				SplashEntity splashEntity = new SplashEntity();
				splashEntity.setInfoImg(json.getString("guidePic2"));
				splashEntity.setInfoTitle(new String(Base64.decode(json.getString("title2"), Base64.DEFAULT)));
				channelList.add(splashEntity);
			}
			if(!json.isNull("guidePic3")){
				SplashEntity splashEntity = new SplashEntity();
				splashEntity.setInfoImg(json.getString("guidePic3"));
				splashEntity.setInfoTitle(new String(Base64.decode(json.getString("title3"), Base64.DEFAULT)));
				channelList.add(splashEntity);
			}
		}
		return channelList;
	}

	private static SharedPreferences sharedPreference;
	/**
	 * 控制微门户对微信、微博状态---》状态改变：微信、微博功能状态
	 * @param sp
	 * @param jsonBack
	 * @throws JSONException
	 */
	public static void parserState(SharedPreferences sp, String jsonBack) throws JSONException{
		// The passed preferences are kept in a static field and reused for every write below.
		sharedPreference = sp;
		JSONObject json = new JSONObject(jsonBack);
		// Each key is committed in its own edit, and absent keys keep their previously stored
		// values.
		if(!json.isNull("weibo"))sharedPreference.edit().putInt("weibo", json.getInt("weibo")).commit();
		if(!json.isNull("sendweibo"))sharedPreference.edit().putInt("sendweibo", json.getInt("sendweibo")).commit();
		if(!json.isNull("weibotype"))sharedPreference.edit().putInt("weibotype", json.getInt("weibotype")).commit();
		if(!json.isNull("jsearch"))sharedPreference.edit().putInt("jsearch", json.getInt("jsearch")).commit();
		if(!json.isNull("booksites")){
			sharedPreference.edit().putInt("booksites", json.getInt("booksites")).commit();
			// booksites is also mirrored into the static field of the same name.
			booksites = json.getInt("booksites");
		}
		if(!json.isNull("sitename"))sharedPreference.edit().putString("sitename", json.getString("sitename")).commit();
		json.isNull("function");
	}
}
