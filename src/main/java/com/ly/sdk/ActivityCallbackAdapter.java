/*
 * Gives every IActivityCallback event an empty body. Because the bodies do nothing, a subclass
 * need not call super, and any event it leaves alone is dropped without effect. No method returns
 * a value or keeps state.
 */
package com.ly.sdk;

import android.content.Intent;
import android.content.res.Configuration;

import com.ly.sdk.base.IActivityCallback;

/**
 * IActivityCallback with empty bodies; subclasses override only the events they need.
 */
public class ActivityCallbackAdapter implements IActivityCallback {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onNewIntent(Intent newIntent) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
