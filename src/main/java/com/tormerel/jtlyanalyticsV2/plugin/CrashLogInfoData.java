/*
 * An immutable crash report payload holding a user id, the log text, extra text and the creation
 * time in epoch milliseconds. buildJson leaves out null or empty strings but always includes
 * operateTime. It labels itself with the short name "data" and data type "3".
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import android.text.TextUtils;

import com.tormerel.jtlyanalyticsV2.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashLogInfoData implements JsonParseInterface {
    public static final String SHORT_NAME = "data";

    /**
     * The only constructor overwrites these defaults, so a null or empty argument is stored as
     * given and then omitted from the JSON.
     */
    private String userId = "0";
    private String crashLogInfo = "";
    private String ext = "";
    private long operateTime;

    public CrashLogInfoData(String userId, String crashLogInfo, String ext) {
        this.userId = userId;
        this.crashLogInfo = crashLogInfo;
        this.ext = ext;
        this.operateTime = System.currentTimeMillis();
    }

    @Override
    public JSONObject buildJson() {

        JSONObject json;
        try {
            json = new JSONObject();
            putNullToJson(json, "userId", userId);
            putNullToJson(json, "crashLogInfo", crashLogInfo);
            putNullToJson(json, "ext", ext);
            json.put("operateTime", operateTime);
            return json;

        } catch (JSONException e) {
            Log.e("egmc", "e.printStackTrace ", e);
        }
        return null;

    }

    /**
     * Skips both null and empty values, so, for example, a userId of "" produces no userId key.
     */
    private void putNullToJson(JSONObject json, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            json.put(key, value);
        }
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
    }

    @Override
    public String getShortName() {
        return SHORT_NAME;
    }

    @Override
    public String getDataType() {
        return "3";
    }

    @Override
    public String toString() {
        return "CrashLogInfoData{" +
                "userId='" + userId + '\'' +
                ", crashLogInfo='" + crashLogInfo + '\'' +
                ", ext='" + ext + '\'' +
                ", operateTime='" + operateTime + '\'' +
                '}';
    }
}
