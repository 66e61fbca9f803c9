/*
 * Singleton that creates one banner ad, adds its view to a container and relays ad SDK callbacks
 * to a caller's listener. One showBannerAd overload takes a container and pins the banner to its
 * bottom. The other uses the activity's content frame and places the banner at top or bottom
 * through setPos. Both do nothing while mBannerAd exists. onDestroy, which also runs when the ad
 * closes, clears it so the next show builds a new banner. hideBannerAd only removes the view and
 * keeps the ad object.
 */
package com.soldetix.supersdk.implement;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.soldetix.supersdk.ParamsTools;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VivoAdError;

public class UnifiedVivoBannerAdImpl implements IAdListener {
    private static UnifiedVivoBannerAdImpl instance = null;
    private VivoBannerAd mBannerAd;
    /**
     * Fully qualified to tell the caller's listener type apart from the SDK's IAdListener that
     * this class implements.
     */
    private com.ly.sdk.ad.IAdListener mAdListener;
    private String TAG = "ALLALIO_AD";
    private View adView;
    private Activity mActivity;


    public static UnifiedVivoBannerAdImpl getInstance() {
        if (instance == null) {
            instance = new UnifiedVivoBannerAdImpl();
        }
        return instance;
    }

    /**
     * mActivity is updated on every call, but the listener and container are taken only when no
     * banner exists yet.
     */
    private void initBannerAd(Activity activity, ViewGroup adContainer, com.ly.sdk.ad.IAdListener adListener) {
        mActivity = activity;
        if(mBannerAd== null) {
            mAdListener = adListener;
            BannerAdParams.Builder builder = new BannerAdParams.Builder(ParamsTools.BANNER_POS_ID);
            // Interval in seconds between automatic ad refreshes.
            builder.setRefreshIntervalSeconds(ParamsTools.BANNER_AD_TIME);
            BackUrlInfo backUrlInfo = new BackUrlInfo("", "我是Banner的 btn_Name");
            builder.setBackUrlInfo(backUrlInfo);

            mBannerAd = new VivoBannerAd(activity, builder.build(), this);
            // Drops a view left over from an earlier banner before the new ad's view is taken.
            if(adView!=null){
                adContainer.removeView(adView);
                adView = null;
            }
            adView = mBannerAd.getAdView();

            if (adView != null) {
                // The ALIGN_PARENT_BOTTOM rule takes effect only when adContainer is a
                // RelativeLayout.
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adContainer.addView(adView, rp);
            }
        }
    }

    private UnifiedVivoBannerAdImpl() {
    }

    /**
     * 在傳入的容器底部展示廣告
     */
    public void showBannerAd(Activity activity, ViewGroup adContainer, com.ly.sdk.ad.IAdListener adListener) {
        initBannerAd(activity,adContainer,adListener);
    }

    /**
     * 在當前 Activity 的內容視圖中展示廣告
     * @param pos 1top 2 bottom
     */
    public void showBannerAd(Activity activity, int pos, com.ly.sdk.ad.IAdListener adListener) {
        mActivity = activity;
        if(mBannerAd== null) {
            mAdListener = adListener;
            // The activity's root content frame, which holds the layout given to setContentView.
            ViewGroup adContainer = activity.findViewById(android.R.id.content);
            if(adView!=null){
                adContainer.removeView(adView);
                adView = null;
            }
            BannerAdParams.Builder builder = new BannerAdParams.Builder(ParamsTools.BANNER_POS_ID);
            builder.setRefreshIntervalSeconds(ParamsTools.BANNER_AD_TIME);
            BackUrlInfo backUrlInfo = new BackUrlInfo("", "我是Banner的 btn_Name");
            builder.setBackUrlInfo(backUrlInfo);

            mBannerAd = new VivoBannerAd(activity, builder.build(), this);
            adView = mBannerAd.getAdView();

            Log.i(TAG,"pos = "+pos);
            Log.i(TAG,"mAdContainer = "+ adContainer.getClass().getName());

            if (adView != null) {
                setPos(adContainer,adView,pos);
            }
        }
    }

    /**
     * pos 1 places the banner at the top; any other value, such as 2 or 0, places it at the
     * bottom. A RelativeLayout gets a full-width view with a parent rule. Other containers get a
     * wrap-content view centered horizontally by gravity.
     */
    private void setPos(ViewGroup adContainer, View adView, int pos) {
        if (adContainer instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            if (pos == 1) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            adContainer.addView(adView, lp);
        } else { //LinearLayout FrameLayout
            FrameLayout.LayoutParams lp =
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);

            if (pos == 1) {
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            } else {
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            }
            adContainer.addView(adView, lp);
        }
    }


    /**
     * The ad object stays, so later show calls keep doing nothing until onDestroy has run.
     */
    public void hideBannerAd() {
        removeBannerAdView();
    }


    /**
     * Clearing the reference lets the next show call build a new banner; the view stays attached
     * until it is hidden.
     */
    public void onDestroy() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }

    private void removeBannerAdView() {
        // Uses the activity from the most recent show call, so a show call must come first.
        ViewGroup adContainer = mActivity.findViewById(android.R.id.content);
        if (adView != null) {
            adContainer.removeView(adView);
            adView = null;
        }
    }


    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
        mAdListener.onShow();

    }

    @Override
    public void onAdReady() {
        Log.d(TAG, "onAdReady");
        mAdListener.onLoaded();
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
        mAdListener.onClicked();
    }

    @Override
    public void onAdClosed() {
        Log.d(TAG, "onAdClose");
        mAdListener.onClosed();
        // After a close the ad is destroyed and cleared, so the next show call creates a fresh
        // banner.
        onDestroy();
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.d(TAG, "onAdFailed");
        // Passes the SDK's code and message on unchanged.
        mAdListener.onFailed(vivoAdError.getErrorCode(),vivoAdError.getErrorMsg());
    }
}
