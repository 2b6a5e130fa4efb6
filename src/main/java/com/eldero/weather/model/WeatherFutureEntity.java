/*
 * Holds one forecast day as strings: temperature, weather text, day and night picture urls, wind,
 * weekday and date. Every value is stored exactly as passed to its setter, with no parsing or
 * validation, so any formatting is left to the caller.
 */
package com.eldero.weather.model;

import java.io.Serializable;

/**
 * 未来一天的天气预报
 *
 */
public class WeatherFutureEntity implements Serializable {

    /**
     * Temperature is kept as text, not a number. Units and ranges stay whatever the source gave.
     */
    private String temperature;
    private String weather;
    private String daypicurl;
    private String nightpicurl;
    private String wind;
    private String week;
    private String date;

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getDaypicurl() {
        return daypicurl;
    }

    public void setDaypicurl(String daypicurl) {
        this.daypicurl = daypicurl;
    }

    public void setNightpicurl(String nightpicurl) {
        this.nightpicurl = nightpicurl;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
