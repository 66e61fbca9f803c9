/*
 * Looks up resource ids through Resources.getIdentifier with a type name (layout, id, string,
 * style) in the context's own package, and reads string and color values by id.
 */
package com.ly.sdk.rating.realname;

import android.content.Context;
import android.os.Build;

/**
 * Resource ids by name in the app's own package (0 when there is none), and value fetches by id.
 */
public class ResUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static String getStringFromRes(Context context, int id) {
        return context.getResources().getString(id);
    }

    public static int getColorFromRes(Context context, int id) {
        // Context.getColor exists from API 23 (M); older devices use the Resources method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        }
        return context.getResources().getColor(id);
    }

    private static int getIdentifier(Context context, String name, String type) {
        // The package is always the context's own, so resources from other packages are not found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
