package com.eldero.model.entity;

/**
 * A province, city or district for the address form.
 */
public class ShopAreaEntity {
	private String area;
	/**
	 * Kept as a string, so leading zeros in a code survive.
	 */
	private String areacode;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}
}
