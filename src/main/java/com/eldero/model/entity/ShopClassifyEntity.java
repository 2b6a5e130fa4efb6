/*
 * Holds one shop category as three Strings (id, orderid, groupname) with plain getters and
 * setters; it is Serializable with a fixed serialVersionUID.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * A shop category: one tab of the shop column.
 */
public class ShopClassifyEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String orderid;
	private String groupname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
}
