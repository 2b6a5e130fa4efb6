/*
 * Connects network requests to parsing and handler messages. requestWeatherInfo fetches one city's
 * weather and posts a WEATHERINFO message carrying the parsed WeatherEntity. requestCity fetches
 * the city catalog with this object as listener; onSuccess parses it, which also stores the
 * cities, and posts a CITY message carrying the list. Both requests route failures to onFail.
 * getCityList skips the network and reads the stored cities whose state is '1'.
 */
package com.eldero.weather.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

public class WeatherService implements NetRequestListener {
    
    /**
     * The same constants serve as network request codes and as Message.what values, so the handler
     * switches on them directly.
     */
    public static int WEATHERINFO = 123;//表示请求天气信息接口
    public static int CITY = 456;//表示请求天气可以城市列表接口
    public static int FAIL = -1;//表示请求失败
    private Context context;
    private Handler handler;
    
    public WeatherService(Context context,Handler handler){
        this.context = context;
        this.handler = handler;
    }
    
    /**
     * Reads from the local city table only; nothing is fetched here.
     */
    public ArrayList<WeatherCityEntity> getCityList(){
        WeatherDbManager weatherDbManager = new WeatherDbManager(context);
        ArrayList<WeatherCityEntity> citys = new ArrayList<WeatherCityEntity>();
        citys = weatherDbManager.queryCity();
        return citys;
    }
    
    /**
     * Uses an anonymous listener instead of this, so weather replies never reach onSuccess below.
     */
    public void requestWeatherInfo(final String citycode,String cityname) {
        // The URL is built from citycode alone.
        String url = GetRequestUrl.getInstance().getWeatherInfoUrl(citycode);
        Log.i("scx", "天气url==="+url);
        NetRequestOnThread.getRequestOnThread(url, WEATHERINFO,
                new NetRequestListener() {
                    @Override
                    public void onSuccess(Bundle values, int requestCode) {
                        String jsonBack = values.getString(Constant.JSON_BACK);
                        WeatherParserJson weatherParserJson = new WeatherParserJson(context);
                        Message message = new Message();
                        // The captured citycode is passed along with the reply body to the parser.
                        WeatherEntity weatherEntity = weatherParserJson.parserWeather(jsonBack, citycode);
                        message.what = WeatherService.WEATHERINFO;
                        message.obj = weatherEntity;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFail(Bundle values, int requestCode) {
                        // Forwards to the outer onFail, so both request types report failures the
                        // same way.
                        WeatherService.this.onFail(values, requestCode);
                    }
                });
    }
    
    public void requestCity() {
        String url = GetRequestUrl.getInstance().getWeatherInfoUrl("");
        NetRequestOnThread.getRequestOnThread(url, CITY, this);
    }
    
    @Override
    public void onSuccess(Bundle values, int requestCode) {
        String jsonBack = values.getString(Constant.JSON_BACK);
        WeatherParserJson weatherParserJson = new WeatherParserJson(context);
        Message message = new Message();
        // Only CITY replies are handled here; any other request code produces no message.
        if(requestCode == CITY){
            ArrayList<WeatherCityEntity> citys = new ArrayList<WeatherCityEntity>();
            citys = weatherParserJson.parserCity(jsonBack);
            message.what = WeatherService.CITY;
            message.obj = citys;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onFail(Bundle values, int requestCode) {
        // The reply body is compared against the Constant network and server error markers.
        String jsonBack = values.getString(Constant.JSON_BACK);
        if (Constant.BAD_NetWork.equals(jsonBack)) {

        } else if (Constant.SERVER_ERROR.equals(jsonBack)) {
      
        } else {

        }
        // The handler is told of every failure with FAIL, so a refresh in progress ends.
        handler.sendEmptyMessage(FAIL);
    }

}
