/*
 * Adds low-memory and trim-memory proxy callbacks to IApplicationListener.
 */
package com.ly.sdk;

/**
 * 新扩展 IApplicationListener
 */
public interface IApplicationListenerV2 extends IApplicationListener {

    void onProxyLowMemory();

    void onProxyTrimMemory(int level);
}
