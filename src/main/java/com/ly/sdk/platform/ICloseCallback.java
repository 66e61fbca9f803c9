/*
 * Callback that tells the caller whether a close action succeeded or failed.
 */
package com.ly.sdk.platform;

public interface ICloseCallback {

    /**
     * close
     */
    void onSuccess();

    /**
     * Callback failed
     */
    void onFailed();

}
