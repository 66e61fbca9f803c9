/*
 * Integer and string keys shared across the SDK: three string keys, a set of plugin type codes and
 * one event code.
 */
package com.ly.sdk.base;

public class Constants {
    public static final String EXT_MSG = "EXT_MSG";
    public static final String EXT_CHANLE_SECREAT = "EXT_CHANLE_SECREAT";
    public static final String CHANLE_COMPANYNAME = "CHANLE_COMPANYNAME";

    /**
     * PLUGIN_EVENT takes 10, the one number from 1 to 18 that the PLUGIN_TYPE values skip, so it
     * never equals a plugin type code.
     */
    public static final int PLUGIN_EVENT = 10;
    /**
     * Plugin type codes are distinct, running 1 to 18.
     */
    public static final int PLUGIN_TYPE_USER = 1;
    public static final int PLUGIN_TYPE_PAY = 2;
    public static final int PLUGIN_TYPE_PUSH = 3;
    public static final int PLUGIN_TYPE_SHARE = 4;
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;
    public static final int PLUGIN_TYPE_AD = 7;
    public static final int PLUGIN_TYPE_SERVICER = 8;
    public static final int PLUGIN_TYPE_OAID = 9;
    public static final int PLUGIN_TYPE_LB = 11;
    public static final int PLUGIN_TYPE_NOTICE = 12;
    public static final int PLUGIN_TYPE_QECODE = 13;
    public static final int PLUGIN_TYPE_UPDATE = 14;
    public static final int PLUGIN_TYPE_XJLMTOOL = 15;
    public static final int PLUGIN_TYPE_THIRD_LOGIN = 16;
    public static final int PLUGIN_TYPE_DU_OAID = 17;
    public static final int PLUGIN_TYPE_CRONET = 18;
}
