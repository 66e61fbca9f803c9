/*
 * Singleton front for the ad plugin: init asks PluginFactory to build the registered class and
 * casts it to IAd, and each public call checks isPluginInited before passing its arguments on
 * unchanged. init must run after PluginFactory.loadPluginInfo, since an empty registry makes
 * initPlugin return null and leaves every call a logged no-op.
 */
package com.ly.sdk.plugin;

import android.app.Activity;

import com.ly.sdk.IAd;
import com.ly.sdk.ad.IAdListener;
import com.ly.sdk.ad.IRewardVideoAdListener;
import com.ly.sdk.ad.IRewardedAdListener;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.log.Log;

/**
 * Ad wrapper. init() loads the ad plugin (type 7); without one every call only logs and no
 * listener is called.
 */
public class LYAd {
    private static LYAd instance;

    private IAd adPlugin;

    private LYAd() {
    }

    public static LYAd getInstance() {
        if (instance == null) {
            instance = new LYAd();
        }
        return instance;
    }

    public void init() {
        // Calling init again builds a new plugin and replaces the previous one; a failed build
        // sets the field back to null.
        adPlugin = (IAd) PluginFactory.getInstance().initPlugin(IAd.PLUGIN_TYPE);
        Log.i("ALLALIO", "init ad plugin: " + (adPlugin == null ? "none" : adPlugin.getClass().getName()));
    }

    /**
     * Logs an error on each call made while no plugin is loaded, so a missing plugin shows up once
     * per ad request.
     */
    private boolean isPluginInited() {
        if (adPlugin == null) {
            Log.e("ALLALIO", "The ad plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }

    public void showBannerAd(int gravity, IAdListener adListener) {
        if (isPluginInited()) {
            adPlugin.showBannerAd(gravity, adListener);
        }
    }

    public void hideBannerAd() {
        if (isPluginInited()) {
            adPlugin.hideBannerAd();
        }
    }

    public void showPopupAd(IAdListener adListener) {
        if (isPluginInited()) {
            adPlugin.showPopupAd(adListener);
        }
    }

    /**
     * The reserve arguments are not read here; the plugin receives them as given.
     */
    public void loadRewardVideoAd(String reserve1, int reserve2, IRewardedAdListener adListener) {
        if (isPluginInited()) {
            adPlugin.loadRewardVideoAd(reserve1, reserve2, adListener);
        }
    }

    public void showRewardVideoAd(String mediaType, int interval, IRewardVideoAdListener adListener) {
        if (isPluginInited()) {
            adPlugin.showRewardVideoAd(mediaType, interval, adListener);
        }
    }

    public void showNativeAd(Activity activity, int type, int x, int y, int w, int h, IAdListener listener) {
        if (isPluginInited()) {
            adPlugin.showNativeAd(activity, type, x, y, w, h, listener);
        }
    }

    public void hideNativeAd(Activity activity, int adId) {
        if (isPluginInited()) {
            adPlugin.hideNativeAd(activity, adId);
        }
    }
}
