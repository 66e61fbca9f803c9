/*
 * Wraps android.util.Log so that debug output follows the app's debuggable flag, while info lines
 * are always written.
 */
package com.bellevel.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * H5 壳日志。init 后按应用是否可调试决定是否输出 debug 日志。
 */
public class Logger {
    /**
     * Stays true until init runs, so d calls made before init are still logged.
     */
    private static boolean debug = true;

    public static void init(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
