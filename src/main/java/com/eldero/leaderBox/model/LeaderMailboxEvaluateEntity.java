/*
 * Holds the string fields of an evaluation reply; of the three fields, only the error message can
 * be read back.
 */
package com.eldero.leaderBox.model;

/**
 * 评价结果
 */
public class LeaderMailboxEvaluateEntity {
	private String errorCode;
	private String errorMsg;
	private String message;

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
