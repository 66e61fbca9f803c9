package com.ly.sdk.ad;

import android.app.Activity;

//激励视频广告 单位
public abstract class RewardedVideoAd {
    /*
     * 展示广告页面
     */
    public abstract void show(Activity activity);
}
