/*
 * Lazily created singleton that wraps the IDUOAID plugin. init loads the plugin through
 * PluginFactory and starts it with the context. The getters then ask the plugin for a query ID and
 * for OAID parameters.
 */
package com.ly.sdk.plugin;

import android.content.Context;

import com.ly.sdk.IDUOAID;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.log.Log;

public class LYDuSdkOaid {
    private IDUOAID duOaidPlugin;

    private static LYDuSdkOaid instance;

    private LYDuSdkOaid() {

    }

    public static LYDuSdkOaid getInstance() {
        if (instance == null) {
            instance = new LYDuSdkOaid();
        }
        return instance;
    }

    public void init(Context context) {
        duOaidPlugin = (IDUOAID) PluginFactory.getInstance().initPlugin(IDUOAID.PLUGIN_TYPE);
        if (duOaidPlugin != null) {
            Log.d("ALLALIO", "数盟SDK开始初始化。");
            duOAIDInit(context);
        }
    }

    private void duOAIDInit(Context context) {
        duOaidPlugin.duSdkInit(context);
    }

    public String getQueryId(Context context) {
        // Returns null when there is no plugin, while getOaidParams returns an empty string in the
        // same case, so callers must handle both.
        if (duOaidPlugin == null) return null;
        return duOaidPlugin.getQueryId(context);
    }

    public String getOaidParams() {
        if (duOaidPlugin == null) return "";
        return duOaidPlugin.getOaidParams();
    }


}
