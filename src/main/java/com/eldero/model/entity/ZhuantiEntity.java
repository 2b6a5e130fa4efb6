/*
 * Serializable bean with five String fields for one topic entry, each with a plain getter and
 * setter. The fields are also public, so direct field access and the accessors share one state.
 */
package com.eldero.model.entity;

import java.io.Serializable;

public class ZhuantiEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public String topicid;
    public String topicname;
    public String topicpic;
    public String topicbackgroundpic;
    /**
     * Kept as a String like the id, so no numeric check or conversion happens here.
     */
    public String orderid;

    public String getTopicid() {
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}

	public String getTopicname() {
		return topicname;
	}

	public void setTopicname(String topicname) {
		this.topicname = topicname;
	}

	public String getTopicpic() {
		return topicpic;
	}

	public void setTopicpic(String topicpic) {
		this.topicpic = topicpic;
	}

	public String getTopicbackgroundpic() {
		return topicbackgroundpic;
	}

	public void setTopicbackgroundpic(String topicbackgroundpic) {
		this.topicbackgroundpic = topicbackgroundpic;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

}
