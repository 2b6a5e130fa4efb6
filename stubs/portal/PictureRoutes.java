/*
 * Part of the portal stand-in (see Portal): the picture-set column's endpoints, from the seed
 * stubs/portal/seed/pictures.json: the pictures of one set (obt_pic_list.jsp, by the set's
 * titleId).
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class PictureRoutes {

	static void register(final Portal p) {
		final JsonObject pictures = p.seed.object("pictures");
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
