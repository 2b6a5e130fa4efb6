/*
 * Normalizes text for display and requests. It turns null or blank input into defaults and maps
 * failed server replies to a sentinel. It counts a width in which uppercase ASCII and multi-byte
 * GBK characters weigh two, and it converts full-width characters to half-width.
 */
package com.eldero.util;

import java.io.UnsupportedEncodingException;

public class StringUtil {

	/**
	 * 将null转化成默认空字符串,同时过滤空格
	 * 
	 * @param str
	 *            ：原始文本(可以为空)
	 * @return 正常文本
	 */
	public static String changNullToString(String str) {
		if (str == null) {
			str = "";
		}
		// The null check comes first, so the result is never null; "  a " gives "a".
		return str.trim();
	}

	public static String requestResult(String re) {
		// Null input, blank input and any reply containing errorCode all collapse to the same
		// "outime" sentinel, which callers must check for.
		if (re == null || re.contains("errorCode") || "".equals(re.trim())) {
			return "outime";
		} else {
			return re.trim();
		}
	}

	// 计算字符长度
	public static int calNum(CharSequence orignal)
			throws UnsupportedEncodingException {
		int count = 0;
		if (orignal != null && orignal.length() > 0) {
			int len = orignal.length();
			char temp;
			for (int i = 0; i < len; i++) {
				temp = orignal.charAt(i);
				// Example: "aB中" counts 1 + 2 + 2 = 5.
				if (isBigEletter(temp) || isChineseChar(temp)) {
					count = count + 2;
				} else {
					count = count + 1;
				}
			}
		}
		return count;
	}

	// 判断是否是汉字
	private static boolean isChineseChar(char orignal)
			throws UnsupportedEncodingException {
		String bf = String.valueOf(orignal);
		byte[] b = bf.getBytes("GBK");
		return b.length > 1;
	}

	// 判断是否是大写字母
	private static boolean isBigEletter(char orignal)
			throws UnsupportedEncodingException {
		String bf = String.valueOf(orignal);
		return bf.matches("[A-Z]");
	}


	// 全角转半角 (full-width letters, digits and spaces to their half-width forms)
	public static String ToDBC(String input) {
		// Input must be non-null, since toCharArray is called on it directly.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
			} else if (c[i] > 65280 && c[i] < 65375) {
				// Example: full-width 'Ａ' (65313) minus 65248 gives 65, a plain 'A'.
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}
}
