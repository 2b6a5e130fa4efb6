/*
 * Holds one pushed message: its id, title, URL, type, subtext, content, time and classification id
 * as strings, plus a list of attachment strings and a read flag. Values are stored as given and
 * are never parsed or checked. The attachment list is null until it is set, and readed starts
 * false.
 */
package com.eldero.model.entity;

/**
 * A pushed message.
 */
public class PushDetailsEntity {
	private String infoId;
	private String infoTitle;
	private String infoUrl;
	private String infoType;
	private String subtext;
	private String content;
	private String infoTime;
	private String classficationId;

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public String getInfoUrl() {
		return infoUrl;
	}

	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public String getSubtext() {
		return subtext;
	}

	public void setSubtext(String subtext) {
		this.subtext = subtext;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getInfoTime() {
		return infoTime;
	}

	public void setInfoTime(String infoTime) {
		this.infoTime = infoTime;
	}

	public String getClassficationId() {
		return classficationId;
	}

	public void setClassficationId(String classficationId) {
		this.classficationId = classficationId;
	}

	/**
	 * Declared after the string accessors; it stays null until setAttachment is called.
	 */
	private java.util.ArrayList<String> attachment;
	/**
	 * A primitive field, so a new entity starts unread (false).
	 */
	private boolean readed;

	public java.util.ArrayList<String> getAttachment() {
		return attachment;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through getAttachment.
	 */
	public void setAttachment(java.util.ArrayList<String> attachment) {
		this.attachment = attachment;
	}

	public boolean isReaded() {
		return readed;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}
}
