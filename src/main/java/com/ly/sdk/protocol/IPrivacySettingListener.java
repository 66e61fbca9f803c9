/*
 * Callback reporting how the user answered the exit confirmation after declining the privacy
 * agreement.
 */
package com.ly.sdk.protocol;

public interface IPrivacySettingListener {
    void onSuccess();
    void onFailed();
}
