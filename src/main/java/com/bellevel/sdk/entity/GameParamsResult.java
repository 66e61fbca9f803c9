/*
 * Reads a server reply carrying an error code, an error message and a data string, then parses
 * that data string as a second JSON object to pull out a flag and the game URL returned by
 * getGameUrl.
 */
package com.bellevel.sdk.entity;

import com.bellevel.sdk.util.JsonParseInterface;

import org.json.JSONObject;

public class GameParamsResult implements JsonParseInterface {
    private String data;
    private int errorCode;
    private String errorMessage;
    private int flag;
    private String gameUrl;// 游戏链接

    @Override
    public void parseJson(JSONObject jsonObject) {
        // A null reply leaves every field at its default: errorCode 0 and the strings null.
        if (jsonObject == null) {
            return;
        }
        data = jsonObject.optString("data");
        errorCode = jsonObject.optInt("errorCode");
        errorMessage = jsonObject.optString("errorMessage");
        // Data sent as a JSON object is turned into its text by optString and re-parsed here;
        // blank or missing data skips the inner parse, so gameUrl stays null.
        if (data != null && !data.trim().isEmpty()) {
            try {
                JSONObject dataJson = new JSONObject(data);
                // If data is not valid JSON the constructor above throws and the catch swallows
                // it, so flag and gameUrl keep their previous values while the error fields are
                // already set.
                flag = dataJson.optInt("flag");
                gameUrl = dataJson.optString("url");
            } catch (Exception e) {

            }
        }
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

    public String getGameUrl() {
        return gameUrl;
    }
}
