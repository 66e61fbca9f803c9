/*
 * Checks that ALLALIO forwards each lifecycle call to every registered activity callback exactly
 * once and in call order. Two recorders are used, and one of them is registered twice. It then
 * marks the app debuggable, points ALLALIO at a new activity with setContext and resumes. The test
 * expects the new activity's window to end with a Button.
 */
package com.ly.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game activity's lifecycle reaches every activity callback a plugin registered, once each. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    /**
     * Turns each callback into a string, adding the request code or the focus flag, so one list
     * comparison checks order, count and arguments together.
     */
    static class Recorder extends ActivityCallbackAdapter {
        final List<String> calls = new ArrayList<>();
        @Override public void onCreate() { calls.add("create"); }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onPause() { calls.add("pause"); }
        @Override public void onStop() { calls.add("stop"); }
        @Override public void onRestart() { calls.add("restart"); }
        @Override public void onDestroy() { calls.add("destroy"); }
        @Override public void onNewIntent(Intent intent) { calls.add("newIntent"); }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode); }
        @Override public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) { calls.add("permission " + requestCode); }
        @Override public void onBackPressed() { calls.add("back"); }
        @Override public void onConfigurationChanged(Configuration newConfig) { calls.add("configuration"); }
        @Override public void onWindowFocusChanged(boolean hasFocus) { calls.add("focus " + hasFocus); }
    }

    @Test
    public void everyCallbackHearsEachEventOnce() {
        ALLALIO all = ALLALIO.getInstance();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        all.setContext(game);
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        all.setActivityCallback(first);
        // Registering first a second time is the duplicate case. Because first.calls must equal
        // the expected list, a duplicate registration must not cause a double delivery.
        all.setActivityCallback(first);
        all.setActivityCallback(second);

        // These calls are made in the same order as the expected list, because assertEquals on
        // lists compares order as well as content.
        all.onCreate();
        all.onStart();
        all.onResume();
        // The result passes a null Intent and the permission call passes empty arrays. Recorder
        // only reads the request code, so these are enough.
        all.onActivityResult(7, Activity.RESULT_OK, null);
        all.onRequestPermissionResult(8, new String[0], new int[0]);
        all.onNewIntent(new Intent());
        all.onConfigurationChanged(new Configuration());
        all.onWindowFocusChanged(true);
        all.onBackPressed();
        all.onPause();
        all.onStop();
        all.onRestart();
        all.onDestroy();

        List<String> expected = Arrays.asList("create", "start", "resume", "result 7", "permission 8", "newIntent",
                "configuration", "focus true", "back", "pause", "stop", "restart", "destroy");
        assertEquals(expected, first.calls);
        assertEquals(expected, second.calls);

        // in a debug build the debug button moves to the game's new activity
        game.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // This onResume still runs against the old activity, now with the debug flag set. Only the
        // recreated activity's window is checked afterwards.
        all.onResume();
        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        all.setContext(recreated);
        all.onResume();
        ViewGroup decor = (ViewGroup) recreated.getWindow().getDecorView();
        // The last child of the decor view must be a Button. That means it was added on top of
        // whatever the activity already shows.
        assertEquals(Button.class, decor.getChildAt(decor.getChildCount() - 1).getClass());
    }
}
