/*
 * Each lifecycle override calls the framework method first, then the matching ALLALIO method. Only
 * onCreate is gated. There, analytics setup, ALLALIO.onAppCreate and the game-launch report run
 * only when isMainProcess finds this process named after the package. That answer is computed on
 * first use and kept in a field for the life of the process.
 */
package com.ly.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.ly.sdk.analytics.AnalyticsUtil;
import com.ly.sdk.utils.LYAliyunSLS;

import java.util.List;

/**
 * Forwards the Application lifecycle to the ALLALIO singleton. Analytics and SDK creation run only
 * in the main process.
 */
public class LYApplication extends Application {

    /**
     * Boxed so that null can mean not yet computed; it is set once, then reused.
     */
    private Boolean isMainProcess;
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("ALLALIO","Application oncreate  start");
        // Analytics is initialised before ALLALIO.onAppCreate, and the launch report comes last.
        // Other processes of the app, whose names differ from the package name, skip all three.
        // Unlike onCreate, every other override forwards in every process.
        if (this.isMainProcess()) {
            AnalyticsUtil.initAnalytics(getApplicationContext());
            ALLALIO.getInstance().onAppCreate(this);
            LYAliyunSLS.game_launch(getApplicationContext());
        }
        Log.i("ALLALIO","Application oncreate  end");
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ALLALIO.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ALLALIO.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ALLALIO.getInstance().onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ALLALIO.getInstance().onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ALLALIO.getInstance().onTrimMemory(level);
    }

    private boolean isMainProcess() {
        Log.i("ALLALIO", "isMainProcess start ==" + isMainProcess);
        if (isMainProcess == null) {
            // Finds this pid in the running process list. For example, a process named exactly the
            // package gives true, and one named the package plus a suffix gives false. Case
            // differences are ignored.
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                    if (appProcess.pid == pid) {
                        isMainProcess = appProcess.processName.equalsIgnoreCase(this.getPackageName());
                        break;
                    }
                }
            }
            // A null process list or no matching pid leaves the field null. It then falls back to
            // false, which keeps onCreate from starting the SDK.
            if (isMainProcess == null) {
                isMainProcess = false;
            }
        }
        Log.i("ALLALIO", "isMainProcess==" + isMainProcess);
        return isMainProcess;
    }
}
