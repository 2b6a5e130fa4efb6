/*
 * Part of the portal stand-in (see Portal): the start's endpoints (home list, site state, weibo
 * name, other sites, open counter, push categories) and the portal's pages.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class CoreRoutes {

	static final String JMP = "/jmportal/interface/jmp/";

	static void register(final Portal p) {
		final JsonObject site = p.seed.object("site");
		final int[] opens = { 0 };
		p.route(JMP + "obt_firstpage.jsp", r -> p.seed.object("home"));
		p.route(JMP + "obt_site_state.jsp", r -> site.getAsJsonObject("state"));
		p.route(JMP + "obt_weibo_name.jsp", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("name", site.get("weiboName").getAsString());
			return o;
		});
		p.route(JMP + "obt_sites.jsp", r -> {
			JsonArray all = site.getAsJsonArray("sites");
			int size = Math.max(r.getInt("linages", 10), 1);
			int from = (Math.max(r.getInt("nowpage", 1), 1) - 1) * size;
			JsonArray page = new JsonArray();
			for (int i = from; i < Math.min(all.size(), from + size); i++) {
				page.add(all.get(i));
			}
			JsonObject o = new JsonObject();
			o.add("sites", page);
			return o;
		});
		p.route(JMP + "obt_count_num.jsp", r -> {
			JsonObject o = new JsonObject();
			synchronized (opens) {
				o.addProperty("count", ++opens[0]);
			}
			return o;
		});
		p.route(JMP + "obt_push_classfication.jsp", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("uuid", r.get("uuid"));
			o.add("classfications", site.getAsJsonArray("pushSorts"));
			return o;
		});
		for (final String page : site.getAsJsonObject("pages").keySet()) {
			p.route("/jmportal/page/" + page, r -> new Portal.Raw("text/html; charset=UTF-8",
					site.getAsJsonObject("pages").get(page).getAsString().getBytes("UTF-8")));
		}
	}
}
