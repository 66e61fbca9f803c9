/*
 * Registers a vivo missing-order handler when the app is created, but only if the SDK parameter
 * CHANLE_MENDORDER equals "1". When the handler gets a list of order results, it hands each one to
 * CSSuperSDKManager.updateOrder. The other lifecycle callbacks are empty.
 */
package com.soldetix.supersdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.soldetix.vivo.VivoUnionHelper;
import com.ly.sdk.IApplicationListener;
import com.ly.sdk.ALLALIO;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;

import java.util.List;

public class CSSuperSDKApplication implements IApplicationListener {

    @Override
    public void onProxyCreate() {
        // A missing parameter gives null, which is checked first. Any value other than "1", such
        // as "0", skips registration.
        String isMendOrder = ALLALIO.getInstance().getSDKParams().getString("CHANLE_MENDORDER");
        if (isMendOrder != null && isMendOrder.equals("1")) {
            VivoUnionHelper.registerMissOrderEventHandler(ALLALIO.getInstance().getApplication(), mMissOrderEventHandler);
            Log.i("ALLALIO", "registerMissOrderEventHandler 注册回调 ");
        }
    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public void onProxyAttachBaseContext(Context context) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration configuration) {

    }

    /**
     * Created as a field initializer, so the handler already exists when onProxyCreate registers
     * it.
     */
    private MissOrderEventHandler mMissOrderEventHandler = new MissOrderEventHandler() {

        @Override
        public void process(List orderResultInfos) {
            Log.i("ALLALIO", "vivo registerOrderResultEventHandler: orderResultInfos = " + orderResultInfos);
            checkOrder(orderResultInfos);
        }
    };


    public void checkOrder(List<OrderResultInfo> orderResultInfoList) {

        // A null or empty list does nothing.
        if (orderResultInfoList == null || orderResultInfoList.isEmpty()) {
            return;
        }
        // Updates orders in list order, one updateOrder call per entry. A duplicate entry is
        // updated twice.
        for (int i = 0; i < orderResultInfoList.size(); i++) {
            OrderResultInfo orderResultInfo = orderResultInfoList.get(i);
            CSSuperSDKManager.getInstance().updateOrder(orderResultInfo);
            Log.i("ALLALIO", "updateOrder 校验是否已经完成发货 ");
        }
    }
}
