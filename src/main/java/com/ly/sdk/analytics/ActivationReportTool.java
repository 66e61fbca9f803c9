/*
 * Reports device activation: createRepotrTask polls on the given Handler until an MSA_OAID value
 * can be read from the user plugin's JSON or the attempts run out, then postActivationReport
 * collects device info and submits it through UDAgent.SubmitTask. The static fields isRuning,
 * count and reported are shared by every caller, so a request made while polling is dropped and no
 * submission follows a completed one. saveReportEvent writes a persistent SharedPreferences flag
 * that getBooleanValueFormXML reads back.
 */
package com.ly.sdk.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.verify.LYProxy;

import org.json.JSONObject;

public class ActivationReportTool {
    public final static String ACTIVATIONREPORT = "activationreport";
    public final static String FIRST_START_APP = "first_start_app";
    public static String oaid = null;
    /**
     * Counts poll attempts and is never reset, so once it reaches 9, any later scheduling posts
     * the report on its first run with no wait.
     */
    public static int count = 0;
    public static boolean isRuning = false;
    /**
     * Set only after submitDeviceInfo returns inside the submit task.
     */
    public static boolean reported = false;
    //使用volatile保证可见性和防止指令重排
    private volatile static ActivationReportTool INSTANCE = null;
    private Activity activity;

    private ActivationReportTool() {

    }


    /**
     * The activity is stored only when the instance is created, so later calls keep the first
     * activity whatever they pass.
     */
    public static ActivationReportTool getInstance(Activity activity) {
        if (INSTANCE == null) {
            synchronized (ActivationReportTool.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ActivationReportTool();
                    INSTANCE.activity = activity;
                }
            }
        }
        return INSTANCE;
    }


    public void createRepotrTask(final Handler handler) {
        createRepotrTask(handler, false);
    }

    public void saveReportEvent() {
        ActivationReportTool.saveValueToXML(activity, ActivationReportTool.ACTIVATIONREPORT, ActivationReportTool.FIRST_START_APP, true);
    }

    /**
     * A retry passes callInside, which skips the isRuning guard and waits 3000 ms, while an
     * outside call runs at once. With no value ever found, runs 1 to 8 reschedule and the ninth
     * posts, about 24000 ms after the first.
     */
    private void createRepotrTask(final Handler handler, final boolean callInside) {
        Log.i("ALLALIO", "createRepotrTask  callInside = " + callInside);
        if (isRuning && !callInside) {
            //上报任务正在执行中，直接返回，不用再创建延时任务
            Log.d("ALLALIO", "RepotrTask isRuning");
            return;
        }
        //标识上报任务开始了
        isRuning = true;
        long delayTime = 0;
        if (callInside) {
            delayTime = 3000;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                count++;
                oaid = checkOaid();
                //oaid获取为空的话大概率是sdk还没初始化完成，也可能真的没有获取到MSA_OAID 等待3秒后再尝试最多执行9次
                if (TextUtils.isEmpty(oaid) && count < 9) {
                    createRepotrTask(handler, true);
                } else {
                    // Posts the report even if the value is still empty after the ninth attempt.
                    postActivationReport();
                    //标识上报任务结束了，下次调用不会直接return
                    isRuning = false;

                }
            }
        }, delayTime);
    }


    public void postActivationReport() {
        Log.i("ALLALIO", "postActivationReport");
        if (reported) {
            Log.d("ALLALIO", "ActivationReportTool 已经上报了设备信息，不再重复调用");
            return;
        }
        final UDevice device = UDManager.getInstance().collectDeviceInfo(activity, ALLALIO.getInstance().getAppID(), ALLALIO.getInstance().getCurrChannelself(), ALLALIO.getInstance().getSubChannel());
        // Returns without setting reported, so a later call can try again.
        if (device == null) {
            android.util.Log.e("ALLALIO", "collect device info failed");
            return;
        }
        UDAgent.SubmitTask task = new UDAgent.SubmitTask(new UDAgent.ISubmitListener() {
            @Override
            public void run() {
                UDManager.getInstance().submitDeviceInfo(
                    activity, LYProxy.getLYServerUrl(), ALLALIO.getInstance().getAppKey(), device);
                reported = true;
            }
        });
        task.execute();

    }

    /**
     * Gives "" when the params are empty, cannot be parsed or lack MSA_OAID, since the parse
     * exception is swallowed.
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

    public static boolean getBooleanValueFormXML(Context context,
                                                 String xmlName, String key) {
        SharedPreferences spf = getSharedPreferences(context, xmlName);
        // A missing file or key reads as false.
        return spf.getBoolean(key, false);
    }


    public static void saveValueToXML(Context context, String xmlName,
                                      String key, boolean value) {
        SharedPreferences spf = getSharedPreferences(context, xmlName);
        SharedPreferences.Editor edit = spf.edit();
        edit.putBoolean(key, value);
        // commit writes synchronously, so the flag is stored before saveReportEvent returns.
        edit.commit();
    }

    public static SharedPreferences getSharedPreferences(Context context,
                                                         String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

}
