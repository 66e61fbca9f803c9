/*
 * Reports device info with the same polling scheme as the activation tool: createReportDeviceTask
 * waits on the given Handler for an MSA_OAID value, retrying every 6000 ms, and then
 * postReportDevice submits through UDAgent.SubmitTask. State lives on the singleton instance; the
 * scheduling method is synchronized and the running and reported flags are volatile for reads
 * across threads.
 */
package com.ly.sdk.analytics;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.verify.LYProxy;

import org.json.JSONObject;

/**
 * 定时设备信息上报
 */
public class ReportDeviceTask {


    private static final int MAX_RETRIES = 9;  // 最大重试次数

    private static final int DELAY_ON_RETRY = 6000; // 重试间隔时间（毫秒）
    private static final int INITIAL_DELAY = 0;
    //使用volatile保证可见性和防止指令重排
    private volatile static ReportDeviceTask INSTANCE = null;
    private Activity activity;
    private volatile boolean isReportDeviceRunning = false; // 上报任务是否正在运行
    private volatile boolean reportDevice = false;
    /**
     * Counts poll runs over the instance's life and is never reset, so after one full chain, later
     * requests post on their first run.
     */
    private int count = 0; // 重试计数器


    /**
     * Only the activity from the first call is kept.
     */
    public static ReportDeviceTask getInstance(Activity activity) {
        if (INSTANCE == null) {
            synchronized (ReportDeviceTask.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ReportDeviceTask();
                    INSTANCE.activity = activity;
                }
            }
        }
        return INSTANCE;
    }

    public void createReportDeviceTask(final Handler handler) {
        createReportDeviceTask(handler, false);
    }


    /**
     * A retry passes callInside, so the running flag does not stop it. With no value ever found,
     * runs 1 to 8 reschedule after DELAY_ON_RETRY and the ninth posts, about 48000 ms after the
     * first run.
     */
    private synchronized void createReportDeviceTask(final Handler handler, final boolean callInside) {
        Log.i("ALLALIO", "createReportDeviceTask  callInside = " + callInside + " count = " + count);
        if (isReportDeviceRunning && !callInside) {
            //上报任务正在执行中，直接返回，不用再创建延时任务
            Log.d("ALLALIO", "RepotrTask isRunning");
            return;
        }
        //标识上报任务开始了
        isReportDeviceRunning = true;
        long delayTime = INITIAL_DELAY; // 默认立即执行
        if (callInside) {
            delayTime = DELAY_ON_RETRY; // 如果是重试调用，则设置延迟时间
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                count++;
                String oaid = checkOaid();
                if (TextUtils.isEmpty(oaid) && count < MAX_RETRIES) {
                    createReportDeviceTask(handler, true); // 递归调用以重试
                } else { // 不再重试后处理任务上报
                    // Posts the report even if the value is still empty after the last attempt.
                    postReportDevice();
                    isReportDeviceRunning = false; // 标识上报结束
                }
            }
        }, delayTime);
    }


    public void postReportDevice() {
        Log.i("ALLALIO", "postReportDevice");
        if (reportDevice) {
            Log.d("ALLALIO", "postReportDevice 已经上报了设备信息，不再重复调用");
            return;
        }

        UDAgent.SubmitTask task = new UDAgent.SubmitTask(new UDAgent.ISubmitListener() {
            @Override
            public void run() {
                // The flag becomes true only when reportDevice returns without throwing; an
                // exception is logged and leaves later calls free to submit again.
                try {
                    UDManager.getInstance().reportDevice(activity, LYProxy.getLYServerUrl());
                    reportDevice = true;
                } catch (Exception e) {
                    Log.e("ALLALIO", "Error in reporting device: " + e.getMessage(), e);
                }
            }
        });
        task.execute();
    }


    /**
     * Gives "" when the params are empty, cannot be parsed or lack MSA_OAID.
     */
    private String checkOaid() {
        String OAID = "";
        String OAIDString = LYUser.getInstance().getOAIDParams();
        if (TextUtils.isEmpty(OAIDString)) {
            return OAID;
        }
        try {
            OAID = new JSONObject(OAIDString).getString("MSA_OAID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("ALLALIO", "test OAID  = " + OAID);
        return OAID;
    }
}
