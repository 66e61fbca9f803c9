/*
 * Payment entry point for the host SDK: it supports only "pay", forwards each payment to
 * `CSSuperSDKManager`, and exposes that manager's shared order-extension map.
 */
package com.soldetix.supersdk;

import android.util.Log;

import com.ly.sdk.IOrder;
import com.ly.sdk.IPay;
import com.ly.sdk.PayParams;
import com.ly.sdk.utils.Arrays;

import java.util.Map;

public class CSSuperSDKPay implements IPay, IOrder {

    /**
     * `isSupportMethod` answers true only for names in this array.
     */
    private String[] supportedMethods = {"pay"};

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void pay(PayParams data) {
        Log.e("U8SDK", "开始支付");
        CSSuperSDKManager.getInstance().pay(data);
    }

    @Override
    public Map<String, Object> orderExInfo() {
        return CSSuperSDKManager.getInstance().getOrderExInfo();
    }

}
