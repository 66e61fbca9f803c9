/*
 * A callback interface that supplies per-Context string values for the account, channel, device
 * identifiers, SDK package and UI types, network, phone model, SDK version and build, WebView user
 * agent, local UUID and session. Apart from being the last parameter of CmgeAnalytics.init, it is
 * not called anywhere in these files.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import android.content.Context;

public interface PointDataProxy {

    public String getAccountId(Context context);

    public String getChannelAccountId(Context context);

    public String getChannelId(Context context);

    public String getAndroidId(Context context);

    public String getIMSI(Context context);

    public String getPhone(Context context);

    public String getChannelSortId(Context context);

    public String getSubpackageId(Context context);

    public String getOaid(Context context);

    public String getCurrentImei(Context context);

    public String getPackageType(Context context);

    public String getSdkServerType(Context context);

    public String getSdkUiType(Context context);

    public String getAccountNum(Context context);

    public String getNetworkTypeName(Context context);

    public String getPhoneMod(Context context);

    public String getSdkVersion(Context context);

    /**
     * Interface methods are implicitly public, so omitting the modifier here changes nothing.
     */
    String getSdkBuild(Context context);

    String getWebViewUA(Context context);

    String getLocalUUID(Context context);

    String getSessionId(Context context);
}
