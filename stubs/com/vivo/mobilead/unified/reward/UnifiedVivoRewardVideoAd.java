/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry): reward video. loadAd
 * reports onAdReady and onVideoCached on the main thread; showAd shows the placeholder over the
 * activity in place of the video, which counts as played to the end (onAdShow, video start, play
 * and completion, onRewardVerify); its close dismisses it (onAdClose).
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdPlaceholder;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdReady();
            if (mediaListener != null) {
                mediaListener.onVideoCached();
            }
        });
    }

    public void showAd(Activity activity) {
        AdPlaceholder.showOver(activity, params, v -> listener.onAdClick(), v -> listener.onAdClose());
        listener.onAdShow();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoPlay();
            mediaListener.onVideoCompletion();
        }
        listener.onRewardVerify();
    }
}
