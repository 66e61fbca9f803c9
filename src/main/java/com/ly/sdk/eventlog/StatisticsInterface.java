/*
 * Callbacks that StatisticsTools forwards to each registered analytics plugin. Every method
 * returns void, so a plugin cannot report results back.
 */
package com.ly.sdk.eventlog;

import android.app.Activity;
import android.app.Application;

public interface StatisticsInterface {
    void init(Application application);
    void start();
    /**
     * 注册打点
     * @param type 登陆类型
     * @param firstlogin 是否首次登陆
     */
    void register(String type, boolean firstlogin);
    void purchase(boolean paystate,float amount, String transactionId);
    void exit();
    void onPause(Activity activity);
    void onResume(Activity activity);
    void onGameUpgradeRole(int grade);
    void onGameCreateRole(String roleId);
}
