/*
 * Loads interstitial ads and shows each one as soon as the ad SDK reports it ready, in two kinds:
 * an image popup and a video. Each show method stores the activity and listener and builds params
 * from its own position id plus ParamsTools.WX_APP_ID. It then creates a fresh ad object whose
 * listener displays the ad in onAdReady and forwards the other events to the caller. The two kinds
 * are held in separate fields, but both report through the single mAdListener, which the latest
 * show call replaces.
 */
package com.soldetix.supersdk.implement;

import android.app.Activity;
import android.util.Log;

import com.soldetix.supersdk.ParamsTools;
import com.ly.sdk.ad.IAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class InterstitialAdImpl {
    private static InterstitialAdImpl instance;
    private static final String TAG = "ALLALIO_AD";

    private Activity mActivity;
    /**
     * Read when each event fires, not when the ad was created, so after a second show call, events
     * from either ad go to the newest listener.
     */
    private IAdListener mAdListener;

    private AdParams imageAdParams;
    private UnifiedVivoInterstitialAd imageInterstitialAd;
    private AdParams videoAdParams;
    private UnifiedVivoInterstitialAd videoInterstitialAd;

    private int materialType = 0; // 1:弹窗插屏

    private InterstitialAdImpl() {
    }

    public static InterstitialAdImpl getInstance() {
        if (instance == null) {
            instance = new InterstitialAdImpl();
        }
        return instance;
    }

    /**
     * Each call creates and loads a new ad object; nothing appears until the SDK calls onAdReady
     * below.
     */
    public void showPopupAd(Activity activity, IAdListener iAdListener) {
        this.mActivity = activity;
        this.mAdListener = iAdListener;

        AdParams.Builder builder = new AdParams.Builder(ParamsTools.IMAGE_INTERSTITIAL_POS_ID);
        builder.setWxAppid(ParamsTools.WX_APP_ID);
        imageAdParams = builder.build();

        imageInterstitialAd = new UnifiedVivoInterstitialAd(mActivity,
                imageAdParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "onAdReady");
                // onLoaded reaches the caller before showAd is called, so the caller hears of the
                // load before onShow.
                mAdListener.onLoaded();
                // The field is read when the callback fires, so if showPopupAd ran again in
                // between, the newer ad object is the one shown.
                if (imageInterstitialAd != null) {
                    imageInterstitialAd.showAd();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e(TAG, "onAdFailed: " + vivoAdError.getCode() + " " + vivoAdError.getMsg());
                mAdListener.onFailed(vivoAdError.getCode(), vivoAdError.getMsg());
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
                mAdListener.onClicked();
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                mAdListener.onShow();
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose");
                mAdListener.onClosed();
            }
        });
        imageInterstitialAd.loadAd();

        materialType = 1;
    }

    /**
     * Same flow as showPopupAd, using the video position id and the separate video fields;
     * materialType is left as it was.
     */
    public void showVideoAd(Activity activity, IAdListener iAdListener) {
        this.mActivity = activity;
        this.mAdListener = iAdListener;

        AdParams.Builder builder = new AdParams.Builder(ParamsTools.VIDEO_INTERSTITIAL_POS_ID);
        builder.setWxAppid(ParamsTools.WX_APP_ID);
        videoAdParams = builder.build();

        videoInterstitialAd = new UnifiedVivoInterstitialAd(mActivity,
                videoAdParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "onAdReady");
                mAdListener.onLoaded();
                if (videoInterstitialAd != null) {
                    // Reads the field at callback time, so the most recently created video ad is
                    // the one shown.
                    videoInterstitialAd.showAd();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e(TAG, "onAdFailed: " + vivoAdError.getCode() + " " + vivoAdError.getMsg());
                mAdListener.onFailed(vivoAdError.getCode(), vivoAdError.getMsg());
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
                mAdListener.onClicked();
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                mAdListener.onShow();
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose");
                mAdListener.onClosed();
            }
        });
        videoInterstitialAd.loadAd();

    }
}
