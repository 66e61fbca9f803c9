/*
 * Extends the common ad callbacks with one that delivers loaded native ad data.
 */
package com.ly.sdk.ad;

public interface INativeAdListener extends IAdListener  {
    public void onNativeAdLoaded(NativeAdData nativeAdData);
}
