/*
 * Default IXjlmTools implementation. It reports every method name as supported. Its web-page call
 * opens nothing and only logs that the final ad package must come from the packaging tool.
 */
package com.ly.sdk.impl;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ly.sdk.IXjlmTools;
import com.ly.sdk.log.Log;
import com.ly.sdk.platform.IWebViewCallBack;

import java.util.HashMap;

public class SimpleDefaultXjlmTool implements IXjlmTools {

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void showXjlmWebPageWithBitmap(Activity activity, String url, HashMap<String, Object> extraData, Bitmap bitmap, IWebViewCallBack iWebViewCallBack) {
        Log.d("ALLALIO", "调用[showXjlmWebPage]接口成功，还需要经过打包工具来打出最终的广告包。");
    }
}
