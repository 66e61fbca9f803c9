/*
 * Plugin hook whose single method returns a captured image as a Bitmap.
 */
package com.ly.sdk.platform;

import android.graphics.Bitmap;

public interface ILYExtPlugTool {

    /**
     * Screenshots
     *
     * @return Bitmap
     */
    Bitmap caputureImage();
}
