/*
 * Builds the common property object for ThinkingData events from values held in SDKInfoCache,
 * using the static context in Point.mContext. buildJson() starts from an empty object, while
 * buildJson(String) starts from parsed event JSON. Both fill it through addAllKeytoJSON, which
 * copies each listed key that has a non-empty cached value.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.tormerel.jtlyanalyticsV2.Point;
import com.tormerel.jtlyanalyticsV2.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingData implements JsonParseInterface{

    @Override
    public JSONObject buildJson() {
        JSONObject dataJson = new JSONObject();
        // Relies on Point.mContext having been set; the same context is passed to every cache
        // lookup.
        Context aContext = Point.mContext;
        try {
            addAllKeytoJSON(aContext, dataJson);
        } catch (JSONException e) {
            // On a JSONException the keys added so far stay in the returned object.
            Log.e("egmc", "e.printStackTrace ", e);
        }

        return dataJson;
    }

    /**
     * 从缓存map 里获取相应的 信息 放进 这个 JSONObject data 里返回
     */
    public static JSONObject buildJson(String event) {
        JSONObject dataJson = null;
        Context aContext = Point.mContext;
        try {
            // If the string is not valid JSON, the constructor throws before dataJson is assigned,
            // so the method returns null.
            dataJson = new JSONObject(event);
            addAllKeytoJSON(aContext, dataJson);
        } catch (JSONException e) {
            Log.e("egmc", "e.printStackTrace ", e);
        }

        return dataJson;
    }

    /**
     * Each put replaces any earlier value under the same key, so cached values replace same-named
     * keys from parsed event JSON.
     */
    private static void addAllKeytoJSON(Context aContext, JSONObject dataJson) throws JSONException {
        addKeyToJson(aContext,dataJson,"session_id");
        addKeyToJson(aContext,dataJson,"channel_sort_id");
        addKeyToJson(aContext,dataJson,"package_name");
        addKeyToJson(aContext,dataJson,"subpackage_id");
        addKeyToJson(aContext,dataJson,"ad_extend_id");
        addKeyToJson(aContext,dataJson,"idfa");
        addKeyToJson(aContext,dataJson,"idfv");
        addKeyToJson(aContext,dataJson,"imei");
        addKeyToJson(aContext,dataJson,"oaid");
        addKeyToJson(aContext,dataJson,"android_id");
        addKeyToJson(aContext,dataJson,"imsi");
        addKeyToJson(aContext,dataJson,"uuid");
        addKeyToJson(aContext,dataJson,"channel_id");
        addKeyToJson(aContext,dataJson,"ad_id");
        addKeyToJson(aContext,dataJson,"app_instance_id");
        addKeyToJson(aContext,dataJson,"appsflyer_id");
        addKeyToJson(aContext,dataJson,"sdk_server_type");
        addKeyToJson(aContext,dataJson,"sdk_package_type");
        addKeyToJson(aContext,dataJson,"sdk_ui_type");
        addKeyToJson(aContext,dataJson,"sdk_version");
        addKeyToJson(aContext,dataJson,"sdk_build");
        addKeyToJson(aContext,dataJson,"app_version");
        addKeyToJson(aContext,dataJson,"app_build");
        addKeyToJson(aContext,dataJson,"os_version");
        addKeyToJson(aContext,dataJson,"app_version");
        addKeyToJson(aContext,dataJson,"platform_type");
        addKeyToJson(aContext,dataJson,"device_model");
        addKeyToJson(aContext,dataJson,"user_agent");
        addKeyToJson(aContext,dataJson,"account_id");
        addKeyToJson(aContext,dataJson,"account_num");
        addKeyToJson(aContext,dataJson,"channel_account_id");
        addKeyToJson(aContext,dataJson,"phone");
        addKeyToJson(aContext,dataJson,"server_id");
        addKeyToJson(aContext,dataJson,"server_name");
        addKeyToJson(aContext,dataJson,"role_id");
        addKeyToJson(aContext,dataJson,"role_name");
        addKeyToJson(aContext,dataJson,"is_simulator");
        addKeyToJson(aContext,dataJson,"sdk_analysis_version");
        addKeyToJson(aContext,dataJson,"sdk_analysis_build");
    }

    /**
     * 添加 信息 到JSONObject data 里 返回
     */
    private static void addKeyToJson(Context aContext, JSONObject dataJson,String aKey) throws JSONException {
        // Empty or null cached values are skipped, so such keys are absent. The exception is
        // subpackage_id, which is always written, as "" when the cache has no value.
        String value = SDKInfoCache.getInstance().getValueByCache(aContext,  aKey);
        if(!TextUtils.isEmpty(value)){
            dataJson.put(aKey, value);
        }
        if("subpackage_id".equals(aKey)){
            if(value == null){
                value = "";
            }
            dataJson.put(aKey, value);
        }
    }

    @Override
    public void parseJson(JSONObject dataJson) {

    }

    @Override
    public String getShortName() {
        return null;
    }

    @Override
    public String getDataType() {
        return null;
    }
}
