package com.eldero.model.entity;

/**
 * A function of the site (site state's "function" list) and its trial state.
 */
public class ConsFunEntity {
	/**
	 * Fields are text and stay null until set. Compare them with equals.
	 */
	private String resourceType;
	private String state;
	private String hudongType;

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getHudongType() {
		return hudongType;
	}

	public void setHudongType(String hudongType) {
		this.hudongType = hudongType;
	}

}
