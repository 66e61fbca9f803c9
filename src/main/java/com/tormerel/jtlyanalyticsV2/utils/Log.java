/*
 * Stands in for android.util.Log. Each method forwards to the platform log only when DebugHelper
 * reports debug mode, and otherwise returns 0 without writing anything. Every call goes through
 * DebugHelper.getInstance(), so the first log call creates that singleton and runs its
 * external-storage check.
 */
package com.tormerel.jtlyanalyticsV2.utils;

public class Log {

    public static int v(String tag, String msg) {
        // The platform's return value is passed back, so a 0 can mean either debug is off or
        // nothing was written.
        if (DebugHelper.getInstance().isDebugOn()) {
            return android.util.Log.v(tag, msg);
        } else {
            return 0;
        }
    }

    public static int i(String tag, String msg) {
        if (DebugHelper.getInstance().isDebugOn()) {
            return android.util.Log.i(tag, msg);
        } else {
            return 0;
        }
    }

    public static int d(String tag, String msg) {
        if (DebugHelper.getInstance().isDebugOn()) {
            return android.util.Log.d(tag, msg);
        } else {
            return 0;
        }
    }

    public static int w(String tag, String msg) {
        if (DebugHelper.getInstance().isDebugOn()) {
            return android.util.Log.w(tag, msg);
        } else {
            return 0;
        }
    }

    public static int e(String tag, String msg) {
        if (DebugHelper.getInstance().isDebugOn()) {
            return android.util.Log.e(tag, msg);
        } else {
            return 0;
        }
    }

    public static int e(String tag, String msg, Throwable e) {
        if (DebugHelper.getInstance().isDebugOn()) {
            return android.util.Log.e(tag, msg, e);
        } else {
            return 0;
        }
    }
}
