package com.ly.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;

import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.log.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Static SDK helpers: .properties assets, manifest meta-data, version code, network state and the
 * waiting dialog.
 */
public class SDKTools {

    /**
     * Kind of waiting dialog; every kind looks the same.
     */
    public enum WattingDailogType {
        LOGIN_AUTH
    }

    /**
     * Reads a plain .properties asset (UTF-8) into a map. A missing or unreadable asset gives an
     * empty map.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetName) {
        return getAssetPropConfigNormal(context, assetName);
    }

    /**
     * Same as getAssetPropConfig.
     */
    public static Map<String, String> getAssetPropConfigNormal(Context context, String assetName) {
        Map<String, String> configs = new HashMap<String, String>();
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            Properties props = new Properties();
            props.load(new InputStreamReader(in, "UTF-8"));
            for (String key : props.stringPropertyNames()) {
                configs.put(key, props.getProperty(key));
            }
        } catch (Exception e) {
            Log.e("ALLALIO", "read asset " + assetName + " failed", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return configs;
    }

    /**
     * Application meta-data value as a String (numbers are given in their decimal form), or null
     * when absent.
     */
    public static String getMetaData(Context context, String key) {
        Object value = PluginFactory.getInstance().getMetaData(context).get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Sub-package (project) id: application meta-data PROJECT_ID, or "" when absent.
     */
    public static String getSubPackageId(Context context) {
        String id = getMetaData(context, "PROJECT_ID");
        return id == null ? "" : id;
    }

    /**
     * versionCode of this app, or 0 when it cannot be read.
     */
    public static int getVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e("ALLALIO", "getVersionCode failed", e);
        }
        return 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Shows a non-cancelable dialog with a spinner and the given text (ProgressDialogView) and
     * returns it. Must run on the main thread.
     */
    public static Dialog showProgressTip(Activity activity, String content, WattingDailogType type) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressDialogView(activity, content));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static void hideProgressTip(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("ALLALIO", "hideProgressTip failed", e);
        }
    }
}
