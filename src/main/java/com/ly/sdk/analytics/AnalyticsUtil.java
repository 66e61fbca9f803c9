/*
 * Connects the SDK to the Point analytics library. initAnalytics registers a token supplier and a
 * PointDataProxy whose getters feed device, channel, account and SDK build values to Point on
 * demand. initThirdAnalytics later starts Point's post-consent setup, calibrates its clock from a
 * server timestamp and loads hardware info by reflection. The device-identifying getters check
 * protocol consent on each call through isAgreeProtocol and return "" until the user agrees. Both
 * entry points do nothing while ALLALIOEventV2.closeALLALIOEvent is set, and the static init flag
 * keeps initAnalytics from registering the proxy twice.
 */
package com.ly.sdk.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tormerel.jtlyanalyticsV2.Point;
import com.tormerel.jtlyanalyticsV2.plugin.AliyunSLSTokenProxy;
import com.tormerel.jtlyanalyticsV2.plugin.PointDataProxy;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.SDKParams;
import com.ly.sdk.SDKTools;
import com.ly.sdk.eventlog.ALLALIOEventV2;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.rating.timer.LYReport;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.Installation;
import com.ly.sdk.utils.LYAliyunSLS;
import com.ly.sdk.utils.SdkInfo;
import com.ly.sdk.verify.UToken;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class AnalyticsUtil {

    /**
     * Set at the end of a successful initAnalytics and mirrored into ALLALIOEventV2.init; it is
     * never cleared.
     */
    private static boolean init = false;
    private static String sessionId = null;
    //渠道sortId
    private static String channelsortid = null;

    /**
     * Caches the first non-empty id from Point; while Point returns an empty one, each call asks
     * again.
     */
    public static String getSessionId(){
        if(TextUtils.isEmpty(sessionId)){
            sessionId = Point.getSessionId(ALLALIO.getInstance().getApplication());
        }
        return sessionId;
    }

    public static void initAnalytics(final Context context) {

        // This is registered before the closed and already-initialised checks, so every call
        // replaces the token supplier even when nothing else runs. The token is fetched with the
        // captured context each time Point asks.
        Point.setAliyunTokenProxy(new AliyunSLSTokenProxy() {
            @Override
            public String getToken() {
                return LYAliyunSLS.getAliyunSLSToken(context);
            }
        });

        if(com.ly.sdk.eventlog.ALLALIOEventV2.closeALLALIOEvent) {
            Log.i("ALLALIO", "close sdkEvent initAnalytics");
            return;
        }
        if (init) {
            Log.i("ALLALIO", "has initAnalytics,don't call again");
            return;
        }
        // The consent state passed here is a snapshot taken at init time. The getters below
        // re-check consent on each call, so identifiers become available after the user agrees
        // without re-initialising.
        Point.init(context, "U8", LYProtocolDialog.getIsProtocol(context), SdkInfo.sdkVersionName, SdkInfo.SDK_BUILD_VERSION, new PointDataProxy() {
            @Override
            public String getWebViewUA(Context ctx) {
                // Consent is checked against the captured init context, not the ctx that Point
                // passes in.
                if (!isAgreeProtocol(context)) {
                    return "";
                }
                return GUtils.getWebViewUA(ctx);
            }

            @Override
            public String getPhoneMod(Context ctx) {
                if (!isAgreeProtocol(context)) {
                    return "";
                }
                return GUtils.getPhoneMod(ctx);
            }

            @Override
            public String getOaid(Context ctx) {
                if (!isAgreeProtocol(context)) {
                    return "";
                }
                return getOaidFormAllaLio();
            }

            @Override
            public String getAndroidId(Context ctx) {
                if (!isAgreeProtocol(context)) {
                    return "";
                }
                return GUtils.getAndroidId(context);
            }

            // Like getLocalUUID, getChannelSortId, getSubpackageId and the account and channel
            // getters, this getter is not gated on consent.
            @Override
            public String getSessionId(Context context) {
                return AnalyticsUtil.getSessionId();
            }

            @Override
            public String getChannelSortId(Context context) {
                SDKParams params = ALLALIO.getInstance().getSDKParams();
                String channelSortId;
                // A non-empty value set on ALLALIO at runtime wins; otherwise the channelSortId
                // entry from SDKParams is used. For example, a runtime value of "" falls through
                // to the params value.
                if(ALLALIO.getInstance().getSetChannelSortId() != null && !ALLALIO.getInstance().getSetChannelSortId().equals("")){
                    channelSortId = ALLALIO.getInstance().getSetChannelSortId();
                } else {
                    channelSortId = params.getString("channelSortId");
                }
                return channelSortId;
            }

            @Override
            public String getSubpackageId(Context context) {
                String subpackageId = SDKTools.getSubPackageId(context);
                com.ly.sdk.log.Log.i("ALLALIO", "channel subpackageId==" + subpackageId);
                return subpackageId;
            }

            @Override
            public String getAccountId(Context context) {
                UToken uToken = ALLALIO.getInstance().getUToken();
                String userid = "";
                // Without a token the id is "", otherwise the token's user id is turned into text
                // by concatenation.
                if (uToken != null)
                    userid = "" + uToken.getUserID();
                return userid;
            }

            @Override
            public String getChannelAccountId(Context context) {
                UToken uToken = ALLALIO.getInstance().getUToken();
                String channeluserid = "";
                if (uToken != null)
                    channeluserid = "" + uToken.getSdkUserID();
                return channeluserid;
            }

            @Override
            public String getPhone(Context context) {
                // The phone number is not supplied; null is returned to Point.
                return null;
            }

            @Override
            public String getChannelId(Context context) {
                return "" + ALLALIO.getInstance().getCurrChannelself();
            }

            @Override
            public String getSdkServerType(Context context) {
                return "U8";
            }

            @Override
            public String getPackageType(Context context) {
                return "STANDARD";
            }

            @Override
            public String getSdkUiType(Context context) {
                return "UI";
            }

            @Override
            public String getSdkVersion(Context context) {
                return SdkInfo.sdkVersionName;
            }

            @Override
            public String getSdkBuild(Context context) {
                return SdkInfo.SDK_BUILD_VERSION;
            }

            @Override
            public String getAccountNum(Context context) {
                return null;
            }

            // Uses the same extraction as the report tools: the MSA_OAID field of the user
            // plugin's JSON, or "" when the params are empty, cannot be parsed or lack the key.
            private String getOaidFormAllaLio(){
                String OAIDString = LYUser.getInstance().getOAIDParams();
                com.ly.sdk.log.Log.i("ALLALIO", "getOaidFormAllaLio OAIDString  = "+OAIDString);
                String OAID = "";
                if(TextUtils.isEmpty(OAIDString)){
                    return OAID;
                }
                try{
                    OAID = new JSONObject(OAIDString).getString("MSA_OAID");
                }catch (Exception e){
                    e.printStackTrace();
                }

                com.ly.sdk.log.Log.i("ALLALIO", "test OAID  = "+OAID);
                return OAID;
            }

            @Override
            public String getNetworkTypeName(Context ctx) {
                if (!isAgreeProtocol(context)) {
                    return "";
                }
                return GUtils.getNetworkTypeName(ctx);
            }

            @Override
            public String getLocalUUID(Context ctx) {
                return Installation.id(ctx);
            }

            @Override
            public String getIMSI(Context ctx) {
                if (!isAgreeProtocol(context)) {
                    return "";
                }
                return GUtils.getCurrentImsi(ctx);
            }

            @Override
            public String getCurrentImei(Context ctx) {
                if (!isAgreeProtocol(context)) {
                    return "";
                }
                return GUtils.getCurrentImei(ctx);
            }
        });
        // Reached only on the first init that is not closed.
        GUtils.isFirstLaunch(context);

        init = true;
        // Shares the ready state with ALLALIOEventV2.
        ALLALIOEventV2.init = true;
        Log.i("ALLALIO", "Point init success");
    }

    /**
     * Does not check init, so each call repeats Point's post-consent setup, the timestamp request
     * and the hardware lookup.
     */
    public static void initThirdAnalytics() {
        if(com.ly.sdk.eventlog.ALLALIOEventV2.closeALLALIOEvent) {
            Log.i("ALLALIO", "close sdkEvent initAnalytics");
            return;
        }
        Point.initThirdAfterAgreedProtocol(ALLALIO.getInstance().getContext());

        LYReport.getTimestamp(ALLALIO.getInstance().getContext(), new LYReport.CallBack() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        Log.i("ALLALIO", "getTimestamp = " + result);
                        JSONObject resultJSON = new JSONObject(result);
                        // A response without a data object makes the next line throw, and the
                        // catch only logs it.
                        JSONObject data = resultJSON.optJSONObject("data");
                        data.optLong("curDayDuration");
                        data.optLong("totalDuration");
                        // optLong yields 0 when currentTime is absent, and that 0 is still passed
                        // on to calibrateTime.
                        long currentTime = data.optLong("currentTime");
                        Log.i("ALLALIO", "getTimestamp currentTime = " + currentTime);
                        Point.calibrateTime(currentTime);
                    } catch (Exception e) {
                        Log.e("ALLALIO", "getTimestamp object");
                    }

                } else {
                    Log.e("ALLALIO", "getTimestamp 返回结果为null");
                }
            }

            @Override
            public void onFail() {

            }
        });
        // Hardware info is requested only when the SDK context is present.
        if(ALLALIO.getInstance().getContext() != null) {
            initHardwareInfo(ALLALIO.getInstance().getContext());
        }
    }

    /**
     * Returns false for a null context or before the user has accepted the protocol dialog; each
     * refusal is logged.
     */
    private static boolean isAgreeProtocol(Context context) {
        if (context == null) {
            Log.i("ALLALIO", "isAgreeProtocol context is null");
            return false;
        }
        // 已同意协议
        if (LYProtocolDialog.getIsProtocol(context)) {
            return true;
        }
        Log.i("ALLALIO", "must argee Protocol first");
        return false;
    }

    /**
     * Looks up Point.initHardwareInfo(Activity) by reflection and invokes it statically with a
     * null target. A missing class or method, or an exception thrown inside the call, is caught
     * and logged rather than propagated.
     */
    public static void initHardwareInfo(Activity activity) {
        try {
            Class<?> clazz = Class.forName("com.tormerel.jtlyanalyticsV2.Point");
            Method method = clazz.getMethod("initHardwareInfo", Activity.class);
            Object[] parameters = new Object[1];
            parameters[0] = activity;
            method.invoke(null, parameters);
        } catch (Exception e) {
            com.ly.sdk.log.Log.e("ALLALIO", "initHardwareInfo e", e);
        }
    }


}
