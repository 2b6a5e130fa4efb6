/*
 * Stand-in for Baidu's location SDK (see LocationClient): the options are taken and not used.
 */
package com.baidu.location;

public class LocationClientOption {

	public void setAddrType(String type) {
	}

	public void setPoiExtraInfo(boolean extra) {
	}

	public void setPriority(int priority) {
	}
}
