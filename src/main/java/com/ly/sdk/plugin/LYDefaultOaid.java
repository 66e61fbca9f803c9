package com.ly.sdk.plugin;

import android.content.Context;
import android.util.Log;

import com.ly.sdk.IOAID;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.base.PluginFactory;

public class LYDefaultOaid {
    private IOAID oaidPlugin;

    private static final String TAG = " LYDefaultOaid ";

    private static LYDefaultOaid instance;

    private LYDefaultOaid() {

    }

    public static LYDefaultOaid getInstance() {
        if (instance == null) {
            instance = new LYDefaultOaid();
        }
        return instance;
    }

    /**
     * When plugin 9 is absent, oaidPlugin stays null and getOAIDJsonParams returns null.
     */
    public void init(Context context) {
        oaidPlugin = (IOAID) PluginFactory.getInstance().initPlugin(IOAID.PLUGIN_TYPE);
        if (oaidPlugin != null) {
            OAIDInit(context);
        }
    }

    private void OAIDInit(Context context) {
        oaidPlugin.oaidInit(context);
    }

    // Prefers the OAID params set on ALLALIO, falls back to the plugin's
    public String getOAIDJsonParams() {
        // Returns null here, not "", so callers must tell "no plugin" apart from an empty result.
        if (oaidPlugin == null) return null;
        String json = "";
        // An empty string set on ALLALIO counts as unset and falls through to the plugin value.
        if (ALLALIO.getInstance().getOaidJsonParams() == null || ALLALIO.getInstance().getOaidJsonParams().isEmpty()) {
            json = oaidPlugin.getOaidParams();
        } else {
            json = ALLALIO.getInstance().getOaidJsonParams();
        }
        Log.d(TAG," getOAIDJsonParams ========= " + json);
        return json;
    }


}
