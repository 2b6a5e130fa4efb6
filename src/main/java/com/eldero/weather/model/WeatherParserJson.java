/*
 * Turns JSON reply strings into entities. parserWeather reads the result object's sk, airindex,
 * index and future sections into a WeatherEntity. Each key is checked with isNull, so absent or
 * JSON-null keys simply leave fields unset. Any exception is printed, and the method returns
 * whatever was built so far. parserCity returns the cities in a reply and also stores each one in
 * the city table through WeatherDbManager.insertCity, so parsing has a database side effect.
 */
package com.eldero.weather.model;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherParserJson {
    /**
     * Created with the context in the constructor; parserCity uses it to persist each parsed city.
     */
    WeatherDbManager weatherDbManager;
    private Context context;
    
    public WeatherParserJson(Context context){
        weatherDbManager = new WeatherDbManager(context);
        this.context = context;
    }
    /**
     * 解析首页城市天气信息
     * @param json
     * @param cityid 城市id
     * @return
     */
    public WeatherEntity parserWeather(String json,String cityid){
        // Created before parsing, so every exit path, including a bad result code, a missing
        // result and an exception, returns a non-null entity, possibly with every section null.
        WeatherEntity weatherEntity = new WeatherEntity();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing resultcode makes getString throw, which lands in the catch. Any code other
            // than "200", for example "500", returns the empty entity at once.
            String resultcode = jsonObject.getString("resultcode");
            if(!"200".equals(resultcode)){
                return weatherEntity;
            }
            // A result that is absent or JSON null also yields the empty entity.
            if(jsonObject.isNull("result"))return weatherEntity;
            JSONObject resultJsonObject = jsonObject.getJSONObject("result");
            // Sections are tested independently, so a reply with, say, only sk and future still
            // fills those two sections.
            if(!resultJsonObject.isNull("sk")){
                JSONObject skJsonObject = resultJsonObject.getJSONObject("sk");
                WeatherSkEntity skEntity = new WeatherSkEntity();
                if(!skJsonObject.isNull("city")){
                    skEntity.setCity(skJsonObject.getString("city"));
                }
                if(!skJsonObject.isNull("date")){
                    skEntity.setDate(skJsonObject.getString("date"));
                }
                if(!skJsonObject.isNull("week")){
                    skEntity.setWeek(skJsonObject.getString("week"));
                }
                if(!skJsonObject.isNull("temp")){
                    skEntity.setTemp(skJsonObject.getString("temp"));
                }
                if(!skJsonObject.isNull("weather")){
                    skEntity.setWeather(skJsonObject.getString("weather"));
                }
                if(!skJsonObject.isNull("wind")){
                    skEntity.setWind(skJsonObject.getString("wind"));
                }
                if(!skJsonObject.isNull("time")){
                    skEntity.setTime(skJsonObject.getString("time"));
                }
                if(!skJsonObject.isNull("pm25")){
                    // The reply key "pm25" is stored through setPm.
                    skEntity.setPm(skJsonObject.getString("pm25"));
                }
                if(!skJsonObject.isNull("daypicurl")){
                    skEntity.setDaypicurl(skJsonObject.getString("daypicurl"));
                }
                if(!skJsonObject.isNull("nightpicurl")){
                    skEntity.setNightpicurl(skJsonObject.getString("nightpicurl"));
                }
                weatherEntity.setSkEntity(skEntity);
            }
            if(!resultJsonObject.isNull("airindex")){
                // The flag is set before the object is read. If "airindex" is present but is not
                // an object, the catch leaves the flag true with no air entity, and the index and
                // future sections are skipped.
                weatherEntity.setHasAirindex(true);
                JSONObject airindexJsonObject = resultJsonObject.getJSONObject("airindex");
                WeatherAirIndexEntity airIndexEntity = new WeatherAirIndexEntity();
                if (!airindexJsonObject.isNull("publishtime")) {
                    airIndexEntity.setPublishtime(airindexJsonObject
                            .getString("publishtime"));
                }
                if (!airindexJsonObject.isNull("index")) {
                    airIndexEntity
                            .setIndex(airindexJsonObject.getString("index"));
                }
                if (!airindexJsonObject.isNull("advice")) {
                    airIndexEntity
                            .setAdvice(airindexJsonObject.getString("advice"));
                }
                if (!airindexJsonObject.isNull("datafrom")) {
                    airIndexEntity.setDatafrom(airindexJsonObject
                            .getString("datafrom"));
                }
                // Keys here are matched case-sensitively as "PM2.5", "PM10" and so on, unlike the
                // lowercase "pm25" in sk.
                if (!airindexJsonObject.isNull("PM2.5")) {
                    airIndexEntity
                            .setPm25(airindexJsonObject.getString("PM2.5"));
                }
                if (!airindexJsonObject.isNull("PM10")) {
                    airIndexEntity.setPm10(airindexJsonObject.getString("PM10"));
                }
                if (!airindexJsonObject.isNull("NO2")) {
                    airIndexEntity.setNo2(airindexJsonObject.getString("NO2"));
                }
                if (!airindexJsonObject.isNull("SO2")) {
                    airIndexEntity.setSo2(airindexJsonObject.getString("SO2"));
                }
                if (!airindexJsonObject.isNull("CO")) {
                    airIndexEntity.setCo(airindexJsonObject.getString("CO"));
                }
                if (!airindexJsonObject.isNull("O3")) {
                    airIndexEntity.setO3(airindexJsonObject.getString("O3"));
                }
                weatherEntity.setAirIndexEntity(airIndexEntity);
            }else{
                // Set explicitly even though false is the default, so the flag always reflects the
                // reply that was parsed.
                weatherEntity.setHasAirindex(false);
            }
            
            if(!resultJsonObject.isNull("index")){
                // If "index" is not an array, getJSONArray throws, and the future section is
                // skipped as well.
                JSONArray jsonArray = resultJsonObject.getJSONArray("index");
                ArrayList<WeatherIndexEntity> indexEntities = new ArrayList<WeatherIndexEntity>();
                // Builds one entry per element, in order. The list is attached only after the loop
                // finishes, so an element that is not an object discards the whole index list and
                // everything after it.
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject indexJsonObject = jsonArray.getJSONObject(i);
                    WeatherIndexEntity indexEntity = new WeatherIndexEntity();
                    if(!indexJsonObject.isNull("title")){
                        indexEntity.setTitle(indexJsonObject.getString("title"));
                    }
                    if(!indexJsonObject.isNull("zs")){
                        indexEntity.setZs(indexJsonObject.getString("zs"));
                    }
                    if(!indexJsonObject.isNull("tipt")){
                        indexEntity.setTipt(indexJsonObject.getString("tipt"));
                    }
                    if(!indexJsonObject.isNull("des")){
                        indexEntity.setDes(indexJsonObject.getString("des"));
                    }
                    indexEntities.add(indexEntity);
                }
                weatherEntity.setIndexEntities(indexEntities);
            }
            if(!resultJsonObject.isNull("future")){
                JSONArray futureJsonArray = resultJsonObject.getJSONArray("future");
                ArrayList<WeatherFutureEntity> futureEntities = new ArrayList<WeatherFutureEntity>();
                // Keeps the reply's order: three future elements become entries 0 to 2, each with
                // only the keys that were present.
                for(int i=0;i<futureJsonArray.length();i++){
                    JSONObject futureJsonObject = futureJsonArray.getJSONObject(i);
                    WeatherFutureEntity futureEntity = new WeatherFutureEntity();
                    if(!futureJsonObject.isNull("temperature")){
                        futureEntity.setTemperature(futureJsonObject.getString("temperature"));
                    }
                    if(!futureJsonObject.isNull("weather")){
                        futureEntity.setWeather(futureJsonObject.getString("weather"));
                    }
                    if(!futureJsonObject.isNull("daypicurl")){
                        futureEntity.setDaypicurl(futureJsonObject.getString("daypicurl"));
                    }
                    if(!futureJsonObject.isNull("nightpicurl")){
                        futureEntity.setNightpicurl(futureJsonObject.getString("nightpicurl"));
                    }
                    if(!futureJsonObject.isNull("wind")){
                        futureEntity.setWind(futureJsonObject.getString("wind"));
                    }
                    if(!futureJsonObject.isNull("week")){
                        futureEntity.setWeek(futureJsonObject.getString("week"));
                    }
                    if(!futureJsonObject.isNull("date")){
                        futureEntity.setDate(futureJsonObject.getString("date"));
                    }
                    futureEntities.add(futureEntity);
                }
                weatherEntity.setFutureEntities(futureEntities);
            }
            
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weatherEntity;
    }
    
    public ArrayList<WeatherCityEntity> parserCity(String json) {
            ArrayList<WeatherCityEntity> citys = new ArrayList<WeatherCityEntity>();
            try {
                JSONObject jsonObject = new JSONObject(json);
                // The result of this check is discarded; the flag value does not affect parsing.
                jsonObject.isNull("flag");
                // A missing or null "citys" returns an empty list and writes nothing to the
                // database.
                if (jsonObject.isNull("citys"))
                    return citys;
                JSONArray jsonArray = jsonObject.getJSONArray("citys");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject cityJsonObject = jsonArray.getJSONObject(i);
                    WeatherCityEntity cityEntity = new WeatherCityEntity();
                    // Each field is set only if its key is present, so a missing key leaves that
                    // field null in both the list and the stored row.
                    if (!cityJsonObject.isNull("cityid")) {
                        cityEntity.setCityid(cityJsonObject.getString("cityid"));
                    }
                    if (!cityJsonObject.isNull("cityname")) {
                        cityEntity.setCityName(cityJsonObject
                                .getString("cityname"));
                    }
                    if (!cityJsonObject.isNull("firstletter")) {
                        cityEntity.setFirstletter(cityJsonObject
                                .getString("firstletter"));
                    }
                    if (!cityJsonObject.isNull("acronym")) {
                        cityEntity.setAcronym(cityJsonObject
                                .getString("acronym"));
                    }
                    if (!cityJsonObject.isNull("state")) {
                        cityEntity.setState(cityJsonObject.getString("state"));
                    }
                    citys.add(cityEntity);
                    // The city is stored right after it is added to the list, and insertCity skips
                    // ids already in the table. If the third element is not an object, the first
                    // two are returned and stored, and no later city is either.
                    weatherDbManager.insertCity(cityEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } 
            return citys;
        }
}
