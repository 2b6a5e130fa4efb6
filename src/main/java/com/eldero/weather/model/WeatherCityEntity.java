/*
 * Carries one city for the weather screens: an id and name, max and min temperature, a picture
 * url, and the first letter, acronym and state fields described below. It implements Parcelable so
 * it can travel in an Intent or Bundle. writeToParcel and CREATOR must handle the same eight
 * strings in the same order.
 */
package com.eldero.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市实体类：可选城市（city 表）与已添加城市（cityedit 表）共用
 *
 */
public class WeatherCityEntity implements Parcelable {

    private String cityid;
    private String cityName;
    private String maxtemp;
    private String mintemp;
    private String picurl;
    /**拼音首字母，用于排序
     */
    private String firstletter;
    /**拼音简写，用于搜索
     */
    private String acronym;
    /**"1" 表示可选
     */
    private String state;

    /**
     * CREATOR needs this no-argument constructor, because it builds an empty instance and then
     * fills the fields directly.
     */
    public WeatherCityEntity() {
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getMaxtemp() {
        return maxtemp;
    }

    public void setMaxtemp(String maxtemp) {
        this.maxtemp = maxtemp;
    }

    public void setMintemp(String mintemp) {
        this.mintemp = mintemp;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getFirstletter() {
        return firstletter;
    }

    public void setFirstletter(String firstletter) {
        this.firstletter = firstletter;
    }

    public String getAcronym() {
        return acronym;
    }

    public void setAcronym(String acronym) {
        this.acronym = acronym;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is cityid, cityName, maxtemp, mintemp, picurl, firstletter, acronym, state,
        // and createFromParcel reads in exactly this order. A new field must go at the same
        // position in both places, or every later value shifts into the wrong field. writeString
        // also accepts null, so unset fields come back as null.
        dest.writeString(cityid);
        dest.writeString(cityName);
        dest.writeString(maxtemp);
        dest.writeString(mintemp);
        dest.writeString(picurl);
        dest.writeString(firstletter);
        dest.writeString(acronym);
        dest.writeString(state);
    }

    public static final Parcelable.Creator<WeatherCityEntity> CREATOR = new Parcelable.Creator<WeatherCityEntity>() {
        public WeatherCityEntity createFromParcel(Parcel source) {
            // Fields are assigned directly rather than through setters. Any logic later added to a
            // setter is therefore skipped on unparcelling.
            WeatherCityEntity city = new WeatherCityEntity();
            city.cityid = source.readString();
            city.cityName = source.readString();
            city.maxtemp = source.readString();
            city.mintemp = source.readString();
            city.picurl = source.readString();
            city.firstletter = source.readString();
            city.acronym = source.readString();
            city.state = source.readString();
            return city;
        }

        // Lets the platform allocate typed arrays when it unparcels several cities at once.
        public WeatherCityEntity[] newArray(int size) {
            return new WeatherCityEntity[size];
        }
    };
}
