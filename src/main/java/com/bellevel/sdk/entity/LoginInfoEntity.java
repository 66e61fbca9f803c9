/*
 * Collects login details through setters and serializes them into a JSON object; there is no
 * constructor or getter, so setters are the only way in and buildJson the only way out. Fields
 * never set are null and their keys are left out of the JSON, while loginTime always appears, as 0
 * if unset.
 */
package com.bellevel.sdk.entity;

import com.bellevel.sdk.util.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfoEntity implements JsonParseInterface {
    private String channelID;
    private String gameUID;
    /**
     * An int, so values above 2147483647 cannot be stored; a millisecond epoch time would have to
     * be narrowed by the caller.
     */
    private int loginTime;
    private String platformId;
    private String sdkUserName;
    private String sign;
    private String skdUserID;
    private String userID;
    private String username;

    @Override
    public void parseJson(JSONObject jsonObject) {
    }

    @Override
    public String getShortName() {
        return null;
    }

    @Override
    public JSONObject buildJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The userID field is published as "androidSdkUserId", while skdUserID keeps its own
            // spelling as the key.
            jsonObject.put("androidSdkUserId", this.userID);
            jsonObject.put("username", this.username);
            jsonObject.put("skdUserID", this.skdUserID);
            jsonObject.put("sdkUserName", this.sdkUserName);
            jsonObject.put("channelID", this.channelID);
            jsonObject.put("platformId", this.platformId);
            jsonObject.put("gameUID", this.gameUID);
            jsonObject.put("loginTime", this.loginTime);
            jsonObject.put("sign", this.sign);
        } catch (JSONException e) {
            // A put failure here is only logged, and the partly filled object is still returned,
            // never null.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setSkdUserID(String skdUserID) {
        this.skdUserID = skdUserID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public void setLoginTime(int loginTime) {
        this.loginTime = loginTime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setGameUID(String gameUID) {
        this.gameUID = gameUID;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setSdkUserName(String sdkUserName) {
        this.sdkUserName = sdkUserName;
    }
}
