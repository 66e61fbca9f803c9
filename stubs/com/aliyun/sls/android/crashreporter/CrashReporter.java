/*
 * Stand-in for the Aliyun SLS Android SDK (com.aliyun.sls.android, not served by any registry):
 * custom logs. Instead of sending to the log service, each log is appended as one JSON line
 *   {"type":..., "message":..., "time":<ms>, "project":...}
 * to the file aliyun_sls_logs.jsonl in the app's files dir. Logs are dropped before
 * SLSAndroid.initialize or when the crash reporter was not enabled in the configuration.
 */
package com.aliyun.sls.android.crashreporter;

import android.content.Context;
import android.util.Log;

import com.aliyun.sls.android.core.SLSAndroid;
import com.aliyun.sls.android.core.configuration.Configuration;
import com.aliyun.sls.android.core.configuration.Credentials;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CrashReporter {

    private static final String TAG = "SLSAndroid";
    private static final String LOGS_FILE = "aliyun_sls_logs.jsonl";

    public static synchronized void reportCustomLog(String type, String message) {
        Context context = SLSAndroid.getContext();
        Configuration configuration = SLSAndroid.getConfiguration();
        if (context == null || configuration == null || !configuration.enableCrashReporter) {
            Log.w(TAG, "crash reporter not initialized, drop log " + type);
            return;
        }
        Credentials credentials = SLSAndroid.getCredentials();
        JSONObject line = new JSONObject();
        try {
            line.put("type", type);
            line.put("message", message);
            line.put("time", System.currentTimeMillis());
            line.put("project", credentials != null ? credentials.project : null);
        } catch (JSONException e) {
            Log.e(TAG, "build log fail", e);
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(context.getFilesDir(), LOGS_FILE), true);
            out.write((line.toString() + "\n").getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, "write " + LOGS_FILE + " fail", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
