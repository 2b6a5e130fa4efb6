/*
 * Carries the content of one share as Strings: a title and its link, text, an image given by URL
 * or by local path, a target URL and a type. Per the class comment, ShareBlf.showShare passes it
 * to the share dialog; nothing here checks which fields are set.
 */
package com.eldero.model.onekeyShare;

/**
 * What ShareBlf.showShare hands to the share dialog.
 */
public class ShareEntity {
	private String shareTitle;
	private String shareTitleUrl;
	private String shareText;
	/**
	 * Both an image URL and a local image path can be set; this class does not choose between
	 * them.
	 */
	private String shareImageUrl;
	private String shareImagePath;
	private String shareUrl;
	private String shareType;

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareTitleUrl() {
		return shareTitleUrl;
	}

	public void setShareTitleUrl(String shareTitleUrl) {
		this.shareTitleUrl = shareTitleUrl;
	}

	public String getShareText() {
		return shareText;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public String getShareImagePath() {
		return shareImagePath;
	}

	public void setShareImagePath(String shareImagePath) {
		this.shareImagePath = shareImagePath;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

}
