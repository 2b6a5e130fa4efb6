/*
 * Constant strings for three custom Android permission names, grouped in a nested permission class
 * in the style of a generated manifest class.
 */
package com.eldero.android.zghz.jmportal.activity;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
        public static final String FLASHLIGHT="android.permission.FLASHLIGHT";
        public static final String JPUSH_MESSAGE="com.eldero.android.base.jmportal.activity.permission.JPUSH_MESSAGE";
    }
}
