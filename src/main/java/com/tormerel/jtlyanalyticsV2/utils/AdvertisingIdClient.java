package com.tormerel.jtlyanalyticsV2.utils;

import android.content.Context;

/**
 * Google advertising id lookup. This build carries no Google Play services, and the device
 * gives no advertising id without them, so the id is always "" (Point stores it as is and
 * reports the empty value).
 */
public class AdvertisingIdClient {

    public static String getGoogleAdId(Context context) {
        return "";
    }
}
