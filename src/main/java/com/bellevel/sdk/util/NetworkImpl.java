/*
 * Reports whether the device has a connected active network, returning false instead of throwing.
 */
package com.bellevel.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkImpl {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        // The try turns any failure, such as a SecurityException when ACCESS_NETWORK_STATE is not
        // granted, into false.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A null info means there is no active network; isConnected also rules out a network
            // that is only connecting.
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
