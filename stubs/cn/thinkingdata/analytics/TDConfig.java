/*
 * Stand-in for the ThinkingData Android SDK (cn.thinkingdata.analytics, not served by any
 * registry): the SDK configuration (context, app id, server URL) handed to TDAnalytics.init.
 */
package cn.thinkingdata.analytics;

import android.content.Context;

public class TDConfig {

    final Context context;
    final String appId;
    final String serverUrl;

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(context, appId, serverUrl);
    }
}
