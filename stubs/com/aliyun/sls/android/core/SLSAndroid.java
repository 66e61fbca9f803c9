/*
 * Stand-in for the Aliyun SLS Android SDK (com.aliyun.sls.android, not served by any registry):
 * the SDK entry point. It keeps the app context, the credentials, the feature switches set by the
 * configuration callback and the credentials callback; CrashReporter reads them.
 */
package com.aliyun.sls.android.core;

import android.content.Context;

import com.aliyun.sls.android.core.configuration.Configuration;
import com.aliyun.sls.android.core.configuration.Credentials;
import com.aliyun.sls.android.core.sender.Sender;

public class SLSAndroid {

    public interface OptionConfiguration {
        void onConfiguration(Configuration configuration);
    }

    private static Context context;
    private static Credentials credentials;
    private static Configuration configuration;
    private static Sender.Callback credentialsCallback;

    public static synchronized void initialize(Context ctx, Credentials creds, OptionConfiguration optionConfiguration) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        credentials = creds;
        configuration = new Configuration();
        if (optionConfiguration != null) {
            optionConfiguration.onConfiguration(configuration);
        }
    }

    /**
     * Updates the kept credentials: every non-null field of the new object replaces the old one,
     * so a refresh that only carries the STS values keeps project and endpoint.
     */
    public static synchronized void setCredentials(Credentials creds) {
        if (creds == null) {
            return;
        }
        if (credentials == null) {
            credentials = creds;
            return;
        }
        if (creds.instanceId != null) credentials.instanceId = creds.instanceId;
        if (creds.endpoint != null) credentials.endpoint = creds.endpoint;
        if (creds.project != null) credentials.project = creds.project;
        if (creds.accessKeyId != null) credentials.accessKeyId = creds.accessKeyId;
        if (creds.accessKeySecret != null) credentials.accessKeySecret = creds.accessKeySecret;
        if (creds.securityToken != null) credentials.securityToken = creds.securityToken;
        if (creds.networkDiagnosisCredentials != null) {
            credentials.networkDiagnosisCredentials = creds.networkDiagnosisCredentials;
        }
    }

    public static synchronized void registerCredentialsCallback(Sender.Callback callback) {
        credentialsCallback = callback;
    }

    /** Null until initialize has run. */
    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized Credentials getCredentials() {
        return credentials;
    }

    public static synchronized Configuration getConfiguration() {
        return configuration;
    }
}
