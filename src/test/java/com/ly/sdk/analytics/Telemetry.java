package com.ly.sdk.analytics;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.aliyun.sls.android.core.SLSAndroid;
import com.bellevel.sdk.GameScreen;
import com.bellevel.sdk.Host;
import com.ly.sdk.platform.LYPlatform;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app started as a game starts it, and what the analytics replacements in stubs/ wrote. */
final class Telemetry {
    private Telemetry() {
    }

    /** Starts the LY server stand-in with its default answers and launches the app. */
    static Host launch() {
        return GameScreen.launch().host;
    }

    /**
     * Launches the app and agrees to the consent: the game screen inits the SDK, the vivo plugin
     * reports its init and the SDK starts its analytics.
     */
    static Host agreedAndInitialised() {
        Host host = launch();
        host.tap("同意");
        return host;
    }

    /**
     * The game's LYPlatform.login (the vivo stand-in's user, then the LY server's auth), waiting
     * until done holds. LYUser drops a login within 500 ms of the one before: this waits that out.
     */
    static void login(Host host, BooleanSupplier done) throws InterruptedException {
        Thread.sleep(500);
        LYPlatform.getInstance().login(host.current);
        if (!await(done)) {
            throw new AssertionError("login did not end; shows " + host.describe());
        }
    }

    /** Runs the main looper, giving background threads time, until the condition holds (at most 5 s). */
    static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** The ThinkingData replacement's events: its file in the app's files dir. */
    static List<JSONObject> events() {
        return lines(RuntimeEnvironment.getApplication(), "thinkingdata_events.jsonl");
    }

    /** The last ThinkingData event of this name, or null. */
    static JSONObject event(String name) {
        JSONObject found = null;
        for (JSONObject line : events()) {
            if (name.equals(line.optString("event_name"))) {
                found = line;
            }
        }
        return found;
    }

    /**
     * The SLS replacement's logs, each its message with the log type added. It writes in the files
     * dir of the app it was initialised with, once per process.
     */
    static List<JSONObject> logs() {
        List<JSONObject> out = new ArrayList<>();
        Context context = SLSAndroid.getContext();
        if (context == null) {
            return out;
        }
        try {
            for (JSONObject line : lines(context, "aliyun_sls_logs.jsonl")) {
                out.add(new JSONObject(line.getString("message")).put("type", line.getString("type")));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** The last SLS log with this action, or null. */
    static JSONObject log(String action) {
        JSONObject found = null;
        for (JSONObject log : logs()) {
            if (action.equals(log.optString("action"))) {
                found = log;
            }
        }
        return found;
    }

    private static List<JSONObject> lines(Context context, String name) {
        List<JSONObject> out = new ArrayList<>();
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return out;
        }
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                out.add(new JSONObject(line));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
