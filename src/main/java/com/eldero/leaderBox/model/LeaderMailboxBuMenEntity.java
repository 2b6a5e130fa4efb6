/*
 * Holds one department's id and name, or an error code and message when the reply failed. It is
 * Serializable, so it can travel in an Intent or Bundle, while the error message can be set but
 * not read back here.
 */
package com.eldero.leaderBox.model;

import java.io.Serializable;

/**
 * 部门；出错时只带错误代码和错误信息
 */
public class LeaderMailboxBuMenEntity implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	private String errorCode;
	private String errorMsg;
	private String groupId;
	private String groupName;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
