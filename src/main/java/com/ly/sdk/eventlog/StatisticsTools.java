/*
 * Keeps a static list of StatisticsInterface plugins and forwards each lifecycle, registration and
 * payment call to all of them in the order they were added. init must run before registerByLogin
 * or register, because it loads the first-login flag from SharedPreferences and saves the
 * Application those methods later use to write it back. Separately, the class caches the latest
 * PayParams and offers boolean preference helpers. It also builds package-list and emulator-check
 * ActionData events and hands them to doPoint, but only when the matching SDK param is true.
 */
package com.ly.sdk.eventlog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.PayParams;
import com.ly.sdk.log.Log;
import com.ly.sdk.point.entity.ActionData;
import com.ly.sdk.point.entity.JsonParseInterface;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.emulatorcheck.EmulatorCheckUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsTools {
    private static List<StatisticsInterface> statisList = new ArrayList<>();

    public static void addEventPlugin(StatisticsInterface tools) {
        // contains uses equals, so adding the same instance twice leaves a single entry and that
        // plugin receives each dispatch once.
        if (!statisList.contains(tools)) {
            statisList.add(tools);
        }
    }

    private static Application mApplication;
    /**
     * Mirrors the persisted preference. It stays false until init loads it.
     */
    private static boolean firstloginInPackage = false;

    public static void init(Application application) {
        Log.i("ALLALIO","statisList " +  statisList.size() + " StatisticsTools init");
        for (StatisticsInterface item : statisList) {
            // Plugins are initialized before mApplication is stored and the flag is read.
            item.init(application);
        }
        mApplication = application;
        // A missing key reads as false, so on a fresh install the next registerByLogin dispatches.
        firstloginInPackage = StatisticsTools.getBooleanValueFormXML(application, STATISTICS_CACHE, FIRST_LOGIN_IN_PACKACE);
    }

    public static void start() {
        Log.i("ALLALIO","statisList " +  statisList.size() + " StatisticsTools start");
        for (StatisticsInterface item : statisList) {
            item.start();
        }

    }
    public static final String REGISTER_TYPE_LOGIN = "login";
    /**
     * 打点激活事件，每个安装包只触发一次
     * @param type 登陆类型
     */
    public static void registerByLogin(String type) {
        Log.i("ALLALIO","registerByLogin is  firstloginInPackage " +  firstloginInPackage);
        // Once the flag is true, in memory or loaded from preferences, later calls do nothing,
        // even after an app restart.
        if (!firstloginInPackage) {
            for (StatisticsInterface item : statisList) {
                item.register(type,true);
            }
            // Persisted before the in-memory flag is set. commit writes synchronously, so the
            // value is on disk when the method returns.
            saveValueToXML(mApplication, STATISTICS_CACHE, FIRST_LOGIN_IN_PACKACE, true);
            firstloginInPackage = true;
        }
    }
    /**
     * 注册打点
     * @param type 登陆类型
     */
    public static void register(String type) {

        // Always dispatches with firstlogin false, yet still sets the flag. After register("x"), a
        // later registerByLogin dispatches nothing.
        for (StatisticsInterface si : statisList) {
            si.register(type, false);
        }
        saveValueToXML(mApplication, STATISTICS_CACHE, FIRST_LOGIN_IN_PACKACE, true);
        firstloginInPackage = true;
    }

    /**
     * 打点支付事件
     * @param state 支付的结果状态
     * @param amount 支付的真实金额
     * @param transactionId the transactionId
     */
    public static void purchase(boolean state,float amount, String transactionId) {
        Log.i("ALLALIO","statisList " +  statisList.size() + " StatisticsTools purchase");
        // The log reports the plugin count; the actual forwarding happens in payEventByServer.
        payEventByServer(state,amount,transactionId);
    }

    private static final String STATISTICS_CACHE = "statistics_cache";
    private static final String FIRST_LOGIN_IN_PACKACE = "firstloginInPackage";

    /**
     * Holds only the most recent params: null until savePayParams is called, then replaced by each
     * later call.
     */
    private static PayParams payParams = null;
    public static void savePayParams(PayParams params){
        payParams = params;
    }
    public static PayParams getCachePayParams(){
        return payParams;
    }

    public static void onPause(Activity activity){
        Log.i("ALLALIO","statisList "+  statisList.size()+" StatisticsTools onPause");
        for (StatisticsInterface item : statisList) {
            item.onPause(activity);
        }
    }
    public static void onResume(Activity activity){
        Log.i("ALLALIO","statisList "+  statisList.size()+" StatisticsTools onResume");
        for (StatisticsInterface item : statisList) {
            item.onResume(activity);
        }
    }
    public static void onGameUpgradeRole(int grade){
        Log.i("ALLALIO","statisList "+  statisList.size()+" StatisticsTools onGameUpgradeRole");
        for (StatisticsInterface item : statisList) {
            item.onGameUpgradeRole(grade);
        }
    }

    public static void onGameCreateRole(String roleId){
        Log.i("ALLALIO","statisList "+  statisList.size()+" StatisticsTools onGameCreateRole");
        for (StatisticsInterface item : statisList) {
            item.onGameCreateRole(roleId);
        }
    }

    public static void exit() {
        Log.i("ALLALIO","statisList " +  statisList.size() + " StatisticsTools exit");
        for (StatisticsInterface item : statisList) {
            item.exit();
        }
    }
    /**
     * 将支付事件分发给各统计插件
     */
    private static void payEventByServer(boolean state,float amount, String transactionId) {
        for (StatisticsInterface item : statisList) {
            item.purchase(state,amount,transactionId);
        }
    }

    public static boolean getBooleanValueFormXML(Context context,String xmlName, String key) {

        SharedPreferences sp = getSharedPreferences(context, xmlName);
        // Returns false when the key has never been written.
        return sp.getBoolean(key, false);
    }


    public static void saveValueToXML(Context context,String xmlName, String key,boolean value) {
        SharedPreferences spf = getSharedPreferences(context, xmlName);
        SharedPreferences.Editor edit = spf.edit();
        edit.putBoolean(key,value);
        // The boolean that commit returns is ignored, so a failed write goes unnoticed by callers.
        edit.commit();
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        // MODE_PRIVATE restricts the preference file to this app.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }


    public static void submitPackageList() {

        Boolean isSubmit = ALLALIO.getInstance().getSDKParams().getBoolean("submitPackageList");
        // The param comes back as a Boolean object, so a missing value (null) is treated the same
        // as false.
        if(isSubmit==null||!isSubmit){
            // 不进行包的打点
            return;
        }
        ActionData action = new ActionData("EV-applist");
        JSONObject packagelist = new JSONObject();
        try {
            // The names returned by GUtils.getPkgList are placed, in order, in a JSON array under
            // "packagelist", and the whole object's string becomes the action's ext.
            packagelist.put("packagelist", createJsonArray(GUtils.getPkgList(ALLALIO.getInstance().getContext(),true)));
            action.addExt(packagelist.toString());
            doPoint(ALLALIO.getInstance().getApplication(),action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 模拟器检测结果进行上传
     */
    public static void submitEmulotorCheck() {

        Boolean isSubmit = ALLALIO.getInstance().getSDKParams().getBoolean("submitEmulotorCheck");
        if(isSubmit==null||!isSubmit){
            // 不上传模拟器检测结果
            return;
        }
        // Any recorded reason counts as emulator detection. Example: reasons ["a"] gives
        // isEmulotor true, and an empty list gives false.
        boolean isEmulotor = !EmulatorCheckUtil.reasons.isEmpty();
        ActionData action = new ActionData("EV-emulatorCheck");
        JSONObject checkResult = new JSONObject();
        try {
            checkResult.put("reasons", createJsonArray(EmulatorCheckUtil.reasons));
            checkResult.put("isEmulotor", isEmulotor);
            action.addExt(checkResult.toString());
            doPoint(ALLALIO.getInstance().getApplication(),action);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void doPoint(final Context context, final ActionData actionData) {
        doRequest(context,actionData);
    }

    private static void doRequest(final Context context, final JsonParseInterface data){
        new Thread(){
            @Override
            public void run() {
            }
        }.start();
    }

    /**
     * Copies strings in list order. A null list throws NullPointerException at the loop.
     */
    private static JSONArray createJsonArray(List<String> lists){
        JSONArray jsonArray = new JSONArray();
        for(String s : lists){
            jsonArray.put(s);
        }
        return jsonArray;
    }
}
