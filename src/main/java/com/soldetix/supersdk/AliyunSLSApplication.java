/*
 * Implements the application listener with empty bodies, so every create, terminate,
 * attach-base-context and configuration-change callback does nothing here.
 */
package com.soldetix.supersdk;

import android.content.Context;
import android.content.res.Configuration;

import com.ly.sdk.IApplicationListener;

public class AliyunSLSApplication implements IApplicationListener {

    @Override
    public void onProxyCreate() {

    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public void onProxyAttachBaseContext(Context context) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration configuration) {

    }


}
