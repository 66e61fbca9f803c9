/*
 * Customer-service plugin of type 8, with a support check, a show call taking UserExtraData, a
 * floating variant and a hide call.
 */
package com.ly.sdk;

public interface IServicer extends IPlugin {
    int PLUGIN_TYPE = 8;
    /**
     * 是否开启客服功能
     */
    boolean supportServicer();

    /**
     * 使用所有渠道SDK的客服功能
     */
    void showServicer(UserExtraData params);
    void showServicerFloat(UserExtraData userExtraData);

    void hidekffloat();
}
