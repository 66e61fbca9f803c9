package com.ly.sdk.base;

import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

/**
 * Callbacks from the SDK. DefaultAllaLioListener gives empty bodies for all of them.
 */
public interface ILYSDKListener {

    void onResult(int code, String msg);

    /**
     * 登陆回调
     *
     * @param data 登录所需账户信息
     */
    void onLoginResult(String data);

    /**
     * 切换账号
     */
    void onSwitchAccount();

    /**
     * Overload carrying a result string; implementers must handle both forms.
     */
    void onSwitchAccount(String result);

    /**
     * 注销账号回调
     */
    void onLogout();

    /**
     * Token验证回调
     *
     * @param auth 验证结果
     */
    void onAuthResult(UToken auth);

    /**
     * 登录成功直接回调
     */
    void onLoginSuccess();

    void onExit(int code);

    void onRealNameResult(LRealNameInfo lRealNameInfo);
}
