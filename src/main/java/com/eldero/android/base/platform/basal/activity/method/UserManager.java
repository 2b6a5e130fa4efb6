/*
 * Keeps a user's id and nickname in a private shared-preferences file, together with a platform
 * marker of 40. clearUser blanks these values, and isLoginOut treats the user as logged out when
 * the nickname is empty or the marker is not 40.
 */
package com.eldero.android.base.platform.basal.activity.method;

import android.app.Activity;
import android.content.SharedPreferences;

public class UserManager {
 
    private SharedPreferences userSp;
 
    public UserManager(Activity activity) {
       
        userSp = activity.getSharedPreferences("hongze",0);
    }
 
    //登录成功保存用户信息
    public void saveUser(String id,String name) {
        // Each put is committed on its own, so the three values are written one after another
        // rather than as one edit.
        userSp.edit().putString("openId", id).commit();
        userSp.edit().putString("nickname", name).commit();
        userSp.edit().putInt("platforms", 40).commit();
    }
 
    //清空用户信息
    public void clearUser() {
    	userSp.edit().putString("openId", "").commit();
        userSp.edit().putString("icon", "").commit();
        userSp.edit().putString("nickname", "").commit();
        userSp.edit().putInt("platforms", 0).commit();
    }
 
 
    //判断是否退出
    public boolean isLoginOut() {
        boolean flag=false;
        int platform = userSp.getInt("platforms", 0);
        String userName = userSp.getString("nickname", "");
        if("".equals(userName) || userName==null){
        	flag=true;
        }else{
        	// A saved nickname alone is not enough: a marker of 0, as left by clearUser, still
        	// counts as logged out.
        	if(platform != 40){
        		flag=true;
        	}
        }
        return flag ;
    }
    
}
