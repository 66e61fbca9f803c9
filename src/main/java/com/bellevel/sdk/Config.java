package com.bellevel.sdk;

/**
 * H5 壳的运行时配置，由 MainActivity.onCreate 赋值。
 */
public class Config {
    /** 游戏页面地址 */
    public static String URL = "";
    /** 应用包名 */
    public static String packageName = "";
}
