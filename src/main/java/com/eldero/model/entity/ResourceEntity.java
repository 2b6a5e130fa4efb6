/*
 * Holds one resource record as a serializable bean. Public fields carry the values, and each one
 * has a plain getter and setter that reads or writes it with no checks or conversion. Because the
 * fields are public, callers can also write them directly, and both routes change the same state.
 * Numeric identifiers are ints that read as 0 until assigned. Every other value, including yes/no
 * style markers such as hasCate and hasSonCate, is a String that stays null until set.
 */
package com.eldero.model.entity;

import java.io.Serializable;

public class ResourceEntity implements Serializable{
	/**
	 * 资源表实体类
	 */
	private static final long serialVersionUID = 1836464447218679274L;

	/**
	 * This and the other int fields read as 0 until assigned, so this class alone cannot tell a
	 * zero value apart from an unset one.
	 */
	public int i_id;
	public String vc_resname;
	public int i_channelid;
	public int i_orderid;
	public String vc_respic;
	public String vc_resourcecatepic;
	public String vc_resourcebackgroundpic;
	public String vc_resfirstinfo;
	/**
	 * Stored as an int like i_id; no link between the two values is enforced here.
	 */
	public int i_parresourceid;
	public String vc_flag;
	public String vc_contenttype;
	public String vc_columnstatus;
	public String vc_type;
	public String vc_subscribe;
	public String vc_subnum;
	/**
	 * Kept as an unparsed String; no format is checked or converted here.
	 */
	public String vc_time;
	/**
	 * Stored as a String rather than a boolean, so its accepted values are whatever callers write;
	 * null when never set.
	 */
	public String hasCate;
	public String hasSonCate;
	public String resState;//用户资源的状态
	
	public String vc_url; //资源衔接
	public String remark;
	public String infotype;
	public String showtype;
	public String vc_hudongtype;
	public String haveNew;
	/**
	 * The only constructor leaves every field at its Java default, so all state arrives later
	 * through setters or direct field writes.
	 */
	public ResourceEntity() {
		super();
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getInfotype() {
		return infotype;
	}
	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}
	public String getShowtype() {
		return showtype;
	}
	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}
	public String getHaveNew() {
		return haveNew;
	}
	public void setHaveNew(String haveNew) {
		this.haveNew = haveNew;
	}
	public String getHasCate() {
		return hasCate;
	}
	public void setHasCate(String hasCate) {
		this.hasCate = hasCate;
	}
	public String getHasSonCate() {
		return hasSonCate;
	}
	public void setHasSonCate(String hasSonCate) {
		this.hasSonCate = hasSonCate;
	}
	public int getI_id() {
		return i_id;
	}
	public void setI_id(int id) {
		i_id = id;
	}
	public String getVc_resname() {
		return vc_resname;
	}
	public void setVc_resname(String vcResname) {
		vc_resname = vcResname;
	}
	public int getI_channelid() {
		return i_channelid;
	}
	public void setI_channelid(int channelid) {
		i_channelid = channelid;
	}
	public int getI_orderid() {
		return i_orderid;
	}
	public void setI_orderid(int orderid) {
		i_orderid = orderid;
	}
	public String getVc_respic() {
		return vc_respic;
	}
	public void setVc_respic(String vcRespic) {
		vc_respic = vcRespic;
	}
	public String getVc_resourcecatepic() {
		return vc_resourcecatepic;
	}
	public void setVc_resourcecatepic(String vcResourcecatepic) {
		vc_resourcecatepic = vcResourcecatepic;
	}
	public String getVc_resourcebackgroundpic() {
		return vc_resourcebackgroundpic;
	}
	public void setVc_resourcebackgroundpic(String vcResourcebackgroundpic) {
		vc_resourcebackgroundpic = vcResourcebackgroundpic;
	}
	public String getVc_resfirstinfo() {
		return vc_resfirstinfo;
	}
	public void setVc_resfirstinfo(String vcResfirstinfo) {
		vc_resfirstinfo = vcResfirstinfo;
	}
	public int getI_parresourceid() {
		return i_parresourceid;
	}
	public void setI_parresourceid(int parresourceid) {
		i_parresourceid = parresourceid;
	}
	public String getVc_flag() {
		return vc_flag;
	}
	public void setVc_flag(String vcFlag) {
		vc_flag = vcFlag;
	}
	public String getVc_contenttype() {
		return vc_contenttype;
	}
	public void setVc_contenttype(String vcContenttype) {
		vc_contenttype = vcContenttype;
	}
	public String getVc_columnstatus() {
		return vc_columnstatus;
	}
	public void setVc_columnstatus(String vcColumnstatus) {
		vc_columnstatus = vcColumnstatus;
	}
	public String getVc_subnum() {
		return vc_subnum;
	}
	public void setVc_subnum(String vcSubnum) {
		vc_subnum = vcSubnum;
	}
	public String getVc_subscribe() {
		return vc_subscribe;
	}
	public void setVc_subscribe(String vcSubscribe) {
		vc_subscribe = vcSubscribe;
	}
	public String getVc_time() {
		return vc_time;
	}
	public void setVc_time(String vcTime) {
		vc_time = vcTime;
	}
	public String getVc_type() {
		return vc_type;
	}
	public void setVc_type(String vcType) {
		vc_type = vcType;
	}
	
	public String getVc_url() {
		return vc_url;
	}
	public void setVc_url(String vc_url) {
		this.vc_url = vc_url;
	}
	public String getResState() {
		return resState;
	}
	public void setResState(String resState) {
		this.resState = resState;
	}
	public String getVc_hudongtype() {
		return vc_hudongtype;
	}
	public void setVc_hudongtype(String vc_hudongtype) {
		this.vc_hudongtype = vc_hudongtype;
	}
	public String getRemark() {
		return remark;
	}
}
