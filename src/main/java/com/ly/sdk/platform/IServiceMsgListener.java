package com.ly.sdk.platform;

/**
 * Success and failure arrive through separate methods, each with a state code and a message.
 */
public interface IServiceMsgListener {

    /**
     * @param state state
     * @param msg msg
     */
    void onSuccess(int state, String msg);

    /**
     * @param state state
     * @param msg msg
     */
    void onFailed(int state, String msg);
}
