package com.ly.sdk.verify;

import android.text.TextUtils;

import com.ly.sdk.log.Log;

import org.json.JSONObject;

/**
 * Login result of the LY server. new UToken() is a failed login. new UToken(json) reads the
 * "data" object of a successful /user/getToken answer:
 * userID (long), sdkUserID, username, token, extension, adId, qrcodeLoginExt, antiAddictType (int),
 * antiAddictDesc, and optionally isRealName (boolean) with age (int). Real-name info exists only
 * when the answer carries isRealName; otherwise getRealNameInfo() is null and the rating system
 * decides.
 */
public class UToken {
    private boolean suc = false;
    private long userID = 0;
    private String sdkUserID = "";
    private String username = "";
    private String token = "";
    private String extension = "";
    private String adId = "";
    private String qrcodeLoginExt = "";
    private int antiAddictType = 0;
    private String antiAddictDesc = "";
    private LRealNameInfo realNameInfo = null;

    public UToken() {
    }

    /**
     * Successful when json parses as a JSON object; anything else gives a failed token.
     */
    public UToken(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(json);
            userID = data.optLong("userID");
            sdkUserID = data.optString("sdkUserID");
            username = data.optString("username");
            token = data.optString("token");
            extension = data.optString("extension");
            adId = data.optString("adId");
            qrcodeLoginExt = data.optString("qrcodeLoginExt");
            antiAddictType = data.optInt("antiAddictType");
            antiAddictDesc = data.optString("antiAddictDesc");
            if (data.has("isRealName")) {
                realNameInfo = new LRealNameInfo(data.optBoolean("isRealName"), data.optInt("age", -1));
            }
            suc = true;
        } catch (Exception e) {
            Log.e("ALLALIO", "UToken parse failed", e);
        }
    }

    public boolean isSuc() {
        return suc;
    }

    public long getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getAdId() {
        return adId;
    }

    public String getQrcodeLoginExt() {
        return qrcodeLoginExt;
    }

    public int getAntiAddictType() {
        return antiAddictType;
    }

    public String getantiAddictDesc() {
        return antiAddictDesc;
    }

    public LRealNameInfo getRealNameInfo() {
        return realNameInfo;
    }

    public void setRealNameInfo(LRealNameInfo realNameInfo) {
        this.realNameInfo = realNameInfo;
    }

    @Override
    public String toString() {
        return "UToken{suc=" + suc + ", userID=" + userID + ", sdkUserID=" + sdkUserID
                + ", username=" + username + ", extension=" + extension + ", adId=" + adId
                + ", antiAddictType=" + antiAddictType + ", realNameInfo=" + realNameInfo + "}";
    }
}
