/*
 * Shows one banner ad at a time, either inside a container the caller supplies or laid over the
 * activity's content view at the top or bottom. Both public show methods go through loadBannerAd,
 * which destroys any earlier banner, builds a new one that refreshes every 30 seconds and starts
 * loading. When the ad SDK reports the view ready, the private showBannerAd places it, and the
 * other SDK events are forwarded to the caller's IAdListener. The singleton keeps the activity,
 * banner and placed view between calls so that hideBannerAd can undo the placement.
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
import com.ly.sdk.ad.IAdListener;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class BannerAdImpl {
    private static BannerAdImpl instance;
    private static final String TAG = "ALLALIO_AD";
    private Activity mActivity;
    private UnifiedVivoBannerAd mBannerAd;
    /**
     * Only set for banners placed in the activity's content view; a banner in a supplied container
     * is not tracked here.
     */
    private View mAdView;

    private BannerAdImpl() {
    }

    public static BannerAdImpl getInstance() {
        if (instance == null) {
            instance = new BannerAdImpl();
        }
        return instance;
    }
    // 按 pos 置顶或置底
    public void showBannerAd(Activity activity, int pos, IAdListener iAdListener) {
        // pos 1 puts the banner at the top; any other value puts it at the bottom.
        loadBannerAd(activity, iAdListener, null, pos);
    }
    // 指定容器
    public void showBannerAd(Activity activity, ViewGroup adContainer, IAdListener iAdListener) {
        // Position 0 is passed but has no effect, because a supplied container always gets the
        // banner aligned to its bottom.
        loadBannerAd(activity, iAdListener, adContainer, 0);
    }

    public void hideBannerAd() {
        // Needs a prior show call to have set mActivity. Only a banner placed in the default
        // content view is tracked in mAdView and removed here; the banner object is destroyed
        // either way, so it stops refreshing.
        ViewGroup adContainer = mActivity.findViewById(android.R.id.content);
        if (mAdView != null) {
            adContainer.removeView(mAdView);
            mAdView = null;
        }
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }

    private void loadBannerAd(Activity activity, IAdListener iAdListener, ViewGroup adContainer, int position) {
        this.mActivity = activity;
        AdParams.Builder builder = new AdParams.Builder(ParamsTools.BANNER_POS_ID);
        builder.setWxAppid(ParamsTools.WX_APP_ID);
        // 设置广告刷新时间
        builder.setRefreshIntervalSeconds(30);
        // The old banner is destroyed first, but its view stays on screen until the new banner's
        // onAdReady removes it or clears the container.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        mBannerAd = new UnifiedVivoBannerAd(mActivity, builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                iAdListener.onShow();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e(TAG, "onAdFailed: " + vivoAdError.getCode() + " " + vivoAdError.getMsg());
                iAdListener.onFailed(vivoAdError.getCode(), vivoAdError.getMsg());
            }

            @Override
            public void onAdReady(View view) {
                Log.d(TAG, "onAdReady");
                // Uses the adContainer and position captured from this load call, so placement
                // follows the request that created this banner.
                showBannerAd(adContainer, position, view);
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
                iAdListener.onClicked();
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose");
                iAdListener.onClosed();
            }
        });
        mBannerAd.loadAd();

    }

    /**
     * Runs from the SDK's ready callback with the view it delivered.
     */
    private void showBannerAd(ViewGroup adContainer, int pos, View view) {
        com.ly.sdk.log.Log.i(TAG,"start loadBannerAd22");
        ViewGroup container = adContainer;
        if (container != null) {
            // 指定容器
            container.removeAllViews();
            // These RelativeLayout parameters, full width and aligned to the bottom, only take
            // effect when the supplied container is a RelativeLayout.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(view, lp);
        } else {
            // 默认容器
            container = mActivity.findViewById(android.R.id.content);
            // Removes the previous banner's view, so repeated shows never stack banners in the
            // content view.
            if (mAdView != null) {
                container.removeView(mAdView);
            }
            // Top or bottom placement uses the mechanism the parent understands: alignment rules
            // for a RelativeLayout and gravity for anything else.
            if (container instanceof RelativeLayout) {
                // 设置 RelativeLayout 的布局参数
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A fixed 300 by 60 dp size, converted to pixels by ParamsTools.dpToPx, replaces
                // the WRAP_CONTENT given to the constructor.
                layoutParams.width = ParamsTools.dpToPx(mActivity, 300);
                layoutParams.height = ParamsTools.dpToPx(mActivity, 60);
                com.ly.sdk.log.Log.i("ALLALIO","RV width=="+layoutParams.width+",height=="+layoutParams.height);
                if (pos == 1) {
                    // 置顶
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    // 置底
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                mAdView = view;
                container.addView(view, layoutParams);
            } else {
                // 设置 FrameLayout 的布局参数
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                layoutParams.width = ParamsTools.dpToPx(mActivity, 300);
                layoutParams.height = ParamsTools.dpToPx(mActivity, 60);
                com.ly.sdk.log.Log.i("ALLALIO","FL width=="+layoutParams.width+",height=="+layoutParams.height);
                // The banner is centred horizontally in both cases; pos only chooses the vertical
                // edge.
                if (pos == 1) {
                    // 置顶
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                } else {
                    // 置底
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                }
                mAdView = view;
                container.addView(view, layoutParams);
            }
        }
    }
}
