/*
 * Filled through setters. The result and picture address can be read back, while the name has a
 * setter only.
 */
package com.eldero.model.basal.entity;

/**
 * 论坛账号登录的返回结果：result 为 "true" 时登录成功，pic 为头像地址
 */
public class DHLoginEntity {

	private String result;
	private String pic;
	private String name;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setName(String name) {
		this.name = name;
	}
}
