/*
 * Forwards calls from the game page's JavaScript to native code. Each @JavascriptInterface method
 * packs its arguments into an android.os.Message and hands it to the Handler given to the
 * constructor, so the work leaves the WebView's JavaScript bridge thread and runs on that
 * Handler's looper. JS_MSG_TYPE supplies Message.what. Text arguments travel in obj, the banner
 * position travels in arg1, and the native-ad and protocol parameters travel in a HashMap keyed by
 * parameter name.
 */
package com.bellevel.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.HashMap;

/**
 * JS bridge of the H5 game page, added to the WebView as "CmgeH5gameandroidsdk".
 * Each call posts a Message to MainActivity's Handler: what = JS_MSG_TYPE.x.getValue(),
 * with the payload that MainActivity.handleMessage reads for that message.
 */
public class ActionCbJsInterface {
    private static final String TAG = "H5WEIDUAN";

    private Activity activity;
    private Handler handler;

    /**
     * The Message carries only this number, not the name, so the values must stay distinct; 1
     * through 17 are used, with no gaps or repeats.
     */
    public enum JS_MSG_TYPE {

        userLogin(1), pay(2), exit(3), submitRoleInfo(4), logout(5), switchAccount(6), queryAntiAddiction(7),
        realNameRegister(8), openCLServer(9), showBannerAd(10), showPopAd(11), loadRewardVideoAd(12),
        showRewardVideoAd(13), hideBannerAd(14), showNativeAd(15), hideNativeAd(16), showWebProtocol(17);

        int value;

        private JS_MSG_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public ActionCbJsInterface(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Every bridge method goes through here. obtainMessage takes a pooled Message already aimed at
     * this handler, and sendMessage only queues it, so the JavaScript caller returns at once and
     * gets no result back. Only the type name is logged, never the payload.
     */
    private void send(JS_MSG_TYPE type, Object obj, int arg1) {
        Log.i(TAG, "js call " + type.name());
        Message message = handler.obtainMessage();
        message.what = type.getValue();
        message.obj = obj;
        message.arg1 = arg1;
        handler.sendMessage(message);
    }

    // 页面资源加载完成，请求登录
    @JavascriptInterface
    public void userLogin() {
        send(JS_MSG_TYPE.userLogin, null, 0);
    }

    /**
     * 支付
     * @param orderInfo 订单 JSON 文本（见 PayOrderInfoEntity.parseJson）
     */
    @JavascriptInterface
    public void pay(String orderInfo) {
        // The raw text goes into obj unchecked, so empty or malformed JSON reaches the receiver as
        // it is.
        send(JS_MSG_TYPE.pay, orderInfo, 0);
    }

    // 退出游戏
    @JavascriptInterface
    public void exit() {
        send(JS_MSG_TYPE.exit, null, 0);
    }

    /**
     * 上报角色信息
     * @param roleInfo 角色 JSON 文本（见 RoleInfoEntity.parseJson）
     */
    @JavascriptInterface
    public void submitRoleInfo(String roleInfo) {
        send(JS_MSG_TYPE.submitRoleInfo, roleInfo, 0);
    }

    /**
     * 注销
     * @param msg 提示文字
     */
    @JavascriptInterface
    public void logout(String msg) {
        send(JS_MSG_TYPE.logout, msg, 0);
    }

    /**
     * 切换账号
     * @param msg 提示文字
     */
    @JavascriptInterface
    public void switchAccount(String msg) {
        send(JS_MSG_TYPE.switchAccount, msg, 0);
    }

    // 查询防沉迷信息
    @JavascriptInterface
    public void queryAntiAddiction() {
        send(JS_MSG_TYPE.queryAntiAddiction, null, 0);
    }

    // 实名注册
    @JavascriptInterface
    public void realNameRegister() {
        send(JS_MSG_TYPE.realNameRegister, null, 0);
    }

    // 打开客服
    @JavascriptInterface
    public void openCLServer() {
        send(JS_MSG_TYPE.openCLServer, null, 0);
    }

    /**
     * 显示横幅广告
     * @param position 位置（1 顶部，其他 底部）
     */
    @JavascriptInterface
    public void showBannerAd(int position) {
        // The position rides in arg1 with obj null; for example, showBannerAd(1) sends what 10 and
        // arg1 1.
        send(JS_MSG_TYPE.showBannerAd, null, position);
    }

    @JavascriptInterface
    public void hideBannerAd() {
        send(JS_MSG_TYPE.hideBannerAd, null, 0);
    }

    // 插屏广告
    @JavascriptInterface
    public void showPopAd() {
        send(JS_MSG_TYPE.showPopAd, null, 0);
    }

    @JavascriptInterface
    public void loadRewardVideoAd() {
        send(JS_MSG_TYPE.loadRewardVideoAd, null, 0);
    }

    @JavascriptInterface
    public void showRewardVideoAd() {
        send(JS_MSG_TYPE.showRewardVideoAd, null, 0);
    }

    /**
     * 显示原生广告
     * @param type 广告类型（也作为广告 id）
     */
    @JavascriptInterface
    public void showNativeAd(int type, int x, int y, int w, int h) {
        // The five ints are boxed into a map under their parameter names; for example,
        // showNativeAd(2, 0, 100, 300, 50) sends what 15 with obj {type=2, x=0, y=100, w=300,
        // h=50}.
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("type", type);
        map.put("x", x);
        map.put("y", y);
        map.put("w", w);
        map.put("h", h);
        send(JS_MSG_TYPE.showNativeAd, map, 0);
    }

    @JavascriptInterface
    public void hideNativeAd(int type) {
        // A one-entry map keeps obj in the same shape as for showNativeAd, so the receiver reads
        // type the same way.
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("type", type);
        send(JS_MSG_TYPE.hideNativeAd, map, 0);
    }

    /**
     * 显示协议页面
     * @param type 1 用户协议，2 隐私政策，3 儿童个人信息保护规则
     */
    @JavascriptInterface
    public void showWebProtocol(int type) {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("type", type);
        send(JS_MSG_TYPE.showWebProtocol, map, 0);
    }
}
