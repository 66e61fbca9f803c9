package com.ly.sdk.thirdlogin;

/**
 * Result of a third-party login, as a JSON string (e.g. openid and unionid).
 */
public interface IThirdLoginListener {

    void onThirdLoginResult(String result);
}
