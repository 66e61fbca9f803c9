package com.ly.sdk.platform;

/**
 * onWebViewClose reports only that the view closed. The outcome of the operation arrives
 * separately through onActionResult as a code string such as dsReal100001.
 */
public interface IWebViewCallBack {
    /**
     * Web view closed
     */
    void onWebViewClose();

    /**
     * dsRealh5 Close web presentation
     *
     * @param msg msg 
     * msg:
     * dsReal100001(Successful operation), dsReal100002(Failed operation)
     * dsReal200001(Certification Successful), dsReal200002 (Certification failed. Age is not within providing age range)
     * dsReal300001(Successful face recognition), dsReal300002 (Face recognition failed because the age is not within the provide age range)
     * dsReal400001(This price has been paid.), dsReal400002 (Pay failed because the age is not within reach)
     */

    void onActionResult(String msg);
}
