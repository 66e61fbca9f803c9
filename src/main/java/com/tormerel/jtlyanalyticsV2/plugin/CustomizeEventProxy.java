package com.tormerel.jtlyanalyticsV2.plugin;

import android.content.Context;

import java.util.HashMap;

/**
 * doCustomizeEventNotify is invoked to notify when a customize event happens
 */
public interface CustomizeEventProxy {
    /**
     * Receives the same msg and params shape that doCustomizeEvent takes.
     */
    void doCustomizeEventNotify(Context context,String msg, HashMap<String, Object> params);
}
