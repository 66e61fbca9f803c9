/*
 * Lets an account plugin extend this class and override only the calls its channel offers. Since
 * isSupportMethod answers false here, a subclass that overrides a method must also list its name
 * there, or callers that check first will still skip it.
 */
package com.ly.sdk;

import android.app.Activity;

import com.ly.sdk.platform.ICallBack;
import com.ly.sdk.platform.ICloseCallback;
import com.ly.sdk.platform.IServiceMsgListener;
import com.ly.sdk.platform.PreLoadResult;
import com.ly.sdk.protocol.IPrivacySettingListener;

import java.util.HashMap;

/**
 * Base for account plugins: every IUser method has an empty body or a plain default (false, 0,
 * "" or an empty PreLoadResult), so a plugin overrides only what its channel offers and lists
 * those names in isSupportMethod.
 */
public abstract class LYUserAdapter implements IUser {

    @Override
    public boolean isSupportMethod(String methodName) {
        // Returns false for every name, null included.
        return false;
    }

    @Override
    public void login() {
    }

    @Override
    public void loginCustom(String customData) {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void showAccountCenter() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
    }

    @Override
    public void exit() {
    }

    @Override
    public void postGiftCode(String code) {
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void queryRealNameInfo() {
    }

    /**
     * The listener is never called here, so a caller waiting on it gets no reply unless a subclass
     * overrides this.
     */
    @Override
    public void queryServiceMessage(IServiceMsgListener listener) {
    }

    @Override
    public void showWebViewWithUrl(Activity activity, String url, ICloseCallback closeCallback) {
    }

    @Override
    public int supportGameLimmitType() {
        return 0;
    }

    @Override
    public String getReferrer() {
        return "";
    }

    @Override
    public String getReferrerOriginal() {
        return "";
    }

    @Override
    public void showServicer() {
    }

    @Override
    public void showPrivacySetting(IPrivacySettingListener listener) {
    }

    @Override
    public String getOAIDParams() {
        // Returns empty text rather than a JSON object, so callers must test for empty before
        // parsing.
        return "";
    }

    @Override
    public boolean checkSupportPreLoad() {
        // Returning false matches the preload methods below, which do nothing here unless a
        // subclass overrides them.
        return false;
    }

    @Override
    public void loadFileToPath(String path, ICallBack callBack) {
    }

    @Override
    public PreLoadResult checkFileLoadProcess() {
        // Returns a new default PreLoadResult on each call, never null, so callers need no null
        // check.
        return new PreLoadResult();
    }

    @Override
    public void deletePreLoadFile() {
    }

    /**
     * callBack is never invoked here, so a caller should check isSupportMethod first rather than
     * wait for a reply.
     */
    @Override
    public void getAuthorizePhoneCode(Activity activity, String appName, String protocolName, ICallBack callBack) {
    }

    @Override
    public void showCustomFunction(int dataType, HashMap<String, String> userDataInfo, ICallBack callBack) {
    }
}
