/*
 * Declares the calls an ad plugin serves: splash, banner, popup, video, reward video and native
 * ads. Each reports its outcome through a listener. Reward video is split into separate load and
 * show calls. A native ad can either be placed at a rectangle or bound into views the caller
 * supplies.
 */
package com.ly.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ly.sdk.ad.IAdListener;
import com.ly.sdk.ad.INativeAdListener;
import com.ly.sdk.ad.IRewardVideoAdListener;
import com.ly.sdk.ad.IRewardedAdListener;
import com.ly.sdk.ad.NativeAdData;

import java.util.List;

/**
 * Ad plugin (plugin type 7), driven through LYAd.
 */
public interface IAd extends IPlugin {

    int PLUGIN_TYPE = 7;

    void showSplashAd(IAdListener adListener);

    /**
     * @param gravity position code of the banner
     */
    void showBannerAd(int gravity, IAdListener adListener);

    void showBannerAd(ViewGroup containerView, IAdListener adListener);

    void hideBannerAd();

    void showPopupAd(IAdListener adListener);

    void showVideoAd(IAdListener adListener);

    void loadRewardVideoAd(String reserve1, int reserve2, IRewardedAdListener adListener);

    void showRewardVideoAd(String mediaType, int interval, IRewardVideoAdListener adListener);

    void loadNativeAd(Activity activity, INativeAdListener adListener);

    /**
     * This boolean is the interface's only direct result; every other call is void and answers
     * only through its listener.
     */
    boolean bindAdToView(Activity activity, NativeAdData adData, ViewGroup container,
                         List<View> clickableViews, View creativeView, IAdListener listener);

    void showNativeAd(Activity activity, int type, int x, int y, int w, int h, IAdListener listener);

    void hideNativeAd(Activity activity, int adId);
}
