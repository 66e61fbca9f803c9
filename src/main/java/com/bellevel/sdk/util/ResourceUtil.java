/*
 * Looks up string resources by id.
 */
package com.bellevel.sdk.util;

import android.content.Context;

public class ResourceUtil {

    /**
     * 取字符串资源，id 为 0（未找到）时返回 ""
     */
    public static String getStringFromRes(Context context, int id) {
        // Resource ids are never 0, and getString(0) would throw Resources.NotFoundException.
        if (id == 0) {
            return "";
        }
        return context.getResources().getString(id);
    }
}
