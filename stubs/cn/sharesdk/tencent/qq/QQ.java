/*
 * Stand-in for ShareSDK's QQ platform: its name only. See README, "stubs/".
 */
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
