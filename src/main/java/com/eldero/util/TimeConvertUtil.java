package com.eldero.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times in milliseconds as the lists and pages show them.
 */
public class TimeConvertUtil {

	public static String formatDate(long time) {
		// A new SimpleDateFormat per call because the class is not thread-safe. Times show in the
		// device's time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
	}

	public static String formatDate1(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	public static String formatDate2(long time) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	/**
	 * A micro-blog "created_at" ("Tue May 31 17:46:55 +0800 2011") as milliseconds; a value that is
	 * already a number is taken as seconds.
	 */
	public static long formatTime(String createdAt) {
		try {
			return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).parse(createdAt).getTime();
		} catch (ParseException e) {
			// E.g. "1306835215" gives 1306835215000. Text that is neither a date nor a number
			// throws NumberFormatException.
			return Long.parseLong(createdAt.trim()) * 1000;
		}
	}
}
