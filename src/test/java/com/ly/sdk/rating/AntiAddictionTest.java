/*
 * Each test sets LYServerStandIn's static answers in the RatedGame.start callback, logs in, and
 * moves the main looper's clock with play() so the play-time checks fire. Assertions read the
 * strings RatedGame records ("login 4", "realName true 18"), the texts the host shows, the latest
 * toast and the token ALLALIO holds. Some VivoUnionSDK and LYServerStandIn statics change partway
 * through a test, so each later login in that test sees the new answers.
 */
package com.ly.sdk.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.IUser;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.rating.realname.RealNameActivity;
import com.ly.sdk.rating.realname.WebJsInterface;
import com.ly.sdk.utils.GUtils;
import com.ly.server.LYServerStandIn;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Real-name gate and play-time limits after a real login, with the LY server's config. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {

    @Test
    public void realNameGateAnswersFromTheTokenTheChannelOrTheServer() {
        // An empty setup keeps every server default, so this first login shows the default
        // real-name case.
        RatedGame game = RatedGame.start(() -> { });
        // the server's token carries the real-name info
        assertEquals("login 4", game.login());
        // The real-name result is recorded before the login event, so the gate is settled before
        // the game hears the login.
        assertEquals(Arrays.asList("realName true 20", "login 4"), game.events);
        assertNull(game.host.dialog());

        // a tourist's token: the channel's answer (vivo: an adult of 18) settles it
        LYServerStandIn.realName = false;
        // Clearing the events makes get(size - 2) the entry just before this login's event, which
        // is where the real-name result lands.
        game.events.clear();
        assertEquals("login 4", game.login());
        assertEquals("realName true 18", game.events.get(game.events.size() - 2));
        // The channel's age is written into the user token, so anything that later reads ALLALIO's
        // token sees 18.
        assertEquals(18, ALLALIO.getInstance().getUToken().getRealNameInfo().getAge());

        // no verified info anywhere: with the real-name page off, the tourist plays
        VivoUnionSDK.realNameQueryFails = true;
        // With the channel query failing, age -1 stands for "no verified info" in the recorded
        // result.
        game.events.clear();
        assertEquals("login 4", game.login());
        assertEquals("realName false -1", game.events.get(game.events.size() - 2));
        // The login still succeeds because the server's real-name page is off by default.
        assertTrue(game.token.isSuc());

        // the server limits this unverified user's login: its words as a toast, an empty token
        LYServerStandIn.antiAddictType = 1;
        // This description is what the toast must show word for word.
        LYServerStandIn.antiAddictDesc = "游客账号当前不可登录";
        game.events.clear();
        // A limited login ends with state 5 rather than 4, and it shows only a toast, without a
        // dialog.
        assertEquals("login 5", game.login());
        assertEquals("游客账号当前不可登录", ShadowToast.getTextOfLatestToast());
        assertNull(game.host.dialog());
    }

    @Test
    public void touristIsTippedOnceThenStoppedAtTheLimitAndExitLogsOut() {
        // Worked timing: the tourist limit is 4 s and the tip comes 2 s before it, so the tip is
        // due after 2 s of play and the stop after 4 s.
        RatedGame game = RatedGame.start(() -> {
            LYServerStandIn.realNamePageFlag = 1;
            LYServerStandIn.playSecondsLimitFlag = 1;
            LYServerStandIn.reportOnlineSeconds = 1;
            LYServerStandIn.preShowRealNameTipSeconds = 2;
            LYServerStandIn.touristPlaySeconds = 4;
            LYServerStandIn.realName = false;
        });
        // This is set after start, so it only affects the channel queries made once the SDK is up.
        VivoUnionSDK.realNameQueryFails = true;
        // real-name is forced: the tourist is asked to verify, and vivo still knows no real name
        LYPlatform.getInstance().login(game.host.current);
        // A forced real-name page makes the login wait on a dialog instead of ending at once.
        game.await(() -> game.host.texts().contains("[实名认证]"));
        // Two texts: the message and a single real-name button, with no way to skip it.
        assertEquals(2, game.host.texts().size());
        game.host.tap("实名认证");
        // Because the channel still fails the query, the tap ends with an unverified result, yet
        // the login completes.
        game.await(() -> game.events.contains("login 4"));
        assertTrue(game.events.contains("realName false -1"));

        // 2 s of play reaches the tip point (4 - 2), so the tip dialog must be showing now.
        game.play(2);
        assertEquals(Arrays.asList(LYServerStandIn.tipsTexts.get("touristPreAddictActiveTip"), "[继续游戏]", "[实名认证]"),
                game.host.texts());
        // the count stands while the tip is open, and the tip comes once
        game.play(10);
        // The 10 s passed with the tip open did not count: after closing it, 1 s brings the total
        // to 3 s with no dialog, and the next second reaches the 4 s limit.
        game.host.tap("继续游戏");
        game.play(1);
        assertNull(game.host.dialog());
        game.play(1);
        assertEquals(Arrays.asList(LYServerStandIn.tipsTexts.get("touristAddictLimitActiveTip"), "[退出游戏]", "[实名认证]"),
                game.host.texts());

        // Leaving at the limit logs out, clears the token and kills the process, checked through
        // Robolectric's process record.
        game.host.tap("退出游戏");
        assertTrue(game.events.contains("logout"));
        assertNull(ALLALIO.getInstance().getUToken());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void qrCodeLoginOfAMinorPastTheCurfewIsStopped() {
        // The curfew time is a minute in the past, so every login under this config falls after
        // it.
        RatedGame game = RatedGame.start(() -> {
            LYServerStandIn.realNamePageFlag = 1;
            LYServerStandIn.playSecondsLimitFlag = 1;
            LYServerStandIn.reportOnlineSeconds = 1;
            LYServerStandIn.touristPlaySeconds = 1;
            LYServerStandIn.juvenilesLimitLoginTime = System.currentTimeMillis() - 60_000;
            LYServerStandIn.qrCodeLogin = true;
            // the server sends no tip texts: the app's own words show
            LYServerStandIn.tipsTexts.replaceAll((name, text) -> "");
        });
        // adults are never limited
        assertEquals("login 4", game.login());
        // 3 s is past the 1 s tourist limit, so a missing dialog shows that adults are not held to
        // it.
        game.play(3);
        assertNull(game.host.dialog());
        // a minor who did not log in by QR code is not held to the curfew
        LYServerStandIn.age = 12;
        LYServerStandIn.qrCodeLogin = false;
        assertEquals("login 4", game.login());
        game.play(2);
        assertNull(game.host.dialog());

        // Only the QR-code login of a minor past the curfew is stopped, with an exit button alone.
        LYServerStandIn.qrCodeLogin = true;
        assertEquals("login 4", game.login());
        game.play(1);
        assertEquals(Arrays.asList("根据防沉迷规定，当前时段未成年人不能进行游戏。", "[退出游戏]"), game.host.texts());
    }

    @Test
    public void warningsRealNameButtonOpensTheRealNamePageOrAsksTheChannel() throws Exception {
        RatedGame game = RatedGame.start(() -> {
            LYServerStandIn.playSecondsLimitFlag = 1;
            LYServerStandIn.reportOnlineSeconds = 1;
            LYServerStandIn.touristPlaySeconds = 2;
            LYServerStandIn.realName = false;
        });
        VivoUnionSDK.realNameQueryFails = true;
        // The game screen is kept so that back() can return to it after each page is opened.
        Activity gameScreen = game.host.current;
        // a pay tip's real-name page (type 10) came first: the later page still answers 1265
        RealNameActivity.startRealNameActivity(gameScreen, false, 10);
        // A type-10 page is opened and closed first, so the later assertion of 1265 shows that the
        // result code does not come from the page type.
        game.host.settle();
        game.host.back(gameScreen);
        // a channel that leaves real-name to the SDK's own page (supportGameLimmitType 1)
        Field plugin = LYUser.class.getDeclaredField("userPlugin");
        plugin.setAccessible(true);
        IUser vivo = (IUser) plugin.get(LYUser.getInstance());
        plugin.set(LYUser.getInstance(), Proxy.newProxyInstance(IUser.class.getClassLoader(), new Class<?>[] {IUser.class},
                (proxy, method, args) -> method.getName().equals("supportGameLimmitType") ? 1 : method.invoke(vivo, args)));
        // The finally block puts the real plugin back, so the logins after this part see its own
        // answer again.
        try {
            assertEquals("login 4", game.login());
            game.play(2);
            // Entries 1 and 2 are the buttons that follow the message, and under type 1 one of
            // them is the real-name button.
            assertEquals(Arrays.asList("[退出游戏]", "[实名认证]"), game.host.texts().subList(1, 3));
            game.host.tap("实名认证");
        } finally {
            plugin.set(LYUser.getInstance(), vivo);
        }
        Activity page = game.host.current;
        assertTrue(page instanceof RealNameActivity);
        // The new activity shows only a web view loaded with the server's real-name URL.
        assertEquals(Arrays.asList("<web " + LYServerStandIn.realNamePageUrl + ">"), game.host.texts());

        WebView web = page.findViewById(page.getResources().getIdentifier("ly_bbs_webview", "id", page.getPackageName()));
        // A foreign URL is not loaded in the web view: the page stays on the real-name URL and the
        // foreign one goes out as an intent.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/");
        assertEquals(LYServerStandIn.realNamePageUrl, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://elsewhere.example/", shadowOf(page).getNextStartedActivity().getDataString());
        WebJsInterface jsAndroid = (WebJsInterface) shadowOf(web).getJavascriptInterface("JsAndroid");
        // The answer is posted to the main looper, so idling is needed before the evaluated script
        // can be read.
        jsAndroid.callRealNameEnvironment();
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:setup(") && js.endsWith(")"));
        // The script has the form javascript:setup(<json>), so the prefix and the closing
        // parenthesis are cut away before parsing.
        JSONObject environment = new JSONObject(js.substring("javascript:setup(".length(), js.length() - 1));
        assertEquals(ALLALIO.getInstance().getUToken().getUserID(), environment.getLong("userId"));
        assertEquals(GUtils.getDeviceID(ALLALIO.getInstance().getApplication()), environment.getString("deviceId"));
        assertEquals(ALLALIO.getInstance().getCurrChannelself(), environment.getInt("channelId"));

        // A "0" result leaves the page open, and only "1" finishes it with result code 1265.
        jsAndroid.callRealNameBack("0");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        jsAndroid.callRealNameBack("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(1265, shadowOf(page).getResultCode());
        game.host.back(gameScreen);

        // vivo (supportGameLimmitType 2) verifies the user itself: an adult plays on without limits
        assertEquals("login 4", game.login());
        // Under the real plugin's own type, the real-name button is answered by the channel rather
        // than by a page.
        game.play(1);
        // Now the channel query succeeds, so the tap yields a verified adult of 18.
        VivoUnionSDK.realNameQueryFails = false;
        game.host.tap("实名认证");
        assertEquals("realName true 18", game.events.get(game.events.size() - 1));
        // 5 s is past the 2 s tourist limit, yet no dialog appears for the verified adult.
        game.play(5);
        assertNull(game.host.dialog());
    }

    @Test
    public void analyticsRunsOnTheServersClock() throws Exception {
        // Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
        long ahead = 3L * 24 * 60 * 60 * 1000;
        RatedGame game = RatedGame.start(() -> LYServerStandIn.clockAheadMillis = ahead);
        File events = new File(game.host.current.getFilesDir(), "thinkingdata_events.jsonl");
        // the server's time comes in the background; each event tracked until then is on the device's
        game.await(() -> {
            // Each round tracks a fresh event, so the last line in the file always belongs to the
            // newest one.
            LYPlatform.getInstance().doCustomizeEvent(game.host.current, "clock_check", new HashMap<String, Object>());
            try {
                List<String> lines = Files.readAllLines(events.toPath());
                long time = new JSONObject(lines.get(lines.size() - 1)).getLong("time");
                // The time counts as the server's when it is within a minute of the device clock
                // plus the three days.
                return Math.abs(time - ahead - System.currentTimeMillis()) < 60_000;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
