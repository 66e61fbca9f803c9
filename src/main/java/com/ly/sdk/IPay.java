/*
 * IPlugin of type 2 whose single pay call receives a PayParams object.
 */
package com.ly.sdk;

public interface IPay extends IPlugin{

    int PLUGIN_TYPE = 2;

    /**
     * 支付
     */
    void pay(PayParams payParams);


}
