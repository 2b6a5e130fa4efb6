/*
 * Part of the portal stand-in (see Portal): bus search. The lines come from seed/bus.json (name,
 * id, the stations of the outward direction; the return direction runs them backwards). Line by
 * name, station suggestions, lines through a station, and transfer plans computed from the lines:
 * direct rides first, then rides with one change.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class BusRoutes {

	/** Plans the transfer search hands out at most. */
	static final int PLANS = 5;

	static void register(final Portal p) {
		final JsonArray lines = p.seed.object("bus").getAsJsonArray("lines");
		p.route(CoreRoutes.JMP + "obt_bus_routebyname.jsp", r -> {
			String route = r.get("route").trim();
			JsonObject o = new JsonObject();
			for (JsonElement e : lines) {
				JsonObject line = e.getAsJsonObject();
				String name = line.get("name").getAsString();
				if (!route.isEmpty() && (name.equals(route) || name.equals(route + "路"))) {
					List<String> up = stations(line);
					List<String> down = new ArrayList<String>(up);
					Collections.reverse(down);
					JsonObject cates = new JsonObject();
					cates.addProperty("cateid", line.get("id").getAsString());
					cates.add("station1", direction(up));
					cates.add("station2", direction(down));
					o.addProperty("result", "success");
					o.add("cates", cates);
					return o;
				}
			}
			o.addProperty("result", "fail");
			return o;
		});
		p.route(CoreRoutes.JMP + "obt_bus_stationsearch.jsp", r -> {
			String part = r.get("station").trim();
			Set<String> names = new LinkedHashSet<String>();
			for (JsonElement e : lines) {
				for (String s : stations(e.getAsJsonObject())) {
					if (!part.isEmpty() && s.contains(part)) {
						names.add(s);
					}
				}
			}
			JsonArray list = new JsonArray();
			for (String s : names) {
				JsonObject row = new JsonObject();
				row.addProperty("sname", s);
				list.add(row);
			}
			JsonObject o = new JsonObject();
			o.addProperty("result", "success");
			o.add("list", list);
			return o;
		});
		p.route(CoreRoutes.JMP + "obt_bus_routebystation.jsp", r -> {
			String station = r.get("station").trim();
			JsonArray list = new JsonArray();
			for (JsonElement e : lines) {
				if (stations(e.getAsJsonObject()).contains(station)) {
					JsonObject row = new JsonObject();
					row.addProperty("cname", e.getAsJsonObject().get("name").getAsString());
					list.add(row);
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("result", "success");
			o.add("list", list);
			return o;
		});
		p.route(CoreRoutes.JMP + "obt_bus_transferlines.jsp", r -> {
			String from = r.get("startStation").trim();
			String to = r.get("endStation").trim();
			JsonObject o = new JsonObject();
			if (!known(lines, from) || !known(lines, to)) {
				o.addProperty("result", "fail");
				o.addProperty("message", "站点不存在");
				return o;
			}
			List<JsonObject> plans = new ArrayList<JsonObject>();
			if (!from.equals(to)) {
				for (JsonElement a : lines) {
					JsonObject direct = ride(a.getAsJsonObject(), from, to);
					if (direct != null) {
						plans.add(plan(direct));
					}
				}
				for (JsonElement a : lines) {
					for (JsonElement b : lines) {
						if (a == b) {
							continue;
						}
						for (String change : stations(a.getAsJsonObject())) {
							JsonObject first = ride(a.getAsJsonObject(), from, change);
							JsonObject second = ride(b.getAsJsonObject(), change, to);
							if (first != null && second != null) {
								plans.add(plan(first, second));
							}
						}
					}
				}
			}
			// direct rides before changes, then the fewest stops
			Collections.sort(plans, (x, y) -> x.get("transferNum").getAsInt() != y.get("transferNum").getAsInt()
					? x.get("transferNum").getAsInt() - y.get("transferNum").getAsInt()
					: x.get("stationNum").getAsInt() - y.get("stationNum").getAsInt());
			JsonArray found = new JsonArray();
			for (int i = 0; i < Math.min(PLANS, plans.size()); i++) {
				found.add(plans.get(i));
			}
			o.addProperty("result", "success");
			o.add("lines", found);
			return o;
		});
	}

	static List<String> stations(JsonObject line) {
		List<String> list = new ArrayList<String>();
		for (JsonElement s : line.getAsJsonArray("stations")) {
			list.add(s.getAsString());
		}
		return list;
	}

	static JsonObject direction(List<String> stations) {
		JsonArray list = new JsonArray();
		for (String s : stations) {
			JsonObject row = new JsonObject();
			row.addProperty("cname", s);
			list.add(row);
		}
		JsonObject o = new JsonObject();
		o.addProperty("name", stations.get(0) + "→" + stations.get(stations.size() - 1));
		o.add("list", list);
		return o;
	}

	static boolean known(JsonArray lines, String station) {
		for (JsonElement e : lines) {
			if (stations(e.getAsJsonObject()).contains(station)) {
				return true;
			}
		}
		return false;
	}

	/** A ride on line from one station to another (either direction), or null if it does not stop at both. */
	static JsonObject ride(JsonObject line, String from, String to) {
		List<String> s = stations(line);
		int i = s.indexOf(from), j = s.indexOf(to);
		if (i < 0 || j < 0 || i == j) {
			return null;
		}
		JsonObject o = new JsonObject();
		o.addProperty("from", from);
		o.addProperty("to", to);
		o.addProperty("route", line.get("name").getAsString());
		o.addProperty("num", String.valueOf(Math.abs(i - j)));
		return o;
	}

	static JsonObject plan(JsonObject... rides) {
		JsonArray line = new JsonArray();
		int stops = 0;
		for (JsonObject ride : rides) {
			line.add(ride);
			stops += ride.get("num").getAsInt();
		}
		JsonObject o = new JsonObject();
		o.addProperty("stationNum", String.valueOf(stops));
		o.addProperty("transferNum", String.valueOf(rides.length - 1));
		o.add("line", line);
		return o;
	}
}
