/*
 * Carries the outcome of a complaint submission: error code and message, result, message text,
 * transaction number and query code, as plain get/set string fields. LeaderMailBoxService gets a
 * filled one from the parser on success and builds one in submitFile's failure path with only
 * submitMessage set, leaving the other fields null.
 */
package com.eldero.leaderBox.model;

import java.io.Serializable;

/**
 * 提交
 * 
 */
public class LeaderMailboxSubmitEntity implements Serializable {
	/**
	 * Fixed at 1 so instances serialized before field changes still deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String errorCode;
	private String errorMsg;
	private String submitResult;
	private String submitMessage;
	private String submitTransactno;
	private String submitQuerycode;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getSubmitResult() {
		return submitResult;
	}

	public void setSubmitResult(String submitResult) {
		this.submitResult = submitResult;
	}

	public String getSubmitMessage() {
		return submitMessage;
	}

	public void setSubmitMessage(String submitMessage) {
		this.submitMessage = submitMessage;
	}

	public String getSubmitTransactno() {
		return submitTransactno;
	}

	public void setSubmitTransactno(String submitTransactno) {
		this.submitTransactno = submitTransactno;
	}

	public String getSubmitQuerycode() {
		return submitQuerycode;
	}

	public void setSubmitQuerycode(String submitQuerycode) {
		this.submitQuerycode = submitQuerycode;
	}
}
