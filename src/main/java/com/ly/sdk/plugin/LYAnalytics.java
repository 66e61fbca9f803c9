/*
 * Singleton holding the analytics plugin that init builds through PluginFactory and casts to
 * IAnalytics; init must follow PluginFactory.loadPluginInfo, and calling it again replaces the
 * plugin, or leaves null when the build fails.
 */
package com.ly.sdk.plugin;

import com.ly.sdk.IAnalytics;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.log.Log;

/**
 * Analytics wrapper. init() loads the analytics plugin (type 5), if one is registered.
 */
public class LYAnalytics {
    private static LYAnalytics instance;

    private IAnalytics analyticsPlugin;

    private LYAnalytics() {
    }

    public static LYAnalytics getInstance() {
        if (instance == null) {
            instance = new LYAnalytics();
        }
        return instance;
    }

    public void init() {
        analyticsPlugin = (IAnalytics) PluginFactory.getInstance().initPlugin(IAnalytics.PLUGIN_TYPE);
        Log.i("ALLALIO", "init analytics plugin: " + (analyticsPlugin == null ? "none" : analyticsPlugin.getClass().getName()));
    }
}
