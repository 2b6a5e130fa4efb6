/*
 * Part of the portal stand-in (see Portal): the picture-set column, from the seed
 * stubs/portal/seed/pictures.json. The sets are articles of their resource: they go into the
 * store's table "articles", whose info list NewsRoutes serves; the pictures of one set come from
 * obt_pic_list.jsp, by the set's titleId.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class PictureRoutes {

	static void register(final Portal p) {
		final JsonObject pictures = p.seed.object("pictures");
		List<JsonObject> articles = p.table("articles");
		synchronized (articles) {
			for (JsonElement set : pictures.getAsJsonArray("sets")) {
				articles.add(set.getAsJsonObject());
			}
		}
		p.route(CoreRoutes.JMP + "obt_pic_list.jsp", r -> {
			JsonArray info = new JsonArray();
			for (JsonElement set : pictures.getAsJsonArray("sets")) {
				if (set.getAsJsonObject().get("titleId").getAsString().equals(r.get("titleId"))) {
					info = set.getAsJsonObject().getAsJsonArray("pictures");
				}
			}
			JsonObject o = new JsonObject();
			o.add("downurl", pictures.get("downurl"));
			o.add("info", info);
			return o;
		});
	}
}
