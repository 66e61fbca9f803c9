/*
 * Contract with one method per Activity hook; an implementation must define all thirteen, even
 * those it ignores, and onCreate here carries no saved-state Bundle.
 */
package com.ly.sdk.base;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity lifecycle events that ALLALIO passes on to every callback registered with
 * setActivityCallback.
 */
public interface IActivityCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onCreate();

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent newIntent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    /**
     * The two arrays run in parallel: grantResults[i] is the outcome for permissions[i].
     */
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
