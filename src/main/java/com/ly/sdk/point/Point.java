/*
 * Records analytics events and sends each one to PointReq on its own background thread, passing
 * POST_IMMEDIATE along. init starts a Handler timer that reschedules itself. Every TIME_DELAY
 * milliseconds it reads up to MSG_COUNT_LIMIT cached records from PointDBHelper and sends them
 * again. init also stores the version values and the data proxy in the SDKInfoCache singleton.
 * Timed events need doTimeStatisc before doTimeStatiscEnd: the first call stores the record in
 * timeEventMap by name, and the second computes the duration and sends the record.
 */
package com.ly.sdk.point;

import android.content.Context;
import android.os.Handler;

import com.ly.sdk.log.Log;
import com.ly.sdk.point.entity.ActionData;
import com.ly.sdk.point.entity.ClickData;
import com.ly.sdk.point.entity.JsonParseInterface;
import com.ly.sdk.point.entity.ThirdPartyEventData;
import com.ly.sdk.point.entity.TimeStatisticData;
import com.ly.sdk.point.entity.UserExtraData;
import com.ly.sdk.point.utils.PointDBHelper;
import com.ly.sdk.point.utils.PointReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Point {
    /**
     * Passed as the count to createPointByCount on every timer tick.
     */
    public static int MSG_COUNT_LIMIT = 10; //設置幾條數據上報一次
    /**
     * Read again on each reschedule, so a change applies from the next interval on.
     */
    public static int TIME_DELAY = 30000; //設置上報延遲時間 默認30秒
    /**
     * Read when the worker thread runs, not when the event is queued.
     */
    public static boolean POST_IMMEDIATE = true; //是否立刻上報
    /**
     * Keyed by timer name, so a second start with the same name replaces the first record;
     * doTimeStatiscEnd does not remove the entry.
     */
    public static Map<String, TimeStatisticData> timeEventMap = new HashMap<String, TimeStatisticData>();

    private static Handler handler;
    private static ActionData actionData = null;

    /**
     * @param context
     * @param sdkVersion
     * @param gradle_sdk_build_ver 版本号
     * @param pointDataProxy       取外面的數據
     */
    public static void init(Context context, int sdkVersion, String gradle_sdk_build_ver, PointDataProxy pointDataProxy) {
        // new Handler() binds to the calling thread's Looper, so init must run on a thread that
        // has one, such as the main thread; each call starts another repeating chain.
        postDelayed(context);
        SDKInfoCache.getInstance().sdkVersion = sdkVersion;
        SDKInfoCache.getInstance().SDK_BUILD_VERSION = gradle_sdk_build_ver;
        SDKInfoCache.getInstance().setPointDataProxy(pointDataProxy);
    }


    /**
     * 执行打点操作(行为数据请求)
     *
     * @param context
     * @param actionData
     */
    public static void doPoint(Context context, ActionData actionData) {
        doRequest(context, actionData);
    }

    /**
     * 点击数据上报
     *
     * @param context
     * @param clickData
     */
    public static void doCLICK(Context context, ClickData clickData) {
        doRequest(context, clickData);
    }

    /**
     * 绑定账号上报(用户账号数据上报或更新)
     *
     * @param context
     * @param userExtraData
     */
    public static void doPointRole(Context context, UserExtraData userExtraData) {
        doRequest(context, userExtraData);
    }

    /**
     * 第三方事件统计 事件上报
     *
     * @param context
     * @param thirdPartyEventData 事件数据
     */
    public static void doThirdPartyEvent(Context context, ThirdPartyEventData thirdPartyEventData) {
        Log.e("ABC_SDK", "doThirdPartyEvent");
        doRequest(context, thirdPartyEventData);
    }

    /**
     * 特定事件耗时统计 开始
     *
     * @param context
     * @param timeStatisticData 事件数据
     */
    public static void doTimeStatisc(Context context, TimeStatisticData timeStatisticData) {
        // The start time must already be set on the record, because doTimeStatiscEnd reads it from
        // there.
        timeEventMap.put(timeStatisticData.getTimeStatisticName(), timeStatisticData);
    }

    /**
     * 特定事件耗时统计 结束
     *
     * @param context
     * @param timeStatisticName 事件名称
     */
    public static void doTimeStatiscEnd(Context context, String timeStatisticName, long endTime) {
        TimeStatisticData timeStatisticData = timeEventMap.get(timeStatisticName);
        if (timeStatisticData != null) {
            timeStatisticData.setEndTime(endTime);
            // Example: a start of 1000 and an end of 4500 give a timeValue of 3500, in the same
            // unit the caller used for both.
            timeStatisticData.setTimeValue(endTime - timeStatisticData.getStartTime());
            doRequest(context, timeStatisticData);
        } else {
            // An unknown name sends nothing.
            Log.e("ABC_SDK", "must call doTimeStatisc first");
        }
    }

    private static void doRequest(Context context, JsonParseInterface data) {
        // One new thread per event, so events have no guaranteed send order.
        new Thread() {
            @Override
            public void run() {
                PointReq.getInstance(context).request(data, POST_IMMEDIATE);
            }
        }.start();
    }

    public static void doPointCache(Context context) {
        new Thread() {
            @Override
            public void run() {
                Map.Entry<ArrayList<String>, String> batch = PointDBHelper.getDatabaseInstance(context).createPointByCount(MSG_COUNT_LIMIT);
                // A null batch skips the upload; otherwise the key list and value string go
                // together to doCaches.
                if (batch != null)
                    PointReq.getInstance(context).doCaches(batch.getKey(), batch.getValue());
            }
        }.start();
    }

    private static void postDelayed(final Context context) {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doPointCache(context);
                // Rescheduling inside the callback makes the flush repeat; the database work
                // itself runs on the thread started by doPointCache.
                postDelayed(context);
            }
        }, TIME_DELAY);
    }

    public static void savepayEvent(ActionData payactionData) {
        // Only the latest pay event is kept; getLastPayEvent returns null until the first call.
        actionData = payactionData;
    }

    public static ActionData getLastPayEvent() {
        return actionData;
    }
}
