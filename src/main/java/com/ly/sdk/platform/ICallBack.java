package com.ly.sdk.platform;

/**
 * Receives the HTTP response body as one string.
 */
public interface ICallBack {
    /**
     * Http request callback
     *
     * @param response 回包
     */
    void onResult(String response);
}
