/*
 * Holds static settings for the event-reporting client: numeric type codes, fixed platform strings
 * computed at class load, and mutable host, path and log-tag values. The two getters build report
 * endpoints from those fields each time they run, so a change to HOST is reflected in the next
 * call.
 */
package com.ly.sdk.point;

import android.os.Build;

public class Config {
	public static final int TYPE_CMGE = 1;
	public  static final int TYPE_LIANYUN = 2;
	public  static final int TYPE_TOUFAN_XINRONG = 3;
    public static final int TYPE_TOUFAN_MEETTIIME = 4;
	public static final int TYPE_DEBUG = 5;

	/**
	 * Computed once when the class loads, e.g. a device release of "13" gives "android13".
	 */
	public static final String OS = "android"+Build.VERSION.RELEASE;
	public static final String SDKUITYPE = "MAINLAND";
	public static final String SDKPACKAGETYPE = "STANDARD";
	public static final String PLATFORM = "ANDROID";
	public static String SDKSERVERTYPE = "U8";
	public static String LOGTAG = "abc_sdk";
	public static String HOST = "https://sdklog.example";
	public static String HOST_B = "https://sdklog.example";
	public static String POINT_PATH = "/track/sdk/client/behavior";
	public static String TIME_REPORT_PATH = "/track/sdk/client/online?";

	/**
	 * Concatenates at call time rather than caching, so reassigning HOST later changes every
	 * subsequent result.
	 */
	public static String getPointPath() {
		return HOST + POINT_PATH;

	}
	/**
	 * The path ends in a question mark, so the returned string already expects query parameters to
	 * be appended after it.
	 */
	public static String getTimeReportPath() {
		return HOST + TIME_REPORT_PATH;

	}

	static {
		// Static initializers run in source order, so these assignments override the field
		// initializers above and LOGTAG ends up as "ALLALIO".
		SDKSERVERTYPE = "U8";
		LOGTAG = "ALLALIO";
	}

}
