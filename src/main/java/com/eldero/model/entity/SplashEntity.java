/*
 * Serializable bean holding three private String values for one splash entry (an id, an image
 * reference and a title), each reached only through its getter and setter and null until set.
 */
package com.eldero.model.entity;

import java.io.Serializable;

public class SplashEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String infoId;
	private String infoImg;
	private String infoTitle;
	
	public SplashEntity() {
		super();
	}

	public void setInfoId(String infoId)
	{
		this.infoId = infoId;
	}
	
	public String getInfoId()
	{
		return infoId;
	}

	public void setInfoTitle(String infoTitle)
	{
		this.infoTitle = infoTitle;
	}
	
	public String getInfoTitle()
	{
		return infoTitle;
	}
	
	public void setInfoImg(String infoImg)
	{
		this.infoImg = infoImg;
	}
	
	public String getInfoImg()
	{
		return infoImg;
	}
}
