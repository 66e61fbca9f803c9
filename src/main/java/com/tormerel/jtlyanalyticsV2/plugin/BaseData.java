/*
 * Gathers a snapshot of app, device, channel and SDK identifiers once, when constructed from a
 * Context, and turns it into JSON. The constructor reads SDKInfoCache, AssetsUtil, Point, the
 * PackageManager and android.os.Build. The SDK version fields therefore hold whatever
 * CmgeAnalytics.init stored in SDKInfoCache before construction. Nothing reassigns a field after
 * the constructor, so uploadTime is the creation time, not the send time. buildJson emits the full
 * record under the short name behaviorPublic with data type "1". buildJsonForThinkData writes a
 * smaller subset into an object the caller supplies.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tormerel.jtlyanalyticsV2.Point;
import com.tormerel.jtlyanalyticsV2.utils.AssetsUtil;
import com.tormerel.jtlyanalyticsV2.utils.Config;
import com.tormerel.jtlyanalyticsV2.utils.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseData implements JsonParseInterface {

    /**
     * Returned unchanged by getShortName.
     */
    private final String shortName = "behaviorPublic";
    /**
     * 当前时间
     */
    private String uploadTime;
    /**
     * 渠道排序
     */
    private String channelSortId;
    /**
     * 包名
     */
    private String applicationId;
    /**
     * 分包id
     */
    private String subpackageId;
    /**
     * 广告标识符
     */
    private String idfa;
    /**
     * IDFV
     */
    private String idfv;

    private String caid1;

    private String caid2;

    private String caidVersion;
    /**
     * 手机序列号
     */
    private String imei;
    /**
     * 匿名设备标识符
     */
    private String oaid;
    /**
     * Android ID
     */
    private String androidid;
    /**
     * 国际移动用户识别码
     */
    private String imsi;
    /**
     * 渠道id
     */
    private String channelId;
    /**
     * 获取设备唯一标识
     */
    private String deviceId;
    /**
     * 获取uuid
     */
    private String uuid;
    /**
     * googleAdvertisingId
     */
    private String adid;
    /**
     * googleAppInstanceId
     */
    private String appInstanceId;
    /**
     * AppsflyerId
     */
    private String appsflyerId;

    /**
     * 默认 STANDARD
     */
    private String sdkPackageType = Config.SDKPACKAGETYPE;

    /**
     * The three sdk*Type fields keep their Config defaults, because the constructor never
     * reassigns them, and buildJson writes all three on every call.
     */
    private String sdkServerType = Config.SDKSERVERTYPE;

    /**
     * 默认 API(无UI风格)
     */
    private String sdkUiType = Config.SDKUITYPE;

    /**
     * 统计SDK版本号
     */
    private String sdkVersion;
    /**
     * 系统版本
     */
    private String osVersion;
    /**
     * 统计SDK构建版本号
     */
    private String sdkBuild;
    /**
     * 游戏版本
     */
    private String appVersion;
    /**
     * 游戏build版本（实际版本）
     */
    private String appBuild;
    /**
     * 平台类型{Android or iOS}
     */
    private String platformType;
    /**
     * 浏览器UA
     */
    private String userAgent;
    /**
     * 设备型号
     */
    private String deviceModel;

    /**
     * 数据类别
     */
    private String dataType;

    /**
     * Every lookup runs synchronously on the calling thread, so the cost of construction is the
     * sum of the cache, asset and PackageManager calls below.
     */
    public BaseData(Context context) {
        //获取当前时间
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        uploadTime = dt.format(new Date());
        //channelSortId 渠道排序
        channelSortId = AssetsUtil.getChannelSortId(context);
        applicationId = context.getPackageName();
        // Turning null into "" keeps the applicationId key in buildJson output, since org.json
        // stores no key for a null value, and it hands getPackageInfo a non-null name.
        if(TextUtils.isEmpty(applicationId)){
            applicationId = "";
        }
        //分包id
        subpackageId = AssetsUtil.getProjectId(context);
        imei = SDKInfoCache.getInstance().getCurrentImei(context);
        oaid = SDKInfoCache.getInstance().getOaid(context);
        androidid = SDKInfoCache.getInstance().getAndroidId(context);
        imsi = SDKInfoCache.getInstance().getIMSI(context);
        channelId = AssetsUtil.getChannelId(context);
        // deviceId and uuid both come from getLocalUUID and are emitted under separate keys.
        deviceId = SDKInfoCache.getInstance().getLocalUUID(context);
        uuid = SDKInfoCache.getInstance().getLocalUUID(context);
        adid = Point.getGoogleADID(context);
        appInstanceId = Point.getGoogleAppInstanceId(context);
        appsflyerId = Point.getAFId(context);

        sdkVersion = SDKInfoCache.getInstance().sdkVersion;
        // For example, a release string of "13" gives "Android_13".
        osVersion = "Android_" + android.os.Build.VERSION.RELEASE;
        sdkBuild = SDKInfoCache.getInstance().SDK_BUILD_VERSION;
        // getPackageInfo queries the PackageManager twice here, once per line; versionCode is an
        // int, so a code of 42 becomes "42".
        appVersion = getPackageInfo(context,applicationId).versionName;
        appBuild = String.valueOf(getPackageInfo(context,applicationId).versionCode);
        deviceModel = SDKInfoCache.getInstance().getPhoneMod(context);
        // This is a fallback chain. If getPhoneMod returns "", Build.MODEL is used instead, so a
        // model of "X1" is sent. If getPhoneMod returns null, the first check fails and the second
        // check turns null into "" without consulting Build.MODEL.
        if ("".equals(deviceModel)) {
            deviceModel = android.os.Build.MODEL;
        }
        if (deviceModel == null || "".equals(deviceModel)) {
            deviceModel = "";
        }
        userAgent = SDKInfoCache.getInstance().getWebViewUA(context);
    }

    /**
     * Flag 0 requests no optional PackageInfo data; a NameNotFoundException yields null.
     */
    private PackageInfo getPackageInfo(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // package not found: return null
        }
        return pi;
    }

    /**
     * Keys from uploadTime to deviceModel are written on every call, though a null value leaves
     * its key out. platformType is always the literal "Android". Later keys appear only when
     * TextUtils.isEmpty is false, meaning neither null nor length 0. A JSONException is logged and
     * the method returns null, so callers must handle null.
     */
    @Override
    public JSONObject buildJson() {
        try {

            JSONObject json = new JSONObject();
            json.put("uploadTime", uploadTime);
            json.put("applicationId", applicationId);
            json.put("android_id", androidid);
            json.put("imsi", imsi);
            json.put("sdkPackageType", sdkPackageType);
            json.put("sdkUiType", sdkUiType);
            json.put("sdkServerType", sdkServerType);
            json.put("sdkVersion", sdkVersion);
            json.put("sdkBuild", sdkBuild);
            json.put("appVersion", appVersion);
            json.put("appBuild", appBuild);
            json.put("osVersion", osVersion);
            json.put("platformType", "Android");
            json.put("userAgent", userAgent);
            json.put("deviceModel", deviceModel);
            if(!TextUtils.isEmpty(channelSortId)){
                json.put("channelSortId", channelSortId);
            }
            if(!TextUtils.isEmpty(subpackageId)){
                json.put("subpackageId", subpackageId);
            }
            if(!TextUtils.isEmpty(idfa)){
                json.put("idfa", idfa);
            }
            if(!TextUtils.isEmpty(idfv)){
                json.put("idfv", idfv);
            }
            if(!TextUtils.isEmpty(caid1)){
                json.put("caid1", caid1);
            }
            if(!TextUtils.isEmpty(caid2)){
                json.put("caid2", caid2);
            }
            if(!TextUtils.isEmpty(caidVersion)){
                json.put("caidVersion", caidVersion);
            }
            if(!TextUtils.isEmpty(imei)){
                json.put("imei", imei);
            }
            if(!TextUtils.isEmpty(oaid)){
                json.put("oaid", oaid);
            }
            if(!TextUtils.isEmpty(channelId)){
                json.put("channelId", channelId);
            }
            if(!TextUtils.isEmpty(deviceId)){
                json.put("deviceId", deviceId);
            }
            if(!TextUtils.isEmpty(uuid)){
                json.put("uuid", uuid);
            }
            if(!TextUtils.isEmpty(adid)){
                json.put("adid", adid);
            }
            if(!TextUtils.isEmpty(appInstanceId)){
                json.put("appInstanceId", appInstanceId);
            }
            if(!TextUtils.isEmpty(appsflyerId)){
                json.put("appsflyerId", appsflyerId);
            }
            return json;
        } catch (JSONException e) {
            Log.e("egmc", "e.printStackTrace ", e);
        }
        return null;
    }
    /**
     * 构造基础数据到数数的json
     */
    public JSONObject buildJsonForThinkData(JSONObject json) {
        try {
            json.put("applicationId", applicationId);
            json.put("android_id", androidid);
            json.put("imsi", imsi);
            json.put("sdkVersion", sdkVersion);
            json.put("appVersion", appVersion);
            json.put("osVersion", osVersion);
            json.put("platformType", "Android");
            json.put("deviceModel", deviceModel);

            if(!TextUtils.isEmpty(channelSortId)){
                json.put("channelSortId", channelSortId);
            }
            if(!TextUtils.isEmpty(subpackageId)){
                json.put("subpackageId", subpackageId);
            }
            if(!TextUtils.isEmpty(idfa)){
                json.put("idfa", idfa);
            }
            if(!TextUtils.isEmpty(idfv)){
                json.put("idfv", idfv);
            }
            if(!TextUtils.isEmpty(imei)){
                json.put("imei", imei);
            }
            if(!TextUtils.isEmpty(oaid)){
                json.put("oaid", oaid);
            }
            if(!TextUtils.isEmpty(deviceId)){
                json.put("deviceId", deviceId);
            }

            return json;
        } catch (JSONException e) {
            Log.e("egmc", "e.printStackTrace ", e);
        }
        return null;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
    }


    @Override
    public String getShortName() {
        return shortName;
    }


    /**
     * A constant that separates this record from CrashLogInfoData ("3"), independent of any field.
     */
    @Override
    public String getDataType() {
        return "1";
    }

    /**
     * Prints every field, including the null and empty ones that buildJson leaves out.
     */
    @Override
    public String toString() {
        return "BaseData{" +
                "_DasicData_Jason_Name='" + shortName + '\'' +
                ", uploadTime='" + uploadTime + '\'' +
                ", channelSortId='" + channelSortId + '\'' +
                ", applicationId='" + applicationId + '\'' +
                ", subpackageId='" + subpackageId + '\'' +
                ", idfa='" + idfa + '\'' +
                ", idfv='" + idfv + '\'' +
                ", caid1='" + caid1 + '\'' +
                ", caid2='" + caid2 + '\'' +
                ", caidVersion='" + caidVersion + '\'' +
                ", imei='" + imei + '\'' +
                ", oaid='" + oaid + '\'' +
                ", androidid='" + androidid + '\'' +
                ", imsi='" + imsi + '\'' +
                ", channelId='" + channelId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", adid='" + adid + '\'' +
                ", appInstanceId='" + appInstanceId + '\'' +
                ", appsflyerId='" + appsflyerId + '\'' +
                ", sdkPackageType='" + sdkPackageType + '\'' +
                ", sdkServerType='" + sdkServerType + '\'' +
                ", sdkUiType='" + sdkUiType + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", sdkBuild='" + sdkBuild + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appBuild='" + appBuild + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", platformType='" + platformType + '\'' +
                ", userAgent='" + userAgent + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", dataType='" + dataType + '\'' +
                '}';
    }
}
