package com.ly.sdk.rating.timer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ly.sdk.log.Log;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.LYProxy;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Server clock for the SDK. getTimestamp asks the LY server for its time and hands the whole answer
 * to the callback, whose caller (AnalyticsUtil) reads data.currentTime in milliseconds.
 */
public class LYReport {

    public interface CallBack {
        /**
         * @param result the server's JSON answer, e.g. {"state":1,"data":{"currentTime":1700000000000}}
         */
        void onSuccess(String result);

        void onFail();
    }

    /**
     * GET {LY_SERVER_URL}/sdk/getTimestamp without parameters, on a background thread. State 1
     * gives onSuccess with the answer, anything else (no answer, not JSON, another state) gives
     * onFail. Both are called on the main thread.
     */
    public static void getTimestamp(Activity activity, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    result = LYHttpUtils.httpGet(LYProxy.getLYServerUrl() + "/sdk/getTimestamp", new HashMap<String, String>());
                } catch (Exception e) {
                    Log.e("ALLALIO", "getTimestamp request failed", e);
                }
                Log.i("ALLALIO", "getTimestamp result = " + result);
                boolean ok = false;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        ok = new JSONObject(result).optInt("state") == 1;
                    } catch (Exception e) {
                        Log.e("ALLALIO", "getTimestamp result is not json", e);
                    }
                }
                final boolean success = ok;
                final String answer = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        if (success) {
                            callBack.onSuccess(answer);
                        } else {
                            callBack.onFail();
                        }
                    }
                });
            }
        }, "ly_getTimestamp").start();
    }
}
