/*
 * Reads and writes two tables through the shared DatabaseOpenHelper. The city table holds the
 * catalog downloaded from the server; insertCity adds a row only if its cityid is absent, and
 * queryCity returns only rows whose state is '1'. The cityedit table holds the user's saved
 * cities. getMyCitys reads it and seeds one default row when it is empty, insertCity2db adds rows
 * without a duplicate check, addCityIsExist tests an id, updateCityWeather sets picurl, and
 * deleteCityById removes rows. Query failures are printed and yield empty or partial results
 * rather than exceptions.
 */
package com.eldero.weather.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.dao.DatabaseOpenHelper;

import java.util.ArrayList;

/**
 * 城市业务处理
 *
 */
public class WeatherDbManager {
    /**
     * Obtained from getInstance, so every manager instance works through the same helper.
     */
    private DatabaseOpenHelper dbHelper;
    
    public WeatherDbManager(Context context){
        dbHelper = DatabaseOpenHelper.getInstance(context);
    }

    /**
     * 插入到数据库
     * @param cityEntity 
     */
    public void insertCity(WeatherCityEntity cityEntity) {
        // Existence is tested by cityid alone, so a city already present keeps its old name,
        // letters and state even if the new data differs.
        boolean isExist = isExist(cityEntity.getCityid());
        //如果不存在则插入数据
        if(!isExist){
            ContentValues values = getValues(cityEntity);
            dbHelper.insert("city", null, values);
        }
    }
    
    /** 
     * 组装ContentValues
     * @return ContentValues
     */
    private ContentValues getValues(WeatherCityEntity cityEntity){
        // Maps the entity to the five city columns; fields the entity left null are stored as
        // null.
        ContentValues values = new ContentValues();
        //组装values
        values.put("cityid", cityEntity.getCityid());
        values.put("cityname", cityEntity.getCityName());
        values.put("firstletter", cityEntity.getFirstletter());
        values.put("acronym", cityEntity.getAcronym());
        values.put("state", cityEntity.getState());
        return values;
    }
    
    /**
     * 根据城市ID查询是否存在
     * @return
     */
    public boolean isExist(String cityid){
        boolean isExist = false;
        String sql = "SELECT cityid FROM city WHERE cityid = ?";
        Cursor cursor = dbHelper.query(sql, new String[] { cityid });
        try {
            //如果cursor有记录，则说明存在
            while (cursor.moveToNext()) {
                isExist = true;
                return isExist;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return isExist;
    }
    /**
     * 查询城市列表所有记录
     * @return
     */
    public ArrayList<WeatherCityEntity> queryCity(){
        ArrayList<WeatherCityEntity> list = new ArrayList<WeatherCityEntity>();
        // Rows stored with any other state are kept in the table but never returned here; if an
        // error occurs, the rows read so far are returned.
        String sql = "SELECT * FROM city where state = '1'";
        Cursor cursor = null;
        try {
            cursor = dbHelper.query(sql, null);
            while (cursor.moveToNext()) {
                WeatherCityEntity cityEntity = new WeatherCityEntity();
                cityEntity.setCityid(cursor.getString(cursor.getColumnIndex("cityid")));
                cityEntity.setCityName(cursor.getString(cursor.getColumnIndex("cityname")));
                cityEntity.setFirstletter(cursor.getString(cursor.getColumnIndex("firstletter")));
                cityEntity.setAcronym(cursor.getString(cursor.getColumnIndex("acronym")));
                cityEntity.setState(cursor.getString(cursor.getColumnIndex("state")));
                list.add(cityEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * 清空表
     */
    public void deleteCity() {
        // Empties only the catalog table; saved cities in cityedit are untouched.
        dbHelper.execSQL("delete from city");
    }
    
//--------------------------------以下添加城市-----------------------------------------------

    /**
     * 查询已添加的城市，为空时插入默认城市
     */
    public ArrayList<WeatherCityEntity> getMyCitys() {
        ArrayList<WeatherCityEntity> cityEntities = new ArrayList<WeatherCityEntity>();
        // Reads every saved city, including its temperatures; picurl is not read into the
        // entities.
        String sql = "SELECT * FROM cityedit";
        Cursor cursor = null;
        try {
            cursor = dbHelper.query(sql, null);
            while (cursor.moveToNext()) {
                WeatherCityEntity cityEntity = new WeatherCityEntity();
                cityEntity.setCityid(cursor.getString(cursor
                        .getColumnIndex("cityid")));
                cityEntity.setCityName(cursor.getString(cursor
                        .getColumnIndex("cityname")));
                cityEntity.setMaxtemp(cursor.getString(cursor
                        .getColumnIndex("maxtemp")));
                cityEntity.setMintemp(cursor.getString(cursor
                        .getColumnIndex("mintemp")));
                cityEntities.add(cityEntity);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because this sits in finally, the default entry is added both when the table is
            // empty and when the query failed before reading any row. It is also written to
            // cityedit, so a later call finds a stored row.
            if (cityEntities.size() == 0) {
                WeatherCityEntity cityEntity = new WeatherCityEntity();
                cityEntity.setCityid("");
                cityEntity.setCityName("洪泽");
                cityEntity.setMaxtemp("");
                cityEntity.setMintemp("");
                cityEntity.setPicurl("");
                cityEntities.add(cityEntity);
                insertCity2db(cityEntity);
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return cityEntities;
    }
    
    /**
     * No existence check is made here; addCityIsExist performs that check against cityedit for
     * callers that need it.
     */
    public void insertCity2db(WeatherCityEntity cityEntity) {
        ContentValues values = getcityValues(cityEntity);
        dbHelper.insert("cityedit", null, values);
    }
    
    /**
     * 组装ContentValues
     * 
     * @param : cityEntity
     * @return ContentValues
     */
    private ContentValues getcityValues(WeatherCityEntity cityEntity) {
        // Only cityid, cityname and maxtemp are written.
        ContentValues values = new ContentValues();
        // 组装values
        values.put("cityid", cityEntity.getCityid());
        values.put("cityname", cityEntity.getCityName());
        values.put("maxtemp", cityEntity.getMaxtemp());
        return values;
    }
    /**
     * 更新数据库图片数据
     */
    public void updateCityWeather(String picurl,String cityid) {
        // 组装values
        ContentValues values = new ContentValues();
        values.put("picurl", picurl);
        // Sets picurl on every cityedit row with that cityid; if no row matches, nothing changes.
        dbHelper.update("cityedit", values, "cityid=?", new String[] {cityid });
    }
    
    public boolean addCityIsExist(String cityid) {
        boolean isExist = false;
        String sql = "SELECT cityid FROM cityedit WHERE cityid = ?";
        // Same single-row test as isExist, but against the saved-cities table.
        Cursor cursor = dbHelper.query(sql, new String[] { cityid });
        try {
            // 如果cursor有记录，则说明存在
            while (cursor.moveToNext()) {
                isExist = true;
                return isExist;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return isExist;
    }
    
    public void deleteCityById(String cityid){
        // Removes all saved rows carrying this cityid; the grid's delete button calls it.
        dbHelper.delete("cityedit", "cityid = ?", new String[] {cityid });
    }
    
}
