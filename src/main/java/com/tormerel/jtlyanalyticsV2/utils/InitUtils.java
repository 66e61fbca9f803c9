/*
 * Static helpers that gather device and app values: permission checks, the network type name, the
 * phone model, a per-process session id and the channel ids. The channel getters read a
 * SharedPreferences file first. When no value is stored they fall back to a properties asset,
 * which is loaded once into the shared map, and they write the asset value back so later calls
 * find it in preferences. setWebViewUA stores the WebView user agent in a preferences entry that
 * getWebViewUA reads, so the getter returns its default until the setter has run once.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Map;
import java.util.UUID;

public class InitUtils {
    public static final String SP_PARAMS_FILE = "SP_PARAMS_FILE";
    public static final String SP_PARAMS_SESSION = "SP_PARAMS_SESSION";



    public static final String SP_PARAMS_CHANNELSORTID = "SP_PARAMS_CHANNELSORTID";//渠道号
    public static final String SP_PARAMS_CHANNELID = "SP_PARAMS_CHANNELID";//子渠道号

    /**
     * Held in memory only, so each new process generates a fresh id.
     */
    private static String sessionId;
    /**
     * Properties loaded from the asset, shared by both channel getters and filled by whichever of
     * them runs first.
     */
    public static Map<String,String> map;

    /**
     * 判断手机是有指定权限
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        try {
            // From API 23 the runtime grant is checked through the context; older versions ask
            // PackageManager for the install-time grant. Any exception yields false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = new ContextWrapper(context).checkSelfPermission(permission)== PackageManager.PERMISSION_GRANTED;
            } else {
                PackageManager pm = context.getPackageManager();
                result = (pm.checkPermission(permission, context.getPackageName())== PackageManager.PERMISSION_GRANTED);
            }
        } catch(Exception e){
            Log.i("", "Exception = " + e.getMessage());
            result = false;
        }
        return result;
    }

    public static String getCurrentImei(Context context) {
        return "";
    }

    public static String getCurrentImsi(Context context) {
        return "";
    }

    public static String getAndroidId(Context context) {
        return "";
    }

    /**
     * 获取WebView的运行环境
     */
    public static String getWebViewUA(Context context){
        return context.getSharedPreferences("",Context.MODE_PRIVATE).getString("","");
    }

    /**
     * 获取WebView的运行环境并保存
     */
    public static void setWebViewUA(Context context){
        String userAgent = "";
        // Above API 17 the static getter reads the default user agent without building a view;
        // older versions create a WebView just to read its settings. commit() writes the value
        // synchronously.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } else {
            WebView webView = new WebView(context);
            WebSettings webSettings = webView.getSettings();
            userAgent = webSettings.getUserAgentString();
        }
        SharedPreferences sp = context.getSharedPreferences("",Context.MODE_PRIVATE);
        sp.edit().putString("",userAgent).commit();
    }

    public static String getNetworkTypeName(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null)
            return null;

        String  nettype = networkInfo.getExtraInfo();
        // The extra info, such as a mobile APN or a quoted Wi-Fi name, is preferred; for example
        // "\"HomeNet\"" becomes HomeNet. A null or empty extra falls back to the type name, such
        // as WIFI or MOBILE.
        if (nettype != null && nettype.length() > 0)// 3gnet
            return nettype.replace("\"", "");
        else
            return networkInfo.getTypeName().replace("\"", "");
    }



    /**
     * 获取手机的型号
     */
    public static String getPhoneMod(Context context){
        return Build.MODEL;
    }

    public static String getSessionId(Context context) {
        // The context argument is unused; the first call creates a random UUID and every later
        // call in the process returns the same one.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    public static String getChannelSortId(Context context){
        if (context==null){
            return null;
        }
        String channelSortId = context.getSharedPreferences(SP_PARAMS_FILE,Context.MODE_PRIVATE)
                       .getString(SP_PARAMS_CHANNELSORTID,"");
        //如果拿不到渠道号，直接去读取配置文件
        if (map==null){
            map = AssetsUtil.getAssetPropConfig(context,"ly_developer_config.properties");
        }
        // An empty stored value counts as missing. In that case the asset's channelSortId is saved
        // with apply(), which writes in the background, and is returned at once.
        if (TextUtils.isEmpty(channelSortId)&&map!=null){
            context.getSharedPreferences(SP_PARAMS_FILE,Context.MODE_PRIVATE)
                    .edit().putString(SP_PARAMS_CHANNELSORTID,map.get("channelSortId")).apply();
            return map.get("channelSortId");
        }
        return channelSortId;
    }

    public static String getChannelId(Context context){
        if (context==null){
            return null;
        }
        String channelId = context.getSharedPreferences(SP_PARAMS_FILE,Context.MODE_PRIVATE)
                .getString(SP_PARAMS_CHANNELID,"");
        if (map==null){
            map = AssetsUtil.getAssetPropConfig(context,"ly_developer_config.properties");
        }
        // Same fallback as getChannelSortId, but it uses the asset's LY_Channel entry.
        if (TextUtils.isEmpty(channelId)){
            context.getSharedPreferences(SP_PARAMS_FILE,Context.MODE_PRIVATE)
                    .edit().putString(SP_PARAMS_CHANNELID,map.get("LY_Channel")).apply();
            return map.get("LY_Channel");
        }
        return channelId;
    }

}
