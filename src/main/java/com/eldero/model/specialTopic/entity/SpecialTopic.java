/*
 * Extends ZhuantiEntity with four more Strings for a topic column: topickey, showtype, nexttype
 * and detail. Each has a plain getter and setter. Everything else comes from the superclass, and
 * this class declares its own serialVersionUID.
 */
package com.eldero.model.specialTopic.entity;

import com.eldero.model.entity.ZhuantiEntity;

/**
 * 专题栏目：专题列表的一项，另有栏目内容、关联栏目类型、下一级类型和详情
 */
public class SpecialTopic extends ZhuantiEntity {

	private static final long serialVersionUID = 1L;
	private String topickey;
	private String showtype;
	private String nexttype;
	private String detail;

	public String getTopickey() {
		return topickey;
	}

	public void setTopickey(String topickey) {
		this.topickey = topickey;
	}

	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public String getNexttype() {
		return nexttype;
	}

	public void setNexttype(String nexttype) {
		this.nexttype = nexttype;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
