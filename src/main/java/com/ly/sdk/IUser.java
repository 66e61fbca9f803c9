package com.ly.sdk;

import android.app.Activity;

import com.ly.sdk.platform.ICallBack;
import com.ly.sdk.platform.ICloseCallback;
import com.ly.sdk.platform.IServiceMsgListener;
import com.ly.sdk.platform.PreLoadResult;
import com.ly.sdk.protocol.IPrivacySettingListener;

import java.util.HashMap;

/**
 * Account plugin (plugin type 1), driven through LYUser. Optional methods are checked with
 * isSupportMethod first.
 */
public interface IUser extends IPlugin {

    /**
     * 登录
     */
    void login();

    /**
     * 自定义登录
     */
    void loginCustom(String customData);

    /**
     * 切换账号
     */
    void switchLogin();

    /**
     * 显示账号中心
     */
    void showAccountCenter();

    /**
     * 注销
     */
    void logout();

    /**
     * 上报角色数据
     */
    void submitExtraData(UserExtraData extraData);

    /**
     * 退出
     */
    void exit();

    void postGiftCode(String code);

    /**
     * 实名注册
     */
    void realNameRegister();

    /**
     * 防沉迷查询
     */
    void queryAntiAddiction();

    void queryRealNameInfo();

    void queryServiceMessage(IServiceMsgListener listener);

    void showWebViewWithUrl(Activity activity, String url, ICloseCallback closeCallback);

    /**
     * How the channel limits play time (LYUser gives 0 without a plugin).
     */
    int supportGameLimmitType();

    String getReferrer();

    String getReferrerOriginal();

    /**
     * 显示客服
     */
    void showServicer();

    void showPrivacySetting(IPrivacySettingListener listener);

    /**
     * OAID values as a JSON string (MSA_OAID, MSA_VAID, MSA_AAID), or empty.
     */
    String getOAIDParams();

    boolean checkSupportPreLoad();

    void loadFileToPath(String path, ICallBack callBack);

    PreLoadResult checkFileLoadProcess();

    void deletePreLoadFile();

    void getAuthorizePhoneCode(Activity activity, String appName, String protocolName, ICallBack callBack);

    void showCustomFunction(int dataType, HashMap<String, String> userDataInfo, ICallBack callBack);
}
