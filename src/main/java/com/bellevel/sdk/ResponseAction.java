/*
 * Calls back into the game page. Each public method names a page function and hands its text to
 * callJs, which turns the text into a JavaScript string literal and runs the call with
 * evaluateJavascript on the main thread. A null WebView turns any callback into a logged no-op.
 */
package com.bellevel.sdk;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * 原生回调 H5 页面：调用页面中与方法同名的 JS 函数，参数为一个 JS 字符串
 * （登录、支付等结果为 JSON 文本，页面自行解析）。
 */
public class ResponseAction {
    private static final String TAG = "H5WEIDUAN";

    /**
     * 登录结果
     * @param data 登录信息 JSON 文本，登录失败时为 ""
     */
    public static void loginAction(WebView webview, String data) {
        callJs(webview, "loginAction", data);
    }

    /**
     * 支付结果（未成功时），data 为 {"orderNo":...}
     */
    public static void onPayResultAction(WebView webview, String data) {
        callJs(webview, "onPayResultAction", data);
    }

    public static void onExitAction(WebView webview) {
        callJs(webview, "onExitAction", null);
    }

    public static void onPauseAction(WebView webview) {
        callJs(webview, "onPauseAction", null);
    }

    public static void onResumeAction(WebView webview) {
        callJs(webview, "onResumeAction", null);
    }

    /**
     * 防沉迷查询结果，data 为 {"hasAvoidWallow":1/2,"isRealName":1/2,"userAge":n}
     */
    public static void onQueryAntiAddiction(WebView webview, String data) {
        callJs(webview, "onQueryAntiAddiction", data);
    }

    /**
     * 实名注册结果，格式同 onQueryAntiAddiction
     */
    public static void onRealNameRegister(WebView webview, String data) {
        callJs(webview, "onRealNameRegister", data);
    }

    /**
     * 广告事件
     * @param event 页面函数名，如 LyOnAndroidBannerAdShow
     * @param data 事件数据
     */
    public static void onAdEvent(WebView webview, String event, String data) {
        // Unlike the other methods, the function name comes from the caller, so it must match a
        // function the page defines.
        callJs(webview, event, data);
    }

    /**
     * 把裁剪后的图片以 data URI（data:image/jpeg;base64,...）传给页面
     */
    public static void receivePictureURI(WebView webview, Bitmap bitmap) {
        if (bitmap == null) {
            Log.i(TAG, "receivePictureURI bitmap is null");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // NO_WRAP leaves no line breaks in the base64 text, so the data URI is one unbroken
        // string.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        String uri = "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        callJs(webview, "receivePictureURI", uri);
    }

    /**
     * 在 WebView 所在线程执行 function(data)；data 为 null 时不带参数。
     */
    private static void callJs(final WebView webview, String function, String data) {
        if (webview == null) {
            Log.i(TAG, function + ": webview is null");
            return;
        }
        // JSONObject.quote escapes quotes, backslashes and control characters, so any text, JSON
        // included, arrives as a single string argument. For example, data {"orderNo":"A1"} gives
        // onPayResultAction("{\"orderNo\":\"A1\"}"), an empty string gives loginAction(""), and
        // null gives onExitAction().
        final String script = function + "(" + (data == null ? "" : JSONObject.quote(data)) + ")";
        Log.i(TAG, "callJs " + function);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                webview.evaluateJavascript(script, null);
            }
        };
        // On the main looper the script runs at once; from any other thread it is posted to the
        // WebView and runs after the caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            webview.post(run);
        }
    }
}
