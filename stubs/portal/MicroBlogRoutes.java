/*
 * Part of the portal stand-in (see Portal): the official micro-blog's posts, obt_weiboQQSina_info.jsp.
 * The accounts are the resources of the micro-blog channel in seed/home.json (their names are the
 * posters' names); seed/microblog.json gives each account's kind (blogType 1 Sina, 2 Tencent) and
 * the posts. A reply holds one account's posts (cateId), newest first, linages a page: after the
 * post max_id when it is given, else older than max_time (seconds) when that is given, else page
 * nowpage; in the shape of the account's kind.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class MicroBlogRoutes {

	static void register(final Portal p) {
		p.route(CoreRoutes.JMP + "obt_weiboQQSina_info.jsp", r -> {
			JsonObject seed = p.seed.object("microblog");
			JsonObject account = seed.getAsJsonObject("accounts").getAsJsonObject(r.get("cateId"));
			if (account == null) {
				return null;
			}
			String name = nameOf(p.seed.object("home"), r.get("cateId"));
			List<JsonObject> posts = new ArrayList<JsonObject>();
			for (JsonElement e : seed.getAsJsonArray("posts")) {
				if (r.get("cateId").equals(e.getAsJsonObject().get("account").getAsString())) {
					posts.add(e.getAsJsonObject());
				}
			}
			posts.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
			int size = Math.max(r.getInt("linages", 15), 1);
			int from = (Math.max(r.getInt("nowpage", 1), 1) - 1) * size;
			long maxTime = r.getInt("max_time", 0);
			if (!r.get("max_id").isEmpty() || maxTime > 0) {
				from = posts.size();
				for (int i = 0; i < posts.size(); i++) {
					if (posts.get(i).get("id").getAsString().equals(r.get("max_id"))) {
						from = i + 1;
						break;
					}
				}
				if (from == posts.size() && maxTime > 0) {
					from = 0;
					while (from < posts.size() && posts.get(from).get("time").getAsLong() >= maxTime) {
						from++;
					}
				}
			}
			List<JsonObject> page = posts.subList(Math.min(from, posts.size()), Math.min(from + size, posts.size()));
			int type = account.get("blogType").getAsInt();
			JsonArray json = new JsonArray();
			json.add(type == 1 ? sina(page, account, name) : tencent(page, account, name));
			JsonObject o = new JsonObject();
			o.addProperty("blogType", type);
			o.add("json", json);
			return o;
		});
	}

	static String nameOf(JsonObject home, String resId) {
		for (JsonElement c : home.getAsJsonArray("channel")) {
			for (JsonElement res : c.getAsJsonObject().getAsJsonArray("channelResource")) {
				if (resId.equals(res.getAsJsonObject().get("resourId").getAsString())) {
					return res.getAsJsonObject().get("resourceName").getAsString();
				}
			}
		}
		return "";
	}

	/** Sina statuses: created_at, text, source link, pictures, the poster and the reposted status. */
	static JsonArray sina(List<JsonObject> page, JsonObject account, String name) {
		SimpleDateFormat createdAt = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		createdAt.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		JsonArray statuses = new JsonArray();
		for (JsonObject post : page) {
			JsonObject s = new JsonObject();
			s.addProperty("id", post.get("id").getAsLong());
			s.addProperty("created_at", createdAt.format(new Date(post.get("time").getAsLong() * 1000)));
			s.addProperty("text", post.get("text").getAsString());
			s.addProperty("source", "<a href=\"" + Portal.self + "/\" rel=\"nofollow\">" + account.get("from").getAsString() + "</a>");
			sinaPics(s, post.getAsJsonArray("pics"));
			JsonObject user = new JsonObject();
			user.addProperty("name", name);
			user.addProperty("profile_image_url", account.get("head").getAsString());
			s.add("user", user);
			if (post.has("retweet")) {
				JsonObject rt = new JsonObject();
				rt.addProperty("text", post.getAsJsonObject("retweet").get("text").getAsString());
				sinaPics(rt, post.getAsJsonObject("retweet").getAsJsonArray("pics"));
				s.add("retweeted_status", rt);
			}
			statuses.add(s);
		}
		return statuses;
	}

	static void sinaPics(JsonObject s, JsonArray pics) {
		if (pics.size() > 0) {
			s.addProperty("bmiddle_pic", pics.get(0).getAsString());
			s.addProperty("original_pic", pics.get(0).getAsString());
		}
	}

	/** Tencent timeline: type 1 an own post, type 2 a repost carrying the original under "source". */
	static JsonObject tencent(List<JsonObject> page, JsonObject account, String name) {
		JsonArray info = new JsonArray();
		for (JsonObject post : page) {
			JsonObject t = new JsonObject();
			t.addProperty("id", post.get("id").getAsString());
			t.addProperty("nick", name);
			t.addProperty("head", account.get("head").getAsString());
			t.addProperty("timestamp", post.get("time").getAsLong());
			t.addProperty("text", post.get("text").getAsString());
			t.addProperty("from", account.get("from").getAsString());
			if (post.has("retweet")) {
				t.addProperty("type", "2");
				JsonObject source = new JsonObject();
				source.addProperty("origtext", post.getAsJsonObject("retweet").get("text").getAsString());
				source.add("image", post.getAsJsonObject("retweet").getAsJsonArray("pics"));
				t.add("source", source);
			} else {
				t.addProperty("type", "1");
				t.addProperty("origtext", post.get("text").getAsString());
				if (post.getAsJsonArray("pics").size() > 0) {
					t.add("image", post.getAsJsonArray("pics"));
				}
			}
			info.add(t);
		}
		JsonObject data = new JsonObject();
		data.add("info", info);
		JsonObject o = new JsonObject();
		o.add("data", data);
		return o;
	}
}
