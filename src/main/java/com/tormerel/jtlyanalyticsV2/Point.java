/*
 * Loads a fixed list of optional analytics plugins by reflection when the class loads, then acts
 * as one static front end that passes initialization, events, lifecycle callbacks and log reports
 * to ThinkingAnalytics and to each loaded plugin by method name. Shared static state (context,
 * consent flag, data proxy, user fields, init-once flag) is written by init, setUserData and
 * initThirdAfterAgreedProtocol, and read lazily by the default proxy and getPublicData. Calls must
 * come in order: init with a non-empty server type, then consent (either at init or later through
 * initThirdAfterAgreedProtocol) before thirdInvokeInit will start any plugin. Map-based custom
 * events are cached, sent to ThinkingAnalytics and the optional callback, and reach plugins only
 * when the event name matches a value declared in ActionEvent.
 */
package com.tormerel.jtlyanalyticsV2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tormerel.jtlyanalyticsV2.plugin.ActionEvent;
import com.tormerel.jtlyanalyticsV2.plugin.AliyunSLSTokenProxy;
import com.tormerel.jtlyanalyticsV2.plugin.CmgeAnalytics;
import com.tormerel.jtlyanalyticsV2.plugin.CommonData;
import com.tormerel.jtlyanalyticsV2.plugin.CrashLogInfoData;
import com.tormerel.jtlyanalyticsV2.plugin.CustomizeEventProxy;
import com.tormerel.jtlyanalyticsV2.plugin.PointDataProxy;
import com.tormerel.jtlyanalyticsV2.plugin.SDKInfoCache;
import com.tormerel.jtlyanalyticsV2.plugin.ThinkingAnalytics;
import com.tormerel.jtlyanalyticsV2.utils.AdvertisingIdClient;
import com.tormerel.jtlyanalyticsV2.utils.AssetsUtil;
import com.tormerel.jtlyanalyticsV2.utils.Config;
import com.tormerel.jtlyanalyticsV2.utils.DebugHelper;
import com.tormerel.jtlyanalyticsV2.utils.InitUtils;
import com.tormerel.jtlyanalyticsV2.utils.Installation;
import com.tormerel.jtlyanalyticsV2.utils.Log;
import com.tormerel.jtlyanalyticsV2.utils.hardware.HardwareInfoTools;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 数据统计埋点工具类， 平台提供
 */
public class Point {
    private static final String TAG = "Point";

    /**
     * TA 事件统计类型， 有外部接入 SDK提供， 不能修改
     */
    public static final String TYPE_FOR_SDK = "type_sdk";
    /**
     * Keys inside the SharedPreferences file whose name is the ADID value; ADID is both that file
     * name and the key under which initAdid stores the advertising id.
     */
    private static final String AFID = "APPSFLYERID";
    private static final String ADID = "ADID";
    private static final String GOOGLEAPPINSTANCEID = "GOOGLEAPPINSTANCEID";
    private static final String DEVICEID = "DEVICEID";
    /**
     * Set by both init overloads, initAfterAgreeProtocal and initThirdAfterAgreedProtocol, and
     * read by getPublicData; it stays null until an init call gets past the empty server type
     * check.
     */
    private static PointDataProxy currentPointDataProxy = null;
    /**
     * Only one callback is held; setEventCallback replaces it, and the map-based doCustomizeEvent
     * overloads skip notification while it is null.
     */
    private static CustomizeEventProxy mCustomizeEventProxy = null;
    /**
     * Read by getGameCommonData; remains null until init runs with a non-empty server type.
     */
    public static Context mContext = null;
    /**
     * The default proxy reads this flag on every call rather than when it is built, so switching
     * it to true later also opens the identifiers returned by a proxy that already exists.
     */
    private static boolean mAgreedProtocol = false;
    /**
     * Set to true only after every loaded plugin has been checked without an exception, and never
     * cleared here, so thirdInvokeInit starts plugins at most once.
     */
    private static boolean thirdinit = false;
    /**
     * Returned by the default proxy's getSdkServerType; it holds the value from the last init call
     * whose server type was not empty.
     */
    private static String SERVERTYPE;

    /**
     * These user fields are written only by setUserData and read lazily by the default proxy,
     * which returns null for any field setUserData has not set yet.
     */
    private static String OAID;
    private static String UserId;
    private static String UserName;
    private static String UserPhone;
    private static String ChannelAccountId;
    private static String SDKVersionName;
    private static String SDKBuildName;
    /**
     * Order matters: setGoogleAndAFDeviceId, onRequestPermissionsResult and setPrivacyStatusAgree
     * find plugins by INITPOINT[0], [2], [4] and [8]. Inserting or moving an entry changes which
     * plugin those calls reach.
     */
    private static final String[] INITPOINT = {
            "com.tormerel.jtlyanalyticsV2.plgin.AppsFlyer",
            "com.tormerel.jtlyanalyticsV2.plgin.FaceBookAnalytics",
            "com.tormerel.jtlyanalyticsV2.plgin.GoogleAnalytics",
            "com.tormerel.jtlyanalyticsV2.plgin.HMSCoreAnalysis",
            "com.tormerel.jtlyanalyticsV2.plgin.BaiduOCPCAnalytics",
            "com.tormerel.jtlyanalyticsV2.plgin.GDTSDKAnalytics",
            "com.tormerel.jtlyanalyticsV2.plgin.GismSDKAnalytics",
            "com.tormerel.jtlyanalyticsV2.plgin.TTSDKAnalytics",
            "com.tormerel.jtlyanalyticsV2.plgin.TurboSDKAnalytics",
            "com.tormerel.jtlyanalyticsV2.plgin.AliyunslsSDKAnalytics",
            "com.tormerel.jtlyanalyticsV2.plgin.AliyunRumSDKAnalytics"
    };

    /**
     * One singleton per class in INITPOINT that loaded, kept in INITPOINT order; classes that
     * failed are absent, so this list can be shorter than INITPOINT or empty.
     */
    private static ArrayList<Object> objects = new ArrayList<>();

    static {
        // 通过反射加载已接入的第三方统计插件
        for (String s : INITPOINT) {
            // Each plugin class needs a public static no-argument getInstance; invoke(null) calls
            // it as a static method. Any failure (class missing, method missing, getInstance
            // throwing) is logged and only that plugin is skipped.
            try {
                Class<?> newoneClass = Class.forName(s);
                Method method = newoneClass.getMethod("getInstance");
                Object object = method.invoke(null);
                objects.add(object);
            } catch (Exception e) {
                Log.e(TAG, "Can't find  : " + s + " part , please check config");
            }
        }
    }

    /**
     * 默认的数据代理，未同意隐私协议时不返回设备标识
     * @return PointDataProxy
     */
    private static PointDataProxy getDefaultProxy(){
        // Returns an anonymous proxy that reads Point's static fields at call time rather than
        // copying them, so a later setUserData or consent change shows up in its results.
        return new PointDataProxy() {
            @Override
            public String getCurrentImei(Context context) {
                // Without consent the device identifiers come back as an empty string, not null,
                // so getPublicData still puts a value under each key.
                return mAgreedProtocol ? InitUtils.getCurrentImei(context) : "";
            }
            @Override
            public String getLocalUUID(Context context) {
                return Installation.id(context);
            }
            @Override
            public String getIMSI(Context context) {
                return mAgreedProtocol ? InitUtils.getCurrentImsi(context) : "";
            }
            @Override
            public String getWebViewUA(Context context) {
                // Only with consent: when the stored user agent is empty it is set once and read
                // again; without consent it returns "" without touching the WebView helper.
                if (mAgreedProtocol) {
                    String UA = InitUtils.getWebViewUA(context);
                    if (TextUtils.isEmpty(UA)) {
                        InitUtils.setWebViewUA(context);
                        UA = InitUtils.getWebViewUA(context);
                    }
                    return UA;
                } else {
                    return "";
                }
            }
            @Override
            public String getNetworkTypeName(Context context) {
                return InitUtils.getNetworkTypeName(context);
            }
            @Override
            public String getPhoneMod(Context context) {
                return InitUtils.getPhoneMod(context);
            }

            @Override
            public String getOaid(Context context) {
                // The OAID comes from setUserData and is hidden until consent; before setUserData
                // runs it is null even with consent.
                return mAgreedProtocol ? OAID : "";
            }

            @Override
            public String getAndroidId(Context context) {
                return mAgreedProtocol ? InitUtils.getAndroidId(context) : "";
            }

            @Override
            public String getSessionId(Context context) {
                return InitUtils.getSessionId(context);
            }

            @Override
            public String getChannelSortId(Context context) {
                return InitUtils.getChannelSortId(context);
            }

            @Override
            public String getSubpackageId(Context context) {
                return AssetsUtil.getProjectId(context);
            }

            // Account fields come straight from setUserData and are not gated by consent; they are
            // null until setUserData is called.
            @Override
            public String getAccountId(Context context){
                return UserId;
            }

            @Override
            public String getChannelAccountId(Context context){
                return ChannelAccountId;
            }

            @Override
            public String getPhone(Context context){
                return UserPhone;
            }

            @Override
            public String getChannelId(Context context) {
                return InitUtils.getChannelId(context);
            }

            @Override
            public String getSdkServerType(Context context) {
                return SERVERTYPE;
            }

            // Package type and UI type are fixed strings, whatever the context.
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
                return SDKVersionName;
            }

            @Override
            public String getSdkBuild(Context context) {
                return SDKBuildName;
            }

            @Override
            public String getAccountNum(Context context) {
                return UserName;
            }
        };
    }

    /**
     * 点关联初始化
     *
     * @param context    Context
     * @param sdkServerType_ SDK服务类型
     * @param pointDataProxy    参数
     */
    public static void init(Context context, String sdkServerType_, boolean agreedProtocol, String versionName, String buildName, PointDataProxy pointDataProxy) {
        // A null or empty server type returns before any state is touched, so the proxy stays null
        // and getPublicData keeps returning an empty map.
        if(TextUtils.isEmpty(sdkServerType_)){
            return;
        }
        // Done outside the try, so the server type reaches Config even if a later step throws.
        Config.setSdkServerType(sdkServerType_);
        try {
            DebugHelper.getInstance().setContext(context);
            // The caller's proxy is stored in SDKInfoCache even without consent, so a later
            // initThirdAfterAgreedProtocol reuses it instead of building the default one.
            SDKInfoCache.getInstance().setPointDataProxy(pointDataProxy);
            currentPointDataProxy = pointDataProxy;
            mContext = context;
            mAgreedProtocol = agreedProtocol;
            SDKVersionName = versionName;
            SDKBuildName = buildName;
            SERVERTYPE = sdkServerType_;

            // Runs before the consent check, so developer config is loaded whether or not consent
            // has been given.
            AssetsUtil.initLyDeveloperConfigParams(context);
            // Without consent, setup stops here and plugin startup waits for
            // initThirdAfterAgreedProtocol.
            if(!agreedProtocol) return;
            // 初始化阿里云SLS和RUM
            initAlyunSLS(context);
            // The SLS and RUM plugins are also in objects, so the loop in thirdInvokeInit later
            // reaches their isEnable and init again.
            initAlyunRUM(context);
            initAfterAgreeProtocal(context, pointDataProxy);
        }catch (Exception e){
            // Every failure is logged here, so init never throws to its caller.
            Log.e("egmc", "e.printStackTrace ", e);
        }
    }

    /**
     * 点关联初始化
     *
     * @param context    Context
     * @param sdkServerType_ SDK服务类型
     */
    public static void init(Context context, String sdkServerType_, boolean agreedProtocol, String versionName, String buildName) {
        // This overload uses the built-in default proxy and, unlike the six-argument one, does not
        // put it in SDKInfoCache before the consent check.
        if(TextUtils.isEmpty(sdkServerType_)){
            return;
        }
        Config.setSdkServerType(sdkServerType_);
        try {
            DebugHelper.getInstance().setContext(context);
            // When consent is false this default proxy is not placed in SDKInfoCache, so
            // initThirdAfterAgreedProtocol falls back to building a new default proxy when the
            // cache has none.
            currentPointDataProxy = getDefaultProxy();
            mContext = context;
            mAgreedProtocol = agreedProtocol;
            SDKVersionName = versionName;
            SDKBuildName = buildName;
            SERVERTYPE = sdkServerType_;

            AssetsUtil.initLyDeveloperConfigParams(context);
            if(!agreedProtocol) return;
            // 初始化阿里云SLS和RUM
            initAlyunSLS(context);
            initAlyunRUM(context);
            // Passing null makes initAfterAgreeProtocal build a fresh default proxy, which
            // replaces the one assigned above and is then cached.
            initAfterAgreeProtocal(context, null);
        }catch (Exception e){
            Log.e("egmc", "e.printStackTrace ", e);
        }
    }


    /**
     * Shared tail of both consent paths: picks the proxy, caches it, starts ThinkingAnalytics and
     * the plugins, then copies the session id into CommonData. Exceptions propagate to the
     * caller's catch.
     */
    private static void initAfterAgreeProtocal(Context context, PointDataProxy pointDataProxy) throws Exception {
        currentPointDataProxy = pointDataProxy != null ? pointDataProxy : getDefaultProxy();
        // Caching the proxy here lets the SDKInfoCache lookups used by reportCustomLog and
        // setGoogleAndAFDeviceId resolve against the same source as getPublicData.
        SDKInfoCache.getInstance().setPointDataProxy(currentPointDataProxy);
        // ThinkingAnalytics.init is called here and again inside thirdInvokeInit.
        ThinkingAnalytics.getInstance().init(context);
        thirdInvokeInit(context);
        // Runs after thirdInvokeInit, so a plugin exception there leaves the CommonData session id
        // unset.
        CommonData.getCommonData().setSessionId(currentPointDataProxy.getSessionId(context));
    }

    /**
     * Reads the Google advertising id on a new single-thread executor created for each call.
     * setGoogleAndAFDeviceId runs before the id is stored, so an exception there, which the catch
     * logs, leaves the ADID preference unwritten.
     */
    private static void initAdid(Context context) {
        //子线程中使用adid
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String adid = AdvertisingIdClient.getGoogleAdId(context);
                    setGoogleAndAFDeviceId(context);
                    Log.e(TAG, "adid:" + adid);
                    context.getSharedPreferences(ADID, Context.MODE_PRIVATE).edit().putString(ADID, adid).apply();
                } catch (Exception e) {
                    Log.e("egmc", "e.printStackTrace ", e);
                }
            }
        });
    }

    public static void initThirdAfterAgreedProtocol(Context context) {
        // The flag must be true first: thirdInvokeInit returns early without it, and the default
        // proxy gates identifiers on it.
        mAgreedProtocol = true;
        try {
            // Prefers a proxy already placed in SDKInfoCache, such as the one passed to the
            // six-argument init, over a new default proxy.
            if(SDKInfoCache.getInstance().getPointDataProxy() != null) {
                currentPointDataProxy = SDKInfoCache.getInstance().getPointDataProxy();
            }else{
                currentPointDataProxy = getDefaultProxy();
            }
            initAfterAgreeProtocal(context, currentPointDataProxy);

            // Runs after plugin startup so that the plugin matched by INITPOINT[4] is already
            // initialized when it is told consent was given.
            setPrivacyStatusAgree(context);
        }catch (Exception e){
            Log.e("egmc", "e.printStackTrace ", e);
        }
    }

    /**
     * 设置用户数据
     *
     * @param userId
     * @param userName
     * @param userPhone
     * @param OAID
     */
    public static void setUserData(String userId, String userName, String userPhone, String OAID) {
        // The four-argument form stores an empty channel account id, replacing any earlier value.
        setUserData(userId,"",userName,userPhone,OAID);
    }

    /**
     * 设置用户数据
     *
     * @param userId
     * @param channelAccountId
     * @param userName
     * @param userPhone
     * @param OAID
     */
    public static void setUserData(String userId, String channelAccountId, String userName, String userPhone, String OAID) {
        // Plain static assignments with no checks; nulls are stored as given and later returned as
        // is by the default proxy.
        Point.UserId = userId;
        Point.ChannelAccountId = channelAccountId;
        Point.UserName = userName;
        Point.UserPhone = userPhone;
        Point.OAID = OAID;
    }

    //所有的初始化相关的接口， 只能在这里初始化。
    public static void thirdInvokeInit(Context context) throws Exception {
        // Returns silently on a second call, so plugin init runs once per process even if both
        // consent paths run.
        if (thirdinit) {
            Log.e("thirdInvokeInit", "init before don't init again");
            return;
        }
        if(!mAgreedProtocol){
            Log.e("thirdInvokeInit", "must agreed protocol first");
            return;
        }
        boolean isDone;
        ThinkingAnalytics.getInstance().init(context);
        for (Object s : objects) {
            // Every plugin needs public isEnable(Context) returning boolean and, when enabled,
            // init(Context). A missing method or a throwing call leaves the loop through the
            // throws clause, so later plugins are skipped and thirdinit stays false, which lets a
            // later call try again.
            Method  is_enable = s.getClass().getMethod("isEnable", Context.class);
            isDone = (boolean) is_enable.invoke(s, context);
            Log.e("thirdInvokeInit", "isEnable :" + isDone);
            if (isDone) {
                Method init = s.getClass().getMethod("init", Context.class);
                init.invoke(s, context);
            }

        }
        // Reached only after every plugin has been handled without an exception.
        thirdinit = true;
    }

    /**
     * 点关联事件
     *
     * @param context    Context
     * @param actionName 点名称
     * @param hashMap    参数
     */
    public static void doCustomizeEvent(Context context, String actionName, HashMap<String, Object> hashMap) throws Exception {
        // Order: cache the values, send to ThinkingAnalytics, notify the callback, and only then
        // decide whether plugins get the event at all.
        SDKInfoCache.getInstance().addDataToCache(hashMap);
        ThinkingAnalytics.getInstance().doCustomizeEvent(context, actionName, hashMap);
        if(mCustomizeEventProxy != null) {
            mCustomizeEventProxy.doCustomizeEventNotify(context, actionName, hashMap);
        }

        // Only names that match, ignoring case, a value declared in ActionEvent go to the plugins;
        // any other name reaches ThinkingAnalytics and the callback only.
        if(!getConfigActionName(actionName)) {
            Log.e("egmc", " can't upload in doCustomizeEvent()，suggest upload  the event by doThirdEventCommit()");
            return;
        }
        // doThirdEventCommit changes this same map in place (common role, server and account
        // values), after ThinkingAnalytics and the callback have already received it.
        doThirdEventCommit(context, actionName, hashMap);
    }

    /**
     * The JSON-string form only caches and sends to ThinkingAnalytics: no callback and no plugin
     * forwarding, even for ActionEvent names.
     */
    public static void doCustomizeEvent(final Context context, String actionName, String dataJson) throws Exception {
        SDKInfoCache.getInstance().addDataStrToCache(dataJson);
        ThinkingAnalytics.getInstance().doCustomizeEventByStr(context, actionName, dataJson);
    }

    /**
     * Copies only top-level keys; nested objects and arrays stay as org.json values. Text that
     * does not parse as a JSON object is logged and yields an empty map.
     */
    private static HashMap<String, Object> jsonToMap(String content) {
        HashMap<String, Object> valueMap = new HashMap<>();
        try {
            JSONObject jsonObj = new JSONObject(content);
            Iterator<String> nameItr = jsonObj.keys();
            String name;
            while (nameItr.hasNext()) {
                name = nameItr.next();
                Object outCast = jsonObj.get(name);
                valueMap.put(name, outCast);
            }
        } catch (JSONException e) {
            Log.e("egmc", "jsonToMap" , e);
        }
        return valueMap;
    }

    /**
     * For checkout events, role and server values are always overwritten from CommonData. For
     * login and register, account_id and account_num are filled from the cache only when the key
     * is present with a null value; absent keys stay absent. Example: {role_id: 7} on
     * sdk_initiated_checkout becomes role_id "7", read back after setCommonParams stored it.
     */
    private static void addCommonData(Context context, String actionName, HashMap<String, Object> hashMap){
        if(actionName.equals("sdk_initiated_checkout") ||
                actionName.equals("sdk_initiated_success")) {
            hashMap.put("role_id", CommonData.getCommonData().getRoleId());
            hashMap.put("role_name", CommonData.getCommonData().getRoleName());
            hashMap.put("server_id", CommonData.getCommonData().getServerId());
            hashMap.put("server_name", CommonData.getCommonData().getServerName());
        }else if(actionName.equals("sdk_login") || actionName.equals("sdk_register")){
            if(hashMap.containsKey("account_id")){
                if(hashMap.get("account_id") == null) {
                    hashMap.put("account_id", SDKInfoCache.getInstance().getValueByCache(context,"account_id"));
                }
            }
            if(hashMap.containsKey("account_num")){
                if(hashMap.get("account_num")==null) {
                    hashMap.put("account_num", SDKInfoCache.getInstance().getValueByCache(context,"account_num"));
                }
            }
        }

    }

    /**
     * 手动上传事件
     * @param context
     * @param actionName
     * @param isfirstEvent
     * @param firstCheckId
     * @param hashMap
     * @throws Exception
     */
    public static void doCustomizeEvent(Context context, String actionName, boolean isfirstEvent, String firstCheckId, HashMap<String, Object> hashMap) throws Exception {
        // Manual upload path: passes the first-event flag and check id to ThinkingAnalytics and
        // notifies the callback, but never forwards to plugins, whatever the event name.
        SDKInfoCache.getInstance().addDataToCache(hashMap);
        ThinkingAnalytics.getInstance().doCustomizeEvent(context, actionName, isfirstEvent, firstCheckId, hashMap);
        if(mCustomizeEventProxy != null) {
            mCustomizeEventProxy.doCustomizeEventNotify(context, actionName, hashMap);
        }
    }

    /**
     * Like the manual map form but with a JSON string, and without notifying the callback.
     */
    public static void doCustomizeEvent(Context context, String actionName, boolean isfirstEvent, String firstCheckId, String dataJson) throws Exception {
        SDKInfoCache.getInstance().addDataStrToCache(dataJson);
        ThinkingAnalytics.getInstance().doCustomizeEventByStr(context, actionName, isfirstEvent, firstCheckId, dataJson);
    }

    /**
     * 用户属性埋点
     * @param context Context
     * @param actionName PropertiesType
     * @param hashMap HashMap<String, Object>
     */
    public static void doPropertiesEvent(Context context, PropertiesType actionName, HashMap<String, Object> hashMap){
        // User property updates go only to the cache and ThinkingAnalytics; plugins and the
        // callback are not involved.
        SDKInfoCache.getInstance().addDataToCache(hashMap);
        ThinkingAnalytics.getInstance().doPropertiesEvent(context, actionName, hashMap);
    }


    /**
     * 第三方事件汇报回调
     *
     * @param context    Context
     * @param actionName 点名称
     * @param hashMap    参数
     */
    public static void doThirdEventCommit(Context context, String actionName, HashMap<String, Object> hashMap) throws Exception {
        // Logout returns before setCommonParams, so it neither reaches plugins nor changes
        // CommonData.
        if("sdk_account_logout".equals(actionName)) return;
        // This order matters. Role and server values in this map are stored in CommonData first
        // and then read back by addCommonData. A key present with a null value is stored as the
        // string "null"; for example, account_id -> null sets the user id to "null" before
        // addCommonData fills the map.
        setCommonParams(hashMap);
        addCommonData(context, actionName, hashMap);

        Log.i(TAG, "eventName" + ":  " + actionName + "hashmap: " + " " + hashMap.toString());

        // Each plugin is called separately. A plugin without doCustomizeEvent(Context, String,
        // HashMap), or one that throws, is logged and the rest still receive the event, unlike the
        // loop in thirdInvokeInit.
        for (Object s : objects) {
            Log.i(TAG, s + "   " + "eventName" + ":  " + actionName + "hashmap: " + " " + hashMap.toString());
            try {
                Method method = s.getClass().getMethod("doCustomizeEvent", Context.class, String.class, HashMap.class);
                method.invoke(s, context, actionName, hashMap);
            } catch (Exception e) {
                Log.e("egmc", "e.printStackTrace ", e);
            }
        }
    }

    /**
     * 初始化阿里云SLS
     *
     * @param context Context
     */
    public static void initAlyunSLS(Context context) {
        // Looks up the SLS plugin and runs its init only when isEnable returns true. With no SLS
        // plugin loaded the object is null and the final Exception catch absorbs the result, so
        // the method only logs.
        boolean isDone;
            //初始化阿里云SLS
        Object s = getAliyunSLSObject();
            try {
                Method is_enable = s.getClass().getMethod("isEnable", Context.class);
                isDone = (boolean) is_enable.invoke(s, context);
                Log.e("thirdInvokeInit", "isEnable :" + isDone);


                if (isDone) {
                    Method init = s.getClass().getMethod("init", Context.class);
                    init.invoke(s, context);
                }
            }catch ( InvocationTargetException invocationTargetException){
                Log.e("egmc", "e.printStackTrace ", invocationTargetException);
            }
            catch (NoSuchMethodException noSuchMethodException){
                Log.e("egmc", "e.printStackTrace ", noSuchMethodException);
            }
            catch (IllegalAccessException illegalAccessException){
                Log.e("egmc", "e.printStackTrace ", illegalAccessException);
            }
            catch (Exception e){
                Log.e("egmc", "e.printStackTrace ", e);
            }

    }

    private static Object aliyunRumAnalyticsObj = null;
    /**
     * Caches the first match; while nothing matches it stays null and every call scans the list
     * again. The test is a substring check: the plugin's class name must occur inside the literal,
     * which an exact name does.
     */
    private static Object getAliyunRumObject(){
        if(aliyunRumAnalyticsObj == null) {
            for (Object s : objects) {
                Log.i("egmc", "reportCustomLog =  " + s.getClass().getName());
                if ("com.tormerel.jtlyanalyticsV2.plgin.AliyunRumSDKAnalytics".contains(s.getClass().getName())) {
                    aliyunRumAnalyticsObj = s;
                }
            }
        }
        return aliyunRumAnalyticsObj;
    }

    /**
     * 初始化阿里云RUM
     * @param context
     */
    public static void initAlyunRUM(Context context) {
        // Same enable-then-init sequence as initAlyunSLS, for the RUM plugin found by
        // getAliyunRumObject; a missing plugin ends in the final catch and is only logged.
        boolean isDone;
        //初始化阿里云RUM
        Object s = getAliyunRumObject();
        try {
            Method is_enable = s.getClass().getMethod("isEnable", Context.class);
            isDone = (boolean) is_enable.invoke(s, context);
            Log.e("thirdInvokeInit", "isEnable :" + isDone);


            if (isDone) {
                Method init = s.getClass().getMethod("init", Context.class);
                init.invoke(s, context);
            }
        }catch ( InvocationTargetException invocationTargetException){
            Log.e("egmc", "e.printStackTrace ", invocationTargetException);
        }
        catch (NoSuchMethodException noSuchMethodException){
            Log.e("egmc", "e.printStackTrace ", noSuchMethodException);
        }
        catch (IllegalAccessException illegalAccessException){
            Log.e("egmc", "e.printStackTrace ", illegalAccessException);
        }
        catch (Exception e){
            Log.e("egmc", "e.printStackTrace ", e);
        }
    }


    /**
     * 阿里云日志上报，同时上报到SLS和RUM
     * @param context
     * @param status 类型
     * @param errorHappenPackage 模块
     * @param errorEventId 动作
     * @param eventDescription 来源
     * @param requestMap 详细信息
     */
    public static void reportCustomLog(Context context, String status, String errorHappenPackage, String errorEventId, String eventDescription, HashMap<String, Object> requestMap){
        // Adds fields to the caller's map in place: six identity and session keys when
        // SDKInfoCache holds a proxy, otherwise only applicationId taken from the package name.
        // The same enriched map then goes to SLS and then RUM, and each is skipped if its plugin
        // is absent.
        Object obj =  getAliyunSLSObject();
        if(SDKInfoCache.getInstance().getPointDataProxy() != null) {
            requestMap.put("uuid", SDKInfoCache.getInstance().getLocalUUID(context));
            requestMap.put("userId", SDKInfoCache.getInstance().getValueByCache(context,"account_id"));
            requestMap.put("applicationId", SDKInfoCache.getInstance().getValueByCache(context,"package_name"));
            requestMap.put("sdk_version",SDKInfoCache.getInstance().getPointDataProxy().getSdkVersion(context));
            requestMap.put("sdk_build", SDKInfoCache.getInstance().getPointDataProxy().getSdkBuild(context));
            requestMap.put("sessionId", SDKInfoCache.getInstance().getPointDataProxy().getSessionId(context));
        }else{
            requestMap.put("applicationId", context.getPackageName());
        }
        Log.i("Point", "reportCustomLog obj = " + obj);
        if(obj != null) {
            try {
                Method method = obj.getClass().getMethod("reportCustomLog", Context.class, String.class, String.class, String.class, String.class, HashMap.class);
                method.invoke(obj, context, status, errorHappenPackage, errorEventId, eventDescription, requestMap);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e){
                Log.e("egmc", "e.printStackTrace ", e);
            }
        }
        // RUM receives the same map object, including any keys the SLS plugin may have added.
        Object rumObject = getAliyunRumObject();
        if(rumObject != null) {
            try {
                Method method = rumObject.getClass().getMethod("reportCustomLog", Context.class, String.class, String.class, String.class, String.class, HashMap.class);
                method.invoke(rumObject, context, status, errorHappenPackage, errorEventId, eventDescription, requestMap);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e){
                Log.e("egmc", "e.printStackTrace ", e);
            }
        }
    }

    private static Object aliyunslsSDKAnalyticsObj = null;
    /**
     * Same lazy, substring-matched lookup as getAliyunRumObject, cached after the first hit.
     */
    private static Object getAliyunSLSObject(){
        if(aliyunslsSDKAnalyticsObj == null) {
            for (Object s : objects) {
                Log.i("egmc", "reportCustomLog =  " + s.getClass().getName());
                if ("com.tormerel.jtlyanalyticsV2.plgin.AliyunslsSDKAnalytics".contains(s.getClass().getName())) {
                    aliyunslsSDKAnalyticsObj = s;
                }
            }
        }
        return aliyunslsSDKAnalyticsObj;
    }

    /**
     * Each known key present in the map is copied into CommonData as text through String.valueOf;
     * keys that are absent leave earlier CommonData values unchanged. Example: {server_id: 12}
     * stores "12" as the server id.
     */
    private static void setCommonParams(HashMap<String, Object> hashMap){
        if(hashMap == null) return;
        if(hashMap.containsKey("account_id")) {
            String userID = String.valueOf(hashMap.get("account_id"));
            CommonData.getCommonData().setUserId(userID);
        }
        if(hashMap.containsKey("account_num")) {
            String account = String.valueOf(hashMap.get("account_num"));
            CommonData.getCommonData().setAccount(account);
        }
        if(hashMap.containsKey("role_id")) {
            String roleId = String.valueOf(hashMap.get("role_id"));
            CommonData.getCommonData().setRoleId(roleId);
        }
        if(hashMap.containsKey("role_name")) {
            String roleName = String.valueOf(hashMap.get("role_name"));
            CommonData.getCommonData().setRoleName(roleName);
        }
        if(hashMap.containsKey("server_id")) {
            String serverId = String.valueOf(hashMap.get("server_id"));
            CommonData.getCommonData().setServerId(serverId);
        }
        if(hashMap.containsKey("server_name")) {
            String serverName = String.valueOf(hashMap.get("server_name"));
            CommonData.getCommonData().setServerName(serverName);
        }

        if(hashMap.containsKey("channel_account_id")) {
            String channelUserId = String.valueOf(hashMap.get("channel_account_id"));
            CommonData.getCommonData().setChannelUserId(channelUserId);
        }

        if(hashMap.containsKey("phone")) {
            String phone = String.valueOf(hashMap.get("phone"));
            CommonData.getCommonData().setPhone(phone);
        }
    }




    /**
     * onResume时回调
     *
     * @param activity 上下文
     */
    public static void onResume(Activity activity) throws Exception {
        // Every loaded plugin must declare onResume(Activity); a missing one throws out of the
        // loop, skipping later plugins and the HardwareInfoTools call.
        for (Object s : objects) {
            Method method = s.getClass().getMethod("onResume", Activity.class);
            method.invoke(s, activity);
        }
        HardwareInfoTools.onActivityResume();
    }

    /**
     * onPause时回调
     *
     * @param activity 上下文
     */
    public static void onPause(Activity activity) throws Exception {
        // Same rule as onResume: one plugin without onPause(Activity) stops the rest and the
        // hardware pause call.
        for (Object s : objects) {
            Method method = s.getClass().getMethod("onPause", Activity.class);
            method.invoke(s, activity);
        }
        HardwareInfoTools.onActivityPause();
    }

    /**
     * onRequestPermissionsResult时回调
     *
     * @param requestCode  请求CODE
     * @param permissions  权限
     * @param grantResults 权限申请结果
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) throws Exception {
        // Only the plugin whose class name equals INITPOINT[4], ignoring case, is told the result;
        // if that class did not load, nothing is forwarded.
        for (Object s : objects) {
            Log.e("egmc", s.getClass().getName());
            if (s.getClass().getName().equalsIgnoreCase(INITPOINT[4])) {
                Method method = s.getClass().getMethod("onRequestPermissionsResult", int.class, String[].class, int[].class);
                method.invoke(s, requestCode, permissions, grantResults);
            }
        }
    }


    /**
     * 隐私协议同意之后调用
     */
    public static void setPrivacyStatusAgree(Context context) throws Exception {
        // Forwards consent only to the INITPOINT[4] plugin; called by initThirdAfterAgreedProtocol
        // after plugin init.
        for (Object s : objects) {
            Log.e("egmc", s.getClass().getName());
            if (s.getClass().getName().equalsIgnoreCase(INITPOINT[4])) {
                Method method = s.getClass().getMethod("setPrivacyStatusAgree", Context.class);
                method.invoke(s, context);
            }
        }
    }

    /**
     * The first non-empty id in INITPOINT order wins. If no plugin supplies one, the result is
     * null. A plugin returning null is skipped like an empty id.
     */
    public static String getProjectId(Context context) throws Exception {
        String projectId = null;
        for (Object s : objects) {
            // projectId is overwritten on each pass, so when no plugin gives a non-empty id the
            // method returns whatever the last plugin gave, null or empty; with no loaded plugins
            // it is null.
            projectId = getThirdProjectId(context, s);
            if(!TextUtils.isEmpty(projectId)) break;
        }
        return projectId;
    }

    /**
     * A plugin is asked only if it is enabled and declares a method named getProjectId; the call
     * then uses the getProjectId(Context) signature. Non-String results become text, so an Integer
     * 42 yields "42".
     */
    private static String getThirdProjectId(Context context, Object s) {
        String projectId = null;
        Method m_getProjectId;
        if (isThirdEnable(context, s)) {
            if (isSupportMethod(s, "getProjectId")) {
                Log.e("thirdInvokeInit", s.getClass().getName() + " call getProjectId");
                try {
                    m_getProjectId = s.getClass().getMethod("getProjectId", Context.class);
                    Object result = m_getProjectId.invoke(s, context);
                    projectId = result == null ? null : String.valueOf(result);
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    Log.e("egmc", "e.printStackTrace ", e);
                }
            }
        }
        return projectId;
    }

    /**
     * getDeclaredMethods sees only methods declared on the plugin class itself, not inherited
     * ones, and matches by name alone. A getProjectId without a Context parameter passes this
     * check, after which getMethod throws and the failure is logged.
     */
    private static boolean isSupportMethod(Object obj, String methodName) {
        boolean isSupport = false;
        try {
            Method[] methods = obj.getClass().getDeclaredMethods();
            for (Method m : methods) {
                if (m.getName().equals(methodName)) {
                    isSupport = true;
                    break;
                }
            }
        } catch (SecurityException e) {
            Log.e("egmc", "e.printStackTrace ", e);
        }
        Log.i("egmc", obj.getClass().getName() + "  isSupportMethod :" + isSupport);
        return isSupport;
    }

    /**
     * Returns false when the plugin has no isEnable(Context) or its call fails, so callers treat
     * such plugins as disabled.
     */
    private static boolean isThirdEnable(Context context, Object obj) {
        boolean is_enable = false;
        Method m_isEnable;
        try {
            m_isEnable = obj.getClass().getMethod("isEnable", Context.class);
            is_enable = (boolean) m_isEnable.invoke(obj, context);
        } catch (NoSuchMethodException e) {
            Log.e("egmc", "e.printStackTrace ", e);
        } catch (InvocationTargetException e) {
            Log.e("egmc", "e.printStackTrace ", e);
        } catch (IllegalAccessException e) {
            Log.e("egmc", "e.printStackTrace ", e);
        }
        Log.e("thirdInvokeInit", obj.getClass().getName() + "  isEnable :" + is_enable);
        return is_enable;
    }

    /**
     * Builds the crash record from the stack trace text of ex with a null third argument and hands
     * it to CmgeAnalytics.
     */
    private static void doCrashReport(Context context, String uuid, Throwable ex) {
        //应用运行日志及崩溃日志统计调用方法
        CrashLogInfoData crashLogInfoData = new CrashLogInfoData(uuid, AssetsUtil.getStackTrace(ex), null);
        CmgeAnalytics.getInstance().doCrashReport(context, crashLogInfoData);
    }

    /* 设置各第三方SDK的用户ID，和关联的UUID一致，并传递OAID */
    private static void setGoogleAndAFDeviceId(Context context) throws Exception {
        // When the cache gives null or empty, the fixed UUID literal below is sent instead, so
        // plugins always receive a non-empty user id.
        String uuid = SDKInfoCache.getInstance().getLocalUUID(context);
        if (TextUtils.isEmpty(uuid)) {
            uuid = "00000000-0000-0000-0000-000000000000";
        }
        // Plugins found at INITPOINT[0] and [2] get the UUID as their user id, and [4] and [8] get
        // the cached OAID. A plugin lacking the expected method throws out of this loop, and the
        // caller in initAdid then skips storing the advertising id.
        for (Object s : objects) {
            Log.e("egmc", s.getClass().getName());
            if (s.getClass().getName().equalsIgnoreCase(INITPOINT[0])) {
                Method setUserId = s.getClass().getMethod("setAppsFlyerUserId", Context.class, String.class);
                setUserId.invoke(s, context, uuid);
            }

            if (s.getClass().getName().equalsIgnoreCase(INITPOINT[2])) {
                Method setUserId = s.getClass().getMethod("setFirebaseUserId", Context.class, String.class);
                setUserId.invoke(s, context, uuid);
            }
            // 百度OCPC 设置OAID
            if (s.getClass().getName().equalsIgnoreCase(INITPOINT[4])) {
                Method setOaid = s.getClass().getMethod("setBaiduocpcOaid", String.class);
                setOaid.invoke(s,  SDKInfoCache.getInstance().getOaid(context));
            }
            // 快手SDK 设置OAID
            if (s.getClass().getName().equalsIgnoreCase(INITPOINT[8])) {
                Method setOaid = s.getClass().getMethod("setKuaishouOaid", Context.class, String.class);
                setOaid.invoke(s, context, SDKInfoCache.getInstance().getOaid(context));
            }
        }
    }


    public static String getGoogleAppInstanceId(Context context) {
        // These preference getters return null until their key has been stored in the ADID
        // preference file.
        return context.getSharedPreferences(ADID, Context.MODE_PRIVATE).getString(GOOGLEAPPINSTANCEID, null);
    }

    public static String getGoogleADID(Context context) {
        return context.getSharedPreferences(ADID, Context.MODE_PRIVATE).getString(ADID, null);
    }

    @Deprecated
    public static String getDeviceId(Context context) {
        // A one-element array lets the anonymous Thread read the value, because captured locals
        // must be effectively final; the method returns the stored DEVICEID or null.
        String[] deviceId = {context.getSharedPreferences(ADID, Context.MODE_PRIVATE).getString(DEVICEID, null)};
        if (deviceId[0] == null) {
            new Thread() {
                @Override
                public void run() {
                    context.getSharedPreferences(ADID, Context.MODE_PRIVATE).edit().putString(DEVICEID, deviceId[0]).apply();
                }
            }.start();
        }
        return deviceId[0];
    }


    public static String getAFId(Context context) {
        return context.getSharedPreferences(ADID, Context.MODE_PRIVATE).getString(AFID, null);
    }

    /**
     * Event names that may be forwarded to plugins, filled lazily from ActionEvent's declared
     * field values by getConfigActionName.
     */
    private static ArrayList<String> POINTCACHE;

    /**
     * Fills POINTCACHE once from every declared field of ActionEvent, read with String.valueOf;
     * the argument to field.get is ignored for static fields. While the list is still empty, every
     * call tries to fill it again. An IllegalAccessException stops the fill, keeping the values
     * read so far. Matching ignores case: a field holding "abc" matches actionName "ABC".
     */
    private static boolean getConfigActionName(String actionName) {
        if (POINTCACHE == null || POINTCACHE.size() == 0) {
            try {
                Class<?> clazz = Class.forName(ActionEvent.class.getName());
                Field[] fieldTag = clazz.getDeclaredFields();
                POINTCACHE = new ArrayList<>();
                if (fieldTag.length != 0) {
                    for (Field field : fieldTag) {
                        POINTCACHE.add(String.valueOf(field.get(clazz)));
                    }
                } else {
                    Log.e(TAG, "  fieldTag  is  null");
                }
            } catch (ClassNotFoundException | IllegalAccessException e) {
                Log.e("egmc", "e.printStackTrace ", e);
            }
            if (POINTCACHE != null && POINTCACHE.size() != 0) {
                for (String s : POINTCACHE) {
                    if (actionName.equalsIgnoreCase(s)) {
                        return true;
                    }
                }
            }
        } else {
            for (String s : POINTCACHE) {
                if (actionName.equalsIgnoreCase(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Thin delegates; getLocalUUID and getSessionId read the helpers directly and bypass any
     * caller-supplied proxy.
     */
    public static String getChannelID(Context context) {
        return InitUtils.getChannelId(context);
    }

    public static String getChannelSortId(Context context) {
        return InitUtils.getChannelSortId(context);
    }

    public static String getLocalUUID(Context context) {
        return Installation.id(context);
    }

    public static String getSessionId(Context context) {
        return InitUtils.getSessionId(context);
    }

    /**
     * Returns an empty map before init has set a proxy. Values come from the current proxy, so
     * with the default one and no consent the device identifiers are empty strings. idfa and idfv
     * are always empty, and the three preference-backed ids may be null.
     */
    public static HashMap<String, String> getPublicData(Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        if(currentPointDataProxy == null){
            Log.e("egmc", "PointDataProxy unsupport : plase init sdk first");
            return hashMap;
        }
        hashMap.put("session_id", currentPointDataProxy.getSessionId(context));
        hashMap.put("channel_sort_id", currentPointDataProxy.getChannelSortId(context));
        hashMap.put("package_name", context.getPackageName());
        hashMap.put("subpackage_id", currentPointDataProxy.getSubpackageId(context));
        hashMap.put("idfa", "");
        hashMap.put("idfv", "");
        hashMap.put("imei", currentPointDataProxy.getCurrentImei(context));
        hashMap.put("oaid", currentPointDataProxy.getOaid(context));
        hashMap.put("android_id", currentPointDataProxy.getAndroidId(context));
        hashMap.put("imsi", currentPointDataProxy.getIMSI(context));
        hashMap.put("uuid", currentPointDataProxy.getLocalUUID(context));
        hashMap.put("account_id", currentPointDataProxy.getAccountId(context));
        hashMap.put("user_agent", currentPointDataProxy.getWebViewUA(context));
        hashMap.put("os_version", "Android_" + Build.VERSION.RELEASE);
        hashMap.put("device_model", currentPointDataProxy.getPhoneMod(context));
        hashMap.put("appsflyer_id", Point.getAFId(context));
        hashMap.put("adid", Point.getGoogleADID(context));
        hashMap.put("appInstanceId", Point.getGoogleAppInstanceId(context));
        hashMap.put("channel_account_id", currentPointDataProxy.getChannelAccountId(context));
        return hashMap;
    }



    /**
     * The SLS plugin must declare setAliyunTokenProxy with an Object parameter, because the lookup
     * uses that exact type; nothing happens when the SLS plugin is absent.
     */
    public static void setAliyunTokenProxy(AliyunSLSTokenProxy aliyunTokenProxy) {
        Object obj =  getAliyunSLSObject();
        Log.i("Point", "setAliyunTokenProxy obj = " + obj);
        if(obj != null) {
            try {
                Method method = obj.getClass().getMethod("setAliyunTokenProxy", Object.class);
                method.invoke(obj, aliyunTokenProxy);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e){
                Log.e("egmc", "e.printStackTrace ", e);
            }
        }
    }

    public static void setAdExtendId(String adExtendId){
        SDKInfoCache.setAdExtendId(adExtendId);
    }

    /**
     * Uses the context saved by init. With org.json, putting a null value removes the key, so a
     * value missing from the cache is left out of the JSON instead of being written as null; null
     * is returned only on JSONException.
     */
    public static String getGameCommonData() {
        String account = SDKInfoCache.getInstance().getValueByCache(mContext, "account_num");
        String serverId = SDKInfoCache.getInstance().getValueByCache(mContext, "server_id");
        String roleId = SDKInfoCache.getInstance().getValueByCache(mContext, "role_id");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account",account);
            jsonObject.put("serverId", serverId);
            jsonObject.put("roleId",roleId);
        } catch (JSONException e) {
            return null;
        }
        return jsonObject.toString();
    }

    public static void calibrateTime(long timeStamp){
        ThinkingAnalytics.getInstance().calibrateTime(timeStamp);
    }

    /**
     * Replaces any earlier callback; passing null stops notifications from the map-based
     * doCustomizeEvent overloads.
     */
    public  static void setEventCallback(CustomizeEventProxy customizeEventProxy){
         mCustomizeEventProxy = customizeEventProxy;
    }

    /**
     * AssetsUtil.getGameId is read up to twice for the skip check. The listener ignores the values
     * it receives, so the gathered data is used only inside HardwareInfoTools.
     */
    public static void initHardwareInfo(Activity activity) {

        // 游戏ID为131或180时跳过读取硬件信息
        if ("131".equals(AssetsUtil.getGameId(activity)) ||
                "180".equals(AssetsUtil.getGameId(activity))) {
            android.util.Log.i("egmc", "skip initHardwareInfo");
            return;
        }
        HardwareInfoTools.initHardwareInfo(activity, new HardwareInfoTools.HardwareInfoListener() {

            @Override
            public void onHardwareInfoGet(String cpu, String gpu, String screen) {
            }
        });

    }

    /**
     * TT SDK 相关方法
     */
    private static Object TTSDKAnalyticsObj = null;
    /**
     * Same lazy, substring-matched lookup, cached after the first hit, here for the TT plugin.
     */
    private static Object getTTSDKAnalyticsObj(){
        if(TTSDKAnalyticsObj == null) {
            for (Object s : objects) {
                Log.i("egmc", "reportCustomLog =  " + s.getClass().getName());
                if ("com.tormerel.jtlyanalyticsV2.plgin.TTSDKAnalytics".contains(s.getClass().getName())) {
                    TTSDKAnalyticsObj = s;
                }
            }
        }
        return TTSDKAnalyticsObj;
    }

    /**
     * Returns "" when the TT plugin is absent, lacks the method, throws or returns a non-String,
     * since every such failure is caught. A null returned by the plugin is passed back as null.
     */
    public static String getAttributionExFromApk(Context context){
        Object obj = getTTSDKAnalyticsObj();
        String attributionExFromApk = "";
        try{
            Method getAttributionExFromApk = obj.getClass().getMethod("getAttributionExFromApk", Context.class);
            attributionExFromApk = (String)getAttributionExFromApk.invoke(obj, context);
        }catch ( InvocationTargetException e){
            Log.e("egmc", "e.printStackTrace ", e);
        }
        catch (NoSuchMethodException e){
            Log.e("egmc", "e.printStackTrace ", e);
        }
        catch (IllegalAccessException e){
            Log.e("egmc", "e.printStackTrace ", e);
        }
        catch (Exception e){
            Log.e("egmc", "e.printStackTrace ", e);
        }
        Log.i("egmc", "getAttributionExFromApk attributionExFromApk = " + attributionExFromApk);
        return attributionExFromApk;
    }

    /**
     * APPSFLYER 相关方法
     */

    public static final String APPSFLYER_CONVERSION = "AppsFlyerConversion";
    private static Object AFSDKAnalyticsObj = null;
    /**
     * Same lookup pattern, for the AppsFlyer plugin.
     */
    private static Object getAFSDKAnalyticsObject(){
        if(AFSDKAnalyticsObj == null) {
            for (Object s : objects) {
                Log.i("egmc", "reportCustomLog =  " + s.getClass().getName());
                if ("com.tormerel.jtlyanalyticsV2.plgin.AppsFlyer".contains(s.getClass().getName())) {
                    AFSDKAnalyticsObj = s;
                }
            }
        }
        return AFSDKAnalyticsObj;
    }

    /**
     * Only APPSFLYER_CONVERSION is handled; any other type returns null, and a null type makes the
     * String switch throw NullPointerException. The plugin's result is kept only when it is a
     * HashMap, so any other return type also gives null.
     */
    public static HashMap<String, Object> getConversionData(String type){
        HashMap<String, Object> conversionData = null;
        switch (type){
            case APPSFLYER_CONVERSION:
                Object obj = getAFSDKAnalyticsObject();

                try {
                    Method getConversionData = obj.getClass().getMethod("getConversionData");
                    Object object  = getConversionData.invoke(obj);
                    if(object instanceof HashMap){
                        conversionData = (HashMap)object;
                    }
                } catch (NoSuchMethodException  e) {
                    Log.e("egmc", " NoSuchMethodException  ", e);
                } catch (InvocationTargetException e) {
                    Log.e("egmc", " NoSuchMethodException  ", e);
                } catch (IllegalAccessException e) {
                    Log.e("egmc", " NoSuchMethodException  ", e);
                } catch (Exception e){
                    Log.e("egmc", " Exception  ", e);
                }


                break;
        }
        return conversionData;
    }
}
