/*
 * Both fields start as empty strings, not null, and have setters only.
 */
package com.eldero.microBlog.model;

/**
 * 微博源：一个官方微博账号（资源id与名称）
 */
public class MicroBlogParentEntity {
	/**资源id**/
	private String id = "";
	/**微博名称**/
	private String name = "";

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
