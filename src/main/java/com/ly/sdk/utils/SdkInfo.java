package com.ly.sdk.utils;

/**
 * Version of this SDK, reported with analytics and events.
 */
public class SdkInfo {
    /** Version name, sent as sdk_version. */
    public static String sdkVersionName = "1.0.0";
    /** Version as stored in the older point data. */
    public static String sdkVersion = "1.0.0";
    /** Build number, sent as sdk_build. */
    public static String SDK_BUILD_VERSION = "100";
}
