/*
 * Turns a launch-screen JSON reply into a SplashEntity, returning an entity with unset fields for
 * null, empty or "{}" input.
 */
package com.eldero.model.splash.parser;

import android.content.SharedPreferences;

import com.eldero.model.splash.entity.SplashEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页面数据
 *
 */
public class ParserSplash {
	public static int booksites = 0;
	public static SharedPreferences sharedPreference;
	public static int numtext = 0;
	public static SplashEntity parserSplash(String jsonBack) throws JSONException {
		JSONObject json = null;
		SplashEntity splashEntity = null;
		// Any other text must be a JSON object holding both "flag" and "pic", or JSONException is
		// thrown. flag goes into infoTitle and pic into infoImg.
		if(jsonBack!=null && !"".equals(jsonBack) && !"{}".equals(jsonBack)){
			json = new JSONObject(jsonBack);
			splashEntity = new SplashEntity();
				splashEntity.setInfoTitle(json.getString("flag"));
				splashEntity.setInfoImg(json.getString("pic"));			
		}else{
			splashEntity = new SplashEntity();
		}
		return splashEntity;
	}
	
}
