/*
 * Thin device-identity helpers over GUtils, plus a permission check.
 */
package com.bellevel.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ly.sdk.utils.GUtils;

/**
 * 设备信息，取不到时返回 ""
 */
public class DevUtil {

    /**
     * 应用是否已获得该权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // checkCallingOrSelfPermission also counts this app's own grants, so it returns true when
        // the app itself holds the permission, even outside an IPC call.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getAndroidId(Context context) {
        return GUtils.readAndroidId(context);
    }

    /**
     * IMEI，需要 READ_PHONE_STATE；Android 10 起普通应用取不到
     */
    public static String getImei(Context context) {
        return GUtils.readImei(context);
    }

    /**
     * 设备标识：有 IMEI 时为 IMEI，否则为 Android ID
     */
    public static String getImeiAndroidId(Context context) {
        String imei = getImei(context);
        // isEmpty treats both null and "" as missing, so a device with no readable IMEI falls back
        // to the Android ID.
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        return getAndroidId(context);
    }
}
