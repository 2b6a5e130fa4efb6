/*
 * Holds one comment record as plain strings, with a getter and setter per field. Nothing is
 * checked or converted, so each value, null included, stays exactly as set.
 */
package model.entity;

public class CommentaryEntity {

	/**
	 * Kept as text, so the android value is the string "1" rather than a number.
	 */
	private String clientType;//客户端类型（ 1 为 android 客户端）
	private String infotime;//评论时间
	private String context;//评论内容
	private String name;//评论用户名称
	private String nameimage;//评论用户图标
	/**
	 * Identifier of the comment, stored as text with no format check.
	 */
	private String commentid;
	
	public String getClientType() {
		return clientType;
	}
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
	public String getInfotime() {
		return infotime;
	}
	public void setInfotime(String infotime) {
		this.infotime = infotime;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getCommentid() {
		return commentid;
	}
	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}
	public String getNameimage() {
		return nameimage;
	}
	public void setNameimage(String nameimage) {
		this.nameimage = nameimage;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}	
}
