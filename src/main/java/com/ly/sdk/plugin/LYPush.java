package com.ly.sdk.plugin;

import com.ly.sdk.IPush;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.log.Log;

/**
 * Push wrapper. init() loads the push plugin (type 3); without one registerPush does nothing.
 */
public class LYPush {
    private static LYPush instance;

    private IPush pushPlugin;

    private LYPush() {
    }

    public static LYPush getInstance() {
        if (instance == null) {
            instance = new LYPush();
        }
        return instance;
    }

    public void init() {
        pushPlugin = (IPush) PluginFactory.getInstance().initPlugin(IPush.PLUGIN_TYPE);
        Log.i("ALLALIO", "init push plugin: " + (pushPlugin == null ? "none" : pushPlugin.getClass().getName()));
    }

    /**
     * Called by ALLALIO after a successful login.
     */
    public void registerPush() {
        if (pushPlugin == null) {
            return;
        }
        pushPlugin.registerPush();
    }
}
