/*
 * Part of the portal stand-in (see Portal): the weather endpoint weather/show.do. One reply serves
 * both the app's parsers: the weather of the city asked by cityid (report time, forecast dates and
 * the air quality index computed from the seed's readings; an empty id is the portal's own city, a
 * seed city takes its own readings from "cityweather" and the portal city's for the rest) and the
 * list of cities, each with the first letter and acronym of its name's pinyin.
 */
package portal;

import com.eldero.common.util.CnToSpell;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class WeatherRoutes {

	static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	/** Breakpoints of the individual index (China's AQI) and the 24-hour concentrations of PM2.5 and PM10. */
	static final int[] IAQI = { 0, 50, 100, 150, 200, 300, 400, 500 };
	static final int[] PM25 = { 0, 35, 75, 115, 150, 250, 350, 500 };
	static final int[] PM10 = { 0, 50, 150, 250, 350, 420, 500, 600 };
	static final String[] LEVEL = { "优", "良", "轻度污染", "中度污染", "重度污染", "严重污染" };

	static void register(final Portal p) {
		p.route("/plugins/interface/weather/show.do", r -> {
			JsonObject seed = p.seed.object("weather");
			return r.get("cityid").isEmpty() ? show(seed) : city(seed, r.get("cityid"));
		});
	}

	/** The seed with the city's name and own readings in place of the portal city's, shown; null (404) for an unknown id. */
	static JsonObject city(JsonObject seed, String cityid) {
		for (JsonElement e : seed.getAsJsonArray("citys")) {
			if (cityid.equals(e.getAsJsonObject().get("cityid").getAsString())) {
				seed.add("city", e.getAsJsonObject().get("cityname"));
				JsonObject own = seed.getAsJsonObject("cityweather").getAsJsonObject(cityid);
				if (own != null) {
					for (String key : own.keySet()) {
						seed.add(key, own.get(key));
					}
				}
				return show(seed);
			}
		}
		return null;
	}

	static JsonObject show(JsonObject seed) {
		Calendar now = Calendar.getInstance(Locale.CHINA);
		JsonObject today = seed.getAsJsonArray("days").get(0).getAsJsonObject();
		JsonObject air = seed.getAsJsonObject("air");

		JsonObject sk = new JsonObject();
		sk.addProperty("city", seed.get("city").getAsString());
		sk.addProperty("date", new SimpleDateFormat("yyyy年MM月dd日").format(now.getTime()));
		sk.addProperty("week", WEEK[now.get(Calendar.DAY_OF_WEEK) - 1]);
		sk.addProperty("time", new SimpleDateFormat("HH:mm").format(now.getTime()));
		sk.addProperty("temp", seed.get("temp").getAsString());
		sk.addProperty("weather", today.get("weather").getAsString());
		sk.addProperty("wind", today.get("wind").getAsString());
		sk.addProperty("pm25", air.get("PM2.5").getAsString());
		sk.addProperty("daypicurl", today.get("day").getAsString());
		sk.addProperty("nightpicurl", today.get("night").getAsString());

		int aqi = Math.max(iaqi(air.get("PM2.5").getAsDouble(), PM25), iaqi(air.get("PM10").getAsDouble(), PM10));
		JsonObject airindex = air.deepCopy();
		airindex.addProperty("index", String.valueOf(aqi));
		int level = 0;
		while (level < LEVEL.length - 1 && aqi > IAQI[level + 1]) {
			level++;
		}
		airindex.addProperty("advice", LEVEL[level]);
		airindex.addProperty("publishtime", new SimpleDateFormat("yyyy-MM-dd HH:00").format(now.getTime()));
		airindex.addProperty("datafrom", seed.get("datafrom").getAsString());

		JsonArray future = new JsonArray();
		Calendar day = (Calendar) now.clone();
		for (JsonElement e : seed.getAsJsonArray("days")) {
			JsonObject d = e.getAsJsonObject();
			JsonObject f = new JsonObject();
			f.addProperty("temperature", d.get("low").getAsInt() + "℃~" + d.get("high").getAsInt() + "℃");
			f.addProperty("weather", d.get("weather").getAsString());
			f.addProperty("daypicurl", d.get("day").getAsString());
			f.addProperty("nightpicurl", d.get("night").getAsString());
			f.addProperty("wind", d.get("wind").getAsString());
			f.addProperty("week", WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
			f.addProperty("date", new SimpleDateFormat("yyyyMMdd").format(day.getTime()));
			future.add(f);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}

		JsonObject result = new JsonObject();
		result.add("sk", sk);
		result.add("airindex", airindex);
		result.add("index", seed.getAsJsonArray("index"));
		result.add("future", future);

		JsonArray citys = new JsonArray();
		for (JsonElement e : seed.getAsJsonArray("citys")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			String acronym = CnToSpell.getFirstSpell(c.get("cityname").getAsString());
			c.addProperty("firstletter", acronym.substring(0, 1).toUpperCase());
			c.addProperty("acronym", acronym);
			citys.add(c);
		}

		JsonObject o = new JsonObject();
		o.addProperty("resultcode", "200");
		o.add("result", result);
		o.add("citys", citys);
		return o;
	}

	/** The individual index of a concentration: linear between the breakpoints around it. */
	static int iaqi(double c, int[] bp) {
		int i = 1;
		while (i < bp.length - 1 && c > bp[i]) {
			i++;
		}
		return (int) Math.ceil(IAQI[i - 1] + (IAQI[i] - IAQI[i - 1]) * (c - bp[i - 1]) / (bp[i] - bp[i - 1]));
	}
}
