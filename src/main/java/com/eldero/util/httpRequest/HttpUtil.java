package com.eldero.util.httpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP requests, made on the caller's thread. A failed request gives "" (callers map it to
 * "outime").
 */
public class HttpUtil {

	/**
	 * 15 seconds, for both connecting and reading; the other request classes use it too.
	 */
	public static final int TIMEOUT = 15000;

	/**
	 * Gives "" on any failure, including a non-200 reply, so an empty 200 body looks the same as a
	 * failure.
	 */
	public static String getRequest(String url) {
		try {
			return read(open(url));
		} catch (IOException e) {
			return "";
		}
	}

	public static String postRequest(String url, Map<String, String> params) {
		try {
			return read(open(url, params));
		} catch (IOException e) {
			return "";
		}
	}

	static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	/** A GET, or with params a form POST whose body is already sent. */
	static HttpURLConnection open(String url, Map<String, String> params) throws IOException {
		HttpURLConnection conn = open(url);
		// getOutputStream opens the connection, so the method and headers must be set before it.
		if (params != null) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(formBody(params).getBytes("UTF-8"));
			out.close();
		}
		return conn;
	}

	/** The body of a 200 reply; any other status is an IOException. */
	static String read(HttpURLConnection conn) throws IOException {
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			// Runs on every path; the connection can't be used once this returns.
			conn.disconnect();
		}
	}

	private static String formBody(Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// '&' goes only between pairs: {a=1, b=x y} gives "a=1&b=x+y", in the map's
				// iteration order.
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		}
		return body.toString();
	}

	/**
	 * Encodes one query value (UTF-8, form style), so that '&', '=', '+', '#' and '%' in it reach
	 * the server as they were typed. null stays null.
	 */
	public static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this fallback does not run in practice.
			return value;
		}
	}

	/**
	 * Percent-encodes what a URL may not hold as it is (spaces, non-ASCII text), as a device's HTTP
	 * stack does; '%', '&', '=' and the other URL characters stay as they are.
	 */
	public static String encodeUrl(String url) {
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < url.length(); i++) {
				char c = url.charAt(i);
				// E.g. "a b?q=中" becomes "a%20b?q=%E4%B8%AD"; the '?' and '=' stay.
				if (c > ' ' && c < 0x7f && c != '"' && c != '<' && c != '>' && c != '\\' && c != '^' && c != '`'
						&& c != '{' && c != '|' && c != '}') {
					sb.append(c);
				} else {
					// A surrogate pair is encoded together, because half a pair alone does not
					// encode to its UTF-8 bytes. An emoji gives four %XX.
					int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
					for (byte b : url.substring(i, end).getBytes("UTF-8")) {
						// b & 0xff maps the signed byte to 0..255, so 0xE4 prints "E4", not a
						// negative number.
						sb.append('%').append(String.format("%02X", b & 0xff));
					}
					// Skips a low surrogate already encoded; the loop's i++ then moves past it.
					i = end - 1;
				}
			}
		} catch (IOException e) {
			return url;
		}
		return sb.toString();
	}
}
