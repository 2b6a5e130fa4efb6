/*
 * Holds one image entry's id, title, image address, description, source and time. It is
 * Serializable so that a list of these can travel in an Intent extra.
 */
package com.eldero.coolImage.model;

import java.io.Serializable;

public class CoolImageEntity  implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * The first four string fields start as "" and the last three as null. The parser sets a field
	 * only when its JSON key is present and not null, so otherwise the defaults stay.
	 */
	private String coolid = ""; // 标识的id
	private String cooltitle = ""; // 酷图标题
	private String coolimgurl = ""; // 酷图图片的地址
	private String allcoolimgurl = ""; // 把全部附件放在这里，中间用|间隔
	private String cooltext; // 图片介绍
	private String source; //来源
	private String time;//发布时间

	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getCoolid() {
		return coolid;
	}
	public void setCoolid(String coolid) {
		this.coolid = coolid;
	}
	public String getCooltitle() {
		return cooltitle;
	}
	public void setCooltitle(String cooltitle) {
		this.cooltitle = cooltitle;
	}
	public String getCoolimgurl() {
		return coolimgurl;
	}
	public void setCoolimgurl(String coolimgurl) {
		this.coolimgurl = coolimgurl;
	}
	public String getAllcoolimgurl() {
		return allcoolimgurl;
	}
	public void setAllcoolimgurl(String allcoolimgurl) {
		this.allcoolimgurl = allcoolimgurl;
	}
	public String getCooltext() {
		return cooltext;
	}
	public void setCooltext(String cooltext) {
		this.cooltext = cooltext;
	}
}
