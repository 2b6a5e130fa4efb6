/*
 * Stand-in for Baidu's location SDK (see LocationClient): the listener of a fix.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
