package com.ly.sdk.platform;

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
     * Static, so every LYCollectControl instance shares one table. Keys are the constants above.
     */
    private static final HashMap<String, Boolean> collectControl = new HashMap<>();

    public LYCollectControl() {

    }

    /**
     * Keys never set read true: an item is collected until the game switches it off.
     */
    public boolean getCollectControl(String collect) {
        return !Boolean.FALSE.equals(collectControl.get(collect));
    }

    public static void setCollectControl(String key, boolean value) {
        collectControl.put(key, value);
    }
}
