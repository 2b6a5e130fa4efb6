/*
 * Part of the portal stand-in (see Portal): the user's endpoints. An article's comments (list and
 * add, kept in the store's "comments" table), feedback (submit and this device's list), the version
 * check and the update download, the user record after a sign-in (shop/adduser.do) and the forum's
 * account check (sso/login.php).
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class UserRoutes {

	static void register(final Portal p) {
		final JsonObject user = p.seed.object("user");
		final boolean autoAudit = user.get("commentAutoAudit").getAsBoolean();
		final List<JsonObject> comments = p.table("comments");
		final List<JsonObject> feedback = p.table("feedback");
		final List<JsonObject> users = p.table("users");
		final List<JsonObject> releases = p.table("releases");
		synchronized (releases) {
			for (JsonElement e : user.getAsJsonArray("releases")) {
				releases.add(e.getAsJsonObject());
			}
		}

		// comments of one article, newest first, approved ones only, older than max_id when given
		p.route(CoreRoutes.JMP + "obt_comment_list.jsp", r -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			synchronized (comments) {
				for (JsonObject c : comments) {
					if (r.get("infoId").equals(c.get("infoId").getAsString())
							&& r.get("resourceId").equals(c.get("resourceId").getAsString()) && c.get("approved").getAsBoolean()) {
						rows.add(0, c);
					}
				}
			}
			int maxId = r.getInt("max_id", Integer.MAX_VALUE);
			int size = Math.max(r.getInt("pageSize", 15), 1);
			JsonArray page = new JsonArray();
			for (JsonObject c : rows) {
				if (c.get("id").getAsInt() < maxId && page.size() < size) {
					JsonObject o = new JsonObject();
					o.addProperty("clientType", c.get("clientType").getAsString());
					o.addProperty("infotime", String.valueOf(c.get("createTime").getAsLong()));
					o.addProperty("context", c.get("content").getAsString());
					o.addProperty("commentid", c.get("id").getAsString());
					o.addProperty("name", c.get("name").getAsString());
					page.add(o);
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("number", String.valueOf(rows.size()));
			o.add("infolist", page);
			return o;
		});
		p.route(CoreRoutes.JMP + "obt_comment_add.jsp", r -> {
			JsonObject o = new JsonObject();
			if (r.get("context").trim().isEmpty()) {
				o.addProperty("result", "false");
				o.addProperty("txt", "评论内容不能为空");
				return o;
			}
			JsonObject c = new JsonObject();
			c.addProperty("infoId", r.get("infoId"));
			c.addProperty("resourceId", r.get("resourceId"));
			c.addProperty("content", r.get("context"));
			c.addProperty("name", r.get("lgname"));
			c.addProperty("clientType", r.get("clientType"));
			c.addProperty("createTime", System.currentTimeMillis());
			c.addProperty("approved", autoAudit);
			synchronized (comments) {
				c.addProperty("id", comments.size() + 1);
				comments.add(c);
			}
			o.addProperty("result", "true");
			o.addProperty("autoaudit", String.valueOf(autoAudit));
			o.addProperty("txt", autoAudit ? "评论成功" : "评论成功，待审核");
			return o;
		});

		p.route("/plugins/feedback/submit.do", r -> {
			JsonObject o = new JsonObject();
			if (r.get("feedBack").trim().isEmpty()) {
				o.addProperty("operate", "fail");
				return o;
			}
			JsonObject f = new JsonObject();
			f.addProperty("i_siteid", r.get("siteId"));
			f.addProperty("i_clienttype", r.get("clientType"));
			f.addProperty("i_state", "0");
			f.addProperty("vc_devicecode", r.get("deviceCode"));
			f.addProperty("vc_userloginname", r.get("userLoginName"));
			f.addProperty("vc_feedback", r.get("feedBack"));
			f.addProperty("c_contact", r.get("contact"));
			f.addProperty("dt_createtime", String.valueOf(System.currentTimeMillis()));
			synchronized (feedback) {
				f.addProperty("i_id", String.valueOf(feedback.size() + 1));
				feedback.add(f);
			}
			o.addProperty("operate", "success");
			return o;
		});
		// this device's feedback, newest first
		p.route("/plugins/feedback/query.do", r -> {
			JsonArray mine = new JsonArray();
			synchronized (feedback) {
				for (int i = feedback.size() - 1; i >= 0; i--) {
					if (r.get("deviceCode").equals(feedback.get(i).get("vc_devicecode").getAsString())) {
						mine.add(feedback.get(i));
					}
				}
			}
			return mine;
		});

		// the newest release, offered when it is newer than the client's version
		p.route(CoreRoutes.JMP + "obt_site_updatenew.jsp", r -> {
			JsonObject newest = null;
			synchronized (releases) {
				for (JsonObject rel : releases) {
					if (newest == null || compare(rel.get("newversion").getAsString(), newest.get("newversion").getAsString()) > 0) {
						newest = rel;
					}
				}
			}
			JsonObject o = new JsonObject();
			boolean hasNew = newest != null && compare(newest.get("newversion").getAsString(), r.get("version")) > 0;
			o.addProperty("hasnew", String.valueOf(hasNew));
			if (hasNew) {
				JsonObject msg = new JsonObject();
				msg.addProperty("newversion", newest.get("newversion").getAsString());
				msg.addProperty("prompt", newest.get("prompt").getAsString());
				msg.addProperty("downloadurl", Portal.self + "/download/" + newest.get("file").getAsString());
				msg.addProperty("html", newest.get("html").getAsString());
				JsonArray list = new JsonArray();
				list.add(msg);
				o.add("updatemsg", list);
			}
			return o;
		});
		// the release's package: a zip holding its version
		for (JsonElement e : user.getAsJsonArray("releases")) {
			final JsonObject rel = e.getAsJsonObject();
			p.route("/download/" + rel.get("file").getAsString(), r -> {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ZipOutputStream zip = new ZipOutputStream(bytes);
				zip.putNextEntry(new ZipEntry("version.txt"));
				zip.write(rel.get("newversion").getAsString().getBytes("UTF-8"));
				zip.close();
				return new Portal.Raw("application/vnd.android.package-archive", bytes.toByteArray());
			});
		}

		// a signed-in user, kept by (userid, platform)
		p.route("/plugins/interface/shop/adduser.do", r -> {
			JsonObject o = new JsonObject();
			if (r.get("userid").isEmpty() || r.get("nickname").isEmpty()) {
				o.addProperty("result", "fail");
				o.addProperty("message", "用户信息不完整");
				return o;
			}
			synchronized (users) {
				JsonObject u = null;
				for (JsonObject row : users) {
					if (r.get("userid").equals(row.get("userid").getAsString()) && r.get("platform").equals(row.get("platform").getAsString())) {
						u = row;
					}
				}
				if (u == null) {
					u = new JsonObject();
					u.addProperty("userid", r.get("userid"));
					u.addProperty("platform", r.get("platform"));
					users.add(u);
				}
				u.addProperty("nickname", r.get("nickname"));
				u.addProperty("usericon", r.get("usericon"));
			}
			o.addProperty("result", "success");
			o.addProperty("message", "登录成功");
			return o;
		});
		// the forum's account check
		p.route("/sso/login.php", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("result", "false");
			for (JsonElement e : user.getAsJsonArray("forumUsers")) {
				JsonObject u = e.getAsJsonObject();
				if (r.get("username").equals(u.get("username").getAsString()) && r.get("password").equals(u.get("password").getAsString())) {
					o.addProperty("result", "true");
					o.addProperty("pic", u.get("pic").getAsString());
					o.addProperty("name", u.get("username").getAsString());
				}
			}
			return o;
		});
	}

	/** Compares dotted version numbers ("1.9" < "2.0" < "2.0.1"); a part that is no number counts 0. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = part(x, i) - part(y, i);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
