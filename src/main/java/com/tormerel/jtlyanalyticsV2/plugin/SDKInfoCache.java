/*
 * Gathers device and app attributes for analytics through one lazily created shared instance. The
 * identifier getters read a value from SharedPreferences and fall back to an injected
 * PointDataProxy, saving its answer. getValueByCache uses a separate static in-memory map of event
 * fields. That map is filled in bulk by addDataToCache or addDataStrToCache, or one key at a time
 * from the proxy, the Point class, Build fields or fixed strings. setPointDataProxy is expected to
 * run before proxy-backed keys are asked for. clearValue and setAdExtendId empty entries so that
 * the next lookup computes them again.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.tormerel.jtlyanalyticsV2.Point;
import com.tormerel.jtlyanalyticsV2.utils.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKInfoCache {
    /**
     * Keys of the map returned by getMSADeviceId and filled by initDeviceIdentity.
     */
    public static final String AAID = "MSA_AAID";

    // OAID（匿名设备标识符）
    public static final String OAID = "MSA_OAID";

    // vaid
    public static final String VAID = "MSA_VAID";
    /**
     * Per-instance map, but there is only one instance, so in practice it holds a single set of
     * MSA identifiers.
     */
    private HashMap<String, String> map = new HashMap();

    private static final String TAG = "Point";

    private static SDKInfoCache instance;

    private SDKInfoCache(){
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SDKInfoCache getInstance(){
        if (instance == null){
            instance = new SDKInfoCache();
        }
        return instance;
    }

    /**
     * All persisted identifiers live in one private preferences file named by SP_NAME, each under
     * its own key below.
     */
    private static String SP_NAME = "BASE_DATA_SP";
    private static String SP_IMEI = "BASE_DATA_IMEI";
    private static String SP_ANDROIDID = "BASE_DATA_ANDROIDID";
    private static String SP_IMSI = "BASE_DATA_IMSI";
    private static String SP_FIRSTUUID = "BASE_DATA_FIRSTUUID";
    private static String SP_LOCALUUID = "BASE_DATA_LOCALUUID";
    private static String SP_PHONEMOD = "BASE_DATA_PHONEMOD";
    private static String SP_WEBVIEWUA = "BASE_DATA_WEBVIEWUA";
    private static String SP_OAID = "BASE_DATA_OAID";
    private static String SP_SESSIONID = "BASE_DATA_SESSIONID";
    /**
     * Static and shared by every caller of getValueByCache. A null or empty entry counts as
     * missing there and is computed again on lookup.
     */
    private static HashMap<String, String> cacheMap = new HashMap<>();
    public String sdkVersion;
    public String SDK_BUILD_VERSION;
    /**
     * Read by getValueByCache for the ad_extend_id key; setAdExtendId also empties the cached copy
     * of that key.
     */
    private static String adExtendId;

    /**
     * Returns the live map itself, so changes made by the caller show up in later calls.
     */
    public HashMap<String, String> getMSADeviceId() {
        return map;
    }

    /**
     * Each call overwrites all three entries, and null arguments are stored as given.
     */
    public void initDeviceIdentity(String aaid, String oaid, String vaid) {
        map.put(OAID,oaid);
        map.put(VAID,vaid);
        map.put(AAID,aaid);
    }

    private PointDataProxy pointDataProxy;

    public PointDataProxy getPointDataProxy() {
        return pointDataProxy;
    }

    public void setPointDataProxy(PointDataProxy pointDataProxy) {
        this.pointDataProxy = pointDataProxy;
    }

    /**
     * Read-through cache in SharedPreferences: the proxy is asked only while the stored value is
     * empty and a proxy is set, and its answer is then persisted with apply(). An empty answer is written back and
     * asked for again next time. The same pattern is used by the getters below.
     */
    public String getCurrentImei(Context context) {
        // Only logs a message. Without a proxy the method still returns the stored value, or ""
        // when nothing has been stored.
        if(pointDataProxy == null){
            Log.e(TAG, "pointDataProxy is null getCurrentImei");
        }
        String imei = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).getString(SP_IMEI, "");
        if (TextUtils.isEmpty(imei) && pointDataProxy != null) {
            imei = pointDataProxy.getCurrentImei(context);
            // apply() writes in the background, so the value is returned before it reaches disk. A
            // null answer passed to putString acts as a removal of the key.
            context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putString(SP_IMEI,imei).apply();
        }
        return imei;
    }

    public String getOaid(Context context) {

        if(pointDataProxy == null){
            Log.e(TAG, "pointDataProxy is null getOaid");
        }
        String oaid = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).getString(SP_OAID, "");
        if (TextUtils.isEmpty(oaid) && pointDataProxy != null) {
            oaid = pointDataProxy.getOaid(context);
            context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putString(SP_OAID,oaid).apply();
        }
        return oaid;
    }

    public String getAndroidId(Context context) {
        if(pointDataProxy == null){
            Log.e(TAG, "pointDataProxy is null getAndroidId");
        }
        String androidId = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).getString(SP_ANDROIDID,"");
        if (TextUtils.isEmpty(androidId) && pointDataProxy != null) {
            androidId = pointDataProxy.getAndroidId(context);
            context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putString(SP_ANDROIDID,androidId).apply();
        }
        return androidId;
    }

    public String getIMSI(Context context) {
        if(pointDataProxy == null){
            Log.e(TAG, "pointDataProxy is null getIMSI");
        }
        String imsi = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).getString(SP_IMSI, "");
        if (TextUtils.isEmpty(imsi) && pointDataProxy != null) {
            imsi = pointDataProxy.getIMSI(context);
            context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putString(SP_IMSI,imsi).apply();
        }
        return imsi;
    }

    public String getLocalUUID(Context context) {
        if(pointDataProxy == null){
            Log.e(TAG, "pointDataProxy is null getLocalUUID");
        }
        String localuuid = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).getString(SP_LOCALUUID,"");
        if (TextUtils.isEmpty(localuuid) && pointDataProxy != null) {
            localuuid = pointDataProxy.getLocalUUID(context);
            context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putString(SP_LOCALUUID,localuuid).apply();
        }
        return localuuid;
    }

    public String getPhoneMod(Context context) {
        if(pointDataProxy == null){
            Log.e(TAG, "pointDataProxy is null getPhoneMod");
        }
        String phoneMod = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).getString(SP_PHONEMOD,"");
        if (TextUtils.isEmpty(phoneMod) && pointDataProxy != null) {
            phoneMod = pointDataProxy.getPhoneMod(context);
            context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putString(SP_PHONEMOD,phoneMod).apply();
        }
        return phoneMod;
    }

    public String getWebViewUA(Context context) {
        if(pointDataProxy == null){
            Log.e(TAG, "pointDataProxy is null getWebViewUA");
        }
        String webViewUA = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).getString(SP_WEBVIEWUA,"");
        if (TextUtils.isEmpty(webViewUA) && pointDataProxy != null) {
            webViewUA = pointDataProxy.getWebViewUA(context);
            context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putString(SP_WEBVIEWUA,webViewUA).apply();
        }
        return webViewUA;
    }
    /**
     * Unlike the session_id branch of getValueByCache, which asks the proxy directly, this copy is
     * persisted and so survives process restarts.
     */
    public String getSessionId(Context context) {
        if(pointDataProxy == null){
            Log.e(TAG, "pointDataProxy is null getWebViewUA");
        }
        String session_id = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).getString(SP_SESSIONID,"");
        if (TextUtils.isEmpty(session_id) && pointDataProxy != null) {
            session_id = pointDataProxy.getSessionId(context);
            context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putString(SP_SESSIONID,session_id).apply();
        }
        return session_id;
    }

    /**
     * Every value is turned into text with String.valueOf, so 5 becomes "5" and null becomes
     * "null". Because "null" is not empty, getValueByCache returns it as is. Existing keys are
     * overwritten.
     */
    public void addDataToCache(HashMap<String, Object> params) {
        Set<String> keys = params.keySet();
        for (String key : keys) {
            Object o = params.get(key);
            cacheMap.put(key,String.valueOf(o));
        }
    }

    /**
     * JSON nulls come back as JSONObject.NULL and are stored as "null", and nested objects are
     * stored as their JSON text. Parsing fails before any put, so malformed input leaves the cache
     * unchanged.
     */
    public void addDataStrToCache(String dataStr) {
        try {
            JSONObject params = new JSONObject(dataStr);
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object o = params.get(key);
                cacheMap.put(key,String.valueOf(o));
            }
        } catch (JSONException e) {
            Log.e("egmc", "addDataStrToCache", e);
        }
    }

    /**
     * Returns the cached value when it is not empty. Otherwise it computes the value for the known
     * key, stores it and returns it. For example, "app_build" with a version code of 42 gives
     * "42". An unknown key keeps its null or empty value.
     */
    public String getValueByCache(Context context,String key) {
        String value = cacheMap.get(key);
        if(TextUtils.isEmpty(value)) {
            switch (key) {
                case "session_id":
                    value = pointDataProxy.getSessionId(context);
                    break;
                case "app_instance_id":
                    value = Point.getGoogleAppInstanceId(context);
                    break;
                case "ad_extend_id":
                    // Falls back to "" when no ad extend id has been set, so null is not cached
                    // for this key.
                    value = !TextUtils.isEmpty(getAdExtendId()) ? getAdExtendId() : "";
                    break;
                case "idfa":
                    value = "";
                    break;
                case "idfv":
                    value = "";
                    break;
                case "channel_id":
                    value = pointDataProxy.getChannelId(context);
                    break;
                case "package_name":
                    value = context.getPackageName();
                    break;
                case "subpackage_id":
                    value = pointDataProxy.getSubpackageId(context);
                    break;
                case "channel_sort_id":
                    value = pointDataProxy.getChannelSortId(context);
                    break;
                case "sdk_server_type":
                    value = pointDataProxy.getSdkServerType(context);
                    break;
                case "sdk_package_type":
                    value = pointDataProxy.getPackageType(context);
                    break;
                case "sdk_ui_type":
                    value = pointDataProxy.getSdkUiType(context);
                    break;
                case "sdk_version":
                    value = pointDataProxy.getSdkVersion(context);
                    break;
                case "sdk_build":
                    value = pointDataProxy.getSdkBuild(context);
                    break;
                case "sdk_analysis_version":
                    value = "domestic_3.0.2_2.2.2";
                    break;
                case "sdk_analysis_build":
                    value = "202603241559";
                    break;
                case "app_version":
                    value = getVersionName(context);
                    break;
                case "app_build":
                    // Concatenation turns the int into text. A failed package lookup gives "0".
                    value = getVersionCode(context) + "";
                    break;
                case "account_id":
                    value = pointDataProxy.getAccountId(context);
                    break;
                case "account_num":
                    value = pointDataProxy.getAccountNum(context);
                    break;
                case "ad_id":
                    value = Point.getGoogleADID(context);
                    break;
                case "channel_account_id":
                    value = pointDataProxy.getChannelAccountId(context);
                    break;
                case "os_version":
                    value = Build.VERSION.RELEASE;
                    break;
                case "platform_type":
                    value = "Android";
                    break;
                case "device_model":
                    // Brand and model joined by an underscore, for example brand "google" and
                    // model "Pixel 7" give "google_Pixel 7".
                    value = Build.BRAND + "_" + Build.MODEL;
                    break;
                case "phone":
                    value = pointDataProxy.getPhone(context);
                    break;
                case "user_agent":
                    value = pointDataProxy.getWebViewUA(context);
                    break;
                case "is_simulator":
                    value = "0";
                    break;
                case "appsflyer_id":
                    value = Point.getAFId(context);
                    break;
                case "imei":
                    // imei and imsi go through static memo fields, so the proxy is asked at most
                    // once per process. The other proxy-backed keys ask again whenever their
                    // cached entry is empty.
                    value = getImeiFromCache(context);
                    break;
                case "oaid":
                    value = pointDataProxy.getOaid(context);
                    break;
                case "android_id":
                    value = pointDataProxy.getAndroidId(context);
                    break;
                case "imsi":
                    value = getImsiFromCache(context);
                    break;
                case "uuid":
                    value = pointDataProxy.getLocalUUID(context);
            }
            // The result is stored even when it is null or empty. Such an entry still counts as
            // missing, so the next call computes it again.
            cacheMap.put(key, value);
        }
        return value;
    }

    /**
     * Storing null has the same effect as removing the key, because get returns null either way
     * and the next getValueByCache computes it anew.
     */
    public static void clearValue(String key) {
        Log.e(TAG,"clearValue == " + key);
        cacheMap.put(key,null);
    }

    /**
     * 获取App版本号
     */
    public static int getVersionCode(Context context) {// 获取版本号
        // Stays 0 when the package cannot be found, since the exception is only logged.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("egmc", "e.printStackTrace ",e );
        }
        return versionCode;
    }

    /**
     * 获取App版本名称
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("egmc", "e.printStackTrace ",e );
        }
        return versionName;
    }

    public static String getAdExtendId() {
        return adExtendId;
    }

    public static void setAdExtendId(String adExtendId) {
        // Empties any cached ad_extend_id so that the next getValueByCache for that key reads the
        // new static value instead of the old one.
        String data = cacheMap.get("ad_extend_id");
        if(!TextUtils.isEmpty(data)){
            cacheMap.put("ad_extend_id","");
        }
        SDKInfoCache.adExtendId = adExtendId;
    }

    /**
     * "notset" marks that the proxy has not been asked yet. After the first answer, even null or
     * "", the memo no longer matches the marker, so the proxy is not asked again.
     */
    private static String imei = "notset";
    private static String imsi = "notset";

    private String getImeiFromCache(Context context){
        // Returns null without changing the memo, so a call made after the proxy is set still asks
        // it.
        if(pointDataProxy == null){
            return null;
        }
        if ("notset".equals(imei)) {
            imei = pointDataProxy.getCurrentImei(context);
        }
        return imei;
    }

    private String getImsiFromCache(Context context){
        if(pointDataProxy == null){
            return null;
        }
        if ("notset".equals(imsi)) {
            imsi = pointDataProxy.getIMSI(context);
        }
        return imsi;
    }
}
