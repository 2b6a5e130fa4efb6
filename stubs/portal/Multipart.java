/*
 * Part of the portal stand-in (see Portal): reads multipart/form-data uploads into a request's
 * values and files.
 */
package portal;

import java.io.IOException;
import java.util.Arrays;

class Multipart {

	static void parse(Portal.Request req, String contentType) throws IOException {
		String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
		byte[] sep = ("--" + boundary).getBytes("ISO-8859-1");
		byte[] body = req.body;
		int pos = indexOf(body, sep, 0);
		while (pos >= 0) {
			int start = pos + sep.length;
			if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
			int next = indexOf(body, sep, headEnd);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = new String(body, start, headEnd - start, "UTF-8");
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attr(head, "name");
			String file = attr(head, "filename");
			if (file != null) {
				req.files.put(file, content);
				req.params.put(name, file);
			} else if (name != null) {
				req.params.put(name, new String(content, "UTF-8"));
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int s = i + key.length() + 3;
		return head.substring(s, head.indexOf('"', s));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
