package com.ly.sdk;

import android.content.Context;

public interface IOAID {
    /**
     * This does not extend IPlugin. Init takes a Context, named mActvity here.
     */
    int PLUGIN_TYPE = 9;

    void oaidInit(Context mActvity);

    String getOaidParams();

}
