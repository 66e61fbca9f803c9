package com.ly.sdk.qrcode;

/**
 * Result of a QR-code scan: a status code and the scanned data or a message.
 */
public interface IScanQrCodeListener {

    void onScanQrCodeStatus(int status, String msg);
}
