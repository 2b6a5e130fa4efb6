/*
 * Holds one push category as five String fields and a boolean checked flag, each with a plain
 * getter and setter and no checks or conversions.
 */
package com.eldero.model.entity;

/**
 * A push category.
 */
public class PushSortsEntity {
	private String id;
	private String name;
	private String orderId;
	private String isPublicSort;
	private String state;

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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getIsPublicSort() {
		return isPublicSort;
	}

	public void setIsPublicSort(String isPublicSort) {
		this.isPublicSort = isPublicSort;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * A primitive boolean, so a new entity starts unchecked (false) until setChecked is called; no
	 * String field mirrors it.
	 */
	private boolean checked;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
