/*
 * Loads a floating icon ad and shows it at a given screen position, acting itself as the ad SDK's
 * listener. showAd stores the activity, listener and coordinates, then loadAd destroys any earlier
 * icon and starts a new load. When onAdReady fires, the icon is shown at the stored x and y. Every
 * SDK event goes to the IAdListener from the latest showAd, so these callbacks rely on showAd
 * having run first.
 */
package com.soldetix.supersdk.implement;

import android.app.Activity;

import com.soldetix.supersdk.ParamsTools;
import com.ly.sdk.ad.IAdListener;
import com.ly.sdk.log.Log;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class FloatIconAd implements UnifiedVivoFloatIconAdListener {
    private static FloatIconAd instance;
    private UnifiedVivoFloatIconAd vivoFloatIconAd;
    private AdParams adParams;
    // 广告参数
    private int x; // 初始的 x 位置
    private int y; // 初始的 y 位置
    private int w;
    private int h;

    private String TAG ="ALLALIO_AD";

    private IAdListener listener;
    private Activity mActivity;

    public static FloatIconAd getInstance() {
        if (instance == null) {
            instance = new FloatIconAd();
        }
        return instance;
    }

    private FloatIconAd() {
        initAdParams();
    }

    protected void initAdParams() {

    }

    /**
     * Builds new params from the icon position id on each load. Destroying the old icon first
     * keeps at most one icon loaded.
     */
    protected void loadAd() {
        String posId = ParamsTools.NATIVE_TEMPLET_ICON_POS_ID;
        Log.i(TAG,"type = 101   "+posId);
        adParams = new AdParams.Builder(posId).build();
        if (vivoFloatIconAd != null) {
            vivoFloatIconAd.destroy();
        }
        vivoFloatIconAd = new UnifiedVivoFloatIconAd(mActivity, adParams,this);
        vivoFloatIconAd.loadAd();
    }


    /**
     * Later calls replace the activity, listener and coordinates that the next onAdReady uses.
     */
    public void showAd(Activity activity, IAdListener adListener, int x, int y, int width, int height) {
        this.mActivity = activity;
        this.listener = adListener;
        this.x = x;
        this.y = y;
        this.h = height;
        this.w = width;
        loadAd();
    }


    /**
     * The reference is kept after destroy, so the next loadAd calls destroy on it once more before
     * replacing it.
     */
    public void onDestroy() {
        if (vivoFloatIconAd != null) {
            vivoFloatIconAd.destroy();
            Log.i(TAG,"call destroy vivoFloatIconAd");
        }
    }

    @Override
    public void onAdShow() {
        listener.onShow();
        Log.i(TAG,"call onAdShow vivoFloatIconAd");
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        listener.onFailed(vivoAdError.getCode(), vivoAdError.getMsg());
        Log.i(TAG,"call onAdFailed vivoFloatIconAd + code = " + vivoAdError.getCode() + "  msg = " + vivoAdError.getMsg());
    }

    /**
     * onLoaded is sent before the icon is shown, and display uses mActivity plus the x and y from
     * the last showAd.
     */
    @Override
    public void onAdReady() {
        listener.onLoaded();
        if (vivoFloatIconAd != null) {
            vivoFloatIconAd.showAd(mActivity, x, y);
            Log.i(TAG,"call show vivoFloatIconAd");
        }
        Log.i(TAG,"call onAdReady vivoFloatIconAd");
    }

    @Override
    public void onAdClick() {
        listener.onClicked();
        Log.i(TAG,"call onAdClick vivoFloatIconAd");
    }

    @Override
    public void onAdClose() {
        listener.onClosed();
        Log.i(TAG,"call onAdClose vivoFloatIconAd");
    }
}
