/*
 * Third-party login plugin of type 16: a parameterless login, and a custom login naming a provider
 * and a listener.
 */
package com.ly.sdk;

import android.app.Activity;

import com.ly.sdk.thirdlogin.IThirdLoginListener;

public interface IThirdLogin extends IPlugin {

    int PLUGIN_TYPE = 16;

    void login();

    void loginCustom(Activity activity,String providername, IThirdLoginListener iThirdLoginListener);

}
