package com.ly.sdk;

import android.app.Activity;

import com.ly.sdk.qrcode.IScanQrCodeListener;

public interface IQrCode extends IPlugin {
    int PLUGIN_TYPE = 13;

    void initScanQrCode(Activity activity);

    void showScanQrCodeView(Activity activity, IScanQrCodeListener listener);

    /**
     * Takes a code, an ID and a message for updating the scan view's UI state.
     */
    void refreshUIState(int code, String oID, String msg);
}
