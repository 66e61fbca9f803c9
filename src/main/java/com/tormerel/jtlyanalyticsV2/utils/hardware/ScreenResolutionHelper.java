package com.tormerel.jtlyanalyticsV2.utils.hardware;

import android.app.Activity;
import android.graphics.Point;
import android.util.Size;

/**
 * Physical screen size in pixels, including the system bars. The returned Size prints as
 * "WxH", e.g. "1080x2400".
 */
public class ScreenResolutionHelper {

    public static Size getPhysicalScreenResolution(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        return new Size(point.x, point.y);
    }
}
