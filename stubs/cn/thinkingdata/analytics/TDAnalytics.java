/*
 * Stand-in for the ThinkingData Android SDK (cn.thinkingdata.analytics, not served by any
 * registry). Instead of uploading to the ThinkingData server it appends every tracked event and
 * user-property call as one JSON line to the file thinkingdata_events.jsonl in the app's files
 * dir:
 *   {"type":"track"|"track_first"|"user_add"|"user_set"|"user_setOnce",
 *    "event_name":..., "properties":{...}, "distinct_id":..., "account_id":..., "time":<ms>,
 *    "app_id":..., "server_url":..., "first_check_id":... (track_first only)}
 * Calls made before init are dropped, as the caller only tracks after init.
 */
package cn.thinkingdata.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class TDAnalytics {

    private static final String TAG = "ThinkingAnalytics";
    private static final String EVENTS_FILE = "thinkingdata_events.jsonl";
    private static final String PREFS = "thinkingdata_standin";
    private static final String KEY_DISTINCT_ID = "distinct_id";

    private static TDConfig config;
    private static String distinctId;
    private static String accountId;
    /** Milliseconds added to the device clock, set by calibrateTime. */
    private static long timeOffset = 0;

    /**
     * Keeps the config and loads (or creates once) the device's distinct id.
     */
    public static synchronized void init(TDConfig tdConfig) {
        config = tdConfig;
        SharedPreferences prefs = config.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        distinctId = prefs.getString(KEY_DISTINCT_ID, null);
        if (distinctId == null) {
            distinctId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DISTINCT_ID, distinctId).apply();
        }
    }

    /**
     * The stand-in tracks no automatic events.
     */
    public static synchronized void enableAutoTrack(int types) {
    }

    /**
     * @param timestamp the current server time in milliseconds; later event times follow it
     */
    public static synchronized void calibrateTime(long timestamp) {
        timeOffset = timestamp - System.currentTimeMillis();
    }

    public static synchronized void login(String loginId) {
        accountId = loginId;
    }

    public static synchronized void logout() {
        accountId = null;
    }

    public static void track(String eventName, JSONObject properties) {
        write("track", eventName, properties, null);
    }

    public static void track(TDFirstEvent firstEvent) {
        write("track_first", firstEvent.eventName, firstEvent.properties, firstEvent.firstCheckId);
    }

    public static void userAdd(JSONObject properties) {
        write("user_add", null, properties, null);
    }

    public static void userSet(JSONObject properties) {
        write("user_set", null, properties, null);
    }

    public static void userSetOnce(JSONObject properties) {
        write("user_setOnce", null, properties, null);
    }

    private static synchronized void write(String type, String eventName, JSONObject properties, String firstCheckId) {
        if (config == null) {
            Log.w(TAG, "not initialized, drop " + type + " " + eventName);
            return;
        }
        JSONObject line = new JSONObject();
        try {
            line.put("type", type);
            line.put("event_name", eventName);
            line.put("properties", properties != null ? properties : new JSONObject());
            line.put("distinct_id", distinctId);
            line.put("account_id", accountId);
            line.put("time", System.currentTimeMillis() + timeOffset);
            line.put("app_id", config.appId);
            line.put("server_url", config.serverUrl);
            line.put("first_check_id", firstCheckId);
        } catch (JSONException e) {
            Log.e(TAG, "build event fail", e);
            return;
        }
        File file = new File(config.context.getFilesDir(), EVENTS_FILE);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            out.write((line.toString() + "\n").getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, "write " + EVENTS_FILE + " fail", e);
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
