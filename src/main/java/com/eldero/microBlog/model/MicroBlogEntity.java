/*
 * Holds one microblog post as a serializable bean. The JSON parser fills it, and the database
 * manager copies its ten weibo fields to and from the microblog table. String fields start as
 * empty strings, so a field the parser never sets reads as ""; weibotime starts null.
 */
package com.eldero.microBlog.model;

import java.io.Serializable;

public class MicroBlogEntity implements Serializable {

	/**
	 * Java serialization compares this value when reading an instance back, so data written under
	 * a different value fails to load.
	 */
	private static final long serialVersionUID = 1L;
	/**收藏标记**/
	private boolean b_isCollect;
	
	/**
	 * Public field with no accessor; the parser sets it true when a blog type 1 status carries
	 * retweeted_status, and the database manager never stores it.
	 */
	public boolean istransform = false;
	/**微博ID**/
	private String weiboid = "";
	/**微博标题**/
	private String weibotitle = "";
	/**微博应用出处**/
	private String weibofrom = "";
	/**微博小图片**/
	private String weibopic = "";
	/**微博大图片**/
	private String weibobigpic = "";
	/**微博资源类别**/
	private String weiboresid = "";
	/**微博子内容**/
	private String weibosubtext = "";
	/**微博文体描述**/
	private String weibotext = "";
	/**微博时间**/
	private Long weibotime;
	/**微博头像路径**/
	private String weiboheadUrl = "";
	/*用户名*/
	private String username = "";
	/*用户头像地址*/
	private String headurl = "";
	
	
	
	/**
	 * Defaults to false; the database manager does not store it, so entities read from the table
	 * always report false.
	 */
	public boolean isB_isCollect() {
		return b_isCollect;
	}
	public void setB_isCollect(boolean bIsCollect) {
		b_isCollect = bIsCollect;
	}
	/**
	 * Stored in the column weibocontext, not weibotext.
	 */
	public String getWeibotext() {
		return weibotext;
	}
	public void setWeibotext(String weibotext) {
		this.weibotext = weibotext;
	}
	public String getWeibotitle() {
		return weibotitle;
	}
	public void setWeibotitle(String weibotitle) {
		this.weibotitle = weibotitle;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getHeadurl() {
		return headurl;
	}
	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}
	public String getWeiboid() {
		return weiboid;
	}
	public void setWeiboid(String weiboid) {
		this.weiboid = weiboid;
	}
	public String getWeibofrom() {
		return weibofrom;
	}
	public void setWeibofrom(String weibofrom) {
		this.weibofrom = weibofrom;
	}
	public String getWeibopic() {
		return weibopic;
	}
	public void setWeibopic(String weibopic) {
		this.weibopic = weibopic;
	}
	public String getWeibobigpic() {
		return weibobigpic;
	}
	public void setWeibobigpic(String weibobigpic) {
		this.weibobigpic = weibobigpic;
	}
	public String getWeiboresid() {
		return weiboresid;
	}
	public void setWeiboresid(String weiboresid) {
		this.weiboresid = weiboresid;
	}
	public String getWeibosubtext() {
		return weibosubtext;
	}
	public void setWeibosubtext(String weibosubtext) {
		this.weibosubtext = weibosubtext;
	}
	/**
	 * Null until a time is set, so callers must check before unboxing.
	 */
	public Long getWeibotime() {
		return weibotime;
	}
	public void setWeibotime(Long weibotime) {
		this.weibotime = weibotime;
	}

	public String getWeiboheadUrl() {
		return weiboheadUrl;
	}
	public void setWeiboheadUrl(String weiboheadUrl) {
		this.weiboheadUrl = weiboheadUrl;
	}
	/**
	 * Static accessor for the fixed serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	 
	
}
