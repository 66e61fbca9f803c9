/*
 * Collects device identifiers from several sources when it is constructed and serializes only the
 * non-empty ones. MSA identifiers come from a JSON string supplied by LYUser. androidId and the
 * WebView user agent are read only after protocol consent and while the app is in the foreground.
 * A per-installation id is always read, and a data-center id is read when ALLALIOEventV2 reports
 * init. The JSON key is "androidDeviceId", and the data type is the same as for behaviour records.
 */
package com.ly.sdk.point.entity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tormerel.jtlyanalyticsV2.Point;
import com.ly.sdk.eventlog.ALLALIOEventV2;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.Installation;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidDeviceId implements JsonParseInterface {
    /**
     * A field stays null when its source is unavailable, and buildJson drops null or empty values.
     */
    private String aaid = null;
    private String imei = null;
    private String oaid = null;
    private String uuid = null;
    private String vaid = null;
    private String androidId = null;
    private String dataCenterDeviceId = null;
    private String ua = null;

    /**
     * Unlike the other entity types, this key is an instance constant and differs from "data".
     */
    private final String _AndroidDeviceID_Jason_Name = "androidDeviceId";

    public AndroidDeviceId(Context context) {
        //MSA获取oaid相关设备号
        try {
            // optString returns "" for a missing MSA_* key, which buildJson then drops. Malformed
            // JSON is caught, the ids stay null, and the rest of the constructor still runs.
            String messageStr = LYUser.getInstance().getOAIDParams();
            if (!TextUtils.isEmpty(messageStr)){
                JSONObject oaidObj = new JSONObject(messageStr);
                aaid = oaidObj.optString("MSA_AAID");
                oaid = oaidObj.optString("MSA_OAID");
                vaid = oaidObj.optString("MSA_VAID");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //如果同意了协议且不在后台则能获取androidId和ua
        if (LYProtocolDialog.getIsProtocol(context) && !GUtils.isAppInBackground()) {
            // If consent is missing or the app is in the background, both androidId and ua stay
            // null and are left out of the JSON.
            androidId = GUtils.getAndroidId(context);
            ua = GUtils.getWebViewUA(context);
        }
        //uuid
        uuid = Installation.id(context);
        //数据中心的设备号
        if (ALLALIOEventV2.init) {//数据中心初始化了才能有数据中心id
            // Point.getDeviceId is called only when ALLALIOEventV2.init is true; otherwise the key
            // is absent.
            dataCenterDeviceId = Point.getDeviceId(context);
        }
    }

    @Override
    public JSONObject buildJson() {
        // Logs the toString dump under the tag ALLALIO every time the record is built.
        Log.i("ALLALIO", toString());
        try {
            JSONObject json = new JSONObject();
            // Each identifier is written only when TextUtils.isEmpty is false, so null values and
            // "" from optString never reach the output.
            if(!TextUtils.isEmpty(aaid))
                json.put("aaid", aaid);
            if(!TextUtils.isEmpty(imei))
                json.put("imei", imei);
            if(!TextUtils.isEmpty(oaid))
                json.put("oaid", oaid);
            if(!TextUtils.isEmpty(uuid))
                json.put("uuid", uuid);
            if(!TextUtils.isEmpty(vaid))
                json.put("vaid", vaid);
            if(!TextUtils.isEmpty(androidId))
                json.put("androidId", androidId);
            if(!TextUtils.isEmpty(dataCenterDeviceId))
                json.put("dataCenterDeviceId", dataCenterDeviceId);
            if(!TextUtils.isEmpty(ua))
                json.put("ua", ua);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void parseJson(JSONObject json) {

    }

    @Override
    public String getShortName() {
        return _AndroidDeviceID_Jason_Name;
    }

    @Override
    public String getDataType() {
        // Reported with the same data type "1" as behaviour records.
        return "1";
    }

    @Override
    public String toString() {
        return "AndroidDeviceId{" +
                "_AndroidDeviceID_Jason_Name='" + _AndroidDeviceID_Jason_Name + '\'' +
                ", aaid='" + aaid + '\'' +
                ", imei='" + imei + '\'' +
                ", oaid='" + oaid + '\'' +
                ", uuid='" + uuid + '\'' +
                ", vaid='" + vaid + '\'' +
                ", androidId='" + androidId + '\'' +
                ", dataCenterDeviceId='" + dataCenterDeviceId + '\'' +
                ", ua='" + ua + '\'' +
                '}';
    }
}
