/*
 * Contract with plugin type 18 for Cronet init, shutdown, and Context-based GET and POST calls; it
 * does not extend IPlugin.
 */
package com.ly.sdk;

import android.content.Context;

public interface ICronet {
    int PLUGIN_TYPE = 18;

    void cronetInit(Context context);

    void cronetShutDown();

    void cronetDoGet(Context context);

    void cronetDoPost(Context context);

}
