/*
 * Part of the portal stand-in (see Portal): the news endpoints, computed from the articles of the
 * seed stubs/portal/seed/news.json, which are put in the store's table "articles" (other parts may
 * add rows of their own resources there): a resource's info list (obt_cate_more_info.jsp, newest
 * first, paged as the client asks), an article's body (obt_app_body2.jsp) and the count of the
 * comments posted on an article (obt_comment_count.jsp, rows of the table "comments").
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class NewsRoutes {

	/** The keys the app's list parser reads from each title; the portal sends every one. */
	static final String[] TITLE_KEYS = { "titleId", "titleText", "author", "titleSubtext", "time", "orderid", "topid",
			"imageUrl", "origImgUrl", "url", "vc_poiLocation", "vc_address", "infoStyle", "vediopath", "source" };

	static void register(final Portal p) {
		final JsonObject news = p.seed.object("news");
		final List<JsonObject> articles = p.table("articles");
		synchronized (articles) {
			for (JsonElement a : news.getAsJsonArray("articles")) {
				articles.add(a.getAsJsonObject());
			}
		}
		p.route(CoreRoutes.JMP + "obt_cate_more_info.jsp", r -> list(p, r, news.get("key").getAsString()));
		p.route(CoreRoutes.JMP + "obt_app_body2.jsp", r -> {
			JsonObject a = find(articles, r.get("id"));
			if (a == null) {
				return null;
			}
			JsonObject info = new JsonObject();
			info.addProperty("titleContent", a.get("body").getAsString());
			JsonArray infos = new JsonArray();
			infos.add(info);
			JsonObject o = new JsonObject();
			o.add("infos", infos);
			return o;
		});
		p.route(CoreRoutes.JMP + "obt_comment_count.jsp", r -> {
			int n = 0;
			List<JsonObject> comments = p.table("comments");
			synchronized (comments) {
				for (JsonObject c : comments) {
					if (c.has("infoId") && c.get("infoId").getAsString().equals(r.get("infoId"))) {
						n++;
					}
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("count", String.valueOf(n));
			return o;
		});
	}

	/**
	 * One page of a resource's titles, ordered as the app stores them (topid, then orderid, both
	 * descending): the rows after the one max_id/topId name when the client sends max_id, else page
	 * nowpage.
	 */
	static JsonObject list(Portal p, Portal.Request r, String key) {
		int resId = r.getInt("resourceId", -1);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		List<JsonObject> articles = p.table("articles");
		synchronized (articles) {
			for (JsonObject a : articles) {
				if (a.get("resourceId").getAsInt() == resId) {
					rows.add(a);
				}
			}
		}
		rows.sort((a, b) -> a.get("topid").getAsInt() != b.get("topid").getAsInt()
				? b.get("topid").getAsInt() - a.get("topid").getAsInt()
				: b.get("orderid").getAsInt() - a.get("orderid").getAsInt());
		int size = Math.max(r.getInt("linages", 10), 1);
		int from = 0;
		if (!r.get("max_id").isEmpty()) {
			int maxId = r.getInt("max_id", 0), topId = r.getInt("topId", 0);
			while (from < rows.size() && (rows.get(from).get("topid").getAsInt() > topId
					|| rows.get(from).get("topid").getAsInt() == topId && rows.get(from).get("orderid").getAsInt() >= maxId)) {
				from++;
			}
		} else {
			from = (Math.max(r.getInt("nowpage", 1), 1) - 1) * size;
		}
		JsonArray titles = new JsonArray();
		for (int i = from; i < Math.min(rows.size(), from + size); i++) {
			titles.add(title(rows.get(i)));
		}
		JsonObject o = new JsonObject();
		o.addProperty("isnext", from + size < rows.size() ? 1 : 0);
		JsonArray resources = new JsonArray();
		if (titles.size() > 0) {
			JsonObject res = new JsonObject();
			res.addProperty("resourceId", resId);
			res.addProperty("resName", resourceName(p, resId));
			res.addProperty("key", key);
			res.add("resourceTitle", titles);
			resources.add(res);
		}
		o.add("resource", resources);
		return o;
	}

	/** A title as the list sends it: every key, the content text in Base64. */
	static JsonObject title(JsonObject a) {
		JsonObject t = new JsonObject();
		for (String k : TITLE_KEYS) {
			t.addProperty(k, a.has(k) ? a.get(k).getAsString() : "");
		}
		t.addProperty("i_poitype", 0);
		String text = a.has("body") ? a.get("body").getAsString().replaceAll("<[^>]*>", "") : "";
		t.addProperty("titleContent", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
		return t;
	}

	static JsonObject find(List<JsonObject> articles, String titleId) {
		synchronized (articles) {
			for (JsonObject a : articles) {
				if (a.get("titleId").getAsString().equals(titleId)) {
					return a;
				}
			}
		}
		return null;
	}

	/** The resource's name in the menu seed (home.json). */
	static String resourceName(Portal p, int resId) {
		for (JsonElement c : p.seed.object("home").getAsJsonArray("channel")) {
			for (JsonElement res : c.getAsJsonObject().getAsJsonArray("channelResource")) {
				if (res.getAsJsonObject().get("resourId").getAsInt() == resId) {
					return res.getAsJsonObject().get("resourceName").getAsString();
				}
			}
		}
		return "";
	}
}
