/*
 * Holds one lazily created LYShare whose init() asks PluginFactory for the share plugin and logs
 * its class name, or "none" when there is no plugin.
 */
package com.ly.sdk.plugin;

import com.ly.sdk.IShare;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.log.Log;

/**
 * Share wrapper. init() loads the share plugin (type 4), if one is registered.
 */
public class LYShare {
    private static LYShare instance;

    /**
     * Null when no share plugin is registered or init() has not run.
     */
    private IShare sharePlugin;

    private LYShare() {
    }

    public static LYShare getInstance() {
        if (instance == null) {
            instance = new LYShare();
        }
        return instance;
    }

    public void init() {
        sharePlugin = (IShare) PluginFactory.getInstance().initPlugin(IShare.PLUGIN_TYPE);
        Log.i("ALLALIO", "init share plugin: " + (sharePlugin == null ? "none" : sharePlugin.getClass().getName()));
    }
}
