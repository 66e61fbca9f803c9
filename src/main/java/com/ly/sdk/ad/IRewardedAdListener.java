/*
 * These rewarded-video callbacks stand alone and do not extend the common listener: onLoaded
 * passes the RewardedVideoAd to show, and onReward reports a name and an amount.
 */
package com.ly.sdk.ad;

public interface IRewardedAdListener {
    // 加载失败
    public void onFailed(int errorCode ,String message);
    // 加载成功
    public void onLoaded(RewardedVideoAd ad);
    // 广告点击
    public void onClicked();
    // 广告展示
    public void onShow();
    // 跳过广告
    public void onSkip();
    // 关闭广告
    public void onClosed();
    //  CallBack
    public void onReward(String rewardName,int rewardAmount);
}
