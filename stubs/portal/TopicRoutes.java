/*
 * Part of the portal stand-in (see Portal): the topics column and the platform's list screens, from
 * the seed stubs/portal/seed/topics.json. A resource's topics (obt_topic.jsp, newest orderid
 * first: flag 1 pages on below the orderid Stample names, any other flag gives the first page);
 * the tree of categories under a root (obt_scence_cate.jsp). The topics' articles and those of the
 * resources the platform screens name go into the store's table "articles", whose info list
 * NewsRoutes serves.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class TopicRoutes {

	static void register(final Portal p) {
		final JsonObject topics = p.seed.object("topics");
		List<JsonObject> articles = p.table("articles");
		synchronized (articles) {
			for (JsonElement a : topics.getAsJsonArray("articles")) {
				articles.add(a.getAsJsonObject());
			}
		}
		p.route(CoreRoutes.JMP + "obt_topic.jsp", r -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement t : topics.getAsJsonArray("topics")) {
				JsonObject o = t.getAsJsonObject();
				if (o.get("resourceId").getAsString().equals(r.get("resourceId").trim())
						&& (!"1".equals(r.get("flag")) || o.get("orderid").getAsInt() < r.getInt("Stample", 0))) {
					rows.add(o);
				}
			}
			rows.sort((a, b) -> b.get("orderid").getAsInt() - a.get("orderid").getAsInt());
			JsonArray list = new JsonArray();
			for (JsonObject o : rows.subList(0, Math.min(rows.size(), Math.max(r.getInt("linages", 10), 1)))) {
				JsonObject t = o.deepCopy();
				t.remove("resourceId");
				list.add(t);
			}
			JsonObject o = new JsonObject();
			o.add("list", list);
			return o;
		});
		p.route(CoreRoutes.JMP + "obt_scence_cate.jsp", r -> {
			JsonObject o = new JsonObject();
			JsonElement tree = topics.getAsJsonObject("scences").get(r.get("resourceId"));
			o.add("resource", tree == null ? new JsonArray() : tree);
			return o;
		});
	}
}
