/*
 * Bridges JavaScript in an SDK web page to native code: a WebView exposes these
 * @JavascriptInterface methods, which the page calls on a bridge thread rather than the UI thread.
 * Most calls become Handler messages whose what field is a MESSAGE_TYPE value, and the handler's
 * owner acts on them. callExitWeb and the WeChat login reply instead post work to an activity's UI
 * thread. getDevInfo answers synchronously with a JSON string of app, channel and device data. The
 * constructor used decides which fields are set, and so which calls can reach an activity or the
 * WebView.
 */
package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.SDKTools;
import com.ly.sdk.analytics.AnalyticsUtil;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYThirdLogin;
import com.ly.sdk.point.entity.AndroidDeviceId;
import com.ly.sdk.protocol.LYBindUserInfoActivity;
import com.ly.sdk.thirdlogin.IThirdLoginListener;
import com.ly.sdk.utils.GUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js通知原生并回调接口
 */
public class WebJsInterface {
    /**
     * Every message-sending bridge method posts through this; all three constructors set it.
     */
    private Handler handler;
    /**
     * Set only by the two-argument constructor. callExitWeb finishes it when it is present.
     */
    private BaseActivity activity;
    // For the WebView callback
    private Activity mActivity;
    /**
     * Set, together with mActivity, only by the three-argument constructor. thirdPartyAuth needs
     * both to send its result back to the page.
     */
    private WebView mWebView;

    /**
     * Codes placed in Message.what. The receiving Handler compares them with getValue, so these
     * numbers must stay in step with it.
     */
    public enum MESSAGE_TYPE {

        DEFAULT(0), QRCODELOGIN(1), REALNAME_ENVIRONMENT(2), REALNAME_RESULT(3), OPENACCOUNTMANNAGEVIEW(4), VERKFICATIONCODE(5), REALNAMEAUTHENTICATION(6);

        int value;

        private MESSAGE_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public WebJsInterface(Handler handler) {
        this.handler = handler;
        activity = null;
    }

    public WebJsInterface(BaseActivity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
    }

    public WebJsInterface(LYBindUserInfoActivity activity, WebView webView, Handler handler) {
        this.mActivity = activity;
        this.mWebView = webView;
        this.handler = handler;
    }

    // 扫码登录
    @JavascriptInterface
    public void callback(String account, String password, String clientOS) {
        Log.i("JS callback", "js call back executed");
        // obtainMessage returns a pooled Message already targeted at this handler. The three
        // strings travel in its Bundle under the keys account, password and clientOS, which the
        // handler must read by the same names.
        Message message = handler.obtainMessage();
        message.what = MESSAGE_TYPE.QRCODELOGIN.getValue();
        Bundle data = new Bundle();
        data.putString("account", account);
        data.putString("password", password);
        data.putString("clientOS", clientOS);
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * 退出页面
     */
    @JavascriptInterface
    public void callExitWeb() {
        Log.i("ALLALIO", "js call callExitWeb executed");
        // Each activity that is set is finished through runOnUiThread, because this method runs on
        // the bridge thread. An unset one is only logged.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null) {
                        Log.i("ALLALIO", "mActivity finish");
                        mActivity.finish();
                    }
                }
            });
        } else {
            Log.i("ALLALIO", "js call callExitWeb mActivity is null");
        }

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        } else {
            Log.i("ALLALIO", "js call callExitWeb activity is null");
        }

    }

    @JavascriptInterface
    public void callOpenAccountMannageView(){
        Log.i("JS","callOpenAccountMannageView js call back executed: ");
        Log.i("JS callRealNameEnvironment", "js call back executed");
        // Carries no data, only the OPENACCOUNTMANNAGEVIEW code.
        Message message = handler.obtainMessage();
        message.what = MESSAGE_TYPE.OPENACCOUNTMANNAGEVIEW.getValue();
        handler.sendMessage(message);
    }

    // 接收H5实名认证环境
    @JavascriptInterface
    public void callRealNameEnvironment() {
        Log.i("JS callRealNameEnvironment", "js call back executed");
        Message message = handler.obtainMessage();
        message.what = MESSAGE_TYPE.REALNAME_ENVIRONMENT.getValue();
        handler.sendMessage(message);

    }

    // 实名认证返回
    @JavascriptInterface
    public void callRealNameBack(String result) {
        Log.i("JS callRealNameBack", "js call back executed");
        Message message = handler.obtainMessage();
        // The raw result string from the page goes into obj unparsed, for the handler to
        // interpret.
        message.obj = result;
        message.what = MESSAGE_TYPE.REALNAME_RESULT.getValue();
        handler.sendMessage(message);

    }

    // 获取应用信息
    @JavascriptInterface
    public String getDevInfo() {
        Log.e("JS ALLALIO", "js call getDevInfo");
        // Built fresh on each call and returned as a string, since the JavaScript bridge passes
        // strings and primitives rather than Java objects.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appID", ALLALIO.getInstance().getAppID());
            // userID reaches the page as a string rather than a number.
            jsonObject.put("userID", String.valueOf(ALLALIO.getInstance().getUToken().getUserID()));
            jsonObject.put("channelID", ALLALIO.getInstance().getCurrChannel());
            jsonObject.put("channelSortId", ALLALIO.getInstance().getChannelSortId());
            jsonObject.put("sessionId", AnalyticsUtil.getSessionId());
            jsonObject.put("packageName", ALLALIO.getInstance().getContext().getPackageName());
            jsonObject.put("subPackageId", ALLALIO.getInstance().getSubChannel());
            jsonObject.put("deviceID", GUtils.getDeviceID(ALLALIO.getInstance().getContext()));
            jsonObject.put("sdkVersionCode", ALLALIO.getInstance().getSDKVersionCode());
            jsonObject.put("sdkVersionCode", ALLALIO.getInstance().getSDKVersionCode());
            jsonObject.put("appBuild", SDKTools.getVersionCode(ALLALIO.getInstance().getContext()));
            jsonObject.put("osVersion", "Android_" + Build.VERSION.RELEASE);
            jsonObject.put("platformType", "Android");
            jsonObject.put("confPackageName", ALLALIO.getInstance().getContext().getPackageName());
            jsonObject.put("confChannelSortId", ALLALIO.getInstance().getChannelSortId());
            // deviceIds holds another JSON object already serialized, so the page receives a
            // string that it must parse again.
            jsonObject.put("deviceIds", new AndroidDeviceId(ALLALIO.getInstance().getContext()).buildJson().toString());
        } catch (JSONException e) {
            // If a put fails, the keys added before it are still returned.
            e.printStackTrace();
        }

        Log.e("JS ALLALIO", jsonObject.toString());
        return jsonObject.toString();
    }


    // 第三方登录
    @JavascriptInterface
    public void thirdPartyAuth(final String jsonString) {
        try {
            // Null or empty input is logged and ignored. Malformed JSON throws into the outer
            // catch, so nothing reaches the page in either case.
            if (TextUtils.isEmpty(jsonString)) {
                Log.e("ALLALIO", "thirdPartyAuth jsonString为空");
                return;
            }

            JSONObject object = new JSONObject(jsonString);
            final String thirdPartyType = object.optString("thirdPartyType");
            Log.e("ALLALIO", "thirdPartyType:" + thirdPartyType);

            // Only WECHAT is handled. Any other thirdPartyType, or a missing one, which optString
            // turns into an empty string, does nothing.
            if (!TextUtils.isEmpty(thirdPartyType) && "WECHAT".equals(thirdPartyType)) {
                // The login runs with mActivity, and its result comes back through the listener
                // below.
                LYThirdLogin.getInstance().loginCustom(mActivity, "WECHAT", new IThirdLoginListener() {
                    @Override
                    public void onThirdLoginResult(String result) {
                        // An empty login result sends nothing back to the page.
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObj = new JSONObject(result);
                                // optString turns missing keys into empty strings, so the reply
                                // always has openId and unionId fields. For example,
                                // {"openid":"a"} becomes
                                // {"thirdPartyType":"WECHAT","openId":"a","unionId":""}.
                                String openId = jsonObj.optString("openid");
                                String unionid = jsonObj.optString("unionid");

                                final JSONObject jsonContent = new JSONObject();
                                jsonContent.put("thirdPartyType", "WECHAT");
                                jsonContent.put("openId", openId);
                                jsonContent.put("unionId", unionid);

                                Log.i("ALLALIO", "back 2 h5 content===" + jsonContent.toString());
                                // Without both the WebView and its activity, the reply is built
                                // but dropped.
                                if (mWebView != null && mActivity != null) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.i("ALLALIO", "开始调用H5协议返回数据。");
                                            // evaluateJavascript is called on the UI thread, hence
                                            // runOnUiThread. The JSON text is inserted directly as
                                            // an object-literal argument to the page's
                                            // handleNativeResponse function.
                                            mWebView.evaluateJavascript("javascript:handleNativeResponse(" + jsonContent.toString() + ")", null);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Failures while building the reply are only logged, and the page
                                // gets no response.
                                Log.e("ALLALIO", "onThirdLoginResult JSONException:", e);
                            }
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Catches JSON parse errors in jsonString and failures while starting the login; the
            // page receives nothing.
            Log.e("ALLALIO", "thirdPartyAuth Exception", e);
        }
    }

}
