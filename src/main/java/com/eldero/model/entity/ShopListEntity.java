/*
 * Holds one goods item of a shop category, with every value, prices and counts included, kept as a
 * String. Nothing is parsed here, so any arithmetic on price, number or time must parse the text
 * first. The class is Serializable with a fixed serialVersionUID.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * A goods item of a shop category. Prices are kept as the joined strings ShopService builds
 * ("8元/斤,9.5元/斤"; cpirce "8,9.5").
 */
public class ShopListEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String orderid;
	private String title;
	private String subtext;
	private String number;
	private String time;
	private String standard;
	private String picture;
	private String oldprice;
	/**
	 * Comma-joined display prices with their unit, as in 8元/斤,9.5元/斤; split on ',' to get the
	 * single entries.
	 */
	private String price;
	/**
	 * The same prices as bare numbers, comma-joined in the same order, e.g. 8,9.5 next to
	 * 8元/斤,9.5元/斤, so entries pair up by position.
	 */
	private String cpirce;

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtext() {
		return subtext;
	}

	public void setSubtext(String subtext) {
		this.subtext = subtext;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getOldprice() {
		return oldprice;
	}

	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCpirce() {
		return cpirce;
	}

	public void setCpirce(String cpirce) {
		this.cpirce = cpirce;
	}
}
