/*
 * Proxy callbacks that mirror Application steps: create, terminate, configuration change and
 * base-context attach.
 */
package com.ly.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    void onProxyTerminate();

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyAttachBaseContext(Context base);

}
