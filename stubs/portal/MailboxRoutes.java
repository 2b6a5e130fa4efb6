/*
 * Part of the portal stand-in (see Portal): the leader mailbox — departments, login, the SMS code
 * (handed back in the reply, as the app checks it itself), letters written, listed, read, looked
 * up by acceptance number and query code and evaluated, and the attachment upload (the app names
 * a private address for it; the proxy setting brings it here). Departments, accounts and earlier
 * letters come from seed/mailbox.json, everything else from requests.
 */
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class MailboxRoutes {

	static final String JMP = CoreRoutes.JMP;
	static final String UPLOAD = "/jact339/interface/transactinfo/upfile.jsp";
	static final int PAGE = 15;

	static void register(final Portal p) {
		final JsonObject seed = p.seed.object("mailbox");
		final List<JsonObject> letters = p.table("letters");
		final List<JsonObject> codes = p.table("mailcodes");
		final List<JsonObject> files = p.table("mailfiles");
		final Random random = new Random();
		synchronized (letters) {
			for (JsonElement e : seed.getAsJsonArray("letters")) {
				letters.add(e.getAsJsonObject());
			}
		}

		p.route(JMP + "subObject.jsp", r -> {
			JsonObject o = new JsonObject();
			o.add("group", seed.getAsJsonArray("groups"));
			return o;
		});
		p.route(JMP + "landed.jsp", r -> {
			JsonObject user = user(seed, "logid", r.get("logid"));
			if (user == null || !md5(user.get("password").getAsString()).equals(r.get("pwd"))) {
				return error("1", "用户名或密码错误");
			}
			JsonObject o = new JsonObject();
			for (String k : new String[] { "userid", "logid", "name", "phone", "email" }) {
				o.add(k, user.get(k));
			}
			return o;
		});
		p.route(JMP + "verifycodephone.jsp", r -> {
			JsonObject o = new JsonObject();
			String phone = r.get("phone");
			if (!phone.matches("1\\d{10}") || !md5(phone).equals(r.get("strphone"))) {
				o.addProperty("result", "false");
				o.addProperty("message", "手机号码不正确");
				return o;
			}
			JsonObject code = new JsonObject();
			code.addProperty("uuid", r.get("uuid"));
			code.addProperty("phone", phone);
			code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
			synchronized (codes) {
				codes.add(code);
			}
			o.addProperty("result", "true");
			o.addProperty("message", "验证码已发送至" + phone);
			o.add("code", code.get("code"));
			return o;
		});
		p.route(JMP + "mailwrite.jsp", r -> {
			if (r.get("title").trim().isEmpty() || r.get("name").trim().isEmpty() || r.get("content").trim().isEmpty()) {
				return error("1", "标题、姓名和内容不能为空");
			}
			if (!r.get("userid").isEmpty()) {
				if (user(seed, "userid", r.get("userid")) == null) {
					return error("2", "用户不存在");
				}
			} else if (!lastCode(codes, r.get("uuid")).equals(r.get("code")) || r.get("code").isEmpty()) {
				return error("3", "验证码不正确");
			}
			JsonObject letter = new JsonObject();
			for (String k : new String[] { "userid", "groupid", "title", "name", "mphone", "email", "content", "ispublic",
					"filepath" }) {
				letter.addProperty(k, r.get(k));
			}
			Date now = new Date();
			synchronized (letters) {
				letter.addProperty("id", String.valueOf(letters.size() + 1));
				letter.addProperty("transactno", new SimpleDateFormat("yyyyMMdd").format(now)
						+ String.format("%03d", letters.size() + 1));
				letter.addProperty("querycode", String.format("%06d", random.nextInt(1000000)));
				letter.addProperty("submitdate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
				letter.addProperty("state", "已受理");
				letter.addProperty("reply", "");
				letter.addProperty("grade", "");
				letters.add(letter);
			}
			JsonObject o = new JsonObject();
			o.addProperty("result", "success");
			o.addProperty("message", "提交成功，受理编号" + letter.get("transactno").getAsString() + "，查询码"
					+ letter.get("querycode").getAsString());
			o.add("transactno", letter.get("transactno"));
			o.add("querycode", letter.get("querycode"));
			return o;
		});
		p.route(JMP + "getTransactList.jsp", r -> {
			JsonObject user = r.get("pwd").isEmpty() ? null : user(seed, "password", r.get("pwd"));
			List<JsonObject> mine = new ArrayList<JsonObject>();
			synchronized (letters) {
				for (int i = letters.size() - 1; i >= 0; i--) {
					JsonObject l = letters.get(i);
					if (user != null && l.get("userid").getAsString().equals(user.get("userid").getAsString())
							&& l.get("title").getAsString().contains(r.get("keyword"))) {
						mine.add(l);
					}
				}
			}
			int from = (Math.max(r.getInt("pagenum", 1), 1) - 1) * PAGE;
			List<Map<String, String>> page = new ArrayList<Map<String, String>>();
			for (int i = from; i < Math.min(mine.size(), from + PAGE); i++) {
				JsonObject l = mine.get(i);
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (String k : new String[] { "id", "title", "state", "submitdate" }) {
					row.put(k, l.get(k).getAsString());
				}
				page.add(row);
			}
			JsonObject o = new JsonObject();
			o.add("transactlist", Seed.GSON.toJsonTree(page));
			return o;
		});
		p.route(JMP + "getTransactByid.jsp", r -> html(seed, find(letters, r.get("transactid"), null, null)));
		p.route(JMP + "searchTransact.jsp", r -> html(seed, find(letters, null, r.get("mailnumber"), r.get("querycode"))));
		p.route(JMP + "evaluate.jsp", r -> {
			JsonObject letter = r.get("transactid").isEmpty() ? find(letters, null, r.get("mailnumber"), r.get("querycode"))
					: find(letters, r.get("transactid"), null, null);
			if (letter == null) {
				return error("1", "未找到该信件");
			}
			if (!r.get("grade").matches("[123]")) {
				return error("2", "请选择评价");
			}
			synchronized (letters) {
				letter.addProperty("grade", r.get("grade"));
			}
			JsonObject o = new JsonObject();
			o.addProperty("message", "评价成功");
			return o;
		});
		p.route(UPLOAD, r -> {
			JsonObject o = new JsonObject();
			if (r.files.isEmpty()) {
				o.addProperty("result", "fail");
				o.addProperty("message", "没有上传文件");
				return o;
			}
			String stored = null;
			synchronized (files) {
				for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
					JsonObject row = new JsonObject();
					stored = (files.size() + 1) + "_" + f.getKey();
					row.addProperty("name", stored);
					row.addProperty("size", f.getValue().length);
					files.add(row);
				}
			}
			o.addProperty("result", "success");
			o.addProperty("message", "upload/transactinfo/" + stored);
			return o;
		});
	}

	private static JsonObject user(JsonObject seed, String key, String value) {
		for (JsonElement e : seed.getAsJsonArray("users")) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The code last sent for this device, or "". */
	private static String lastCode(List<JsonObject> codes, String uuid) {
		synchronized (codes) {
			for (int i = codes.size() - 1; i >= 0; i--) {
				if (codes.get(i).get("uuid").getAsString().equals(uuid)) {
					return codes.get(i).get("code").getAsString();
				}
			}
		}
		return "";
	}

	/** The letter with this id, or with this acceptance number and query code. */
	private static JsonObject find(List<JsonObject> letters, String id, String number, String code) {
		synchronized (letters) {
			for (JsonObject l : letters) {
				if (id != null ? l.get("id").getAsString().equals(id)
						: l.get("transactno").getAsString().equals(number) && l.get("querycode").getAsString().equals(code)) {
					return l;
				}
			}
		}
		return null;
	}

	private static String html(JsonObject seed, JsonObject l) {
		if (l == null) {
			return "<html><body><p>没有找到该信件，请检查受理编号和查询码。</p></body></html>";
		}
		String reply = l.get("reply").getAsString();
		String group = "";
		for (JsonElement g : seed.getAsJsonArray("groups")) {
			if (g.getAsJsonObject().get("groupid").getAsString().equals(l.get("groupid").getAsString())) {
				group = g.getAsJsonObject().get("groupname").getAsString();
			}
		}
		return "<html><body><h3>" + esc(l, "title") + "</h3><p>受理编号：" + esc(l, "transactno") + "</p><p>状态："
				+ esc(l, "state") + "</p><p>部门：" + group + "</p><p>提交时间：" + esc(l, "submitdate") + "</p><p>来信人：" + esc(l, "name")
				+ "</p><p>" + esc(l, "content") + "</p><hr/><p>回复：" + (reply.isEmpty() ? "尚未回复" : esc(l, "reply"))
				+ "</p></body></html>";
	}

	private static String esc(JsonObject l, String key) {
		return l.get(key).getAsString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static JsonObject error(String code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", code);
		o.addProperty("errorMsg", msg);
		return o;
	}

	static String md5(String s) throws Exception {
		byte[] hash = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, hash));
	}
}
