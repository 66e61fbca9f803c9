/*
 * User-side entry point for the host SDK: constructing it runs `CSSuperSDKManager.init`, and
 * login, role data, exit and every real-name query are forwarded to that single manager. Preload
 * calls are passed straight to `PreLoadTool`, and `isSupportMethod` answers from a fixed list of
 * method names.
 */
package com.soldetix.supersdk;

import android.app.Activity;

import com.ly.sdk.LYUserAdapter;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.log.Log;
import com.ly.sdk.platform.ICallBack;
import com.ly.sdk.platform.PreLoadResult;
import com.ly.sdk.utils.Arrays;

public class CSSuperSDKUser extends LYUserAdapter {

    public CSSuperSDKUser(Activity context) {
        // Creating this adapter is what initializes the channel, so it must exist before login or
        // pay are used.
        CSSuperSDKManager.getInstance().init();
    }

    /**
     * Checked by exact string match in `isSupportMethod`.
     */
    private String[] supportedMethods = {"login", "submitExtraData", "exit", "realNameRegister", "queryAntiAddiction", "getOAIDParams"};

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void login() {
        CSSuperSDKManager.getInstance().login();

    }

    @Override
    public void switchLogin() {
    }


    @Override
    public void submitExtraData(UserExtraData extraData) {
        CSSuperSDKManager.getInstance().submitExtraData(extraData);
    }

    @Override
    public void exit() {
        CSSuperSDKManager.getInstance().exit();
    }

    @Override
    public void queryAntiAddiction() {
        Log.d("ALLALIO", "queryAntiAddiction start ");
        CSSuperSDKManager.getInstance().checkRealName();
    }

    @Override
    public void realNameRegister() {
        Log.d("ALLALIO", "realNameRegister start ");
        CSSuperSDKManager.getInstance().checkRealName();
    }

    @Override
    public void queryRealNameInfo() {
        Log.d("ALLALIO", "queryRealNameInfo start ");
        CSSuperSDKManager.getInstance().checkRealName();

    }

    @Override
    public int supportGameLimmitType() {
        return 2;
    }

    @Override
    public String getOAIDParams() {
        return null;
    }

    @Override
    public boolean checkSupportPreLoad() {
        return PreLoadTool.checkSupport();
    }

    @Override
    public PreLoadResult checkFileLoadProcess() {
        return PreLoadTool.checkFileLoadProcess();
    }

    @Override
    public void loadFileToPath(String path, ICallBack callBack) {
        PreLoadTool.loadFileToPath(path, callBack);
    }

    @Override
    public void deletePreLoadFile() {
        PreLoadTool.deletePreLoadFile();
    }

}
