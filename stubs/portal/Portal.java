/*
 * Stand-in for the portal's server (app.portal.example and the other hosts the app names): a small
 * working replacement on the JDK's HttpServer, on a loopback port. The app's URLs stay as written;
 * the JVM's proxy setting (http.proxyHost/http.proxyPort) sends them here, and the request line
 * carries the whole URL. Each part of the app has its routes in a class of its own (CoreRoutes ...),
 * computed from the seed data in stubs/portal/seed and what requests add. See README, "stubs/".
 */
package portal;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Portal {

	/** One endpoint: the reply to a request, or null for 404. */
	public interface Route {
		Object answer(Request request) throws Exception;
	}

	/** A request: its path, its query and form values (decoded), its uploaded files. */
	public static class Request {
		public final String path;
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		public byte[] body = new byte[0];

		Request(String path) {
			this.path = path;
		}

		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public int getInt(String name, int def) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	/** A reply with its own content type (pictures, pages, downloads). */
	public static class Raw {
		final String type;
		final byte[] bytes;

		public Raw(String type, byte[] bytes) {
			this.type = type;
			this.bytes = bytes;
		}
	}

	/** The port of the running portal, for URLs it hands out itself. */
	public static int port;
	/** The address the portal gives for what it serves itself (pictures, downloads). */
	public static String self;

	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final HttpServer server;
	public final Seed seed = new Seed();
	/** What requests add (comments, orders, letters ...), one list of rows per table, shared by all routes. */
	private final Map<String, List<JsonObject>> store = new HashMap<String, List<JsonObject>>();

	private Portal(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		Portal.port = server.getAddress().getPort();
		self = "http://127.0.0.1:" + Portal.port;
		CoreRoutes.register(this);
		NewsRoutes.register(this);

		UserRoutes.register(this);

		PictureRoutes.register(this);

		TopicRoutes.register(this);

		ShopRoutes.register(this);

		BusRoutes.register(this);

		MailboxRoutes.register(this);

		WeatherRoutes.register(this);

		MicroBlogRoutes.register(this);

		// Revelation routes

	}

	/**
	 * Starts the portal on a free loopback port and points the JVM's proxy setting at it, so that
	 * every plain-HTTP request of the app comes here (the build sets the same proxy host for all
	 * runs, so nothing leaves loopback even with no portal running).
	 */
	public static Portal start() throws IOException {
		Portal p = new Portal(0);
		p.server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return p;
	}

	public void stop() {
		server.stop(0);
	}

	/** The rows of a table of the store (created empty on first use); lock it while using it. */
	public List<JsonObject> table(String name) {
		synchronized (store) {
			List<JsonObject> rows = store.get(name);
			if (rows == null) {
				rows = new ArrayList<JsonObject>();
				store.put(name, rows);
			}
			return rows;
		}
	}

	/** Answers requests for path (the URL's path, without host and query). */
	public void route(String path, Route route) {
		routes.put(path, route);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Request req = new Request(ex.getRequestURI().getRawPath());
			parse(req.params, ex.getRequestURI().getRawQuery());
			req.body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parse(req.params, new String(req.body, "UTF-8"));
			} else if (type != null && type.startsWith("multipart/form-data")) {
				Multipart.parse(req, type);
			}
			Route route = routes.get(URLDecoder.decode(req.path, "UTF-8"));
			Object reply = route != null ? route.answer(req)
					: req.path.startsWith("/pic/") ? new Raw("image/png", Seed.png(req.path)) : null;
			if (reply == null) {
				send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
			} else if (reply instanceof Raw) {
				send(ex, 200, ((Raw) reply).type, ((Raw) reply).bytes);
			} else {
				String text = reply instanceof String ? (String) reply : Seed.GSON.toJson(reply);
				send(ex, 200, "text/html; charset=UTF-8", text.getBytes("UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static void parse(Map<String, String> into, String query) throws IOException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(k), decode(v));
		}
	}

	/** URL-decodes, keeping a '%' that starts no escape as it is (the app sends such values). */
	static String decode(String s) throws IOException {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
