/*
 * Describes one home-page entry as a serializable bean with an optional list of child resources.
 * Every field except vc_url is public, and the getters and setters only copy values. Flag-like
 * values such as haveNew, isTry and showtype are Strings, while the type codes restype,
 * hudongtype, channelType and contenttype are ints, so each comparison must match that field's own
 * type.
 */
package com.eldero.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页资源模型
 */
public class HomeEntity implements Serializable{

    /**
     * Serialization version id; changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 8081744817113570726L;
    public int i_id; //资源id
    /**
     * Stored as text, so checks compare against the strings "1" and "0", not the numbers.
     */
    public String  haveNew; //是否有新内容 1有 0无
    public String vc_name; //资源名称
    public String remark; //修改备注
    public String vc_info; //资源简介
    public String showtype;//显示模式
    public String vc_pic;  //资源大图
    public String vc_flag;
    public String vc_resids;//对应的资源id（如果是资源）
    public String isTry;//是否是试用资源
    
    public int hudongtype;//互动类型
    public int restype;//资源类型
    /**
     * A primitive int, so an entry that was never given an order reads 0.
     */
    public int i_orderid;//资源排序号
    public String infotype;//内容类型
    /**
     * The only private field, so it can be reached only through getVc_url and setVc_url.
     */
    private String vc_url;//链接地址
    /**
     * Begins empty rather than null. getResList returns this very list, so callers that add to it
     * change the entry, while setResList swaps the reference and can leave it null.
     */
    public ArrayList<ResourceEntity> resList = new ArrayList<>(); //下属的资源列表
    public int channelType;
    public int contenttype;//菜单点击类型
    
    public String getRemark() {
		return remark;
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

	public String getHaveNew() {
		return haveNew;
	}

	public void setHaveNew(String haveNew) {
		this.haveNew = haveNew;
	}

	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public int getContenttype() {
		return contenttype;
	}

	public void setContenttype(int contenttype) {
		this.contenttype = contenttype;
	}

	public int getRestype() {
		return restype;
	}

	public void setRestype(int restype) {
		this.restype = restype;
	}

	public int getI_id() {
		return i_id;
	}

	public void setI_id(int i_id) {
		this.i_id = i_id;
	}

	public String getVc_name() {
		return vc_name;
	}

	public void setVc_name(String vc_name) {
		this.vc_name = vc_name;
	}

	public String getVc_info() {
		return vc_info;
	}

	public void setVc_info(String vc_info) {
		this.vc_info = vc_info;
	}

	public String getVc_pic() {
		return vc_pic;
	}

	public void setVc_pic(String vc_pic) {
		this.vc_pic = vc_pic;
	}

	public String getVc_flag() {
		return vc_flag;
	}

	public void setVc_flag(String vc_flag) {
		this.vc_flag = vc_flag;
	}

	public int getI_orderid() {
		return i_orderid;
	}

	public void setI_orderid(int i_orderid) {
		this.i_orderid = i_orderid;
	}

	public String getVc_resids() {
		return vc_resids;
	}

	public void setVc_resids(String vc_resids) {
		this.vc_resids = vc_resids;
	}

	public ArrayList<ResourceEntity> getResList() {
		return resList;
	}

	public void setResList(ArrayList<ResourceEntity> resList) {
		this.resList = resList;
	}

	public String getVc_url() {
		return vc_url;
	}

	public void setVc_url(String vc_url) {
		this.vc_url = vc_url;
	}

	public String getIsTry() {
		return isTry;
	}

	public void setIsTry(String isTry) {
		this.isTry = isTry;
	}

	public int getHudongtype() {
		return hudongtype;
	}

	public void setHudongtype(int hudongtype) {
		this.hudongtype = hudongtype;
	}
	
}
