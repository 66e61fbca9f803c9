/*
 * Builds a forwarded event by writing an action name and caller params into the JSONObject given
 * to setCommonData, then, if a BaseData is set, overlaying its subset of fields. buildJson mutates
 * that object in place, so calling it twice or reusing the object accumulates keys. setCommonData
 * and setParams must be called before buildJson.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import android.text.TextUtils;

import com.tormerel.jtlyanalyticsV2.utils.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转发到后台的事件参数类
 * */
public class DistributionParams implements JsonParseInterface {

    private HashMap<String, Object> params;

    private JSONObject commonData;

    private String action;

    private BaseData baseData;

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    public void setCommonData(JSONObject commonData) {
        this.commonData = commonData;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBaseData(BaseData baseData) {
        this.baseData = baseData;
    }

    @Override
    public JSONObject buildJson() {
        // The action is written before the params, so a params entry keyed "action" replaces it.
        if (!TextUtils.isEmpty(action)) {
            try {
                commonData.put("action", action);
            } catch (JSONException e) {
                Log.e("egmc", "e.printStackTrace ", e);
            }
        }

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            try {
                // Every value is stored as text: Integer 5 becomes "5" and null becomes "null".
                commonData.put(entry.getKey(), String.valueOf(entry.getValue()));
            } catch (JSONException e) {
                Log.e("egmc", "e.printStackTrace ", e);
            }
        }


        // BaseData keys are written last and overwrite any same-named keys from the common data or
        // the params.
        if (baseData != null) {
            return baseData.buildJsonForThinkData(commonData);
        }
        return commonData;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {

    }

    @Override
    public String getShortName() {
        return "DistributionParams";
    }

    @Override
    public String getDataType() {
        return null;
    }
}
