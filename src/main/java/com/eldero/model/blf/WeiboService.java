package com.eldero.model.blf;

import com.eldero.util.TimeConvertUtil;

/**
 * Micro-blog helpers.
 */
public class WeiboService {

	/** A post's "created_at" as milliseconds. */
	public static long formatTime(String createdAt) {
		// Parsing and failure behaviour are those of TimeConvertUtil.formatTime.
		return TimeConvertUtil.formatTime(createdAt);
	}
}
