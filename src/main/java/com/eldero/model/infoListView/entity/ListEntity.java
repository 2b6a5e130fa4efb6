/*
 * A serializable data holder for one list item that ParserInfoList fills from one entry of a
 * resource's "resourceTitle" array and hands to InfoData to insert or update. Each field is public
 * and also has a plain getter and setter, so code may read or write either way and sees the same
 * state. The parser in this document never sets vc_infostatus, vc_inserttime, vc_infoaudiopath,
 * vc_weibofrom, b_isCollect or b_isRead, so after parsing they keep their defaults of null or
 * false.
 */
package com.eldero.model.infoListView.entity;

import java.io.Serializable;

/**
 * @ClassName: 栏目具体内容条数实体
 */
public class ListEntity implements Serializable {
	
	/**
	 * A fixed serialVersionUID stops Java serialization from deriving one from the class shape;
	 * changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = -5737070976028441031L;
	
	/**
	 * Holds the title's "titleId" string. The parser calls InfoData.isExist with String.valueOf of
	 * it, so it acts as the row key. When "titleId" is absent it stays null and the lookup key
	 * becomes "null".
	 */
	public String i_id;
	public String vc_infotitle;
	public String vc_infofrom;
	public String vc_infopic;
	public String vc_infobigpic;
	/**
	 * Taken from "resourceId", or from "resourId" for type "c", with "resourceId" winning when
	 * both are present; it stays 0 when neither is present.
	 */
	public int i_inforesourceid;
	public String vc_infostatus;
	/**
	 * Stored with every ASCII space removed, for example "a b c" becomes "abc".
	 */
	public String vc_infosubtext;
	/**
	 * Holds text already Base64-decoded from "titleContent", not the encoded form.
	 */
	public String vc_infocontenttext;
	public String vc_infotime;
	public String vc_infotitleurl;
	public String vc_infovideopath;
	public String vc_inserttime;
	public String vc_infoaudiopath;
	public String vc_weibofrom;
	/**
	 * Set only for type "r"; the parser compares the server value with the caller's local key to
	 * decide whether to clear stored rows.
	 */
	public String key;
	/**
	 * Defaults to false; the parser does not touch it, so an update row built by the parser
	 * carries false here.
	 */
	public boolean b_isCollect;
	public boolean b_isRead;
	/**
	 * Both orderid and topId are filled only when the parse type is "r".
	 */
	public String orderid;
	public String topId;
	/**
	 * The POI fields are read only for type "r"; poiType stays 0 when "i_poitype" is absent.
	 */
	public String vc_poiLocation;
	public int poiType;
	public String address;
	public String infoStyle;
	public String vc_author;
	public String vc_source;
	public String getVc_author() {
		return vc_author;
	}
	public void setVc_author(String vc_author) {
		this.vc_author = vc_author;
	}
	public String getVc_source() {
		return vc_source;
	}
	public void setVc_source(String vc_source) {
		this.vc_source = vc_source;
	}
	public String getInfoStyle() {
		return infoStyle;
	}
	public void setInfoStyle(String infoStyle) {
		this.infoStyle = infoStyle;
	}
	public String getI_id() {
		return i_id;
	}
	public void setI_id(String i_id) {
		this.i_id = i_id;
	}
	public String getVc_infotitle() {
		return vc_infotitle;
	}
	public void setVc_infotitle(String vc_infotitle) {
		this.vc_infotitle = vc_infotitle;
	}
	public String getVc_infofrom() {
		return vc_infofrom;
	}
	public void setVc_infofrom(String vc_infofrom) {
		this.vc_infofrom = vc_infofrom;
	}
	public String getVc_infopic() {
		return vc_infopic;
	}
	public void setVc_infopic(String vc_infopic) {
		this.vc_infopic = vc_infopic;
	}
	public String getVc_infobigpic() {
		return vc_infobigpic;
	}
	public void setVc_infobigpic(String vc_infobigpic) {
		this.vc_infobigpic = vc_infobigpic;
	}
	/**
	 * Returns 0 when no resource id was parsed, because int fields default to zero.
	 */
	public int getI_inforesourceid() {
		return i_inforesourceid;
	}
	public void setI_inforesourceid(int i_inforesourceid) {
		this.i_inforesourceid = i_inforesourceid;
	}
	public String getVc_infostatus() {
		return vc_infostatus;
	}
	public void setVc_infostatus(String vc_infostatus) {
		this.vc_infostatus = vc_infostatus;
	}
	public String getVc_infosubtext() {
		return vc_infosubtext;
	}
	public void setVc_infosubtext(String vc_infosubtext) {
		this.vc_infosubtext = vc_infosubtext;
	}
	public String getVc_infocontenttext() {
		return vc_infocontenttext;
	}
	public void setVc_infocontenttext(String vc_infocontenttext) {
		this.vc_infocontenttext = vc_infocontenttext;
	}
	public String getVc_infotime() {
		return vc_infotime;
	}
	public void setVc_infotime(String vc_infotime) {
		this.vc_infotime = vc_infotime;
	}
	public String getVc_infotitleurl() {
		return vc_infotitleurl;
	}
	public void setVc_infotitleurl(String vc_infotitleurl) {
		this.vc_infotitleurl = vc_infotitleurl;
	}
	public String getVc_inserttime() {
		return vc_inserttime;
	}
	public void setVc_inserttime(String vc_inserttime) {
		this.vc_inserttime = vc_inserttime;
	}
	public String getVc_infovideopath() {
		return vc_infovideopath;
	}
	public void setVc_infovideopath(String vc_infovideopath) {
		this.vc_infovideopath = vc_infovideopath;
	}
	
	public String getVc_infoaudiopath() {
		return vc_infoaudiopath;
	}
	public void setVc_infoaudiopath(String vc_infoaudiopath) {
		this.vc_infoaudiopath = vc_infoaudiopath;
	}
	public boolean isB_isCollect() {
		return b_isCollect;
	}
	public void setB_isCollect(boolean b_isCollect) {
		this.b_isCollect = b_isCollect;
	}
	public boolean isB_isRead() {
		return b_isRead;
	}
	public void setB_isRead(boolean b_isRead) {
		this.b_isRead = b_isRead;
	}
	
	public String getVc_weibofrom() {
		return vc_weibofrom;
	}
	public void setVc_weibofrom(String vc_weibofrom) {
		this.vc_weibofrom = vc_weibofrom;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getTopId() {
		return topId;
	}
	public void setTopId(String topId) {
		this.topId = topId;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getVc_poiLocation() {
		return vc_poiLocation;
	}
	public void setVc_poiLocation(String vc_poiLocation) {
		this.vc_poiLocation = vc_poiLocation;
	}
	public int getPoiType() {
		return poiType;
	}
	public void setPoiType(int poiType) {
		this.poiType = poiType;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
