/*
 * IPlugin with type 10 that exposes a single addEventPlugin hook.
 */
package com.ly.sdk;

public interface IEvent extends IPlugin {
    int PLUGIN_TYPE = 10;

    void addEventPlugin();
}
