/*
 * Part of the portal stand-in (see Portal): the shop's endpoints (categories, goods list and
 * content, pickup places, orders, delivery addresses, areas), computed from the seed file shop.json
 * and the orders and addresses requests add. Stock goes down with each order and back on cancel.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

class ShopRoutes {

	static final String SHOP = "/plugins/interface/shop/";

	static void register(final Portal p) {
		final JsonObject seed = p.seed.object("shop");
		final JsonArray goods = seed.getAsJsonArray("goods");
		final List<JsonObject> orders = p.table("shop_orders");
		final List<JsonObject> places = p.table("shop_places");
		final long[] last = { 0 };
		final int[] ids = { 0 };

		p.route(SHOP + "shopcol.do", r -> seed.getAsJsonArray("categories"));
		p.route(SHOP + "shopcol_infolist.do", r -> {
			List<JsonObject> all = new ArrayList<JsonObject>();
			for (JsonElement g : goods) {
				if (r.get("classifyid").equals(g.getAsJsonObject().get("classifyid").getAsString())) {
					all.add(g.getAsJsonObject());
				}
			}
			all.sort((a, b) -> Integer.compare(a.get("orderid").getAsInt(), b.get("orderid").getAsInt()));
			int from = 0;
			if (!r.get("max_id").isEmpty()) {
				from = all.size();
				for (int i = 0; i < all.size(); i++) {
					if (all.get(i).get("orderid").getAsString().equals(r.get("max_id"))) {
						from = i + 1;
					}
				}
			}
			JsonArray page = new JsonArray();
			synchronized (goods) {
				for (int i = from; i < Math.min(all.size(), from + Math.max(r.getInt("pagesize", 10), 1)); i++) {
					JsonObject g = all.get(i).deepCopy();
					g.remove("content");
					page.add(g);
				}
			}
			JsonObject o = new JsonObject();
			o.add("infolist", page);
			return o;
		});
		p.route(SHOP + "shopgoods_content.do", r -> {
			JsonObject g = find(goods, "id", r.get("id"));
			if (g == null) {
				return null;
			}
			JsonObject o = new JsonObject();
			o.add("content", g.get("content"));
			return o;
		});
		p.route(SHOP + "address_list.do", r -> {
			JsonObject o = new JsonObject();
			o.add("list", seed.getAsJsonArray("pickup"));
			return o;
		});
		p.route(SHOP + "addorder.do", r -> {
			String token = md5(r.get("id") + r.get("number") + r.get("allprice") + r.get("userid") + r.get("express")
					+ r.get("currenttime") + "token");
			JsonObject g = find(goods, "id", r.get("id"));
			int number = r.getInt("number", 0);
			if (!token.equals(r.get("token"))) {
				return result("fail", "校验失败");
			} else if (r.get("userid").isEmpty()) {
				return result("fail", "请先登录");
			} else if (g == null) {
				return result("fail", "商品不存在");
			}
			JsonObject order = new JsonObject();
			synchronized (goods) {
				int stock = g.get("number").getAsInt();
				if (number < 1 || number > stock) {
					return result("fail", "库存不足");
				}
				g.addProperty("number", String.valueOf(stock - number));
			}
			synchronized (orders) {
				last[0] = Math.max(System.currentTimeMillis(), last[0] + 1);
				order.addProperty("ordernumber", "SD" + last[0]);
				order.addProperty("state", "0");
				order.addProperty("time", String.valueOf(last[0]));
				order.addProperty("userid", r.get("userid"));
				for (String key : new String[] { "id", "title", "subtext", "standard", "picture" }) {
					order.add(key, g.get(key));
				}
				order.addProperty("price", g.getAsJsonArray("price").get(0).getAsString());
				for (String key : new String[] { "number", "allprice", "express", "name", "phone", "place", "postcode", "fptt" }) {
					order.addProperty(key, r.get(key));
				}
				orders.add(order);
			}
			JsonObject o = result("success", "下单成功");
			o.addProperty("ordernumber", order.get("ordernumber").getAsString());
			return o;
		});
		p.route(SHOP + "order_list.do", r -> {
			List<JsonObject> mine = new ArrayList<JsonObject>();
			synchronized (orders) {
				for (JsonObject order : orders) {
					if (order.get("userid").getAsString().equals(r.get("userid")) && (r.get("lasttime").isEmpty()
							|| order.get("time").getAsLong() < Long.parseLong(r.get("lasttime")))) {
						mine.add(order);
					}
				}
			}
			mine.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
			JsonArray page = new JsonArray();
			for (int i = 0; i < Math.min(mine.size(), Math.max(r.getInt("pagesize", 10), 1)); i++) {
				page.add(mine.get(i));
			}
			JsonObject o = new JsonObject();
			o.add("infolist", page);
			return o;
		});
		p.route(SHOP + "removeorder.do", r -> {
			if (!md5(r.get("userid") + r.get("ordernumber") + r.get("currenttime") + "token").equals(r.get("token"))) {
				return result("fail", "校验失败");
			}
			synchronized (orders) {
				for (JsonObject order : orders) {
					if (order.get("ordernumber").getAsString().equals(r.get("ordernumber"))
							&& order.get("userid").getAsString().equals(r.get("userid"))) {
						if (!"0".equals(order.get("state").getAsString())) {
							return result("fail", "订单已付款，无法取消");
						}
						orders.remove(order);
						JsonObject g = find(goods, "id", order.get("id").getAsString());
						synchronized (goods) {
							g.addProperty("number", String.valueOf(g.get("number").getAsInt() + order.get("number").getAsInt()));
						}
						return result("success", "订单已取消");
					}
				}
			}
			return result("fail", "订单不存在");
		});
		p.route(SHOP + "area_list.do", r -> {
			JsonArray areas = seed.getAsJsonArray("areas");
			JsonArray level = r.getInt("type", 1) == 1 ? areas : children(areas, r.get("areacode"));
			JsonArray list = new JsonArray();
			for (JsonElement area : level == null ? new JsonArray() : level) {
				JsonObject a = new JsonObject();
				a.add("area", area.getAsJsonObject().get("area"));
				a.add("areacode", area.getAsJsonObject().get("areacode"));
				list.add(a);
			}
			return list;
		});
		p.route(SHOP + "addshopuplace.do", r -> {
			if (r.get("userid").isEmpty()) {
				return result("fail", "请先登录");
			}
			JsonObject place = new JsonObject();
			synchronized (places) {
				place.addProperty("id", String.valueOf(++ids[0]));
				place.addProperty("userid", r.get("userid"));
				place.addProperty("name", r.get("name"));
				place.addProperty("phone", r.get("phone"));
				place.addProperty("place", r.get("province") + r.get("city") + r.get("dc") + r.get("place"));
				place.addProperty("postcode", r.get("postcode"));
				place.addProperty("default", "0");
				places.add(place);
			}
			return result("success", "添加成功");
		});
		p.route(SHOP + "shopuplace.do", r -> {
			JsonArray list = new JsonArray();
			synchronized (places) {
				for (JsonObject place : places) {
					if (place.get("userid").getAsString().equals(r.get("userid"))) {
						list.add(place);
					}
				}
			}
			JsonObject o = new JsonObject();
			o.add("infolist", list);
			return o;
		});
		p.route(SHOP + "deleteshopuplace.do", r -> {
			synchronized (places) {
				boolean removed = places.removeIf(place -> place.get("userid").getAsString().equals(r.get("userid"))
						&& place.get("id").getAsString().equals(r.get("id")));
				return removed ? result("success", "删除成功") : result("fail", "地址不存在");
			}
		});
		p.route(SHOP + "defaultshopuplace.do", r -> {
			synchronized (places) {
				JsonObject chosen = null;
				for (JsonObject place : places) {
					if (place.get("userid").getAsString().equals(r.get("userid")) && place.get("id").getAsString().equals(r.get("id"))) {
						chosen = place;
					}
				}
				if (chosen == null) {
					return result("fail", "地址不存在");
				}
				for (JsonObject place : places) {
					if (place.get("userid").getAsString().equals(r.get("userid"))) {
						place.addProperty("default", place == chosen ? "1" : "0");
					}
				}
			}
			return result("success", "设置成功");
		});
	}

	static JsonObject find(JsonArray rows, String key, String value) {
		for (JsonElement row : rows) {
			if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	/** The areas under the area with this code (cities of a province, districts of a city). */
	static JsonArray children(JsonArray areas, String code) {
		for (JsonElement e : areas) {
			JsonObject area = e.getAsJsonObject();
			JsonArray below = area.getAsJsonArray("children");
			if (area.get("areacode").getAsString().equals(code)) {
				return below;
			} else if (below != null && children(below, code) != null) {
				return children(below, code);
			}
		}
		return null;
	}

	static JsonObject result(String result, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("result", result);
		o.addProperty("message", message);
		return o;
	}

	/** The app's token: lowercase hex MD5, zero-padded to 32 digits. */
	static String md5(String text) throws Exception {
		byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, hash));
	}
}
