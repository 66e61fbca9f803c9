package com.bellevel.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ly.sdk.SDKInitSplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host's part for the start and the tests: launches the app's launcher activity, tells
 * what the front screen or dialog shows, and taps its controls as a user would. -Dlog=true prints
 * the app's log.
 */
public class Host {
    public Activity current;
    /** The controller of the activity the host last started (pause, resume, ...), null for one a test built. */
    public ActivityController<? extends Activity> controller;

    /** The launcher activity, created the way Android starts it (the Application comes from the manifest). */
    public static Host launch() {
        if (Boolean.getBoolean("log")) {
            ShadowLog.stream = System.out;
        }
        // the install-time permissions the manifest asks for, granted as Android grants them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        Host host = new Host();
        host.controller = Robolectric.buildActivity(SDKInitSplashActivity.class).setup();
        host.current = host.controller.get();
        host.settle();
        return host;
    }

    /** Runs what is queued on the main thread and moves to an activity the current one started. */
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(current).getNextStartedActivity();
        while (next != null) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                controller = Robolectric.buildActivity(cls, next).setup();
                current = controller.get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(current).getNextStartedActivity();
        }
    }

    /** The current activity's dialog in front, or null when none shows. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && ownedByCurrent(shown.get(i).getContext())) {
                return shown.get(i);
            }
        }
        return null;
    }

    private boolean ownedByCurrent(Context context) {
        while (context instanceof ContextWrapper && context != current) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == current;
    }

    private View front() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    /** The texts the front window shows, buttons marked as [text]. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(front(), out);
        return out;
    }

    private void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof WebView) {
            out.add("<web " + shadowOf((WebView) v).getLastLoadedUrl() + ">");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String t = ((TextView) v).getText().toString();
            out.add(v.isClickable() || v instanceof android.widget.Button ? "[" + t + "]" : t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** What the user sees: the activity's name, then the texts of the front window. */
    public String describe() {
        Dialog d = dialog();
        return current.getClass().getSimpleName() + (d != null ? " + dialog" : "") + ": " + String.join(" | ", texts());
    }

    /** Back from the current activity to the one that started it. */
    public void back(Activity to) {
        current.finish();
        current = to;
        settle();
    }

    /** Taps the visible control that shows this text in the front window (or the control around it). */
    public void tap(String text) {
        View v = find(front(), text);
        if (v == null) {
            throw new IllegalStateException("nothing shows \"" + text + "\" on " + describe());
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    private View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
