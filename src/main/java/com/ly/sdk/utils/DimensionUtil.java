package com.ly.sdk.utils;

import android.content.Context;

/**
 * Unit conversion for layout sizes.
 */
public class DimensionUtil {

    /**
     * dp to px with the display density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
