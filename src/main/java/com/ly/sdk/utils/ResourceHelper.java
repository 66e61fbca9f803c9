package com.ly.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Resource lookups by "R.type.name" strings, e.g. "R.layout.ly_init_protocol_layout" or
 * "R.id.ly_p_back", in the app's own package.
 */
public class ResourceHelper {

    /**
     * The resource id for "R.type.name", or 0 when the string is malformed or nothing matches.
     */
    public static int getIdentifier(Context context, String resName) {
        if (context == null || resName == null) {
            return 0;
        }
        String[] parts = resName.split("\\.", 3);
        if (parts.length != 3) {
            return 0;
        }
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }

    public static View getView(Activity activity, String resName) {
        return activity.findViewById(getIdentifier(activity, resName));
    }

    public static View getViewByWindow(Window window, String resName) {
        return window.findViewById(getIdentifier(window.getContext(), resName));
    }
}
