/*
 * Holds one parsed weather reply as four parts: current conditions, a list of index entries, air
 * quality, and a list of future days. WeatherParserJson.parserWeather fills it, and any section
 * missing from the reply stays null.
 */
package com.eldero.weather.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 天气信息实体类
 *
 */
public class WeatherEntity implements Serializable{
    
    /**当前天气信息
     */
    private WeatherSkEntity skEntity;
    
    /**
     * 指数信息
     */
    private ArrayList<WeatherIndexEntity> indexEntities;
    
    /**空气质量
     */
    private WeatherAirIndexEntity airIndexEntity;
    
    /**
      * 是否有空气质量
     */
    private boolean hasAirindex = false;
    
    /**
     * Starts false, and the parser sets it to true as soon as it sees an airindex object. Read
     * this flag before using getAirIndexEntity, which may be null.
     */
    public boolean isHasAirindex() {
        return hasAirindex;
    }

    public void setHasAirindex(boolean hasAirindex) {
        this.hasAirindex = hasAirindex;
    }
    
    /**
     * 未来几天天气情况
     */
    private ArrayList<WeatherFutureEntity> futureEntities;
    
    public WeatherSkEntity getSkEntity() {
        return skEntity;
    }

    public void setSkEntity(WeatherSkEntity skEntity) {
        this.skEntity = skEntity;
    }

    public ArrayList<WeatherIndexEntity> getIndexEntities() {
        return indexEntities;
    }

    public void setIndexEntities(ArrayList<WeatherIndexEntity> indexEntities) {
        this.indexEntities = indexEntities;
    }

    public WeatherAirIndexEntity getAirIndexEntity() {
        return airIndexEntity;
    }

    public void setAirIndexEntity(WeatherAirIndexEntity airIndexEntity) {
        this.airIndexEntity = airIndexEntity;
    }

    public ArrayList<WeatherFutureEntity> getFutureEntities() {
        return futureEntities;
    }

    public void setFutureEntities(ArrayList<WeatherFutureEntity> futureEntities) {
        this.futureEntities = futureEntities;
    }
    
    
}
