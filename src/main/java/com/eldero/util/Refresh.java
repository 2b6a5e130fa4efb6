package com.eldero.util;

/**
 * Flags that tell the left menu to reload: refreshHome fetches the home list again, recoverHome
 * also replaces the stored one and selects the first entry.
 */
public class Refresh {
	/**
	 * Both start false and last for the whole process, shared by every screen.
	 */
	public static boolean refreshHome;
	public static boolean recoverHome;
}
