/*
 * Stand-in for ShareSDK's SinaWeibo platform: its name only. See README, "stubs/".
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
