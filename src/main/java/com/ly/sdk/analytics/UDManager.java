package com.ly.sdk.analytics;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.LYHttpUtils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Device activation report: gathers the device facts (collectDeviceInfo) and posts them to the LY
 * server (submitDeviceInfo). Submitting blocks, so callers run it in a UDAgent.SubmitTask.
 */
public class UDManager {
    private static UDManager instance;

    private UDManager() {
    }

    public synchronized static UDManager getInstance() {
        if (instance == null) {
            instance = new UDManager();
        }
        return instance;
    }

    /**
     * Gathers the device and app facts together with the SDK's app id, channel id and sub-channel
     * id (ALLALIO getAppID, getCurrChannelself, getSubChannel). Returns null without an activity
     * or when gathering fails.
     */
    public UDevice collectDeviceInfo(Activity activity, int appId, int channelId, int subChannelId) {
        if (activity == null) {
            return null;
        }
        try {
            UDevice device = new UDevice();
            device.setAppId(appId);
            device.setChannelId(channelId);
            device.setSubChannelId(subChannelId);
            device.setDeviceId(GUtils.getDeviceID(activity));
            device.setAndroidId(GUtils.getAndroidId(activity));
            device.setImei(GUtils.getCurrentImei(activity));
            device.setOaid(getOaid());
            device.setBrand(Build.BRAND);
            device.setModel(GUtils.getPhoneMod(activity));
            device.setOsVersion("Android_" + Build.VERSION.RELEASE);
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            device.setResolution(dm.widthPixels + "x" + dm.heightPixels);
            device.setNetType(GUtils.getNetworkTypeName(activity));
            device.setPackageName(activity.getPackageName());
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            device.setVersionName(info.versionName);
            device.setVersionCode(info.versionCode);
            return device;
        } catch (Exception e) {
            Log.e("ALLALIO", "collectDeviceInfo failed", e);
            return null;
        }
    }

    /**
     * POSTs the device (form params) to serverUrl + "/user/device/activate", signed like the other
     * LY server calls: every param as key=value in ascending key order, no separators, then the
     * app key, lower-case MD5. Returns true when the server answers state 1.
     */
    public boolean submitDeviceInfo(Activity activity, String serverUrl, String appKey, UDevice device) {
        if (device == null) {
            return false;
        }
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appID", String.valueOf(device.getAppId()));
        params.put("channelID", String.valueOf(device.getChannelId()));
        params.put("subChannelID", String.valueOf(device.getSubChannelId()));
        params.put("deviceID", device.getDeviceId());
        params.put("androidID", device.getAndroidId());
        params.put("imei", device.getImei());
        params.put("oaid", device.getOaid());
        params.put("brand", device.getBrand());
        params.put("model", device.getModel());
        params.put("osVersion", device.getOsVersion());
        params.put("resolution", device.getResolution());
        params.put("netType", device.getNetType());
        params.put("packageName", device.getPackageName());
        params.put("versionName", device.getVersionName());
        params.put("versionCode", String.valueOf(device.getVersionCode()));
        params.put("platformType", "Android");

        StringBuilder ret = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            ret.append(entry.getKey()).append("=").append(entry.getValue());
        }
        Log.i("ALLALIO", "submitDeviceInfo sign string = " + ret.toString());
        // The app key is appended after logging so it does not appear in the log line above.
        ret.append(appKey == null ? "" : appKey);
        params.put("sign", EncryptUtils.md5(ret.toString()).toLowerCase());

        String result = LYHttpUtils.httpPost(serverUrl + "/user/device/activate", params);
        Log.i("ALLALIO", "submitDeviceInfo result = " + result);
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        try {
            return new JSONObject(result).optInt("state") == 1;
        } catch (Exception e) {
            Log.e("ALLALIO", "submitDeviceInfo result is not json", e);
            return false;
        }
    }

    /**
     * Collects and submits with the SDK's own ids and app key. Throws when either step fails, so
     * the caller can try again later.
     */
    public void reportDevice(Activity activity, String serverUrl) {
        ALLALIO sdk = ALLALIO.getInstance();
        UDevice device = collectDeviceInfo(activity, sdk.getAppID(), sdk.getCurrChannelself(), sdk.getSubChannel());
        if (device == null) {
            throw new IllegalStateException("collect device info failed");
        }
        if (!submitDeviceInfo(activity, serverUrl, sdk.getAppKey(), device)) {
            throw new IllegalStateException("submit device info failed");
        }
    }

    /**
     * MSA_OAID from the user plugin's OAID params, or "".
     */
    private String getOaid() {
        String oaidParams = LYUser.getInstance().getOAIDParams();
        if (TextUtils.isEmpty(oaidParams)) {
            return "";
        }
        try {
            return new JSONObject(oaidParams).optString("MSA_OAID");
        } catch (Exception e) {
            return "";
        }
    }
}
