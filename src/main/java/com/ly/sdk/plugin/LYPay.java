/*
 * Turns a game's pay request into a server order and then a channel payment. pay() checks the
 * plugin that init() chose, records the start with LYAliyunSLS and moves to a new thread. There,
 * getOrderAndPay builds the signed form with buildOrderArgs and posts it. On success it writes the
 * returned order id and callback URL into the same PayParams, then runs the plugin's pay on the
 * main thread. Every failure path ends in orderFailed, which reports on the main thread. init()
 * must run before pay(); otherwise pay answers 11 at once.
 */
package com.ly.sdk.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.IOrder;
import com.ly.sdk.IPay;
import com.ly.sdk.PayParams;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.eventlog.StatisticsTools;
import com.ly.sdk.impl.SimpleDefaultPay;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.LYAliyunSLS;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.LYProxy;
import com.ly.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Pay wrapper. pay() first asks the LY server for an order (POST {LY}/pay/getOrderID), then hands
 * the params, now carrying the LY order id and callback URL, to the pay plugin on the main thread.
 * A failed order is reported as pay result 11.
 */
public class LYPay {
    /**
     * Created lazily by getInstance and then reused, so the plugin picked in init() serves every
     * later pay().
     */
    private static LYPay instance;

    /**
     * Null until init() runs; after that it is never null, because SimpleDefaultPay replaces a
     * missing plugin.
     */
    private IPay payPlugin;

    private LYPay() {
    }

    public static LYPay getInstance() {
        if (instance == null) {
            instance = new LYPay();
        }
        return instance;
    }

    /**
     * Plugin type 2; SimpleDefaultPay stands in when none is registered.
     */
    public void init() {
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(IPay.PLUGIN_TYPE);
        if (payPlugin == null) {
            payPlugin = new SimpleDefaultPay();
        }
        Log.i("ALLALIO", "init pay plugin: " + payPlugin.getClass().getName());
    }

    public void pay(final PayParams params) {
        if (payPlugin == null) {
            Log.e("ALLALIO", "The pay plugin is not inited or inited failed.");
            ALLALIO.getInstance().onResult(11, "pay plugin not inited");
            return;
        }
        // Stored before the thread starts; this same object is later filled with the order id and
        // callback URL.
        LYAliyunSLS.lastPayParams = params;
        LYAliyunSLS.get_order_start(ALLALIO.getInstance().getContext(), params);
        // Each call fetches its order on a fresh thread, so the HTTP request stays off the
        // caller's thread; two quick calls run two independent requests.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getOrderAndPay(params);
            }
        }).start();
    }

    /**
     * Runs on the worker thread.
     */
    private void getOrderAndPay(final PayParams params) {
        String result = null;
        // A thrown exception is only logged; result stays null, and the empty check below turns
        // that into a failure with state 0.
        try {
            Map<String, String> args = buildOrderArgs(params);
            if (args == null) {
                orderFailed(params, 0, "user not logged in");
                return;
            }
            String url = LYProxy.getLYServerUrl() + "/pay/getOrderID";
            result = LYHttpUtils.httpPost(url, args);
            Log.d("ALLALIO", "The order result is " + result);
        } catch (Exception e) {
            Log.e("ALLALIO", "get order failed", e);
        }
        if (TextUtils.isEmpty(result)) {
            orderFailed(params, 0, "get order failed");
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            int state = json.optInt("state");
            JSONObject data = json.optJSONObject("data");
            String orderID = data == null ? "" : data.optString("orderID");
            // Success needs both state 1 and a non-empty data.orderID, e.g. {"state":1,"data":{}}
            // fails with state 1 and the server message, or "get order failed" when there is none.
            if (state != 1 || TextUtils.isEmpty(orderID)) {
                String msg = json.optString("message");
                orderFailed(params, state, TextUtils.isEmpty(msg) ? "get order failed" : msg);
                return;
            }
            // Writes into the caller's PayParams, so the plugin and StatisticsTools see the
            // server's order id and callback URL.
            params.setOrderID(orderID);
            params.setPayCallUrl(data.optString("payCallbackUrl"));
        } catch (Exception e) {
            Log.e("ALLALIO", "parse order result failed", e);
            orderFailed(params, 0, "get order failed");
            return;
        }
        StatisticsTools.savePayParams(params);
        LYAliyunSLS.get_order_success(ALLALIO.getInstance().getContext(), params);
        // Unlike the request above, the plugin's pay is posted to the main thread.
        ALLALIO.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                payPlugin.pay(params);
            }
        });
    }

    /**
     * Form fields of the order request, signed; null when no user is logged in.
     */
    private Map<String, String> buildOrderArgs(PayParams params) {
        UToken token = ALLALIO.getInstance().getUToken();
        if (token == null) {
            return null;
        }
        // TreeMap keeps the keys sorted, which gives the ascending order the sign string needs.
        Map<String, String> args = new TreeMap<String, String>();
        args.put("userID", String.valueOf(token.getUserID()));
        args.put("sdkUserID", value(token.getSdkUserID()));
        args.put("appID", String.valueOf(ALLALIO.getInstance().getAppID()));
        args.put("channelID", String.valueOf(ALLALIO.getInstance().getCurrChannel()));
        args.put("productId", value(params.getProductId()));
        args.put("productName", value(params.getProductName()));
        args.put("productDesc", value(params.getProductDesc()));
        args.put("price", String.valueOf(params.getPrice()));
        args.put("buyNum", String.valueOf(params.getBuyNum()));
        args.put("coinNum", String.valueOf(params.getCoinNum()));
        args.put("serverId", value(params.getServerId()));
        args.put("serverName", value(params.getServerName()));
        args.put("roleId", value(params.getRoleId()));
        args.put("roleName", value(params.getRoleName()));
        args.put("roleLevel", String.valueOf(params.getRoleLevel()));
        args.put("vip", value(params.getVip()));
        args.put("payNotifyUrl", value(params.getPayNotifyUrl()));
        args.put("extension", value(params.getExtension()));
        args.put("gameOrderId", value(params.getGameOrderId()));
        args.put("payQrCode", value(params.getPayQrCode()));
        args.put("deviceId", value(params.getDeviceId()));
        args.put("extAppData", value(params.getExtAppData()));
        args.put("sdkExInfo", value(params.getSdkExInfo()));
        String orderExInfo = "";
        // Only a plugin that also implements IOrder adds extra fields, sent as one JSON text;
        // otherwise orderExInfo is an empty string, which is still signed.
        if (payPlugin instanceof IOrder) {
            Map<String, Object> exInfo = ((IOrder) payPlugin).orderExInfo();
            if (exInfo != null) {
                orderExInfo = new JSONObject(exInfo).toString();
            }
        }
        args.put("orderExInfo", orderExInfo);

        // sign = md5 of "k1=v1&k2=v2..." (keys in ascending order, raw values) followed by the app key
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : args.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        // Logged before the app key is appended, so the key is not in the log.
        Log.d("ALLALIO", "order sign str: " + sb);
        sb.append(ALLALIO.getInstance().getAppKey());
        // The sign goes into a copy, so it is not part of the string it signs; with only appID=5
        // and buyNum=1 the input would be "appID=5&buyNum=1" followed by the app key.
        Map<String, String> signed = new HashMap<String, String>(args);
        signed.put("sign", EncryptUtils.md5(sb.toString()).toLowerCase());
        return signed;
    }

    /**
     * Maps null to "" so every form field is present and the sign string never contains the text
     * "null" that appending a null would give.
     */
    private static String value(String s) {
        return s == null ? "" : s;
    }

    private void orderFailed(final PayParams params, final int code, final String msg) {
        Log.e("ALLALIO", "get order failed: state=" + code + ", msg=" + msg);
        // The context is read on the worker thread and handed to the posted runnable; the server
        // state reaches only the log and get_order_fail, while the game always gets 11 with msg.
        final Activity context = ALLALIO.getInstance().getContext();
        ALLALIO.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LYAliyunSLS.get_order_fail(context, code, msg, params);
                ALLALIO.getInstance().onResult(11, msg);
            }
        });
    }
}
