package com.ly.sdk.verify;

/**
 * Answer of the mid-platform pre-order call: code (200 is success), data (JSON text carrying
 * orderId) and msg.
 */
public class MpResult {
    private int code;
    private String data;
    private String msg;

    public MpResult(int code, String data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The order taken from MpResult.data; callers pass the orderId value they read from it.
     */
    public static class OrderData {
        private String orderId;

        public OrderData(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
