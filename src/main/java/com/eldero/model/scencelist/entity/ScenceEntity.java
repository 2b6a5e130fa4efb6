/*
 * Mutable holder for one scene or category resource record, with every value kept as the string
 * read from JSON. ParserSceneModel fills one instance per element of the "resource" array, setting
 * only keys that are present and non-null, so any field may stay null. The instance is then passed
 * to ScenceData, which is keyed by getResourceId().
 */
package com.eldero.model.scencelist.entity;

public class ScenceEntity {
	private String resourceId;
	private String resourceName;
	private String resourceType;
	private String infoType;
	private String listType;
	/**
	 * Flag kept as the raw JSON string rather than a boolean, so callers compare text values.
	 */
	private String hasSonCate;
	private String cateimgUrl;
	private String backimgUrl;
	private String firstimgUrl;
	private String visit;
	/**
	 * Kept as a string, so numeric ordering needs a conversion first; as text, "10" sorts before
	 * "9".
	 */
	private String orderid;//排序
	private String parid;//父分类ID
    private String firstParid;//最父分类ID
   
	/**
	 * The parser uses this id to choose between insert and update, so a null id is passed straight
	 * to isExist.
	 */
	public String getResourceId() {
		return resourceId;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	public String getResourceName() {
		return resourceName;
	}
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
	public String getResourceType() {
		return resourceType;
	}
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	public String getInfoType() {
		return infoType;
	}
	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}
	public String getListType() {
		return listType;
	}
	public void setListType(String listType) {
		this.listType = listType;
	}

	public String getHasSonCate() {
		return hasSonCate;
	}
	public void setHasSonCate(String hasSonCate) {
		this.hasSonCate = hasSonCate;
	}
	public String getCateimgUrl() {
		return cateimgUrl;
	}
	public void setCateimgUrl(String cateimgUrl) {
		this.cateimgUrl = cateimgUrl;
	}
	public String getBackimgUrl() {
		return backimgUrl;
	}
	public void setBackimgUrl(String backimgUrl) {
		this.backimgUrl = backimgUrl;
	}
	public String getFirstimgUrl() {
		return firstimgUrl;
	}
	public void setFirstimgUrl(String firstimgUrl) {
		this.firstimgUrl = firstimgUrl;
	}
	public String getVisit() {
		return visit;
	}
	public void setVisit(String visit) {
		this.visit = visit;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getParid() {
		return parid;
	}
	public void setParid(String parid) {
		this.parid = parid;
	}
	public String getFirstParid() {
		return firstParid;
	}
	public void setFirstParid(String firstParid) {
		this.firstParid = firstParid;
	}
	
}
