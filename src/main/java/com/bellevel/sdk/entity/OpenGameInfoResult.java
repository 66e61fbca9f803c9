/*
 * Turns a server reply into an error code and message; no other reply content is kept.
 */
package com.bellevel.sdk.entity;

import com.bellevel.sdk.util.JsonParseInterface;

import org.json.JSONObject;

public class OpenGameInfoResult implements JsonParseInterface {
    private int errorCode;
    private String errorMessage;

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt yields 0 when errorCode is absent or not numeric, and optString yields an empty
        // message, so a reply without error fields reads as code 0.
        errorCode = jsonObject.optInt("errorCode");
        errorMessage = jsonObject.optString("errorMessage");
    }

    @Override
    public String getShortName() {
        return null;
    }

    @Override
    public JSONObject buildJson() {
        return null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
