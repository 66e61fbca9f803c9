/*
 * Ad bridge that implements IAd for the vivo ad SDK. The constructor reads the SDK parameters and
 * initializes the ad SDK once, using the media id. Each show, load and hide call is then logged
 * and passed to a singleton implementation: BannerAdImpl, InterstitialAdImpl, RewardVideoAdImpl or
 * NativeAdImplType. Splash display, native loading and view binding have empty or constant bodies.
 */
package com.soldetix.supersdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.soldetix.supersdk.implement.BannerAdImpl;
import com.soldetix.supersdk.implement.InterstitialAdImpl;
import com.soldetix.supersdk.implement.NativeAdImplType;
import com.soldetix.supersdk.implement.RewardVideoAdImpl;
import com.ly.sdk.IAd;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.ad.IAdListener;
import com.ly.sdk.ad.INativeAdListener;
import com.ly.sdk.ad.IRewardVideoAdListener;
import com.ly.sdk.ad.IRewardedAdListener;
import com.ly.sdk.ad.NativeAdData;
import com.ly.sdk.log.Log;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

public class CSSuperSDKAd implements IAd {
    private static final String TAG = "ALLALIO_AD";

    /**
     * This activity is passed to every banner, interstitial and reward-load call. The native
     * methods use their own activity argument instead.
     */
    private final Activity mContext;

    public CSSuperSDKAd(Activity context) {
        mContext = context;
        // Must run before initVivoAd, because initVivoAd reads ParamsTools.MEDIA_ID after this
        // call returns.
        ParamsTools.getSDKParams(mContext);
        initVivoAd();
    }

    private void initVivoAd() {
        Log.i(TAG, "start initVivoAd");
        // With a null or empty media id, the SDK is never initialized and no callback fires. Later
        // ad calls are still delegated.
        if (TextUtils.isEmpty(ParamsTools.MEDIA_ID)) {
            Log.e(TAG, "media id is empty");
            return;
        }
        VAdConfig adConfig = new VAdConfig.Builder()
                .setMediaId(ParamsTools.MEDIA_ID)
                .setDebug(false)
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }

                    @Override
                    public VLocation getLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public String getImei() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }

                    @Override
                    public boolean isCanPersonalRecommend() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseImsi() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseApplist() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseMac() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseIp() {
                        return true;
                    }
                })
                .build();

        // The privacy agreement is set before init is called.
        VivoAdManager.getInstance().setAgreePrivacyStrategy(true);

        // The init result is only logged. No state is kept, so callers of this class are never
        // told whether init succeeded.
        VivoAdManager.getInstance().init(ALLALIO.getInstance().getApplication(), adConfig, new VInitCallback() {
            @Override
            public void suceess() {
                Log.d(TAG, "vivo ad sdk init succeeded");
            }

            @Override
            public void failed(VivoAdError adError) {
                Log.e(TAG, "vivo ad sdk init failed: " + adError.toString());
            }
        });
        // Logged when the init call returns, which may be before either callback runs.
        Log.i(TAG, "end initVivoAd");
    }

    /**
     * Any other name, including null, yields true. For example, "showBannerAd" returns true and
     * "loadNativeAd" returns false.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        // Splash and native loading have empty bodies below, so they are not supported.
        return !"showSplashAd".equals(methodName) && !"loadNativeAd".equals(methodName);
    }

    /**
     * Does nothing, so adListener is never called back.
     */
    @Override
    public void showSplashAd(IAdListener adListener) {
    }

    /**
     * The gravity value is passed through unchanged to place the banner.
     */
    @Override
    public void showBannerAd(int gravity, IAdListener adListener) {
        Log.d(TAG, ">>>--- showBannerAd start ---<<<");
        BannerAdImpl.getInstance().showBannerAd(mContext, gravity, adListener);
    }

    /**
     * Places the banner inside the caller's container rather than positioning it by gravity.
     */
    @Override
    public void showBannerAd(ViewGroup containerView, IAdListener adListener) {
        Log.d(TAG, ">>>--- showBannerAd(customized view) start ---<<<");
        BannerAdImpl.getInstance().showBannerAd(mContext, containerView, adListener);
    }

    /**
     * Both popup and video ads go to the same interstitial singleton, through different methods.
     */
    @Override
    public void showPopupAd(IAdListener adListener) {
        Log.d(TAG, ">>>--- showPopupAd start ---<<<");
        InterstitialAdImpl.getInstance().showPopupAd(mContext, adListener);
    }

    @Override
    public void showVideoAd(IAdListener adListener) {
        Log.d(TAG, ">>>--- showVideoAd start ---<<<");
        InterstitialAdImpl.getInstance().showVideoAd(mContext, adListener);
    }

    /**
     * reserve1 and reserve2 are passed through unchanged.
     */
    @Override
    public void loadRewardVideoAd(String reserve1, int reserve2, IRewardedAdListener adListener) {
        Log.d(TAG, ">>>--- loadRewardVideoAd start ---<<<");
        RewardVideoAdImpl.getInstance().loadRewardVideoAd(mContext, reserve1, reserve2, adListener);
    }

    /**
     * Unlike the load call, no activity is passed to the play call.
     */
    @Override
    public void showRewardVideoAd(String mediaType, int interval, IRewardVideoAdListener adListener) {
        Log.d(TAG, ">>>--- showRewardVideoAd start ---<<<");
        RewardVideoAdImpl.getInstance().playRewardVideoAd(mediaType, interval, adListener);
    }

    @Override
    public void hideBannerAd() {
        Log.d(TAG, ">>>--- hideBannerAd start ---<<<");
        BannerAdImpl.getInstance().hideBannerAd();
    }

    /**
     * Does nothing, so adListener is never called.
     */
    @Override
    public void loadNativeAd(Activity activity, INativeAdListener adListener) {

    }

    /**
     * Always returns false, and the ad data and views are ignored.
     */
    @Override
    public boolean bindAdToView(Activity activity, NativeAdData adData, ViewGroup container,
                                List<View> clickableViews, View creativeView, IAdListener listener) {
        return false;
    }

  /**
   * Uses the activity argument, not mContext, and passes the position and size through unchanged.
   */
  @Override
  public void showNativeAd(Activity activity, int type, int x, int y, int w,
      int h, IAdListener listener) {
    NativeAdImplType.getInstance().loadAd(activity, type, x, y, w, h, listener);
  }

  /**
   * activity and adId are ignored. The hide call takes no arguments, so whatever native ad the
   * singleton holds is hidden.
   */
  @Override
  public void hideNativeAd(Activity activity, int adId) {
    NativeAdImplType.getInstance().hideNativeAd();
  }
}
