/*
 * Requests a vivo splash ad with a fetch timeout of 3000 and orientation setting 1, then starts
 * loading it. fetchSplashAd stores the activity and listener on the shared instance. Of the splash
 * callbacks, only onAdShow reaches the listener, a failure is written to the log, and ready,
 * click, skip and time-over do nothing.
 */
package com.soldetix.supersdk.implement;

import android.app.Activity;
import android.view.View;

import com.ly.sdk.ad.IAdListener;
import com.ly.sdk.log.Log;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class SplashAdImpl {
    private static final String TAG = "ALLALIO_AD";

    private Activity mActivity;
    private IAdListener mAdListener;
    private UnifiedVivoSplashAd vivoSplashAd;
    protected SplashAdParams.Builder builder;

    private static SplashAdImpl instance = null;

    private SplashAdImpl() {}

    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static SplashAdImpl getInstance() {
        if (instance == null) {
            instance = new SplashAdImpl();
        }
        return instance;
    }

    /**
     * Each call replaces mActivity and mAdListener, so a show event from an earlier request is
     * reported to the listener given here.
     */
    public void fetchSplashAd(Activity pActivity, IAdListener adListener) {
        mActivity = pActivity;
        mAdListener = adListener;

        AdParams.Builder builder = new AdParams.Builder("自己媒体申请的 id");
        builder.setWxAppid("自己媒体申请的微信 appid");
        builder.setFetchTimeout(3000);
        builder.setSplashOrientation(1);
        AdParams adParams = builder.build();
        UnifiedVivoSplashAd vivoSplashAd = new UnifiedVivoSplashAd(mActivity, new UnifiedVivoSplashAdListener() {

            @Override
            public void onAdReady(View view) {

            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                mAdListener.onShow();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d(TAG, "onAdFailed: " + vivoAdError.getCode() + " " + vivoAdError.getMsg());
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdTimeOver() {

            }

        }, adParams);
        vivoSplashAd.loadAd();
    }

    public boolean canJump = false;
}
