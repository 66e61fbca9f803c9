package com.ly.sdk;

import android.app.Activity;

import com.ly.sdk.qrcode.IScanQrCodeListener;

public interface IQrCode extends IPlugin {
    int PLUGIN_TYPE = 13;

    void initScanQrCode(Activity activity);

    void showScanQrCodeView(Activity activity, IScanQrCodeListener listener);

    /**
     * Takes a code, the scanned QR code and a message for updating the scan view's UI state.
     */
    void refreshUIState(int code, String qrCode, String msg);
}
