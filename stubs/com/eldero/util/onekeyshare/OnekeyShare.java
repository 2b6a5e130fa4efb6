/*
 * Stand-in for ShareSDK's one-key share dialog (not rebuilt here): show() keeps what is shared, as
 * the last share, and reports it done to the callback. See README, "stubs/".
 */
package com.eldero.util.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {

	public static OnekeyShare last;

	private final HashMap<String, Object> values = new HashMap<String, Object>();
	private PlatformActionListener callback;

	public Object get(String key) {
		return values.get(key);
	}

	/**
	 * The icon is dropped in this stub; only the title is kept.
	 */
	public void setNotification(int icon, String title) {
		values.put("notification", title);
	}

	public void setAddress(String address) {
		values.put("address", address);
	}

	public void setTitle(String title) {
		values.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		values.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		values.put("text", text);
	}

	public void setImagePath(String imagePath) {
		values.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		values.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		values.put("url", url);
	}

	public void setFilePath(String filePath) {
		values.put("filePath", filePath);
	}

	public void setComment(String comment) {
		values.put("comment", comment);
	}

	public void setSite(String site) {
		values.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		values.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		values.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		values.put("venueDescription", venueDescription);
	}

	public void setLatitude(float latitude) {
		values.put("latitude", latitude);
	}

	public void setLongitude(float longitude) {
		values.put("longitude", longitude);
	}

	public void setSilent(boolean silent) {
		values.put("silent", silent);
	}

	public void setPlatform(String platform) {
		values.put("platform", platform);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/**
	 * This stub opens no share screen, unlike ShareSDK's one-key share. It stores itself in last
	 * and at once reports completion with action 9 and its own values map.
	 */
	public void show(Context context) {
		last = this;
		if (callback != null) {
			callback.onComplete(ShareSDK.getPlatform(context, String.valueOf(values.get("platform"))), 9, values);
		}
	}
}
