/*
 * Stand-in for the Aliyun SLS Android SDK (com.aliyun.sls.android, not served by any registry):
 * the feature switches the app turns on in SLSAndroid.OptionConfiguration.
 */
package com.aliyun.sls.android.core.configuration;

public class Configuration {

    public boolean enableCrashReporter;
    public boolean enableBlockDetection;
    public boolean enableNetworkDiagnosis;
}
