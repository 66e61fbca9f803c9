/*
 * Loads vivo native express ads and places the returned view over the current activity's content
 * at a position and size the caller gives. loadAd records the activity, listener, geometry and a
 * type code, picks a placement id by that code, removes any layer still attached, and starts the
 * load with this object as the SDK listener. When onAdReady delivers a view, createAdview wraps it
 * in a full-screen layer, showViewInActivity adds that layer to android.R.id.content, and
 * hideNativeAd later removes it. isShow and nativeADView track what is on screen. Type 102 gets a
 * close button, and a type 104 layer closes when touched.
 */
package com.soldetix.supersdk.implement;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.soldetix.supersdk.ParamsTools;
import com.ly.sdk.ad.IAdListener;
import com.ly.sdk.log.Log;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class NativeAdImplType implements UnifiedVivoNativeExpressAdListener {
    private static final String TAG = "ALLALIO_AD";

    private Activity mActivity;
    /**
     * Set when a wrapper layer is built and cleared by hideNativeAd; only the type 104 touch
     * handler reads it.
     */
    private boolean isShow = false;
    private int x;
    private int y;
    private int w, h;
    /**
     * Type code from the last loadAd; the touch-close path resets it to 0 so the layer stops
     * consuming touches.
     */
    private int mType;
    private ImageView closeView = null;
    private IAdListener mAdListener;
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    private static NativeAdImplType instance = null;

    private NativeAdImplType() {}

    public static NativeAdImplType getInstance() {
        if (instance == null) {
            instance = new NativeAdImplType();
        }
        return instance;
    }

    /**
     * pW and pH reach the SDK only when positive, but they are stored in w and h whatever their
     * sign. For example, pW = -1 leaves the SDK width unset while w holds -1, which layout params
     * read as MATCH_PARENT.
     */
    public void loadAd(Activity pActivity, int adType, int pX, int pY, int pW, int pH, IAdListener adListener) {
        mActivity = pActivity;
        mAdListener = adListener;
        x = pX;
        y = pY;
        h = pH;
        w = pW;
        mType = adType;
        Log.i(TAG, ParamsTools.NATIVE_TEMPLET_POS_ID);
        AdParams.Builder adParamsBuilder;

        // 101 selects the icon placement, 102 main, 103 banner and 104 interstitial; any other
        // code, such as 0, falls back to NATIVE_TEMPLET_POS_ID.
        if (adType == 103) {
            adParamsBuilder = new AdParams.Builder(ParamsTools.NATIVE_TEMPLET_BANNER_POS_ID);
            Log.i(TAG, "type = " + adType + "   " + ParamsTools.NATIVE_TEMPLET_BANNER_POS_ID);
        } else if (adType == 101) {
            adParamsBuilder = new AdParams.Builder(ParamsTools.NATIVE_TEMPLET_ICON_POS_ID);
            Log.i(TAG, "type = " + adType + "   " + ParamsTools.NATIVE_TEMPLET_ICON_POS_ID);
        } else if (adType == 104) {
            adParamsBuilder = new AdParams.Builder(ParamsTools.NATIVE_TEMPLET_INTERSTITIAL_POS_ID);
            Log.i(TAG, "type = " + adType + "   " + ParamsTools.NATIVE_TEMPLET_INTERSTITIAL_POS_ID);
        } else if (adType == 102) {
            adParamsBuilder = new AdParams.Builder(ParamsTools.NATIVE_TEMPLET_MAIN_POS_ID);
            Log.i(TAG, "type = " + adType + "   " + ParamsTools.NATIVE_TEMPLET_MAIN_POS_ID);
        } else {
            adParamsBuilder = new AdParams.Builder(ParamsTools.NATIVE_TEMPLET_POS_ID);
            Log.i(TAG, "type = " + adType + "   " + ParamsTools.NATIVE_TEMPLET_POS_ID);
        }

        adParamsBuilder.setVideoPolicy(2);

        if (pW > 0) {
            adParamsBuilder.setNativeExpressWidth(pW);
        }

        if (pH > 0) {
            adParamsBuilder.setNativeExpressHegiht(pH);
        }

        // Detaches the previous layer before the new request, so a reload does not leave the
        // earlier ad on screen.
        hideNativeAd();

        // Passing this makes the SDK report readiness, failure, clicks, show and close to the
        // onAd* methods of this class.
        nativeExpressAd = new UnifiedVivoNativeExpressAd(pActivity, adParamsBuilder.build(), this);
        nativeExpressAd.loadAd();
    }

    /**
     * Video events of the express view are only logged; none of them reach mAdListener.
     */
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart................");
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause................");
        }

        @Override
        public void onVideoPlay() {
            Log.i(TAG, "onVideoPlay................");
        }

        @Override
        public void onVideoError(VivoAdError adError) {
            Log.i(TAG, "onVideoError:" + adError.getCode() + "  " + adError.toString());
        }

        @Override
        public void onVideoCompletion() {
            Log.i(TAG, "onVideoCompletion................");
        }

        @Override
        public void onVideoCached() {
            Log.i(TAG, "onVideoCached................");
        }
    };

    /**
     * Holds the full-screen wrapper built by createAdview, not the SDK view itself; it is null
     * when nothing is attached.
     */
    View nativeADView = null;

    public void showViewInActivity() {
        ViewGroup adContainer = mActivity.findViewById(android.R.id.content);
        // Removing first means the same wrapper can be attached again without already having a
        // parent, which addView rejects.
        if (nativeADView != null) {
            adContainer.removeView(nativeADView);
        }
        setPos(adContainer);
    }

    private void setPos(ViewGroup contentViewGroup) {
        // In a RelativeLayout the wrapper is sized w by h and offset by margins x and y; the sizes
        // passed to the constructor are replaced right away.
        if (contentViewGroup instanceof RelativeLayout) {
            Log.i(TAG, "mAdContainer is RelativeLayout");
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.width = w;
            rlp.height = h;
            rlp.leftMargin = x;
            rlp.topMargin = y;
            contentViewGroup.addView(nativeADView, rlp);
        } else {
            Log.i(TAG, "mAdContainer is " + contentViewGroup);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.leftMargin = x;
            flp.topMargin = y;
            contentViewGroup.addView(nativeADView);
        }
    }

    private View createAdview(View pAdView) {
        // Builds two layers: fl holds the SDK view, and rootLayout fills the parent and offsets fl
        // by left and top margins. For example, x = 0 and y = 200 put the ad's top-left corner 200
        // px below the top of the full-screen layer.
        FrameLayout.LayoutParams adParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        FrameLayout fl = new FrameLayout(mActivity);
        fl.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        fl.addView(pAdView, adParam);

        FrameLayout rootLayout = new FrameLayout(mActivity);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Returning true consumes the touch. After a close, mType is 0, so later touches return
        // false and pass through.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching outside an interstitial (type 104) closes it
                if (mType == 104 && isShow) {
                    hideNativeAd();
                    mAdListener.onClosed();
                    mType = 0;
                    return true;
                } else {
                    return false;
                }
            }
        });

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.leftMargin = x;
        flp.topMargin = y;

        // Set before the layer is attached, so a touch on a type 104 layer closes it as soon as it
        // is on screen.
        isShow = true;
        rootLayout.addView(fl, flp);
        // The close button is added after fl, so the FrameLayout draws it above the ad at the same
        // x, y corner.
        if (mType == 102) {
            addCloseView(rootLayout);
        }

        return rootLayout;
    }

    private void addCloseView(FrameLayout rootLayout) {
        closeView = new ImageView(mActivity);
        // getIdentifier returns 0 when the app package has no drawable named vivo_plugin_close.
        Drawable closeDrawable = mActivity.getDrawable(findDrawableId("vivo_plugin_close"));
        closeView.setImageDrawable(closeDrawable);

        // The 10.57 dp square is converted to pixels; at density 2.0 that gives 21.14, cast to 21
        // px.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp2px(mActivity, 10.57f), dp2px(mActivity, 10.57f));
        lp.leftMargin = x;
        lp.topMargin = y;
        rootLayout.addView(closeView, lp);

        // Removes the layer and forgets the button. Unlike touch-close and onAdClose, this path
        // does not call mAdListener.onClosed.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideNativeAd();
                closeView = null;
            }
        });
        Log.i(TAG, "addCloseView");
    }

    /**
     * The result is truncated toward zero. With no display metrics, dpValue is returned
     * unconverted, so 10.57 becomes 10.
     */
    public int dp2px(Context context, float dpValue) {
        DisplayMetrics dm = getDisplayMetrics(context);
        if (null == dm) {
            return (int) dpValue;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, dm);
    }

    private DisplayMetrics getDisplayMetrics(Context context) {
        if (null == context) {
            return null;
        }
        Resources res = context.getResources();
        if (res == null) {
            return null;
        }
        return res.getDisplayMetrics();
    }

    private int findDrawableId(String name) {
        return mActivity.getResources().getIdentifier(name, "drawable", mActivity.getPackageName());
    }

    @Override
    public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
        Log.d(TAG, "onAdReady");
        // A null view is never attached, but onLoaded is still reported to the listener.
        if (vivoNativeExpressView != null) {
            vivoNativeExpressView.setMediaListener(mediaListener);
            nativeADView = createAdview(vivoNativeExpressView);
            showViewInActivity();
        }
        mAdListener.onLoaded();
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.d(TAG, "onAdFailed");
        mAdListener.onFailed(vivoAdError.getCode(), vivoAdError.getMsg());
    }

    @Override
    public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
        Log.d(TAG, "onAdClick");
        mAdListener.onClicked();
    }

    @Override
    public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
        Log.d(TAG, "onAdShow");
        mAdListener.onShow();
    }

    @Override
    public void onAdClose(VivoNativeExpressView pVivoNativeExpressView) {
        Log.d(TAG, "onAdClose");
        // The layer is removed before the listener hears onClosed, the same order as the
        // touch-close path.
        hideNativeAd();
        mAdListener.onClosed();
    }

    /**
     * Needs mActivity from an earlier loadAd. A second call finds nativeADView null and only
     * clears isShow.
     */
    public void hideNativeAd() {
        isShow = false;
        ViewGroup adContainer = mActivity.findViewById(android.R.id.content);
        if (nativeADView != null) {
            adContainer.removeView(nativeADView);
            nativeADView = null;
        }
    }
}
