/*
 * Holds the global SDK server type, log tag and report host, and builds report URLs from them.
 * setSdkServerType picks the host for a type, and the getters join whatever HOST is current with a
 * fixed path, so the type must be set before URLs are built.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import android.os.Build;

public class Config {

    public static final String SDKUITYPE = "API(无UI风格)";
    public static final String TYPE_API = "API(无UI风格)";
    public static final String SDKPACKAGETYPE = "STANDARD";
    public static final String PLATFORM = "ANDROID";
    /**
     * Computed once at class load; a release string of 13 gives android13.
     */
    public static final String OS = "android" + Build.VERSION.RELEASE;
    public static final String TYPE_FS = "FS";
    public static final String TYPE_NCMGE = "NGP";
    public static final String TYPE_CMGE = "GP";
    public static final String TYPE_OVERSEA = "OS";
    public static final String TYPE_U8 = "U8";
    public static final String TYPE_DEBUG = "DEBUG";
    public static final String TYPE_ZYQ = "ZYQ";
    public static final String TYPE_JS = "JS";
    public static final  String TYPE_XR = "XR";
    public static final String TYPE_NOVERSEA = "NOS";
    public static String SDKSERVERTYPE = TYPE_OVERSEA;
    public static String LOGTAG = "egmc_sdk";
    public static String HOST = "https://stats-a.example";
    public static String HOST_B = "https://stats-a.example";
    public static String POINT_PATH = "/track/sdk/client/behavior";
    public static String POINT_PATH_NEW = "/track/sdk/client/stat";
    public static String DEVICEID_PATH = "/track/sdk/client/sbxx";
    public static String TIME_REPORT_PATH = "/track/sdk/client/online?";

    public static void setSdkServerType(String type){
        SDKSERVERTYPE = type;
        // A null type throws NullPointerException here; types other than NOS, GP, U8 and DEBUG
        // leave both hosts as they were, so calling with GP and then OS keeps the GP host.
        if(type.equals(TYPE_NOVERSEA)){
            HOST = "https://stats-a.example";
            HOST_B = HOST;
        }
        if(SDKSERVERTYPE.equals(TYPE_CMGE) || SDKSERVERTYPE.equals(TYPE_U8)){
            HOST = "https://stats-b.example";
            HOST_B = HOST;
        }

        // 调试模式：使用测试服务器，并按GP类型上报
        if(type.equals(TYPE_DEBUG)){

            // The GP check above ran while SDKSERVERTYPE still held DEBUG, so only this branch
            // applies; SDKSERVERTYPE is then rewritten to GP.
            HOST = "https://stats-test.example";
            HOST_B = HOST;
            SDKSERVERTYPE = TYPE_CMGE;
            LOGTAG = "gp_sdk";
        }

    }


    public static String getPointPath(){
        // Uses POINT_PATH_NEW; POINT_PATH and HOST_B are not read by any getter here.
        return HOST + POINT_PATH_NEW ;
    }
    public static String getDeviceIDPath(){
        return HOST + DEVICEID_PATH ;
    }
    public static String getTimeReportPath(){
        // The path ends in a question mark, so callers append the query string directly.
        return HOST + TIME_REPORT_PATH ;
    }
}
