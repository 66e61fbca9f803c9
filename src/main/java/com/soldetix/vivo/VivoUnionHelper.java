package com.soldetix.vivo;

import android.app.Application;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * The vivo union SDK calls for orders: the missed-order handler and the order completion report.
 */
public class VivoUnionHelper {

    public static void registerMissOrderEventHandler(Application application, MissOrderEventHandler handler) {
        VivoUnionSDK.registerMissOrderEventHandler(application, handler);
    }

    /** Tells vivo the order with this vivo order number is delivered, so it is no longer missed. */
    public static void reportOrderComplete(String transNo, boolean complete) {
        VivoUnionSDK.reportOrderComplete(transNo, complete);
    }
}
