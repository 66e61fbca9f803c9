// Stand-in for the Lebian hot-update SDK (not served by any registry). There is never an update:
// queryUpdate answers NO_UPDATE, the package is whole and downloaded. Each call is recorded in
// calls so tests can see what reached it.
package com.galtenor.lbsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LebianSdk {
    public static final int NO_UPDATE = 0;

    /** The calls made, by name ("setResExtracting true" with its flag). */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    public static void setPrivacyChecked(Application application) {
        calls.add("setPrivacyChecked");
    }

    public static void queryUpdate(Activity activity, IQueryUpdateCallback callback, Object extra) {
        calls.add("queryUpdate");
        callback.onUpdateResult(NO_UPDATE);
    }

    public static void twiceLoad(Context context) {
        calls.add("twiceLoad");
    }

    public static void setResExtracting(Context context, boolean extracting) {
        calls.add("setResExtracting " + extracting);
    }

    public static void downloadFullRes(Context context) {
        calls.add("downloadFullRes");
    }

    public static boolean isDownloadFinished(Context context) {
        calls.add("isDownloadFinished");
        return true;
    }

    public static boolean isSmallPkg(Context context) {
        calls.add("isSmallPkg");
        return false;
    }
}
