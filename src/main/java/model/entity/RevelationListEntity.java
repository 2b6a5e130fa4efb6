/*
 * Holds one revelation list row as strings: ids, title, category, time, client type, media paths,
 * poster name and image, reply and audit flags, content, address and comment count. The flags keep
 * their text codes ("1" or "0" for isreply, "1" for audit, as the field comments say), so callers
 * compare strings rather than booleans.
 */
package model.entity;

import java.io.Serializable;

/**
 * 一条报料（列表项）
 */
public class RevelationListEntity implements Serializable {

	private String id;// 报料id
	private String title;// 标题
	private String classify;// 分类id
	private String classname;// 分类名称
	private String time;// 发布时间
	private String clienttype;// 客户端类型
	/**
	 * Each media path is stored as given. A row without that kind of media keeps whatever value
	 * the source supplied.
	 */
	private String picpath;// 图片地址
	private String audiopath;// 音频地址
	private String videopath;// 视频地址
	private String nameimage;// 用户头像
	private String name;// 用户名称
	private String isreply;// 是否已回复：1已回复，0未回复
	private String content;// 报料内容
	private String address;// 位置
	private String audit;// 审核状态：1已审核
	/**
	 * The comment count is text, so arithmetic on it needs parsing and a null check.
	 */
	private String comment;// 评论数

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

	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}

	public String getPicpath() {
		return picpath;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	public String getAudiopath() {
		return audiopath;
	}

	public void setAudiopath(String audiopath) {
		this.audiopath = audiopath;
	}

	public String getVideopath() {
		return videopath;
	}

	public void setVideopath(String videopath) {
		this.videopath = videopath;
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

	public String getIsreply() {
		return isreply;
	}

	public void setIsreply(String isreply) {
		this.isreply = isreply;
	}

	public String getContent() {
		return content;
	}

	public String getAddress() {
		return address;
	}

	public String getAudit() {
		return audit;
	}

	public String getComment() {
		return comment;
	}
}
