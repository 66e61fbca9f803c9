package com.ly.sdk.ad;

/**
 * Callbacks shared by ad units for load, show, click, skip and close events.
 */
public interface IAdListener  {

    // 加载失败
    void onFailed(int errno, String msg);


    // 加载成功
    void onLoaded();


    // 点击广告
    void onClicked();


    // 广告展示
    void onShow();


    // 跳过广告
    void onSkip();


    // 关闭广告
    void onClosed();

}
