/*
 * Requests native ads from the vivo native ad SDK and turns the first returned response into a
 * NativeAdData for the caller's INativeAdListener. loadNativeAd stores the activity and listener
 * on the shared singleton, asks for up to three ads, and starts the load. The anonymous
 * NativeAdListener then forwards load, failure, click, show and close events to whichever listener
 * the most recent load stored. The chosen response stays in mNativeResponse.
 */
package com.soldetix.supersdk.implement;

import android.app.Activity;

import com.ly.sdk.ad.INativeAdListener;
import com.ly.sdk.ad.NativeAdData;
import com.ly.sdk.ad.RemoteImageInfo;
import com.ly.sdk.log.Log;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdImpl {
    private static final String TAG = "ALLALIO_AD";

    private NativeResponse mNativeResponse;
    private Activity mActivity;
    private VivoNativeAd mVivoNativeAd;
    private INativeAdListener mAdListener;

    private static NativeAdImpl instance = null;

    private NativeAdImpl() {}

    /**
     * Creates the single instance on the first call and returns that same object afterwards, so
     * every caller shares the fields set by the last loadNativeAd.
     */
    public static NativeAdImpl getInstance() {
        if (instance == null) {
            instance = new NativeAdImpl();
        }
        return instance;
    }

    /**
     * Each call replaces mActivity, mAdListener and mVivoNativeAd. The callbacks read the
     * mAdListener field, so events from an earlier request also reach the listener passed here.
     */
    public void loadNativeAd(Activity pActivity, INativeAdListener adListener) {
        mActivity = pActivity;
        mAdListener = adListener;

        NativeAdParams.Builder builder = new NativeAdParams.Builder("原生广告posId");
        // 参数：微信开放平台申请的appid
        builder.setWxAppId("自己申请的微信appId");
        builder.setAdCount(3);
        builder.setUsePrivacyAndPermission(false);
        mVivoNativeAd = new VivoNativeAd(mActivity, builder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                NativeAdData adData = new NativeAdData();
                // If the list is null or empty, or its first entry is null, the listener hears
                // nothing at all, neither loaded nor failed.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    mNativeResponse = list.get(0);
                    // Fields are filled only when there are 1 or 2 image URLs and the first image
                    // dimension is above 240. Otherwise adData reaches the listener empty.
                    if (mNativeResponse.getImgUrl() != null && mNativeResponse.getImgUrl().size() != 0
                            && mNativeResponse.getImgUrl().size() < 3
                            && mNativeResponse.getImgDimensions()[0] > 240) {
                        adData.setTitle(mNativeResponse.getTitle());
                        adData.setDescription(mNativeResponse.getDesc());
                        RemoteImageInfo remoteImageInfo = new RemoteImageInfo();
                        remoteImageInfo.setUrl(mNativeResponse.getIconUrl());
                        adData.setIcon(remoteImageInfo);
                        // Only the first image URL goes into the image list, even when the
                        // response carries two.
                        List<RemoteImageInfo> remoteImageInfoList = new ArrayList<>();
                        RemoteImageInfo remoteImageInfo2 = new RemoteImageInfo();
                        remoteImageInfo2.setUrl(mNativeResponse.getImgUrl().get(0));
                        remoteImageInfoList.add(remoteImageInfo2);
                        adData.setImageList(remoteImageInfoList);
                    }
                    // onNativeAdLoaded always comes before onLoaded, and both run whether or not
                    // adData was filled.
                    mAdListener.onNativeAdLoaded(adData);
                    mAdListener.onLoaded();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                Log.e(TAG, "onNoAD: " + error.getErrorCode() + ": " + error.getErrorMsg());
                mAdListener.onFailed(error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                Log.d(TAG, "onClick");
                mAdListener.onClicked();
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                Log.d(TAG, "onAdShow");
                mAdListener.onShow();
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose");
                mAdListener.onClosed();
            }
        });
        mVivoNativeAd.loadAd();
    }
}
