/*
 * Sends game and SDK events to the ThinkingData SDK (TDAnalytics) through one lazily built
 * singleton. init reads an app id and server URL, starts TDAnalytics and sets the static init
 * flag, which each tracking path checks before calling track. doCustomizeEvent and
 * doCustomizeEventByStr start from the common SDKInfoCache fields (via ThinkingData.buildJson) and
 * track the result. The map-based path first adds per-event extras such as retention day, money or
 * hardware info. The activate event goes out as a first-only event keyed by the local UUID. Login,
 * role-switch and logout events also change the TDAnalytics login id and clear SDKInfoCache
 * entries, some before and some after the track call.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import cn.thinkingdata.analytics.TDAnalytics;
import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.TDFirstEvent;

import com.tormerel.jtlyanalyticsV2.PropertiesType;
import com.tormerel.jtlyanalyticsV2.utils.AssetsUtil;
import com.tormerel.jtlyanalyticsV2.utils.DebugHelper;
import com.tormerel.jtlyanalyticsV2.utils.hardware.HardwareInfoTools;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数数 埋点 插件
 */
public class ThinkingAnalytics extends AbsAnalytics {

    /**
     * Set to true only after TDAnalytics.init has run in init; the track and calibrate paths
     * return early while it is false, so events sent before init or after a failed parameter
     * lookup are dropped.
     */
    public static boolean init = false;

    private static final String TA_SERVER_URL = "TA_SERVER_URL";
    private static final String TA_APP_ID = "TA_APP_ID";
    /**
     * Filled by getParams from the TA_SERVER_URL and TA_APP_ID lookups; static, so they hold the
     * values from the most recent init call.
     */
    public static String THINKING_SERVER_URL;
    private static String THINKING_DEV_APPID;

    //收集数据 控制页面开关 meta_data
    private static final String THINKINGANALYTICS = "THINKINGANALYTICS_ENABLE_CONFIG";
    //收集数据 控制页面开关 情况  0 默认情况 1 收集数据 2 不收集数据
    private int paramsEnableStyle = 0;

    //单例ThinkingAnalytics对象
    private ThinkingAnalytics() {}

    /**
     * Holder class: the JVM creates INSTANCE only when getInstance first touches ThinkInstance,
     * and class initialization is thread-safe, so no locking is needed.
     */
    private static class ThinkInstance {
        final static ThinkingAnalytics INSTANCE = new ThinkingAnalytics();
    }



    @Override
    public boolean isSupport() {
        // Support is detected by loading the ThinkingData SDK class by name; when
        // AssetsUtil.getClass returns null the plugin reports itself unsupported.
        String pluginName = "cn.thinkingdata.analytics.ThinkingAnalyticsSDK";
        Class<?> cla = AssetsUtil.getClass(pluginName);
        return cla != null;
    }

    @Override
    public boolean isTurnoff(Context context) {
        // Returns the cached flag from getCurrentConfigParamsEnable, so true here means data
        // collection is on.
        return getCurrentConfigParamsEnable(context);
    }
    /**
     * @param context context
     * @return 如果为true 收集数据  false  不收集数据
     */
    protected boolean getCurrentConfigParamsEnable(Context context){
        // The meta-data switch is read only once: state 0 triggers the lookup and is replaced by 1
        // (collect) or 2 (do not collect); later calls reuse it until setParamsEnableStyle puts 0
        // back.
        if(paramsEnableStyle==0){
            boolean enable = getConfigParamsEnable(context,THINKINGANALYTICS);
            paramsEnableStyle = enable?1:2;
        }
        return paramsEnableStyle==1?true:false;
    }

    //插件名称
    @Override
    public String getAnalyticsPluginName() {
        return "ThinkingAnalytics";
    }

    @Override
    protected String getSimpleName() {
        return "ThinkingAnalytics";
    }

    /**
     * 获取metadata中ThinkingAnalytics的APPID 和 URL
     * @return true 为获取失败  false 为获取成功
     */
    private boolean getParams(Context context){
        // Both values come from the inherited getParams(Context, String) lookup; a missing or
        // empty value for either makes this return true, which init treats as failure.
        THINKING_DEV_APPID = getParams(context, TA_APP_ID);
        THINKING_SERVER_URL = getParams(context,TA_SERVER_URL);
        return TextUtils.isEmpty(THINKING_DEV_APPID) || TextUtils.isEmpty(THINKING_SERVER_URL);
    }

    public static ThinkingAnalytics getInstance() {
        return ThinkInstance.INSTANCE;
    }

    @Override
    public void init(Context context) {
        if(!isEnable(context)){
            Log.i("egmc", "isEnable(context)：false = ThinkingData is not enable ");
        }else{
            // Stops before TDAnalytics is started when the app id or server URL is missing,
            // leaving init false so later events are dropped.
            if(getParams(context)){
                return;
            }

            TDConfig config = TDConfig.getInstance(context, THINKING_DEV_APPID,THINKING_SERVER_URL);
            TDAnalytics.init(config);
            TDAnalytics.enableAutoTrack(63);
            // Set last so tracking methods see true only once TDAnalytics.init has run.
            init = true;
        }
    }



    @Override
    public void loginPoint(Context context, String useId) {
    }

    @Override
    public void registPoint(Context context, String type) {

    }

    @Override
    public void preOrder(Context context, HashMap<String, Object> hashMap) {

    }

    @Override
    public void payPoint(Context context, HashMap<String, Object> hashMap) {

    }

    @Override
    public void doPointRole(Context context, String eventName, HashMap<String, Object> hashMap) {

    }

    @Override
    public void doCustomizeEvent(Context context, String eventName, HashMap<String, Object> thingDataMap) {
        // Only the activate event, in any letter case, is sent as a first-only event, with the
        // local UUID from SDKInfoCache as its check id; all other names go out as normal events. A
        // null eventName throws NullPointerException here.
        if(eventName.equalsIgnoreCase("activate")){
            String firstCheckId = SDKInfoCache.getInstance().getLocalUUID(context);
            doCustomizeEvent(context,eventName,true,firstCheckId,thingDataMap);
        }else{
            doCustomizeEvent(context,eventName,false,null,thingDataMap);
        }
    }

    public void doCustomizeEventByStr(Context context, String eventName,String eventData){
        // Same activate routing as the map-based overload, but the properties arrive as a JSON
        // string.
        if(eventName.equalsIgnoreCase("activate")){
            String firstCheckId = SDKInfoCache.getInstance().getLocalUUID(context);
            doCustomizeEventByStr(context,eventName,true,firstCheckId,eventData);
        }else{
            doCustomizeEventByStr(context,eventName,false,null,eventData);
        }
    }

    public void doCustomizeEvent(Context context, String eventName, boolean isFirstEvent,String firstCheckId,HashMap<String, Object> thingDataMap) {
        // Copies the caller's map so the extras added below do not change it; a null map throws
        // NullPointerException here.
        HashMap<String,Object> hashMap = new HashMap<>(thingDataMap);
        com.tormerel.jtlyanalyticsV2.utils.Log.d("egmc", "ThinkingData doCustomizeEvent eventName = " + eventName.toString()+" hashMap = "+hashMap);
        com.tormerel.jtlyanalyticsV2.utils.Log.d("egmc", "ThinkingData doCustomizeEvent" + !isEnable(context));

        if(!isEnable(context)){
            com.tormerel.jtlyanalyticsV2.utils.Log.i("egmc", "isEnable(context)：false = ThinkingData is not enable ");
            return;
        }

        //控制 登陆开启
        if("enter_game".equals(eventName)){
            // enter_game sets the TDAnalytics login id to the cached role_id before tracking, so
            // this and later events carry that role.
            com.tormerel.jtlyanalyticsV2.utils.Log.d("egmc", "thinkingAnalyticsSDK login");
            String roleId = SDKInfoCache.getInstance().getValueByCache(context, "role_id");
            TDAnalytics.login(roleId);
        }else if("sdk_login".equals(eventName) || "sdk_register".equals(eventName)) {
            com.tormerel.jtlyanalyticsV2.utils.Log.d("egmc", "thinkingAnalyticsSDK sdk_login");
            // Login and register first drop the cached account fields, so getDataJson below leaves
            // them out of this event, and then add CPU, GPU and screen info.
            resetLoginData();
            addHardwareInfo(hashMap);
        }else if("open_game".equals(eventName)) {
            // open_game stores today's local midnight on first run, then reports retained_day as
            // whole days between that stored midnight and today's midnight.
            long activeTimestamp = getActiveTimestamp(context);
            if (0 == activeTimestamp) {
                setActiveTimestamp(context);
            }
            activeTimestamp = getActiveTimestamp(context);
            // If the timestamp still reads 0 after storing it, the event is not sent at all.
            if(activeTimestamp == 0){
                return;
            }
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long currentTimeMillis = calendar.getTimeInMillis();
            // Both ends are midnights, so the difference is a whole number of days: a value stored
            // three days ago gives 259200000 ms / 86400000 = 3, and the first open gives 0.
            int retainedDay = (int) ((currentTimeMillis - activeTimestamp) / (24 * 60 * 60 * 1000L));
            hashMap.put("retained_day", retainedDay);
        }else if("sdk_initiated_checkout".equals(eventName) || "sdk_initiated_success".equals(eventName)){
            // Checkout and success events replace charging_money with the result of handleMoney,
            // the integer amount divided by 100.
            double chargingMoney = handleMoney(hashMap);
            hashMap.put("charging_money",chargingMoney);
        }else if("sdk_activate".equals(eventName)){
            addHardwareInfo(hashMap);
        }
        // Common fields come from SDKInfoCache first; the loop then overwrites any of them with
        // the caller's keys of the same name.
        JSONObject dataJson = getDataJson();

        try {
            for (String key : hashMap.keySet()) {
                dataJson.put(key, hashMap.get(key));
            }
        } catch (JSONException e) {
            com.tormerel.jtlyanalyticsV2.utils.Log.e("egmc", "e.printStackTrace ", e);
        }
        if (DebugHelper.getInstance().isDebugOn()){
            com.tormerel.jtlyanalyticsV2.utils.Log.d("egmc", "ThinkingData = " + dataJson.toString());
        }
        // The properties are built and logged even when TDAnalytics was never started; only the
        // track call is skipped.
        if(!init){
            com.tormerel.jtlyanalyticsV2.utils.Log.d("egmc", "thinkingAnalyticsSDK is null,unsupport thinkingAnalytics");
            return;
        }
        //控制是否是第一次激活上报
        if(isFirstEvent){
            // TDFirstEvent marks the event for first-only reporting; the check id is set only when
            // a non-empty id was passed.
            TDFirstEvent tdFirstEvent = new TDFirstEvent(eventName,dataJson);
            if(!TextUtils.isEmpty(firstCheckId)){
                tdFirstEvent.setFirstCheckId(firstCheckId);
            }
            TDAnalytics.track(tdFirstEvent);
        }else{
            TDAnalytics.track(eventName, dataJson);
        }
        //上报之后再处理登出和缓存清理
        if(("switch_roles").equals(eventName)){
            // Runs after track so the switch_roles event still carries the old login id and cached
            // role fields; it then logs out and clears server and role cache.
            com.tormerel.jtlyanalyticsV2.utils.Log.d("egmc", "thinkingAnalyticsSDK switch_roles");
            TDAnalytics.logout();
            clearCacheRoleData();
        }else if(("sdk_account_logout").equals(eventName)){
            // Account logout clears account and role cache entries only after the event has been
            // sent with them.
            clearCacheWhenSwitchRole();
        }
    }

    /**
     * Unlike the map overload, this path adds no per-event extras and does no login, logout or
     * cache clearing.
     */
    public void doCustomizeEventByStr(Context context, String eventName, boolean isFirstEvent,String firstCheckId,String eventData) {
        com.tormerel.jtlyanalyticsV2.utils.Log.d("egmc", "ThinkingData doCustomizeEvent eventName = " + eventName.toString()+" eventData = "+eventData);
        com.tormerel.jtlyanalyticsV2.utils.Log.d("egmc", "ThinkingData doCustomizeEvent" + !isEnable(context));
        if(!isEnable(context)){
            com.tormerel.jtlyanalyticsV2.utils.Log.i("egmc", "isEnable(context)：false = ThinkingData is not enable ");
            return;
        }
        try {
            // Parses eventData and adds the cached common fields, which overwrite same-named keys
            // from eventData. If eventData is not valid JSON, buildJson returns null, and an
            // exception from using it is caught and logged below.
            JSONObject thinkingData = ThinkingData.buildJson(eventData);
            if (DebugHelper.getInstance().isDebugOn()){
                com.tormerel.jtlyanalyticsV2.utils.Log.d("egmc", "ThinkingData = " + thinkingData.toString());
            }
            if(!init){
                com.tormerel.jtlyanalyticsV2.utils.Log.d("egmc", "thinkingAnalyticsSDK is null,unsupport thinkingAnalytics");
                return;
            }
            //控制是否是第一次激活上报
            if(isFirstEvent){
                TDFirstEvent tdFirstEvent = new TDFirstEvent(eventName,thinkingData);
                if(!TextUtils.isEmpty(firstCheckId)){
                    tdFirstEvent.setFirstCheckId(firstCheckId);
                }
                TDAnalytics.track(tdFirstEvent);
            }else{
                TDAnalytics.track(eventName, thinkingData);
            }
        } catch (Exception e) {
            com.tormerel.jtlyanalyticsV2.utils.Log.e("egmc", "", e);
        }
    }

    /**
     * Same track and post-track logout and cache steps as the end of doCustomizeEvent, taking a
     * prebuilt JSONObject.
     */
    private void callTrack(String eventName,JSONObject dataJson,boolean isFirstEvent,String firstCheckId){
        if (DebugHelper.getInstance().isDebugOn()){
            com.tormerel.jtlyanalyticsV2.utils.Log.d("egmc", "ThinkingData = " + dataJson.toString());
        }
        if(!init){
            com.tormerel.jtlyanalyticsV2.utils.Log.d("egmc", "thinkingAnalyticsSDK is null,unsupport thinkingAnalytics");
            return;
        }
        //控制是否是第一次激活上报
        if(isFirstEvent){
            TDFirstEvent tdFirstEvent = new TDFirstEvent(eventName,dataJson);
            if(!TextUtils.isEmpty(firstCheckId)){
                tdFirstEvent.setFirstCheckId(firstCheckId);
            }
            TDAnalytics.track(tdFirstEvent);
        }else{
            TDAnalytics.track(eventName, dataJson);
        }
        //上报之后再处理登出和缓存清理
        if(("switch_roles").equals(eventName)){
            com.tormerel.jtlyanalyticsV2.utils.Log.d("egmc", "thinkingAnalyticsSDK switch_roles");
            TDAnalytics.logout();
            clearCacheRoleData();
        }else if(("sdk_account_logout").equals(eventName)){
            clearCacheWhenSwitchRole();
        }
    }

    /**
     * 数数上报添加硬件信息
     *
     */
    private void addHardwareInfo(HashMap<String, Object> hashMap) {
        // Missing or empty hardware values are reported as the string "0"; if HardwareInfoTools
        // returns null, no hardware keys are added.
        HashMap<String, String> hardwareMap = HardwareInfoTools.getHardwareInfo();
        if (hardwareMap != null) {
            String cpuDeviceName = hardwareMap.get("cpu");
            hashMap.put("cpu_device_name", TextUtils.isEmpty(cpuDeviceName) ? "0" : cpuDeviceName);

            String gpuDeviceName = hardwareMap.get("gpu");
            hashMap.put("gpu_device_name", TextUtils.isEmpty(gpuDeviceName) ? "0" : gpuDeviceName);

            String screenResolution = hardwareMap.get("screen");
            hashMap.put("screen_resolution", TextUtils.isEmpty(screenResolution) ? "0" : screenResolution);
        }
    }

    /**
     * 数数上报添加硬件信息
     * @param object 原始数据
     * @return 添加硬件信息后的数据
     */
    private JSONObject addHardwareInfoJSON(JSONObject object){
        // JSON variant of addHardwareInfo with the same keys and "0" default; it changes and
        // returns the passed object, and on a JSONException the keys already added stay.
        HashMap<String, String> hardwareMap = HardwareInfoTools.getHardwareInfo();
        if (hardwareMap != null) {
            try {
                String cpuDeviceName = hardwareMap.get("cpu");
                object.put("cpu_device_name", TextUtils.isEmpty(cpuDeviceName) ? "0" : cpuDeviceName);

                String gpuDeviceName = hardwareMap.get("gpu");
                object.put("gpu_device_name", TextUtils.isEmpty(gpuDeviceName) ? "0" : gpuDeviceName);

                String screenResolution = hardwareMap.get("screen");
                object.put("screen_resolution", TextUtils.isEmpty(screenResolution) ? "0" : screenResolution);
            } catch (JSONException e) {
                com.tormerel.jtlyanalyticsV2.utils.Log.e("egmc", "addHardwareInfoJSON error = "+e);
            }

        }
        return object;
    }

    /**
     * 增加属性到JSONObject中
     * @param key 键
     * @param message 属性
     * @return JSONObject
     */
    private JSONObject addPropertyToJSON(JSONObject object,String key,Object message){
        try {
            object.put(key, message);
        } catch (JSONException e) {
            com.tormerel.jtlyanalyticsV2.utils.Log.e("egmc", "addPropertyToJSON error = "+e);
        }
        return object;
    }

    /**
     * Returns a new JSONObject holding the non-empty common fields from SDKInfoCache, built by
     * ThinkingData.buildJson.
     */
    private JSONObject getDataJson() {
        ThinkingData data = new ThinkingData();
        return data.buildJson();
    }


    /**
     * Clears only the account fields; server and role fields survive a new login or register.
     */
    private void resetLoginData() {
        SDKInfoCache.getInstance().clearValue("account_id");
        SDKInfoCache.getInstance().clearValue("account_num");
        SDKInfoCache.getInstance().clearValue("channel_account_id");
        SDKInfoCache.getInstance().clearValue("phone");
    }

    /**
     * Clears account, server and role fields together, after sdk_account_logout has been tracked.
     */
    private void clearCacheWhenSwitchRole() {
        SDKInfoCache.getInstance().clearValue("account_id");
        SDKInfoCache.getInstance().clearValue("account_num");
        SDKInfoCache.getInstance().clearValue("channel_account_id");
        SDKInfoCache.getInstance().clearValue("phone");
        SDKInfoCache.getInstance().clearValue("server_id");
        SDKInfoCache.getInstance().clearValue("role_id");
        SDKInfoCache.getInstance().clearValue("role_name");
    }

    /**
     * Clears server and role fields but keeps the account, after switch_roles has been tracked.
     */
    private void clearCacheRoleData() {
        SDKInfoCache.getInstance().clearValue("server_id");
        SDKInfoCache.getInstance().clearValue("role_id");
        SDKInfoCache.getInstance().clearValue("role_name");
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    /**
     * Sends user-profile updates. user_set and user_setOnce send the common fields plus each
     * dataMap value converted to a string; user_add sends only the numeric dataMap entries from
     * createProperties, without the common fields. Other action types send nothing.
     */
    public void doPropertiesEvent(Context context, PropertiesType actiontype, HashMap<String, Object> dataMap) {
        if(!isEnable(context)){
            Log.i("egmc", "isEnable(context)：false = ThinkingData is not enable ");
            return;
        }
        ThinkingData data = new ThinkingData();
        JSONObject dataJson = data.buildJson();
        try {
            for (String key : dataMap.keySet()) {
                // String concatenation turns every value into text: 5 becomes "5" and null becomes
                // "null".
                dataJson.put(key, "" + dataMap.get(key));
            }
        } catch (JSONException e) {
            com.tormerel.jtlyanalyticsV2.utils.Log.e("egmc", "e.printStackTrace ", e);
        }

        switch (actiontype) {
            case user_add:
                JSONObject properties = createProperties(dataMap);
                TDAnalytics.userAdd(properties);
                break;
            case user_set:
                TDAnalytics.userSet(dataJson);
                break;
            case user_setOnce:
                TDAnalytics.userSetOnce(dataJson);
                break;
            default:
                break;
        }

    }

    /**
     * A null map gives an empty object; null keys or values and non-Number values are skipped, so
     * {"coin":10,"name":"a"} yields {"coin":10}.
     */
    private JSONObject createProperties(HashMap<String, Object> dataMap) {
        JSONObject properties = new JSONObject();
        if (dataMap == null) {
            return properties;
        }

        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || value == null) {
                continue;
            }
            // user_add 只处理 Number 类型的 value
            if (value instanceof Number) {
                try {
                    properties.put(key, value);
                } catch (JSONException e) {
                    com.tormerel.jtlyanalyticsV2.utils.Log.e("egmc", "JSON put error for key: " + key, e);
                }
            } else {
                com.tormerel.jtlyanalyticsV2.utils.Log.d("egmc", "Key [" + key + "] is not a Number, skipped.");
            }
        }
        return properties;
    }

    /**
     * Stores the start of today in the device's default time zone, not the current instant, so
     * retained_day counts calendar days.
     */
    public void setActiveTimestamp(Context context) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayStart = calendar.getTimeInMillis();
        context.getSharedPreferences("ADID", Context.MODE_PRIVATE).edit().putLong("Timestamp", todayStart).apply();
    }

    public long getActiveTimestamp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ADID", Context.MODE_PRIVATE);
        // Returns 0 when nothing has been stored, which doCustomizeEvent treats as a first launch.
        return prefs.getLong("Timestamp", 0);
    }

    /**
     * Reads charging_money as an integer count of hundredths: "648" becomes 6.48. A missing key or
     * null value gives 0; text that is not an integer, such as "6.48", makes Integer.parseInt
     * throw NumberFormatException, which is not caught here.
     */
    public double handleMoney(HashMap hashMap){
        if(hashMap.containsKey("charging_money")){
            Object obj = hashMap.get("charging_money");
            if(obj == null){
                return 0;
            }
            int money = Integer.parseInt(String.valueOf(obj));
            return money/100.0;
        }
        return 0;
    }

    /**
     * Same conversion as handleMoney for a JSONObject: a stored 1999 becomes 19.99.
     */
    public double handleMoneyJson(JSONObject jsonObject){
        if(jsonObject.has("charging_money")){
            Object obj = jsonObject.opt("charging_money");
            if(obj == null){
                return 0;
            }
            int money = Integer.parseInt(String.valueOf(obj));
            return money/100.0;
        }
        return 0;
    }

    public void calibrateTime(long timestamp){
        // Does nothing until init is true, since TDAnalytics has not been started.
        if(!init){
            com.tormerel.jtlyanalyticsV2.utils.Log.d("egmc", "thinkingAnalyticsSDK is null,unsupport thinkingAnalytics");
            return;
        }
        TDAnalytics.calibrateTime(timestamp);
        com.tormerel.jtlyanalyticsV2.utils.Log.d("egmc", "thinkingAnalyticsSDK calibrateTime to "+timestamp);
    }

    public int getParamsEnableStyle() {
        return paramsEnableStyle;
    }

    /**
     * Setting 0 makes the next getCurrentConfigParamsEnable call read the meta-data switch again.
     */
    public void setParamsEnableStyle(int paramsEnableStyle) {
        this.paramsEnableStyle = paramsEnableStyle;
    }
}
