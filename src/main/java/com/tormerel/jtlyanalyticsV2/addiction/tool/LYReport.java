/*
 * Reports play time for one user. reportTime builds a JSON body (userId, interval, and common
 * device and client info), encrypts it with SEForReport, and posts it through LYHttpUtils. It then
 * decrypts the reply and parses it into a DurationTime. Every failure on the way, from a missing
 * user id to a network error or a non-200 reply code, ends in null rather than an exception.
 */
package com.tormerel.jtlyanalyticsV2.addiction.tool;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tormerel.jtlyanalyticsV2.addiction.StatisticsUtil;
import com.tormerel.jtlyanalyticsV2.addiction.entity.DurationTime;
import com.tormerel.jtlyanalyticsV2.plugin.SDKInfoCache;
import com.tormerel.jtlyanalyticsV2.utils.Config;
import com.tormerel.jtlyanalyticsV2.utils.Log;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LYReport {
    public static DurationTime reportTime(Activity activity, String juid, String packageName, int verCode, int intervalTs) {
        // An empty id or the literal "0" is treated as no user, so no request is sent.
        if (TextUtils.isEmpty(juid) || "0".equals(juid)) {
            return null;
        }
        try {
            // Example query with verCode 12: v=12&z= followed by 32 hex characters from randomGet,
            // then &p= and the package name; z differs on every call.
            String urlstr = Config.getTimeReportPath() + "v=" + verCode + "&z=" + randomGet() + "&p=" + packageName;
            String param = creteReportTimeJson(activity, juid, intervalTs);
            byte[] resultbyte = LYHttpUtils
                    .httpPostByte(
                            urlstr,
                            SEForReport.DO_ENCRYPT(param));

            Log.e("egmc", "reportTime Json = " + param);
            return parseTimeReport(resultbyte);

        } catch (Exception e) {
            // Catches anything thrown while building the request or parsing the reply, including
            // non-JSON exceptions from parseTimeReport, and falls through to null.
            Log.e("egmc", "e.printStackTrace ", e);
        }
        return null;
    }

    /**
     * 获取uuid 去掉 - 的32位UUID
     */
    public static String randomGet() {
        UUID uuid = UUID.randomUUID();
        // A UUID string is 36 characters with four hyphens, so removing them leaves 32 hexadecimal
        // characters.
        return uuid.toString().replace("-", "");
    }

    /**
     * 创建游戏时长上报参数，并生成Json字符串
     */
    private static String creteReportTimeJson(Context context, String juid, int intervalTs) {
        JSONObject timeReport = new JSONObject();
        try {
            timeReport.put("userId", juid);
            // 未指定间隔时使用当前倒计时
            if (intervalTs <= 0) {
                timeReport.put("intervalTs", StatisticsUtil.getInstance().getCountdownTime());
            } else {
                timeReport.put("intervalTs", intervalTs);
            }
            timeReport.put("ExtendParamBean", "");
            // The activity passed to reportTime serves as the Context for the device id and the
            // package name.
            timeReport.put("common", createCommon(context));

        } catch (JSONException e) {
            Log.e("egmc", "e.printStackTrace ", e);
        }

        return timeReport.toString();

    }

    /**
     * 创建common数据
     */
    private static JSONObject createCommon(Context context) {
        JSONObject common = new JSONObject();
        try {
            common.put("deviceId", SDKInfoCache.getInstance().getPointDataProxy().getCurrentImei(context));
            common.put("packageName", context.getPackageName());
            common.put("platform", "ANDROID");
            common.put("client", createClient());
        } catch (JSONException e) {
            Log.e("egmc", "e.printStackTrace ", e);
        }

        return common;
    }

    /**
     * 创建common -> client数据
     */
    private static JSONObject createClient() {
        JSONObject client = new JSONObject();
        try {
            client.put("version", SDKInfoCache.getInstance().sdkVersion);
            client.put("buildNo", SDKInfoCache.getInstance().SDK_BUILD_VERSION);
            client.put("os", Config.OS);
            client.put("language", "CHINA");
            client.put("sdkServerType", Config.SDKSERVERTYPE);
            client.put("sdkPackageType", "STANDARD");
            client.put("sdkUiType", "API(无UI风格)");
        } catch (JSONException e) {
            Log.e("egmc", "e.printStackTrace ", e);
        }

        return client;
    }

    private static DurationTime parseTimeReport(byte[] contentbyte) {
        // A null reply from LYHttpUtils decrypts to an empty string, which the JSONObject
        // constructor rejects, so the catch below returns null.
        String resultstr = SEForReport.DO_DECRYPT(contentbyte);
        Log.e("egmc", "resultstr =  " + SEForReport.DO_DECRYPT(contentbyte));

        try {
            JSONObject json = new JSONObject(resultstr);
            int code = json.optInt("code");
            // Only a code of 200 counts as success; a missing code reads as 0 through optInt and
            // is logged as a failure.
            if (code == 200) {
                JSONObject data = json.optJSONObject("data");
                long curDayDuration = data.optLong("curDayDuration");
                long totalDuration = data.optLong("totalDuration");
                long currentTime = data.optLong("currentTime");
                return new DurationTime(curDayDuration, totalDuration, currentTime);
            } else {
                String errorInfo = "reportTime fail";
                Log.d("egmc", errorInfo);
            }

        } catch (JSONException e) {
            Log.e("egmc", "e.printStackTrace ", e);
        }
        return null;
    }

}
