/*
 * Each method forwards its arguments unchanged to com.ly.sdk.rating.realname.ResUtil, so the
 * lookup rules, including the result for an unknown name, are that class's.
 */
package com.bellevel.sdk.util;

import android.content.Context;

/**
 * 按名称取应用包内的资源 id，找不到返回 0
 */
public class ResUtil {

    public static int getId(Context context, String name) {
        return com.ly.sdk.rating.realname.ResUtil.getId(context, name);
    }

    public static int getLayoutId(Context context, String name) {
        return com.ly.sdk.rating.realname.ResUtil.getLayoutId(context, name);
    }

    public static int getStringId(Context context, String name) {
        return com.ly.sdk.rating.realname.ResUtil.getStringId(context, name);
    }
}
