/*
 * Serializable holder for one launch-screen entry. ParserSplash fills infoTitle from the reply's
 * flag and infoImg from its pic value, which SplashService splits on commas into image URLs.
 */
package com.eldero.model.splash.entity;

import java.io.Serializable;

/**
 * 闪屏实体
 *
 */
public class SplashEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String infoId;
	private String infoTitle;
	private String infoImg;
	
	
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public String getInfoId() {
		return infoId;
	}
	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}
	public String getInfoTitle() {
		return infoTitle;
	}
	public void setInfoImg(String infoImg) {
		this.infoImg = infoImg;
	}
	public String getInfoImg() {
		return infoImg;
	}
	
}
