/*
 * Sends form fields and files to a URL as one multipart/form-data POST on the caller's thread and
 * returns the reply body as UTF-8 text. The URL goes through HttpUtil.encodeUrl and gets the
 * HttpUtil timeouts. Fields are written first, then each file as a part named "file", then the
 * closing boundary. A status other than 200 or any IOException gives null.
 */
package com.eldero.util.fileUpload;

import com.eldero.util.httpRequest.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 文件上传：multipart/form-data 的 POST，表单项在前，每个文件一个 "file" 项。在调用者的线程上执行，
 * 返回回复内容，失败返回 null。
 */
public class UploadUtil {

	/**
	 * Built once when the class loads, so every upload in the process uses the same boundary.
	 */
	private static final String BOUNDARY = "----UploadUtil" + System.currentTimeMillis();
	private static final String LINE_END = "\r\n";

	public static String doPost(File[] files, String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(HttpUtil.encodeUrl(url)).openConnection();
			conn.setConnectTimeout(HttpUtil.TIMEOUT);
			conn.setReadTimeout(HttpUtil.TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// A field part is --boundary, a Content-Disposition line naming the field, a
					// blank line, then the value (null sent as empty) and CRLF.
					out.write(("--" + BOUNDARY + LINE_END + "Content-Disposition: form-data; name=\"" + e.getKey() + "\""
							+ LINE_END + LINE_END + (e.getValue() == null ? "" : e.getValue()) + LINE_END).getBytes("UTF-8"));
				}
			}
			// files must not be null; an empty array sends only the fields and the closing
			// boundary.
			for (File file : files) {
				out.write(("--" + BOUNDARY + LINE_END + "Content-Disposition: form-data; name=\"file\"; filename=\""
						+ file.getName() + "\"" + LINE_END + "Content-Type: application/octet-stream" + LINE_END + LINE_END)
						.getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
				in.close();
				// CRLF closes the file data so the next boundary starts on its own line.
				out.write(LINE_END.getBytes("UTF-8"));
			}
			// The trailing -- after the boundary marks the end of the whole body.
			out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
			out.close();
			// Reading the status sends the request and waits for the reply; any status other than
			// 200 discards the reply and returns null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				reply.write(buf, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs after success and failure alike; conn is null only when building the URL or
			// opening the connection threw.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
