/*
 * Holds the addiction module's shared state in static fields: config, real-name info, uid, package
 * name and host callback. StatisticsUtil reads these fields through static imports. The singleton
 * only gives callers a handle, and the data lives in statics. The call order matters: init and
 * updateRealNameInfo must run before startStaticscicsTask, or the start does nothing.
 */
package com.tormerel.jtlyanalyticsV2.addiction;

import android.app.Activity;
import android.content.Context;

import com.tormerel.jtlyanalyticsV2.addiction.entity.AddictionConfig;
import com.tormerel.jtlyanalyticsV2.addiction.entity.AddictionRealNameInfo;
import com.tormerel.jtlyanalyticsV2.utils.Log;

public class AddictionUtil {
    public static final int TYPE_CMGE = 1;
    public static final int TYPE_LIANYUN = 2;
    public static final int TYPE_TOUFAN = 3;
    /**
     * Stays TYPE_CMGE until init replaces it.
     */
    public static int sdkType = TYPE_CMGE;
    public static int sdkVersion;
    public static AddictionRealNameInfo addictionRealNameInfo;
    public static AddictionConfig addictionConfig;
    public static String uid;
    public static String packageName;
    public static AddictionCallBackInterface addictionCallBackInterface;
    private static AddictionUtil instance;
    private static Activity mActivity;

    private AddictionUtil() {
    }

    /**
     * Creates the instance lazily under the class lock.
     */
    public synchronized static AddictionUtil getInstatnce() {
        if (null == instance) {
            instance = new AddictionUtil();
        }
        return instance;
    }


    /**
     * The values go into static fields, so the latest call wins for the whole process.
     */
    public void init(AddictionConfig config, int type, int version) {
        addictionConfig = config;
        sdkType = type;
        sdkVersion = version;
    }

    public void updateRealNameInfo(String uid, AddictionRealNameInfo info) {
        // info must be non-null, since its toString is logged first.
        Log.i("updateRealNameInfo", info.toString());
        AddictionUtil.uid = uid;
        AddictionUtil.addictionRealNameInfo = info;
    }

    public void updateRealNameInfo(AddictionRealNameInfo info) {
        Log.i("updateRealNameInfo", info.toString());
        AddictionUtil.addictionRealNameInfo = info;
    }

    public void setCallBack(AddictionCallBackInterface callBack) {
        addictionCallBackInterface = callBack;
    }

    /**
     * mActivity and packageName are recorded even when the task is not started below.
     */
    public void startStaticscicsTask(Activity activity) {
        mActivity = activity;
        packageName = activity.getPackageName();
        // Starts only when both the config and the real-name info are set. A report interval of 0
        // disables the task, and any other value is passed on as seconds.
        if (null != addictionConfig && null != addictionRealNameInfo) {
            if (addictionConfig.gameTimeReportInterval == 0) {
                return;
            }
            StatisticsUtil.getInstance().startStaticscicsTask(activity, addictionConfig.gameTimeReportInterval);
        }
    }

    public void stopStaticscicsTask(Context context) {
        StatisticsUtil.getInstance().stopStaticscicsTask(context);
    }

    public static String getRequestUrl() {
        return "";
    }
}
