package com.ly.sdk.utils;

import android.content.Context;

/**
 * Per-install id, the same one the analytics package keeps (a random UUID written once to a file
 * in the app's files dir).
 */
public class Installation {

    public static String id(Context context) {
        return com.tormerel.jtlyanalyticsV2.utils.Installation.id(context);
    }
}
