package com.ly.sdk.impl;

import android.widget.Toast;

import com.ly.sdk.IPay;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.PayParams;

/**
 * Description：支付
 */
public class SimpleDefaultPay implements IPay {

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    /**
     * Only shows a toast from the ALLALIO context; no payment is made and no result is reported.
     */
    @Override
    public void pay(PayParams payParams) {
        Toast.makeText(ALLALIO.getInstance().getContext(), "调用[支付接口]接口成功，PayParams中的参数，" +
                "除了extension，其他的请都赋值，最后还需要经过打包工具来打出最终的渠道包。", Toast.LENGTH_LONG).show();
    }
}
