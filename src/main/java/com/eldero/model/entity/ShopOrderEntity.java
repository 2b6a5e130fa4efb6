/*
 * Holds one order of the user as a flat record of Strings: order data, one goods line, delivery
 * contact and address. Nothing is computed or checked here, and unlike the shop list and category
 * entities it is not Serializable.
 */
package com.eldero.model.entity;

/**
 * An order of the user; state "0" unpaid, "1" paid, "2" done, "3" closed.
 */
public class ShopOrderEntity {
	private String ordernumber;
	/**
	 * Holds one of the codes "0" unpaid, "1" paid, "2" done or "3" closed as text, so compare it
	 * with equals (for example "1".equals(state)), which is also false when state is null.
	 */
	private String state;
	private String time;
	private String id;
	private String title;
	private String subtext;
	private String standard;
	/**
	 * price, number and allprice are separate strings that nothing here keeps in step, so a total
	 * has to be set explicitly whenever price or number changes.
	 */
	private String price;
	private String number;
	private String allprice;
	private String picture;
	private String express;
	private String name;
	private String phone;
	private String place;
	private String fptt;
	private String postcode;

	public String getOrdernumber() {
		return ordernumber;
	}

	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getAllprice() {
		return allprice;
	}

	public void setAllprice(String allprice) {
		this.allprice = allprice;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getExpress() {
		return express;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getFptt() {
		return fptt;
	}

	public void setFptt(String fptt) {
		this.fptt = fptt;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
}
