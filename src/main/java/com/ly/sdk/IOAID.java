package com.ly.sdk;

import android.content.Context;

public interface IOAID {
    /**
     * This does not extend IPlugin. Init takes a Context.
     */
    int PLUGIN_TYPE = 9;

    void oaidInit(Context context);

    String getOaidParams();

}
