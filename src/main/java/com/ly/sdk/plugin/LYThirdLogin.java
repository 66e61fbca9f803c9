/*
 * Forwards third-party login calls to an IThirdLogin plugin loaded by init. There is no fallback:
 * if PluginFactory finds no plugin, the field stays null. isSupport then returns false, and login
 * and loginCustom only log an error. isPluginInited is public so callers can check first.
 */
package com.ly.sdk.plugin;

import android.app.Activity;

import com.ly.sdk.IThirdLogin;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.log.Log;
import com.ly.sdk.thirdlogin.IThirdLoginListener;

public class LYThirdLogin {
	private static LYThirdLogin instance;

	private IThirdLogin mThirdLoginPlugin;

	private LYThirdLogin() {
	}

	public static LYThirdLogin getInstance() {
		if (instance == null) {
			instance = new LYThirdLogin();
		}
		return instance;
	}

	public void init() {
		mThirdLoginPlugin = (IThirdLogin) PluginFactory.getInstance().initPlugin(IThirdLogin.PLUGIN_TYPE);
		if (mThirdLoginPlugin == null) {
                    Log.e("ALLALIO", "mThirdLoginPlugin is null");
		}else{
                    Log.i("ALLALIO", "mThirdLoginPlugin is not null");
                }
	}

	public boolean isPluginInited() {
		if (mThirdLoginPlugin == null) {
			android.util.Log.e("ALLALIO", "The third login plugin is not inited or inited failed.");
			return false;
		}
		return true;
	}

	public boolean isSupport(String method) {
		if (isPluginInited()) {
			return mThirdLoginPlugin.isSupportMethod(method);
		}
		return false;
	}

	public void login() {
		if (isPluginInited()) {
			mThirdLoginPlugin.login();
		}
	}
    
    public void loginCustom(Activity activity,String customData, IThirdLoginListener thirdLoginListener) {
		if (isPluginInited()) {
			mThirdLoginPlugin.loginCustom(activity, customData, thirdLoginListener);
		}
	}

}
