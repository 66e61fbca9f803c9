package com.ly.sdk.verify;

import android.text.TextUtils;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.SDKParams;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.LYHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Access to the LY server: its base URL, the login auth call, and server state kept for other
 * parts of the SDK.
 */
public class LYProxy {
    /** Environment name from the /sdk/init answer. */
    public static String evn = "";
    /** Gray-release domain from the /sdk/init answer. */
    public static String grayDomain = "";
    /** Whole answer of the last /user/getToken call ({"state":..,"data":..}); "" when none. */
    public static String tokenResultStr = "";

    /**
     * Base URL of the LY server, the SDK param LY_SERVER_URL; "" when it is not set.
     */
    public static String getLYServerUrl() {
        SDKParams params = ALLALIO.getInstance().getSDKParams();
        if (params == null) {
            return "";
        }
        String url = params.getString("LY_SERVER_URL");
        return url == null ? "" : url;
    }

    /**
     * Exchanges the channel login result for an LY token. Blocking; called from AuthTask.
     * POSTs (form) to LY_SERVER_URL + "/user/getToken": appID, channelID, extension (the channel
     * login JSON as given), deviceID, sdkVersionCode and
     * sign = md5("appID=" + appID + "channelID=" + channelID + "extension=" + extension + appKey),
     * lower case. The answer {"state":1,"data":{...}} gives new UToken(data); any other state,
     * no answer or a parse error gives a failed UToken. The parsed answer goes to
     * ALLALIO.setAuthJsonData, where states 23 and 26 show "data" as a message.
     */
    public static UToken auth(String channelLoginResult) {
        ALLALIO sdk = ALLALIO.getInstance();
        try {
            String appID = String.valueOf(sdk.getAppID());
            String channelID = String.valueOf(sdk.getCurrChannel());
            String extension = channelLoginResult == null ? "" : channelLoginResult;

            Map<String, String> params = new HashMap<String, String>();
            params.put("appID", appID);
            params.put("channelID", channelID);
            params.put("extension", extension);
            params.put("deviceID", GUtils.getDeviceID(sdk.getContext()));
            params.put("sdkVersionCode", sdk.getSDKVersionCode());

            StringBuilder sb = new StringBuilder();
            sb.append("appID=").append(appID);
            sb.append("channelID=").append(channelID);
            sb.append("extension=").append(extension);
            sb.append(sdk.getAppKey());
            params.put("sign", EncryptUtils.md5(sb.toString()).toLowerCase());

            String answer = LYHttpUtils.httpPost(getLYServerUrl() + "/user/getToken", params);
            Log.d("ALLALIO", "auth answer: " + answer);
            tokenResultStr = answer == null ? "" : answer;
            if (TextUtils.isEmpty(answer)) {
                return new UToken();
            }
            JSONObject json = new JSONObject(answer);
            sdk.setAuthJsonData(json);
            if (json.optInt("state") == 1) {
                return new UToken(json.optString("data"));
            }
            Log.e("ALLALIO", "auth failed, state " + json.optInt("state"));
        } catch (Exception e) {
            Log.e("ALLALIO", "auth failed", e);
        }
        return new UToken();
    }
}
