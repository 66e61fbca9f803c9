/*
 * Drives the bind pages for types 1 and 2, the unbind page, and the bind-info and default-user
 * queries through LYPlatform after GameWithServer starts. Page checks take the intent the game
 * activity started, build the page from it, check its web view, outside links and back bar, then
 * finish and destroy it before the callback list is read. Query checks wait with game.await until
 * the list has grown by one answer, since those answers come back later.
 */
package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bellevel.sdk.Host;
import com.ly.sdk.platform.ICloseCallback;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.protocol.LYBindUserInfoActivity;
import com.ly.server.LYServerStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Bind and unbind pages on the URLs the LY server's /sdk/init gave, bind info and default user. */
@RunWith(RobolectricTestRunner.class)
public class BindUserTest {
    /**
     * A copy-on-write list lets any thread append an answer while game.await polls its size.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * Each callback writes name + " success" or name + " failed", so one list keeps every answer
     * in order, e.g. "[bind success]" after the first page.
     */
    private ICloseCallback record(String name) {
        return new ICloseCallback() {
            @Override public void onSuccess() { calls.add(name + " success"); }
            @Override public void onFailed() { calls.add(name + " failed"); }
        };
    }

    /** The page the game's activity started shows url; the user goes back to the game. */
    private static void showsAndCloses(GameWithServer game, String url) {
        // Host.settle is not used here, so the test takes the started intent itself and builds the
        // page from it with setup, as Android would.
        Intent started = shadowOf(game.host.current).getNextStartedActivity();
        assertEquals(LYBindUserInfoActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<LYBindUserInfoActivity> page = Robolectric.buildActivity(LYBindUserInfoActivity.class, started).setup();
        Host host = new Host();
        host.current = page.get();
        // The back text appears without brackets because the TextView itself is not clickable; its
        // parent bar ly_u_backgame is, which is why the click goes to the bar.
        assertTrue(host.texts().contains("<web " + url + ">"));
        assertTrue(host.texts().contains("返回游戏"));
        // a link to another site opens in the browser, not in the page that has the JsAndroid bridge
        WebView web = page.get().findViewById(page.get().getResources().getIdentifier("ly_p_webprotocol", "id", page.get().getPackageName()));
        // Calling shouldOverrideUrlLoading directly shows the outside link never replaces the
        // page: the last loaded URL stays the bind URL and the link leaves as a started activity's
        // data.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://elsewhere.example/", shadowOf(page.get()).getNextStartedActivity().getDataString());
        // "返回游戏" is a text in the clickable bar ly_u_backgame
        int bar = page.get().getResources().getIdentifier("ly_u_backgame", "id", page.get().getPackageName());
        page.get().findViewById(bar).performClick();
        assertTrue(page.get().isFinishing());
        // The whole lifecycle is run to destroy before the caller reads the callback; in
        // FallbackServicesTest a closed page calls its callback only at destroy.
        page.pause().stop().destroy();
    }

    @Test
    public void bindPagesOpenOnTheServersUrlsAndCloseWithSuccess() {
        GameWithServer game = GameWithServer.start();
        LYPlatform.getInstance().showBindUserView(game.host.current, 1, record("bind"));
        showsAndCloses(game, LYServerStandIn.userBindUrl);
        assertEquals("[bind success]", calls.toString());

        LYPlatform.getInstance().showBindUserView(game.host.current, 2, record("wx"));
        showsAndCloses(game, LYServerStandIn.userBindWxUrl);
        // Index 1 because the first page's "bind success" stays at index 0.
        assertEquals("wx success", calls.get(1));

        LYPlatform.getInstance().unbindUserInfo(game.host.current, record("unbind"));
        showsAndCloses(game, LYServerStandIn.userUnbindUrl);
        assertTrue(calls.contains("unbind success"));
    }

    @Test
    public void bindInfoAndDefaultUserAnswerAsTheServerDoes() throws Exception {
        GameWithServer game = GameWithServer.start();
        assertEquals("login 4", game.login("openid-a"));
        // The answer is one JSON string, added to calls as it arrives.
        LYPlatform.getInstance().queryBindUserInfo(game.host.current, calls::add);
        game.await(() -> calls.size() == 1);
        JSONObject info = new JSONObject(calls.get(0));
        assertEquals(String.valueOf(LYServerStandIn.userID("openid-a")), info.getString("userID"));
        // A user who has just logged in is reported unbound, isBind 0.
        assertEquals(0, info.getInt("isBind"));

        LYPlatform.getInstance().setDefaultUser(game.host.current, "openid-b", "12", record("default"));
        game.await(() -> calls.size() == 2);
        // The first setDefaultUser ran with the state as it was and succeeded; from here the same
        // call is expected to fail.
        LYServerStandIn.setDefaultUserState = 0;
        LYPlatform.getInstance().setDefaultUser(game.host.current, "openid-b", "12", record("default"));
        game.await(() -> calls.size() == 3);
        // subList(1, 3) skips the bind-info JSON at index 0 and keeps the two default-user answers
        // in order.
        assertEquals("[default success, default failed]", calls.subList(1, 3).toString());
    }
}
