package com.ly.sdk.impl;

import android.app.Activity;
import android.widget.Toast;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.LYUserAdapter;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.platform.ICallBack;
import com.ly.sdk.platform.ICloseCallback;
import com.ly.sdk.platform.IServiceMsgListener;
import com.ly.sdk.protocol.IPrivacySettingListener;

import java.util.HashMap;

/**
 * Description：默认的用户处理类，没有配置用户插件时使用
 * Every call shows a toast; the answers are the adapter's defaults. isSupportMethod answers false, so
 * LYPlatform takes its own path for channels without login, logout and exit (onLoginSuccess,
 * onLogout, onExit(36)); getOAIDParams is empty, so LYUser falls back to LYDefaultOaid and the DU OAID.
 */
public class SimpleDefaultUser extends LYUserAdapter {

    /**
     * Long toast shown through the ALLALIO context, as SimpleDefaultPay and SimpleDefaultServicer do.
     */
    private void tip(String name) {
        Toast.makeText(ALLALIO.getInstance().getContext(), "调用[" + name + "]接口成功，还需要经过打包工具来打出最终包。",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void login() {
        tip("登录");
    }

    @Override
    public void loginCustom(String customData) {
        tip("自定义登录");
    }

    @Override
    public void switchLogin() {
        tip("切换账号");
    }

    @Override
    public void showAccountCenter() {
        tip("账号中心");
    }

    @Override
    public void logout() {
        tip("注销");
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        tip("提交角色数据");
    }

    @Override
    public void exit() {
        tip("退出");
    }

    @Override
    public void postGiftCode(String code) {
        tip("礼包码");
    }

    @Override
    public void realNameRegister() {
        tip("实名注册");
    }

    @Override
    public void queryAntiAddiction() {
        tip("防沉迷查询");
    }

    @Override
    public void queryRealNameInfo() {
        tip("实名信息查询");
    }

    @Override
    public void queryServiceMessage(IServiceMsgListener listener) {
        tip("客服消息查询");
    }

    @Override
    public void showWebViewWithUrl(Activity activity, String url, ICloseCallback closeCallback) {
        tip("打开网页");
    }

    @Override
    public void showServicer() {
        tip("客服");
    }

    @Override
    public void showPrivacySetting(IPrivacySettingListener listener) {
        tip("隐私设置");
    }

    @Override
    public void loadFileToPath(String path, ICallBack callBack) {
        tip("预加载");
    }

    @Override
    public void deletePreLoadFile() {
        tip("删除预加载文件");
    }

    @Override
    public void getAuthorizePhoneCode(Activity activity, String appName, String protocolName, ICallBack callBack) {
        tip("授权手机号");
    }

    @Override
    public void showCustomFunction(int dataType, HashMap<String, String> userDataInfo, ICallBack callBack) {
        tip("自定义功能");
    }
}
