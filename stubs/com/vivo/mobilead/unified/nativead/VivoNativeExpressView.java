/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry): the rendered native-express
 * ad: a frame holding the placeholder; onAdShow comes when the app has put it on screen.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdPlaceholder;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {
    private final UnifiedVivoNativeExpressAdListener listener;

    VivoNativeExpressView(Context context, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        this.listener = listener;
        addView(AdPlaceholder.create(context, params, v -> listener.onAdClick(this), v -> listener.onAdClose(this)));
    }

    public void setMediaListener(MediaListener mediaListener) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> listener.onAdShow(this));
    }
}
