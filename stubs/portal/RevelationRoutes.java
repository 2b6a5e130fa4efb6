/*
 * Part of the portal stand-in (see Portal): the citizen reports ("broke"). Categories, everyone's
 * reports and one user's reports (newest first, paged by max_id), a report's detail, a new report
 * with its picture or video (uploadbroke.do; the file is kept and served back), delete, the
 * account check, and the comments on a report (the comment pages with type=2; other comment
 * requests go on to the routes registered before). Reports and their comments are kept in the
 * store's tables "reports" and "reportComments", seeded from seed/revelation.json.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class RevelationRoutes {

	static final String BROKE = "/plugins/interface/broke/";

	/** The keys of a report the app's list parser reads. */
	static final String[] LIST_KEYS = { "id", "title", "classify", "classname", "time", "clienttype", "picpath", "audiopath",
			"videopath", "nameimage", "name", "isreply" };

	static void register(final Portal p) {
		final JsonObject seed = p.seed.object("revelation");
		final JsonArray groups = seed.getAsJsonArray("groups");
		final List<JsonObject> reports = p.table("reports");
		final List<JsonObject> comments = p.table("reportComments");
		synchronized (reports) {
			for (JsonElement e : seed.getAsJsonArray("reports")) {
				reports.add(e.getAsJsonObject());
			}
		}
		synchronized (comments) {
			for (JsonElement e : seed.getAsJsonArray("comments")) {
				JsonObject c = e.getAsJsonObject();
				c.addProperty("commentid", comments.size() + 1);
				comments.add(c);
			}
		}

		p.route(BROKE + "group.do", r -> groups);
		p.route(BROKE + "list.do", r -> page(reports, groups, r, null));
		p.route(BROKE + "mylist.do", r -> page(reports, groups, r, r.get("lgname")));
		p.route(BROKE + "detail.do", r -> {
			JsonObject report = find(reports, r.get("infoId"));
			JsonObject o = new JsonObject();
			if (report != null) {
				String text = report.get("onlytext").getAsString(), pic = report.get("picpath").getAsString(),
						video = report.get("videopath").getAsString();
				o.addProperty("content", "<p>" + text + "</p>" + (pic.isEmpty() ? "" : "<img src=\"" + pic + "\"/>")
						+ (video.isEmpty() ? "" : "<a href=\"" + video + "\">视频</a>"));
				o.addProperty("replycontent", report.get("replycontent").getAsString());
				o.addProperty("onlytext", text);
				o.addProperty("picpath", pic);
				o.addProperty("videopath", video);
			}
			return o;
		});
		// a new report: lgname and content come URL-encoded once more than the transport's own encoding
		p.route(BROKE + "uploadbroke.do", r -> {
			String name = URLDecoder.decode(r.get("lgname"), "UTF-8"), text = URLDecoder.decode(r.get("content"), "UTF-8").trim();
			JsonObject o = new JsonObject();
			o.addProperty("result", "fail");
			if (text.isEmpty()) {
				o.addProperty("message", "爆料内容不能为空");
			} else if (className(groups, r.get("classid")) == null) {
				o.addProperty("message", "请选择爆料分类");
			} else {
				JsonObject report = new JsonObject();
				synchronized (reports) {
					int id = 0;
					for (JsonObject row : reports) {
						id = Math.max(id, row.get("id").getAsInt());
					}
					report.addProperty("id", id + 1);
					report.addProperty("classify", r.get("classid"));
					report.addProperty("title", text.length() > 30 ? text.substring(0, 30) : text);
					report.addProperty("onlytext", text);
					report.addProperty("name", name);
					report.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					report.addProperty("clienttype", r.get("clientType"));
					report.addProperty("picpath", "");
					report.addProperty("audiopath", "");
					report.addProperty("videopath", "");
					for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
						String key = "1".equals(r.get("filetype")) ? "picpath" : "2".equals(r.get("filetype")) ? "audiopath" : "videopath";
						String path = "/plugins/upload/broke/" + (id + 1) + "-" + file.getKey();
						final byte[] bytes = file.getValue();
						final String type = key.equals("picpath") ? "image/jpeg" : key.equals("audiopath") ? "audio/amr" : "video/mp4";
						p.route(path, f -> new Portal.Raw(type, bytes));
						report.addProperty(key, Portal.self + path);
					}
					report.addProperty("replycontent", "");
					report.addProperty("audit", "0");
					report.addProperty("uuid", r.get("uuid"));
					reports.add(report);
				}
				o.addProperty("result", "success");
				o.addProperty("message", "报料成功，等待审核");
			}
			return o;
		});
		// delete one's own report (same device) while it is not reviewed
		p.route("/plugins/broke/del.do", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("result", "fail");
			synchronized (reports) {
				JsonObject report = find(reports, r.get("id"));
				if (report != null && !"1".equals(report.get("audit").getAsString())
						&& report.get("uuid").getAsString().equals(r.get("deviceCode"))) {
					reports.remove(report);
					o.addProperty("result", "success");
				}
			}
			return o;
		});
		p.route(BROKE + "logincheck.do", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("result", "false");
			o.addProperty("message", "用户名或密码错误");
			for (JsonElement e : seed.getAsJsonArray("accounts")) {
				JsonObject a = e.getAsJsonObject();
				if (a.get("lgname").getAsString().equals(r.get("lgname")) && a.get("password").getAsString().equals(r.get("password"))) {
					o.addProperty("result", "true");
					o.addProperty("message", "登录成功");
				}
			}
			return o;
		});

		// a report's comments: type=2 on the same pages as an article's comments
		String jmp = CoreRoutes.JMP;
		comments(p, jmp + "obt_comment_count.jsp", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("count", String.valueOf(of(comments, r).size()));
			return o;
		});
		comments(p, jmp + "obt_comment_list.jsp", r -> {
			List<JsonObject> rows = of(comments, r);
			int maxId = r.getInt("max_id", 0);
			JsonArray page = new JsonArray();
			for (JsonObject c : rows) {
				if ((maxId <= 0 || c.get("commentid").getAsInt() < maxId) && page.size() < Math.max(r.getInt("pageSize", 15), 1)) {
					JsonObject o = new JsonObject();
					o.addProperty("commentid", c.get("commentid").getAsString());
					o.addProperty("clientType", "1");
					o.addProperty("context", c.get("context").getAsString());
					o.addProperty("infotime", c.get("infotime").getAsString());
					o.addProperty("nameimage", "");
					o.addProperty("name", c.get("name").getAsString());
					page.add(o);
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("number", String.valueOf(rows.size()));
			o.add("infolist", page);
			return o;
		});
		comments(p, jmp + "obt_comment_add.jsp", r -> {
			JsonObject o = new JsonObject();
			if (r.get("context").trim().isEmpty()) {
				o.addProperty("result", "false");
				o.addProperty("txt", "评论内容不能为空");
				return o;
			}
			JsonObject c = new JsonObject();
			c.addProperty("infoId", r.get("infoId"));
			c.addProperty("resourceId", r.get("resourceId"));
			c.addProperty("context", r.get("context"));
			c.addProperty("name", r.get("lgname"));
			c.addProperty("infotime", System.currentTimeMillis());
			synchronized (comments) {
				c.addProperty("commentid", comments.size() + 1);
				comments.add(c);
			}
			o.addProperty("result", "true");
			o.addProperty("autoaudit", "true");
			o.addProperty("txt", "评论成功");
			return o;
		});
	}

	/** One page of reports, newest first, after max_id when it is given; only lgname's when lgname is not null. */
	static JsonObject page(List<JsonObject> reports, JsonArray groups, Portal.Request r, String lgname) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		synchronized (reports) {
			for (JsonObject report : reports) {
				if (lgname == null || lgname.equals(report.get("name").getAsString())) {
					rows.add(report);
				}
			}
		}
		rows.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
		int maxId = r.getInt("max_id", 0);
		JsonArray page = new JsonArray();
		for (JsonObject report : rows) {
			if ((maxId <= 0 || report.get("id").getAsInt() < maxId) && page.size() < Math.max(r.getInt("pagesize", 15), 1)) {
				JsonObject o = new JsonObject();
				for (String key : LIST_KEYS) {
					o.addProperty(key, report.has(key) ? report.get(key).getAsString() : "");
				}
				String classname = className(groups, report.get("classify").getAsString());
				o.addProperty("classname", classname == null ? "" : classname);
				o.addProperty("isreply", report.get("replycontent").getAsString().isEmpty() ? "0" : "1");
				page.add(o);
			}
		}
		JsonObject o = new JsonObject();
		o.add("infolist", page);
		return o;
	}

	static JsonObject find(List<JsonObject> reports, String id) {
		synchronized (reports) {
			for (JsonObject report : reports) {
				if (report.get("id").getAsString().equals(id)) {
					return report;
				}
			}
		}
		return null;
	}

	static String className(JsonArray groups, String classid) {
		for (JsonElement g : groups) {
			if (g.getAsJsonObject().get("classid").getAsString().equals(classid)) {
				return g.getAsJsonObject().get("classname").getAsString();
			}
		}
		return null;
	}

	/** The comments on the request's report (infoId, resourceId), newest first. */
	static List<JsonObject> of(List<JsonObject> comments, Portal.Request r) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		synchronized (comments) {
			for (JsonObject c : comments) {
				if (r.get("infoId").equals(c.get("infoId").getAsString()) && r.get("resourceId").equals(c.get("resourceId").getAsString())) {
					rows.add(0, c);
				}
			}
		}
		return rows;
	}

	/**
	 * Answers the requests with type=2 on a comment page; the others go to the route registered
	 * before on that page (an article's comments).
	 */
	static void comments(Portal p, String path, final Portal.Route reports) {
		final Portal.Route others = p.route(path, null);
		p.route(path, r -> "2".equals(r.get("type")) ? reports.answer(r) : others == null ? null : others.answer(r));
	}
}
