package com.ly.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.log.Log;
import com.ly.sdk.platform.LYCollectControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Device and app helpers: identifiers, network, WebView UA, package list, click guard, toast.
 */
public class GUtils {
    /**
     * Set by LYPlatform.login once collecting device information is allowed. Until then the
     * Android ID is not read.
     */
    public static boolean canreadAndroid = false;

    private static final String PREFS_NAME = "ly_sdk_gutils";
    private static final String KEY_WEBVIEW_UA = "webview_ua";
    private static final String KEY_LAUNCHED = "launched";
    /** Clicks closer together than this count as repeats. */
    private static final long FAST_CLICK_INTERVAL = 1000;
    private static long lastClickTime = 0;

    /**
     * The device id: the Android ID when it may be read and is present, else the per-install id.
     */
    public static String getDeviceID(Context context) {
        if (context == null) {
            return "";
        }
        String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        return Installation.id(context);
    }

    /**
     * Settings.Secure.ANDROID_ID, or "" before canreadAndroid is set, when the game has not
     * allowed it or when absent.
     */
    public static String getAndroidId(Context context) {
        if (!canreadAndroid || context == null || !mayCollect(LYCollectControl.ANDROID_ID)) {
            return "";
        }
        return readAndroidId(context);
    }

    /**
     * Settings.Secure.ANDROID_ID whatever the collect switch says, or "" when absent.
     */
    public static String readAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            Log.e("ALLALIO", "getAndroidId failed", e);
            return "";
        }
    }

    /**
     * The IMEI, or "" without READ_PHONE_STATE, when the game has not allowed it, the system refuses
     * it or there is none.
     */
    public static String getCurrentImei(Context context) {
        return mayCollect(LYCollectControl.IMEI) ? readImei(context) : "";
    }

    /**
     * The IMEI whatever the collect switch says, or "" without READ_PHONE_STATE, when the system
     * refuses it or there is none.
     */
    public static String readImei(Context context) {
        TelephonyManager tm = getTelephony(context);
        if (tm == null) {
            return "";
        }
        try {
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The IMSI, or "" without READ_PHONE_STATE, when the game has not allowed it, the system refuses
     * it or there is no SIM.
     */
    public static String getCurrentImsi(Context context) {
        TelephonyManager tm = getTelephony(context);
        if (tm == null || !mayCollect(LYCollectControl.IMSI)) {
            return "";
        }
        try {
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Whether the game allows collecting this item (LYPlatform.setCollectControl).
     */
    private static boolean mayCollect(String item) {
        return new LYCollectControl().getCollectControl(item);
    }

    private static TelephonyManager getTelephony(Context context) {
        if (context == null) {
            return null;
        }
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The active network's type name ("WIFI", "MOBILE", ...), or "" when not connected.
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        String name = info.getTypeName();
        return name == null ? "" : name;
    }

    public static boolean isWifiNetWork(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            Log.e("ALLALIO", "getActiveNetwork failed", e);
            return null;
        }
    }

    public static String getPhoneMod(Context context) {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * Package names of the installed apps; with onlyUserApps, system apps are left out. Empty when
     * the game has not allowed the package list.
     */
    public static List<String> getPkgList(Activity activity, boolean onlyUserApps) {
        List<String> list = new ArrayList<String>();
        if (activity == null || !mayCollect(LYCollectControl.PACKAGE_LIST)) {
            return list;
        }
        try {
            List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
            for (PackageInfo info : packages) {
                if (onlyUserApps && info.applicationInfo != null
                        && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                list.add(info.packageName);
            }
        } catch (Exception e) {
            Log.e("ALLALIO", "getPkgList failed", e);
        }
        return list;
    }

    /**
     * Reads the default WebView user agent and stores it for getWebViewUA.
     */
    public static void setWebViewUA(Application application) {
        if (application == null) {
            return;
        }
        try {
            String ua = WebSettings.getDefaultUserAgent(application);
            if (!TextUtils.isEmpty(ua)) {
                getPrefs(application).edit().putString(KEY_WEBVIEW_UA, ua).apply();
            }
        } catch (Throwable e) {
            Log.e("ALLALIO", "setWebViewUA failed", e);
        }
    }

    /**
     * The user agent stored by setWebViewUA, or "" before it has run.
     */
    public static String getWebViewUA(Context context) {
        if (context == null) {
            return "";
        }
        return getPrefs(context).getString(KEY_WEBVIEW_UA, "");
    }

    /**
     * True when this app's process is not in the foreground. False when it cannot be told.
     */
    public static boolean isAppInBackground() {
        Application app = ALLALIO.getInstance().getApplication();
        if (app == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Click guard: true for a click that may proceed, false for a repeat within
     * FAST_CLICK_INTERVAL of the last accepted one.
     */
    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * True on the first call after install, false afterwards; the first call records the launch.
     */
    public static boolean isFirstLaunch(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = getPrefs(context);
        if (prefs.getBoolean(KEY_LAUNCHED, false)) {
            return false;
        }
        prefs.edit().putBoolean(KEY_LAUNCHED, true).apply();
        return true;
    }

    /**
     * Short toast on the current activity (or the application), on the main thread.
     */
    public static void toastMsg(final String msg) {
        final Context context = ALLALIO.getInstance().getContext() != null
                ? ALLALIO.getInstance().getContext() : ALLALIO.getInstance().getApplication();
        if (context == null) {
            Log.e("ALLALIO", "toastMsg without context: " + msg);
            return;
        }
        ALLALIO.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A web view that holds the app's JavaScript bridge keeps to the site of its page: a link to another
     * host opens in the device's browser instead. True when url went to the browser.
     */
    public static boolean openOtherSiteInBrowser(Context context, String url, String page) {
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(page).getHost())) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Log.e("ALLALIO", "no browser for " + url);
        }
        return true;
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
