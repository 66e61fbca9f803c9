/*
 * Plugin of type 15 with one call that shows a web page for an Activity. The call takes a bitmap
 * path, an extra-data map, a Bitmap and an IWebViewCallBack for the submit step.
 */
package com.ly.sdk;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ly.sdk.platform.IWebViewCallBack;

import java.util.HashMap;

public interface IXjlmTools extends IPlugin {

    int PLUGIN_TYPE = 15;

    void  showXjlmWebPageWithBitmap(final Activity activity, String bitmappath, final HashMap<String,Object> extralData, final Bitmap imgdata, final IWebViewCallBack toSubmitOrder);

}
