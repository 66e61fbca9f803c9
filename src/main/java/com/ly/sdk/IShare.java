/*
 * IPlugin of type 4 that shares using a ShareParams object.
 */
package com.ly.sdk;

public interface IShare extends IPlugin {
    int PLUGIN_TYPE = 4;

    void share(ShareParams paramsCollection);
}
