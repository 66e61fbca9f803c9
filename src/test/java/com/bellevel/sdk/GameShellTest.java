/*
 * Drives the whole app through GameScreen: each test opens a fresh game and plays bridge calls as
 * the page would. It then runs the main looper and background threads and checks what the page
 * got, the toasts, the dialogs, the started activities, and static state kept by LYServerStandIn,
 * VivoUnionSDK and LYAliyunSLS. That static state outlives a test, so role counts are taken
 * relative to a value read first, the login-cancel flag is turned off in a finally block, and
 * endGame resets the SDK's process state after every test. Several tests clear got() before a
 * call, so only that call's sends are compared.
 */
package com.bellevel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebViewClient;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.GameWithServer;
import com.ly.sdk.PayParams;
import com.ly.sdk.protocol.LYProtocolActivity;
import com.ly.sdk.utils.LYAliyunSLS;
import com.ly.server.LYServerStandIn;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The H5 game shell as the app starts it (launcher → consent → MainActivity, the LY server and
 * vivo stand-ins behind the SDK): the test plays the page, calling the CmgeH5gameandroidsdk
 * bridge, and reads what the app sends back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowGamePage.class)
public class GameShellTest {
    /**
     * The page's order as the pay bridge call receives it; the pay test checks that each field
     * lands in PayParams, with orderNo as the extension, money 600 as the price and coinNumber 60
     * as the coin count.
     */
    private static final String ORDER = "{\"orderNo\":\"H5-77\",\"money\":600,\"coinNumber\":60,\"productID\":\"gem60\","
            + "\"productName\":\"60钻石\",\"productDesc\":\"钻石\",\"roleId\":\"r42\",\"roleName\":\"青云\",\"roleLevel\":12,"
            + "\"serverID\":\"7\",\"serverName\":\"七区\"}";
    /** "isNew" 2: enter game (data type 3). */
    private static final String ROLE = "{\"isNew\":2,\"roleId\":\"r42\",\"roleName\":\"青云\",\"level\":12,"
            + "\"serverId\":\"7\",\"serverName\":\"七区\"}";

    @After
    public void endGame() {
        // Runs even when a test fails, so the next test's GameScreen.open starts with no listener
        // left from this game.
        GameWithServer.newProcess();
    }

    /** The text argument of a script the app evaluated, e.g. loginAction("{...}"). */
    private static String arg(String script) throws Exception {
        // Wraps the call's argument list in brackets and lets JSONArray unquote the first one,
        // e.g. onPayResultAction("x") yields the text x.
        return new JSONArray("[" + script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')) + "]").getString(0);
    }

    /**
     * Returns only after the page got its loginAction script, so later calls run with a logged-in
     * user.
     */
    private static GameScreen loggedIn() {
        GameScreen game = GameScreen.open();
        game.play("userLogin");
        game.awaitGot("loginAction(");
        return game;
    }

    @Test
    public void gamePageLoadsWithTheBridge() {
        GameScreen game = GameScreen.open();
        // Config.URL is the fixed game address, and loading it is the page's first and only send
        // after open().
        assertEquals("https://h5game.example/Channel/login/gameUID/bjwz/channelUID/demosdk/AndroidSDKChannelUID/12", Config.URL);
        assertEquals(List.of("load " + Config.URL), game.got());
        assertNotNull(game.bridge());

        // a link on the game's site opens in the page; one to another site opens in the browser, away from the bridge
        WebViewClient client = shadowOf(game.web()).getWebViewClient();
        // Both calls return true because the app handles every URL itself: the same-site link is
        // loaded into the WebView, the other site goes to an ACTION_VIEW intent, and the checks
        // below show each outcome.
        assertTrue(client.shouldOverrideUrlLoading(game.web(), "https://h5game.example/Channel/play"));
        assertTrue(client.shouldOverrideUrlLoading(game.web(), "https://elsewhere.example/page"));
        assertEquals(List.of("load " + Config.URL, "load https://h5game.example/Channel/play"), game.got());
        Intent browser = shadowOf(game.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/page", browser.getDataString());
    }

    @Test
    public void withoutNetworkTheStartViewOffersRetry() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The real network info is kept so it can be restored before the retry; setting null makes
        // the device look offline.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        GameScreen game = GameScreen.launch();
        game.host.tap("同意");
        // describe() gives the activity, its texts, and its buttons in brackets; offline, the
        // start view shows a single retry button and no page is loaded.
        assertEquals("MainActivity: 加载失败，请检查网络后重试 | [重试]", game.host.describe());
        assertTrue(ShadowToast.showedToast("网络未连接，请检查网络设置"));
        shadowOf(cm).setActiveNetworkInfo(network);
        game.host.tap("重试");
        assertEquals(List.of("load " + Config.URL), game.got());
        assertNotNull(game.bridge());
    }

    @Test
    public void loginGivesThePageTheUser() throws Exception {
        GameScreen game = GameScreen.open();
        game.play("userLogin");
        // the progress tip shows while the server answers: run the main thread task by task to see it
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs main-thread tasks one at a time and sleeps while idle so background server replies
        // can arrive, for at most 500 steps. It stops as soon as a dialog shows, because quiet()
        // or await() would run past the short-lived progress tip.
        for (int i = 0; i < 500 && game.host.dialog() == null; i++) {
            if (main.isIdle()) {
                Thread.sleep(20);
            } else {
                main.runOneTask();
            }
        }
        assertTrue(game.host.texts().contains("正在登录，请稍后⋯⋯"));
        JSONObject login = new JSONObject(arg(game.awaitGot("loginAction(")));
        String openId = login.getString("channelSdkUserId");
        assertEquals("10086", login.getString("gameUID"));
        // The page's user id and token must be the ones LYServerStandIn issued for this openId.
        assertEquals(LYServerStandIn.userID(openId), login.getLong("AndroidSdkUserID"));
        assertEquals(LYServerStandIn.token(openId), login.getString("token"));
        assertEquals(12, login.getInt("packageChannel"));
        assertEquals("com.bellevel.sdk", login.getString("zsyPackage"));
        // A value of 0 here agrees with openCLServer below opening neither an activity nor a
        // dialog.
        assertEquals(0, login.getInt("isSupportCustomerService"));
        // no customer-service module in the app: nothing opens
        game.play("openCLServer");
        game.host.settle();
        assertSame(game.activity(), game.host.current);
        assertNull(game.host.dialog());
    }

    @Test
    public void aRefusedAuthOrACancelledVivoLoginGivesThePageNothing() throws Exception {
        GameScreen game = GameScreen.open();
        // With authState set to 11, the page's loginAction gets an empty text as its argument.
        LYServerStandIn.authState = 11;
        game.play("userLogin");
        assertEquals("loginAction(\"\")", game.awaitGot("loginAction("));

        // Clearing got() makes awaitGot find the second login's script, not the first one still in
        // the list.
        game.got().clear();
        // Resets authState, so only the cancelled channel login can make the second attempt fail.
        LYServerStandIn.reset();
        VivoUnionSDK.loginCancelsForTests = true;
        try {
            // LYUser drops a login within 500 ms of the one before
            Thread.sleep(500);
            game.play("userLogin");
            assertEquals("loginAction(\"\")", game.awaitGot("loginAction("));
        } finally {
            // The flag is static, so leaving it on would cancel every later test's login.
            VivoUnionSDK.loginCancelsForTests = false;
        }
    }

    @Test
    public void payTakesThePagesOrderAndAnswersUnpaid() throws Exception {
        GameScreen game = loggedIn();
        game.play("pay " + ORDER);
        // The page's answer carries only the orderNo it sent.
        assertEquals("{\"orderNo\":\"H5-77\"}", arg(game.awaitGot("onPayResultAction(")));
        PayParams pay = LYAliyunSLS.lastPayParams;
        // Buy count 1 and vip "0" are not in the page's JSON; the other eleven values come
        // straight from ORDER in field order.
        assertEquals(Arrays.asList("H5-77", 600, 60, "gem60", "60钻石", "钻石", "r42", "青云", 12, "7", "七区", 1, "0"),
                Arrays.asList(pay.getExtension(), pay.getPrice(), pay.getCoinNum(), pay.getProductId(), pay.getProductName(),
                        pay.getProductDesc(), pay.getRoleId(), pay.getRoleName(), pay.getRoleLevel(), pay.getServerId(),
                        pay.getServerName(), pay.getBuyNum(), pay.getVip()));

        LYAliyunSLS.lastPayParams = null;
        int sent = game.got().size();
        // Truncated JSON: the app only toasts, starts no pay, and sends the page nothing, as the
        // three checks below show.
        game.play("pay {\"orderNo\":");
        game.quiet();
        assertEquals("订单数据解析失败", ShadowToast.getTextOfLatestToast());
        assertNull(LYAliyunSLS.lastPayParams);
        assertEquals(sent, game.got().size());
    }

    @Test
    public void roleInfoReachesVivoAndTheFirstEnterAlsoCreatesTheRole() {
        GameScreen game = loggedIn();
        // reportedRoles is static and grows across tests, so counts are taken relative to this
        // size.
        int before = VivoUnionSDK.reportedRoles.size();
        game.play("submitRoleInfo " + ROLE);
        // The first enter-game submit makes two reports, both with the same role fields.
        game.await(() -> VivoUnionSDK.reportedRoles.size() == before + 2);
        for (VivoRoleInfo role : VivoUnionSDK.reportedRoles.subList(before, before + 2)) {
            assertEquals(Arrays.asList("r42", "12", "青云", "7", "七区"),
                    Arrays.asList(role.roleId, role.roleLevel, role.roleName, role.serverId, role.serverName));
        }
        game.play("submitRoleInfo " + ROLE);
        game.quiet();
        // A second submit of the same role adds one report, not two.
        assertEquals(before + 3, VivoUnionSDK.reportedRoles.size());
    }

    @Test
    public void logoutAndSwitchAccountReloadThePageWithTheBridge() {
        GameScreen game = loggedIn();
        for (String call : new String[] {"logout 已注销", "switchAccount 切换账号"}) {
            // The bridge object is read before each call; assertNotSame then shows that the reload
            // registered a new bridge on the reloaded page.
            ActionCbJsInterface bridge = game.bridge();
            game.got().clear();
            game.play(call);
            game.quiet();
            // Each call's toast is the text argument passed to it.
            assertEquals(call.substring(call.indexOf(' ') + 1), ShadowToast.getTextOfLatestToast());
            assertEquals(List.of("load " + Config.URL), game.got());
            assertNotSame(bridge, game.bridge());
        }
    }

    /** Thrown where the app would end the test JVM. */
    static class ProcessExit extends SecurityException {
    }

    @Test
    public void backTwiceAndThePagesExitAskVivoAndConfirmEndsTheGame() {
        GameScreen game = loggedIn();
        // The first back press only toasts; the exit dialog needs a second press.
        game.activity().onBackPressed();
        game.host.settle();
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertNull(game.host.dialog());
        game.activity().onBackPressed();
        game.host.settle();
        assertEquals(List.of("退出游戏", "确定要退出游戏吗？", "[取消]", "[退出]"), game.host.texts());
        game.host.tap("取消");
        assertNull(game.host.dialog());
        assertFalse(game.activity().isFinishing());
        // After a cancelled exit the user's token is still held.
        assertNotNull(ALLALIO.getInstance().getUToken());

        game.got().clear();
        game.play("exit");
        game.host.settle();
        // onExit(36) ends the process with System.exit(0): stop there
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int status) { throw new ProcessExit(); }
        });
        try {
            game.host.tap("退出");
            fail("the game did not end its process");
        } catch (ProcessExit e) {
            // reached System.exit
        } finally {
            // Cleared in finally so no later test runs with exits blocked.
            System.setSecurityManager(null);
        }
        // The page hears onExitAction before the process would end.
        assertEquals(List.of("onExitAction()"), game.got());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(game.activity().isFinishing());
    }

    @Test
    public void antiAddictionAndRealNameAnswerFromTheChannel() throws Exception {
        GameScreen game = loggedIn();
        game.play("queryAntiAddiction");
        // With the channel's query succeeding, the answer reports a real-name adult of age 18.
        assertEquals("{\"hasAvoidWallow\":1,\"isRealName\":1,\"userAge\":18}", arg(game.awaitGot("onQueryAntiAddiction(")));
        // With the query made to fail, realNameRegister answers isRealName 2 and userAge -1 while
        // hasAvoidWallow stays 1.
        VivoUnionSDK.realNameQueryFails = true;
        game.play("realNameRegister");
        assertEquals("{\"hasAvoidWallow\":1,\"isRealName\":2,\"userAge\":-1}", arg(game.awaitGot("onRealNameRegister(")));
    }

    /** What the page got from these calls (the vivo ad stand-in answers on the main thread). */
    private static List<String> heard(GameScreen game, String... calls) {
        game.got().clear();
        for (String call : calls) {
            game.play(call);
            game.host.settle();
        }
        // A copy is returned, so the next heard() clearing got() cannot change an earlier result.
        return new ArrayList<>(game.got());
    }

    @Test
    public void adsTellThePageTheirEvents() {
        GameScreen game = GameScreen.open();
        assertEquals(List.of("LyOnAndroidBannerAdShow(\"\")"), heard(game, "showBannerAd 1"));
        game.host.tap("广告");
        // Tapping the banner sends a clicked event after the earlier show event.
        assertEquals(List.of("LyOnAndroidBannerAdShow(\"\")", "LyOnAndroidBannerAdClicked(\"\")"), game.got());
        heard(game, "hideBannerAd");
        assertFalse(game.host.texts().contains("[广告]"));

        assertEquals(List.of("LyOnAndroidPopupAdLoaded(\"\")", "LyOnAndroidPopupAdShow(\"\")"), heard(game, "showPopAd"));
        game.host.tap("关闭");
        assertEquals(List.of("LyOnAndroidPopupAdLoaded(\"\")", "LyOnAndroidPopupAdShow(\"\")", "LyOnAndroidPopupAdClose(\"\")"), game.got());

        // one load reports loaded once, one playback shown once
        assertEquals(List.of("LyOnAndroidRewardVideoAdLoaded(\"\")", "LyOnAndroidRewardVideoAdShow(\"\")",
                "LyOnAndroidRewardVideoAdReward(\"\")"),
                heard(game, "loadRewardVideoAd", "showRewardVideoAd"));
        // Closes the reward video so its view does not appear in the native ad's text checks.
        game.host.tap("关闭");

        // Five numbers are passed to showNativeAd; only the native ad's show event carries the
        // first of them, "1", back to the page.
        assertEquals(List.of("LyOnAndroidNativeAdLoaded(\"\")", "LyOnAndroidNativeAdShow(\"1\")"), heard(game, "showNativeAd 1 0 0 300 200"));
        assertTrue(game.host.texts().contains("[广告]"));
        heard(game, "hideNativeAd 1");
        assertFalse(game.host.texts().contains("[广告]"));
    }

    @Test
    public void webProtocolOpensThatAgreement() {
        GameScreen game = GameScreen.open();
        String[] pages = {"register", "privacy", "child"};
        // Types 1 to 3 open, in order, the register, privacy and child pages, read from pages[type
        // - 1].
        for (int type = 1; type <= 3; type++) {
            game.play("showWebProtocol " + type);
            game.host.settle();
            assertTrue(game.host.current instanceof LYProtocolActivity);
            // The agreement URL points at the local server on port 18080, with the channel id and
            // package name as query parameters.
            assertTrue(game.host.texts().contains("<web http://127.0.0.1:18080/protocol/" + pages[type - 1]
                    + ".html?channelId=12&packageName=com.bellevel.sdk>"));
            // Goes back to the game screen so the next type opens from there.
            game.host.back(game.activity());
        }
    }

    @Test
    public void screenOffAndPauseResumeTellThePage() {
        GameScreen game = GameScreen.open();
        game.got().clear();
        game.activity().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        game.host.settle();
        game.host.controller.pause();
        game.host.controller.resume();
        // The screen-off broadcast and the pause each send onPauseAction, so the page gets two
        // pauses before the one resume.
        assertEquals(List.of("onPauseAction()", "onPauseAction()", "onResumeAction()"), game.got());
    }

    @Test
    public void aChosenPhotoIsCroppedIntoTheAppsOwnFile() throws Exception {
        GameScreen game = GameScreen.open();
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        photo.getParentFile().mkdirs();
        photo.createNewFile();
        // Delivers a picked photo's file URI to the activity under request code 101030, as a
        // gallery would.
        game.activity().onActivityResult(101030, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(game.activity()).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertTrue(crop.getDataString(), crop.getDataString().endsWith("/DCIM/photo.jpg"));
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop writes to output_image.jpeg, not over the picked photo.
        assertTrue(output.toString(), output.toString().endsWith("/output_image.jpeg"));
    }
}
