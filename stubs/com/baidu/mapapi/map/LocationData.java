/*
 * Stand-in for Baidu's map SDK (see com.baidu.location.LocationClient): a position on the map.
 */
package com.baidu.mapapi.map;

public class LocationData {

	public double latitude;
	public double longitude;
}
