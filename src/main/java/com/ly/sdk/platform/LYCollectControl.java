/*
 * Process-wide boolean flags keyed by name strings such as the IMEI or OAID constants below.
 * setCollectControl writes a flag and getCollectControl reads it, returning false for keys that
 * were never set.
 */
package com.ly.sdk.platform;

import android.os.Build;

import java.util.HashMap;

public class LYCollectControl {
    public final static String IMEI = "IMEI";
    public final static String IMSI = "IMSI";
    public final static String ANDROID_ID = "ANDROID_ID";
    public final static String MAC = "MAC";
    public final static String WIFI_LIST = "WIFI_LIST";
    public final static String MEID = "MEID";
    public final static String PACKAGE_LIST = "PACKAGE_LIST";
    public final static String OAID = "OAID";
    public final static String SSID = "SSID";
    public final static String BSSID = "BSSID";

    /**
     * The table is static, so every instance and the static setter share the same flags.
     */
    private static final HashMap<String, Boolean> collectControl = new HashMap<>();

    public LYCollectControl() {

    }

    public boolean getCollectControl(String collect) {
        boolean support;
        // getOrDefault exists only from API 24 (N). On older devices every key reads as false,
        // even keys that were set to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            support = collectControl.getOrDefault(collect, false);
        } else {
            support = false;
        }

        return support;
    }

    public static void setCollectControl(String key, boolean value) {
        collectControl.put(key, value);
    }
}
