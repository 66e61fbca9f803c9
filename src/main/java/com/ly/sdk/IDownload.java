package com.ly.sdk;

/**
 * Extends IPlugin, so implementers must also answer isSupportMethod.
 */
public interface IDownload extends IPlugin {
    int PLUGIN_TYPE = 6;

    /**
     * @param isForce true：强更 ; false：弱更
     */
    void download(String url, boolean isForce,boolean isInstall);
}
