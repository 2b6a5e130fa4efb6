/*
 * Holds a login reply as plain strings: the error code and message, the result, and the user's id,
 * login id, name, phone and email. The error code and login id have setters only. The class is not
 * Serializable, unlike the department and letter entities, so it cannot go into a Bundle as a
 * Serializable.
 */
package com.eldero.leaderBox.model;

/**
 * 登录结果
 */
public class LeaderMailboxUserEntity {
	private String errorCode;
	private String errorMsg;
	private String logResult;
	private String userId;
	private String loginId;
	private String userName;
	private String userPhone;
	private String userEmail;

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getLogResult() {
		return logResult;
	}

	public void setLogResult(String logResult) {
		this.logResult = logResult;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
}
