/*
 * Loads and shows vivo rewarded video ads and tracks which item and count to grant.
 * loadRewardVideoAd records the activity, the reward item and count, and a load listener, then
 * creates the ad with two SDK listeners. Ad-level events go to mAdListener, while video start,
 * video error and reward verification go to playAdListener, which playRewardVideoAd sets. Calls
 * are expected in the order load, then play. Play overwrites the item and count, so the reward
 * uses the values from the latest play call.
 */
package com.soldetix.supersdk.implement;

import android.app.Activity;

import com.soldetix.supersdk.ParamsTools;
import com.ly.sdk.ad.IRewardVideoAdListener;
import com.ly.sdk.ad.IRewardedAdListener;
import com.ly.sdk.log.Log;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class RewardVideoAdImpl {
    private final static String TAG = "ALLALIO_AD";

    private Activity mActivity;
    private String mShowItem;
    private int mShowCount;
    private UnifiedVivoRewardVideoAd mRewardVideoAd;

    private IRewardedAdListener mAdListener;
    /**
     * Stays null until the first play call; the video and reward callbacks check for null and drop
     * their events until then.
     */
    private IRewardVideoAdListener playAdListener;

    private static RewardVideoAdImpl instance = null;

    private RewardVideoAdImpl() {}

    public static RewardVideoAdImpl getInstance() {
        if (instance == null) {
            instance = new RewardVideoAdImpl();
        }
        return instance;
    }

    public void loadRewardVideoAd(Activity pActivity, String pItem, int pCount, IRewardedAdListener adListener) {
        mActivity = pActivity;
        mShowItem = pItem;
        mShowCount = pCount;
        mAdListener = adListener;
        String posId = ParamsTools.REWARD_VIDEO_POS_ID;
        // The placement id and the WeChat app id both come from ParamsTools.
        AdParams.Builder adParamsBuilder = new AdParams.Builder(posId).setWxAppid(ParamsTools.WX_APP_ID);
        mRewardVideoAd = new UnifiedVivoRewardVideoAd(mActivity, adParamsBuilder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "onAdReady");
                // No ad object is handed to the load listener; it always receives null.
                mAdListener.onLoaded(null);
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

            @Override
            public void onRewardVerify() {
                Log.d(TAG, "onRewardVerify");
                if (playAdListener != null) {
                    playAdListener.onReward(mShowItem, mShowCount);
                }
            }
        });
        mRewardVideoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.d(TAG, "onVideoStart");
                if (playAdListener != null) {
                    playAdListener.onShow();
                }
            }

            @Override
            public void onVideoPause() {
                Log.d(TAG, "onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                Log.d(TAG, "onVideoPlay");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.d(TAG, "onVideoError");
                if (playAdListener != null) {
                    playAdListener.onFailed(vivoAdError.getCode(), vivoAdError.getMsg());
                }
            }

            @Override
            public void onVideoCompletion() {
                Log.d(TAG, "onVideoCompletion");
            }

            @Override
            public void onVideoCached() {
                Log.d(TAG, "onVideoCached");
            }
        });
        mRewardVideoAd.loadAd();
    }

    /**
     * showAd uses the activity from the last load. mRewardVideoAd is non-null once any load has
     * run, even a failed one, so the -1 failure covers only play before any load.
     */
    public void playRewardVideoAd(String pItem, int pCount, IRewardVideoAdListener adListener) {
        mShowItem = pItem;
        mShowCount = pCount;
        playAdListener = adListener;

        if (mRewardVideoAd != null){
            mRewardVideoAd.showAd(mActivity);
        }else {
            adListener.onFailed(-1,"本地没有广告");
        }
    }
}
