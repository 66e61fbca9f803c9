/*
 * Implements every ILYSDKListener callback with an empty body, so each event is accepted and
 * ignored.
 */
package com.ly.sdk.base;

import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

/**
 * Subclassing this lets a caller override just the callbacks it handles; the rest stay no-ops,
 * including both onSwitchAccount overloads.
 */
public class DefaultAllaLioListener implements ILYSDKListener {
    @Override
    public void onResult(int code, String msg) {
    }

    @Override
    public void onLoginResult(String json) {
    }

    @Override
    public void onSwitchAccount() {
    }

    @Override
    public void onSwitchAccount(String json) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onAuthResult(UToken auth) {
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onExit(int code) {
    }

    @Override
    public void onRealNameResult(LRealNameInfo lRealNameInfo) {
    }
}
