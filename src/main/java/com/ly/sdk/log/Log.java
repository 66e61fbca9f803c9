package com.ly.sdk.log;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * SDK logger. Every call is passed on to android.util.Log with the same tag and message. The
 * debug state (used by DebugTools to show its debug button) is the app's debuggable flag.
 */
public class Log {

    private static boolean debug = false;

    /**
     * Called from ALLALIO.onAppAttachBaseContext; reads the debuggable flag of the app.
     */
    public static void init(Context context) {
        debug = isDebuggable(context);
    }

    /**
     * Called when the application terminates; the debug state is reset.
     */
    public static void destory() {
        debug = false;
    }

    /**
     * True when the app of this activity is debuggable. With a null activity the state read by
     * init is returned.
     */
    public static boolean isDebug(Activity activity) {
        if (activity == null) {
            return debug;
        }
        return isDebuggable(activity);
    }

    private static boolean isDebuggable(Context context) {
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        android.util.Log.e(tag, msg, e);
    }
}
