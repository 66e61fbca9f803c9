/*
 * IPlugin of type 11 that covers privacy confirmation and update queries. It also sets a
 * resource-extraction flag, reports download completion, downloads full resources, checks for a
 * small package and runs a twice-load step.
 */
package com.ly.sdk;

import android.content.Context;

public interface ILb extends IPlugin {
    int PLUGIN_TYPE = 11;

    void setPrivacyChecked();

    void queryUpdate();

    void lbSetResExtracting(Context context, boolean isExtracting);

    boolean lbIsDownloadFinished(Context context);

    void lbDownloadFullRes(Context context);

    void lbTwiceLoad(final android.content.Context context);

    boolean lbIsSmallPkg(Context context);

}
