/*
 * Holds one delivery address of the user as six Strings with plain getters and setters, and no
 * checks on phone or postcode.
 */
package com.eldero.model.entity;

/**
 * A delivery address of the user; defaults is "1" for the default address.
 */
public class ShopPlaceEntity {
	private String id;
	private String name;
	private String phone;
	private String place;
	private String postcode;
	/**
	 * Only "1" marks the default address, per the class comment; test it with
	 * "1".equals(defaults), which stays false for null or any other value.
	 */
	private String defaults;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getDefaults() {
		return defaults;
	}

	public void setDefaults(String defaults) {
		this.defaults = defaults;
	}
}
