/*
 * Holds one life-index entry as four strings (title, zs, tipt, des), set and read through plain
 * accessors.
 */
package com.eldero.weather.model;

import java.io.Serializable;

/**
 * 生活指数
 *
 */
public class WeatherIndexEntity implements Serializable {

    /**
     * All four values are kept exactly as passed, null included, and no field depends on another.
     */
    private String title;
    private String zs;
    private String tipt;
    private String des;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    public String getTipt() {
        return tipt;
    }

    public void setTipt(String tipt) {
        this.tipt = tipt;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
