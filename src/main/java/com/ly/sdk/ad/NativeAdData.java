package com.ly.sdk.ad;

/**
 * One loaded native ad, handed to INativeAdListener.onNativeAdLoaded and IAd.bindAdToView.
 */
public class NativeAdData {
}
