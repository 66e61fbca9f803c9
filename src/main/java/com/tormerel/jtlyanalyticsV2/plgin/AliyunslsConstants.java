/*
 * Static helpers for the analytics plugin: loading a class by name to test whether a library is
 * present, reading application meta-data from the manifest, turning a map into a JSON object of
 * strings, and reading a Base64-encoded properties file from assets into a map. Class lookup,
 * meta-data reads and the asset load catch their failures and return null instead of throwing.
 */
package com.tormerel.jtlyanalyticsV2.plgin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64InputStream;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class AliyunslsConstants {
    /**
     * Returns null for a null name or when the class cannot be loaded, so callers treat a non-null
     * result as proof that the library is on the classpath.
     */
    public static Class<?> getClass(String className) {
        if (className == null) {
            return null;
        }
        Class c = null;
        try {
            c = Class.forName(className);
        } catch (Exception e) {
            return c;
        }
        return c;
    }

    public static Object getMetaData(Context context, String key) {
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // Without GET_META_DATA, metaData is not filled in.
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the key is not declared as meta-data, or the app declares none.
            return appInfo.metaData == null ? null : appInfo.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean getConfigParamsEnable(Context context, String key) {
        Object value = getMetaData(context, key);
        // True only when the meta-data value's string form equals "true" ignoring case, so a
        // boolean true and the text "TRUE" both count. A missing key gives false.
        return value != null && value.toString().equalsIgnoreCase("true");
    }

    public static Object getParams(Context context, String key) {
        // A null or empty key returns null without touching the package manager.
        return TextUtils.isEmpty(key) ? null : getMetaData(context, key);
    }

    /**
     * Each value is stored in its String.valueOf form, so 5 becomes "5" and null becomes "null". A
     * put that fails skips only that entry.
     */
    public static JSONObject getJsonObject(HashMap<String, Object> map) {
        JSONObject object = new JSONObject();
        Iterator iterator = map.entrySet().iterator();

        while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();

            try {
                object.put((String)entry.getKey(), String.valueOf(entry.getValue()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return object;
    }

    // 读取 assets 中 Base64 编码的 properties 配置
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        // The asset is decoded from Base64 as it is read, then parsed as properties. The stream is
        // closed on success and on failure. A missing file or unreadable content returns null, not
        // an empty map.
        try (InputStream in = new Base64InputStream(context.getAssets().open(fileName), Base64.DEFAULT)) {
            Properties properties = new Properties();
            properties.load(in);
            HashMap result = new HashMap();
            Iterator iterator = properties.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry entry = (Entry)iterator.next();
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                // Keys and values are trimmed; if two keys trim to the same text, the first one
                // met is kept.
                if (!result.containsKey(key)) {
                    result.put(key, value);
                }
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
