/*
 * Declares the reporting callbacks an analytics plugin provides: initialization, login,
 * registration, order and payment reports, role creation or level-up, named custom events, and
 * activity resume and pause hooks for page-stay tracking. Event data is passed as maps keyed by
 * property name.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public interface UpLoadInterface {

    //初始化
    public void init(Context context);
    //登录上报
    void loginPoint(Context context, String useId);
    //注册上报
    void registPoint(Context context, String type);
    //充值下单上报
    void preOrder(Context context, HashMap<String, Object> hashMap);
    /**
     * 支付成功上报
     */
    void payPoint(Context context, HashMap<String, Object> curPayHashMap);

    /**
     * 上报角色 创建，等级提升
     */
    void doPointRole(Context context, String actionPointName, HashMap<String, Object> hashMap);
    //自定义事件
    public void doCustomizeEvent(Context context, String eventName, HashMap<String, Object> hashMap);

    //页面停留

    public void onResume(Activity aActivity);

    public void onPause(Activity aActivity);

}
