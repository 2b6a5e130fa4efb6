/*
 * Holds one row of a transfer-search result, which per the class comment is either a plan row
 * (planNum, stationNum, transferNum) or a ride segment (from, to, route, num). Every value is a
 * String with a plain getter and setter, and the class is Serializable with a fixed
 * serialVersionUID.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 换乘方案实体类：方案行（planNum、stationNum、transferNum，from为空）或乘车段（from、to、route、num）
 */
public class SearchChangeEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String planNum;     //方案序号
	private String stationNum;  //一共多少站
	private String transferNum; //换乘次数
	/**
	 * Going by the class comment, a plan row leaves this null, so code telling plan rows from
	 * segments should test this field.
	 */
	private String from;        //上车站
	private String to;          //下车站
	private String route;       //乘坐线路
	private String num;         //本段站数

	public String getPlanNum() {
		return planNum;
	}

	public void setPlanNum(String planNum) {
		this.planNum = planNum;
	}

	public String getStationNum() {
		return stationNum;
	}

	public void setStationNum(String stationNum) {
		this.stationNum = stationNum;
	}

	public String getTransferNum() {
		return transferNum;
	}

	public void setTransferNum(String transferNum) {
		this.transferNum = transferNum;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
