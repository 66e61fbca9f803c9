/*
 * Singleton that loads a full-screen splash ad through the ad SDK and relays its callbacks to the
 * caller's IAdListener. fetchSplashAd stores the activity and listener, builds the request
 * parameters and starts loading with this object as the SDK listener. When the ad is ready, its
 * view is added to the activity's content frame. On skip or time-over the listener is told the ad
 * closed and the view is removed. Because there is one instance, each fetch replaces the activity,
 * container and listener used by all later callbacks.
 */
package com.soldetix.supersdk.implement;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.soldetix.supersdk.ParamsTools;
import com.ly.sdk.ad.IAdListener;
import com.ly.sdk.log.Log;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class UnifiedSplashAdImpl implements UnifiedVivoSplashAdListener {
    private static UnifiedSplashAdImpl instance = null;
    private UnifiedVivoSplashAd vivoSplashAd;
    private IAdListener mIAdListener;
    private Activity mActivity;
    private ViewGroup mContainerView;
    private String TAG = "ALLALIO_AD";
    private View adView;
    protected SplashAdParams.Builder builder;

    public boolean canJump = false;

    private UnifiedSplashAdImpl() {
    }

    public static UnifiedSplashAdImpl getInstance() {
        if (instance == null) {
            instance = new UnifiedSplashAdImpl();
        }
        return instance;
    }

    public void fetchSplashAd(Activity activity, IAdListener adListener) {
        mIAdListener = adListener;
        mActivity = activity;
        mContainerView = mActivity.findViewById(android.R.id.content);

        AdParams.Builder adParamsBuilder = new AdParams.Builder(ParamsTools.SPLASH_POS_ID);
        // SPLASH_TIME is in seconds and the builder takes milliseconds, e.g. 5 becomes 5000.
        adParamsBuilder.setFetchTimeout(ParamsTools.SPLASH_TIME * 1000);   // 设置拉取广告超时时间
        adParamsBuilder.setAppTitle(ParamsTools.TITLE);
        adParamsBuilder.setAppDesc(ParamsTools.DESC);
        adParamsBuilder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "test"));
        // Taken from the configuration at fetch time; a rotation after this is not reflected.
        adParamsBuilder.setSplashOrientation(getSplashOrientation());

        vivoSplashAd = new UnifiedVivoSplashAd(activity, this, adParamsBuilder.build());
        vivoSplashAd.loadAd();
    }

    private int getSplashOrientation() {
        int orientation = mActivity.getResources().getConfiguration().orientation;

        // 横屏返回 2，其余返回 1
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return 2;
            case Configuration.ORIENTATION_PORTRAIT:
            // ORIENTATION_UNDEFINED and any other value also map to 1.
            default:
                return 1;
        }
    }


    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
        mIAdListener.onShow();
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.d(TAG, "onAdFailed: " + vivoAdError.getMsg());
        // The SDK's message is only logged; the listener always gets code 1 and a fixed text.
        mIAdListener.onFailed(1, "onAdFailed");

    }

    @Override
    public void onAdReady(View view) {
        Log.d(TAG, "onAdReady");
        adView = view;
        // The ad is shown as soon as it is ready, and the listener gets no separate loaded
        // callback.
        showAd();
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
        mIAdListener.onClicked();
    }

    @Override
    public void onAdSkip() {
        Log.d(TAG, "onAdSkip");
        // Closed is reported before the view is removed; time-over follows the same order.
        mIAdListener.onClosed();
        removeAdView();
    }

    @Override
    public void onAdTimeOver() {
        Log.d(TAG, "onAdTimeOver");
        mIAdListener.onClosed();
        removeAdView();
    }



    private void showAd() {
        if (adView != null) {
            // Added on top of the activity's own views, which stay and show again once it is removed.
            mContainerView.addView(adView);
        }
    }

    private void removeAdView() {
        if (adView != null) {
            // Nulling adView afterwards makes a second removal, such as skip followed by
            // time-over, do nothing.
            adView.setVisibility(View.GONE);
            mContainerView.removeView(adView);
            adView = null;
        }
    }


}
