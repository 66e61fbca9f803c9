package com.ly.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.SDKParams;
import com.ly.sdk.SDKTools;
import com.ly.sdk.log.Log;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Plugin registry. The asset ly_plugin_config.properties maps a plugin type (Constants.PLUGIN_TYPE_*)
 * to the class that implements it, one "type=class" per line. initPlugin builds that class.
 */
public class PluginFactory {

    private static final String PLUGIN_CONFIG_FILE = "ly_plugin_config.properties";
    private static final String DEVELOPER_CONFIG_FILE = "ly_developer_config.properties";

    private static PluginFactory instance;

    private final Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Reads the plugin registry. Lines whose key is not a number are skipped.
     */
    public void loadPluginInfo(Context context) {
        supportedPlugins.clear();
        Map<String, String> configs = SDKTools.getAssetPropConfig(context, PLUGIN_CONFIG_FILE);
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            try {
                int type = Integer.parseInt(entry.getKey().trim());
                supportedPlugins.put(type, entry.getValue().trim());
            } catch (NumberFormatException e) {
                Log.e("ALLALIO", "bad plugin type in " + PLUGIN_CONFIG_FILE + ": " + entry.getKey());
            }
        }
        Log.d("ALLALIO", "plugins: " + supportedPlugins);
    }

    /**
     * SDK params from the asset ly_developer_config.properties (empty when the asset is missing).
     */
    public SDKParams getSDKParams(Context context) {
        return new SDKParams(SDKTools.getAssetPropConfig(context, DEVELOPER_CONFIG_FILE));
    }

    /**
     * Application meta-data from the manifest; an empty Bundle when there is none.
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                return appInfo.metaData;
            }
        } catch (Exception e) {
            Log.e("ALLALIO", "getMetaData failed", e);
        }
        return new Bundle();
    }

    /**
     * Builds the plugin registered for this type: with its (Activity) constructor, given the
     * current ALLALIO activity, when it has one, else with its no-argument constructor. Returns
     * null when the type is not registered or the class cannot be built.
     */
    public Object initPlugin(int type) {
        String className = supportedPlugins.get(type);
        if (className == null || className.length() == 0) {
            Log.d("ALLALIO", "no plugin registered for type " + type);
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> activityConstructor = null;
            try {
                activityConstructor = clazz.getConstructor(Activity.class);
            } catch (NoSuchMethodException e) {
                // no (Activity) constructor: the no-argument one is used below
            }
            Object plugin;
            if (activityConstructor != null) {
                plugin = activityConstructor.newInstance(ALLALIO.getInstance().getContext());
            } else {
                plugin = clazz.getConstructor().newInstance();
            }
            Log.i("ALLALIO", "plugin " + type + " loaded: " + className);
            return plugin;
        } catch (Throwable e) {
            Log.e("ALLALIO", "plugin " + type + " (" + className + ") cannot be loaded", e);
        }
        return null;
    }
}
