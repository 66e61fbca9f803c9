/*
 * Plugin type 17 contract: Context-based init, plus getters for an OAID parameter string and a
 * query id.
 */
package com.ly.sdk;

import android.content.Context;

public interface IDUOAID {
    int PLUGIN_TYPE = 17;

    void duSdkInit(Context context);

    String getOaidParams();

    String getQueryId(Context context);

}
