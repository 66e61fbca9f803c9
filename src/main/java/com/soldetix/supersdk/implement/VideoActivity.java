/*
 * Activity that requests a rewarded video ad as soon as it is created, using REWARD_VIDEO_POS_ID.
 * The listener's callbacks all have empty bodies, so load, error and reward results cause no
 * action here. playVideoAd shows the ad on request; its View parameter lets it be used as a click
 * handler. Resume, pause and back presses are forwarded to mActivityBridge whenever that field is
 * non-null.
 */
package com.soldetix.supersdk.implement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.soldetix.supersdk.ParamsTools;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

/**
 * 激励视频使用参考 Activity
 */
public class VideoActivity extends Activity {
    private VideoAdParams adParams;
    /**
     * 激励视频
     */
    private VivoVideoAd mVivoVideoAd;

    /**
     * 激励广告回调监听
     */
    private VideoAdListener mVideoAdListener = new VideoAdListener() {

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onAdLoad() {

        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onFrequency() {

        }

        @Override
        public void onNetError(String s) {

        }

        @Override
        public void onAdFailed(String s) {

        }

        @Override
        public void onRequestLimit() {

        }

        @Override
        public void onVideoError(String s) {

        }

        @Override
        public void onVideoCloseAfterComplete() {

        }

        @Override
        public void onVideoCompletion() {

        }

        @Override
        public void onVideoClose(int i) {

        }

        @Override
        public void onRewardVerify() {

        }
    };

    private ActivityBridge mActivityBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The View argument is unused, so null is passed.
        requestVideoAd(null);
    }

    public void requestVideoAd(View view) {
        VideoAdParams.Builder builder = new VideoAdParams.Builder(ParamsTools.REWARD_VIDEO_POS_ID);
        // Each request builds a new ad object and replaces the previous reference.
        mVivoVideoAd = new VivoVideoAd(this, builder.build(), mVideoAdListener);
        mVivoVideoAd.loadAd();
    }

    public void playVideoAd(View view) {
        // 播放广告
        if (mVivoVideoAd != null) {
            mVivoVideoAd.showAd(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after the platform's own resume handling.
        if (mActivityBridge != null) {
            mActivityBridge.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mActivityBridge != null) {
            mActivityBridge.onPause();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        // If the bridge returns true it has handled the press; otherwise the default handling runs
        // and finishes the activity.
        if (mActivityBridge == null || !mActivityBridge.onBackPressed()) {
            super.onBackPressed();
        }
    }

}
