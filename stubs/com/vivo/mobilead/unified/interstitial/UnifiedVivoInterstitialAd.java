/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry): interstitial. loadAd
 * reports onAdReady on the main thread; showAd shows the placeholder over the activity
 * (onAdShow); its close dismisses it (onAdClose).
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdPlaceholder;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(listener::onAdReady);
    }

    public void showAd() {
        AdPlaceholder.showOver(activity, params, v -> listener.onAdClick(), v -> listener.onAdClose());
        listener.onAdShow();
    }
}
