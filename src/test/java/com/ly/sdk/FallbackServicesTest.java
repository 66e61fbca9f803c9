/*
 * Calls the LYPlatform services a game uses on a channel with no plugins, after consent is saved
 * and LYPlatform.init has run on a bare activity, and checks the default answers. Notices dismiss
 * at once, customer service shows toasts, web pages open in LYProtocolActivity, collect switches
 * gate device ids, account extras answer unsupported, and the TapTap update opens a web page or
 * the app. Three small listeners record each callback as text in call order, and idle drains the
 * main looper so posted work is done before each assertion.
 */
package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.bellevel.sdk.util.DevUtil;
import com.ly.sdk.notice.AnnouncementType;
import com.ly.sdk.notice.IAnnouncementListener;
import com.ly.sdk.platform.ICloseCallback;
import com.ly.sdk.platform.LYCollectControl;
import com.ly.sdk.platform.LYInitListener;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.plugin.LYNotice;
import com.ly.sdk.protocol.LYProtocolActivity;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.Installation;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The SDK services a channel without their plugins gets, after the real init, as a game calls them. */
@RunWith(RobolectricTestRunner.class)
public class FallbackServicesTest {
    /** What the game's LYInitListener hears. */
    static class Recorder implements LYInitListener {
        /**
         * One string per callback, e.g. init state 1 with message "" gives "init 1 " with a
         * trailing space.
         */
        final List<String> calls = new ArrayList<>();
        @Override public void onInitResult(int state, String msg) { calls.add("init " + state + " " + msg); }
        @Override public void onLoginResult(int state, UToken token) { calls.add("login " + state + " " + token); }
        @Override public void onLogout() { calls.add("logout"); }
        @Override public void onPayResult(int state, String msg) { calls.add("pay " + state); }
        @Override public void onExit(int state) { calls.add("exit " + state); }
        @Override public void onRealNameResult(LRealNameInfo info) { calls.add("realName"); }
        @Override public void onSwitchAccount(UToken token) { calls.add("switch"); }
    }

    /**
     * Records announcement callbacks; only the dismiss entry keeps its type number.
     */
    static class Notices implements IAnnouncementListener {
        final List<String> calls = new ArrayList<>();
        @Override public void onAnnouncementDataTrack(JSONObject item) { calls.add("track"); }
        @Override public void onAnnouncementDismiss(int type, String msg) { calls.add("dismiss " + type); }
        @Override public void onAnnouncementClick(AnnouncementType type, HashMap<String, Object> info) { calls.add("click"); }
        @Override public void onAnnouncementShow(AnnouncementType type, HashMap<String, Object> data) { calls.add("show"); }
    }

    /**
     * Records how a closed page reports: "closed" on success, "failed" otherwise.
     */
    static class Closed implements ICloseCallback {
        final List<String> calls = new ArrayList<>();
        @Override public void onSuccess() { calls.add("closed"); }
        @Override public void onFailed() { calls.add("failed"); }
    }

    /**
     * Runs everything queued on the main looper, so answers the SDK posts there are seen by the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A game activity after consent and LYPlatform.init, as a game starts the SDK. */
    private static Activity init(Recorder recorder) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Consent is saved before init, as the launcher's agreement would leave it, so init runs
        // as after a user agreed.
        LYProtocolDialog.saveIsProtocol(game.getApplication(), true);
        LYPlatform.getInstance().init(game, recorder);
        idle();
        return game;
    }

    @Test
    public void noticesAnswerAtOnceSoInitGoesOnAndALinkOpensAsAWebPage() {
        Recorder recorder = new Recorder();
        Activity game = init(recorder);
        // The default notice init answers 10 with "", which reaches the game as init result 1.
        assertEquals(Arrays.asList("init 1 "), recorder.calls);

        Notices notices = new Notices();
        // idle lets any posted answer through before the check; the listener is expected to hear
        // one dismiss with type 1 and nothing else.
        LYPlatform.getInstance().showNotice("10", notices);
        idle();
        assertEquals(Arrays.asList("dismiss 1"), notices.calls);

        // What a notice click does with its link (the default notice shows none to click).
        HashMap<String, Object> link = new HashMap<>();
        link.put("url", "http://127.0.0.1:18080/notice/1.html");
        // Called directly with a map holding "url": it starts LYProtocolActivity from the game
        // activity and passes the link on as the "url" extra.
        LYNotice.getInstance().jumpWebViewPage(AnnouncementType.NOTICE, link);
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(LYProtocolActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/notice/1.html", page.getStringExtra("url"));
    }

    @Test
    public void customerServiceFallsBackToTheDefaultServicer() {
        init(new Recorder());
        LYPlatform platform = LYPlatform.getInstance();
        // The channel offers no customer service, yet each call still answers with a toast naming
        // the call.
        assertFalse(platform.isCanShowServicer());
        platform.showServicer(new UserExtraData());
        // Only the latest toast is read, so each call is checked right after it is made.
        assertEquals("调用[展示客服]接口成功，还需要经过打包工具来打出最终包。", ShadowToast.getTextOfLatestToast());
        platform.showServicerFloat(new UserExtraData());
        assertEquals("调用[展示客服浮窗]接口成功，还需要经过打包工具来打出最终包。", ShadowToast.getTextOfLatestToast());
        platform.hideServicerFloat();
        assertEquals("调用[隐藏客服浮窗]接口成功，还需要经过打包工具来打出最终包。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageOpensOnTheUrlAndClosingItCallsTheCallback() {
        Activity game = init(new Recorder());
        Closed closed = new Closed();
        LYPlatform.getInstance().showWebViewWithUrl(game, "http://127.0.0.1:18080/page.html", closed);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(LYProtocolActivity.class.getName(), intent.getComponent().getClassName());

        // The page is built from the intent the game started, so it reads the same URL and
        // callback the game passed.
        ActivityController<LYProtocolActivity> page = Robolectric.buildActivity(LYProtocolActivity.class, intent).setup();
        LYProtocolActivity activity = page.get();
        WebView web = activity.findViewById(activity.getResources().getIdentifier("ly_p_webprotocol", "id", activity.getPackageName()));
        assertEquals("http://127.0.0.1:18080/page.html", shadowOf(web).getLastLoadedUrl());
        activity.findViewById(activity.getResources().getIdentifier("ly_u_backgame", "id", activity.getPackageName())).performClick();
        // Tapping the back bar alone calls nothing.
        assertTrue(closed.calls.isEmpty());
        page.pause().stop().destroy();
        // The callback comes only once the page is destroyed, and then exactly once.
        assertEquals(Arrays.asList("closed"), closed.calls);
    }

    @Test
    public void collectSwitchesAllowEachItemAndStopItAgain() {
        Activity game = init(new Recorder());
        LYPlatform platform = LYPlatform.getInstance();
        // This channel offers no privacy setting page, so the switches are set from code below.
        assertFalse(platform.isCanShowPrivacySetting());
        // Known ids and READ_PHONE_STATE make any id the SDK reads show up with a recognisable
        // value.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setImei("860000000000001");
        shadowOf(tm).setSubscriberId("460000000000001");
        // A login before the check shows that with every switch off the SDK still reads none of
        // the ids.
        platform.login(game);
        idle();
        assertNotCollected(game);
        // The shell's own ids do not read the SDK's switch.
        assertEquals("860000000000001", DevUtil.getImei(game));
        assertEquals("a1b2c3d4e5f60718", DevUtil.getAndroidId(game));

        // All four items are switched together, then each value is checked against what was set
        // above.
        String[] items = {LYCollectControl.IMEI, LYCollectControl.IMSI, LYCollectControl.ANDROID_ID,
                LYCollectControl.PACKAGE_LIST};
        for (String item : items) {
            platform.setCollectControl(item, true);
        }
        assertEquals("860000000000001", GUtils.getCurrentImei(game));
        assertEquals("460000000000001", GUtils.getCurrentImsi(game));
        assertEquals("a1b2c3d4e5f60718", GUtils.getDeviceID(game));
        // With the package list allowed, the app's own package is among the installed ones it
        // reports.
        assertTrue(GUtils.getPkgList(game, false).contains("com.bellevel.sdk"));

        for (String item : items) {
            platform.setCollectControl(item, false);
        }
        // Switching the items off again gives the same answers as before they were ever allowed.
        assertNotCollected(game);
    }

    /**
     * The state with collection off: IMEI and IMSI are empty strings, the device id falls back to
     * Installation.id, and the package list is empty.
     */
    private static void assertNotCollected(Activity game) {
        assertEquals("", GUtils.getCurrentImei(game));
        assertEquals("", GUtils.getCurrentImsi(game));
        assertEquals(Installation.id(game), GUtils.getDeviceID(game));
        assertTrue(GUtils.getPkgList(game, false).isEmpty());
    }

    @Test
    public void accountExtrasAnswerUnsupported() {
        init(new Recorder());
        LYPlatform platform = LYPlatform.getInstance();
        assertFalse(platform.isCanShowAccountCenter());
        assertFalse(platform.checkAuthorizePhoneSupport());
        assertFalse(platform.isShowCustomFunction());

        List<String> answers = new ArrayList<>();
        // Checked without idle, so the answer arrives during the call: status "-4" with a message
        // that the channel cannot fetch a phone code.
        platform.getAuthorizePhoneCode(ALLALIO.getInstance().getContext(), "game", "login", answers::add);
        assertEquals(Arrays.asList("{\"status\":\"-4\",\"msg\":\"该渠道不支持获取手机验证码。\"}"), answers);

        // Without the channel feature the custom function is not answered.
        platform.showCustomFunction(1, new HashMap<String, String>(), answers::add);
        idle();
        // Still only the phone code answer after idle, so the list stays at one entry.
        assertEquals(1, answers.size());
    }

    @Test
    public void noUpdateIsNeededAndTapTapOpensItsWebPageOrTheApp() {
        Recorder recorder = new Recorder();
        Activity game = init(recorder);
        assertEquals(Arrays.asList("init 1 "), recorder.calls);
        LYPlatform platform = LYPlatform.getInstance();
        // The channel shows no TapTap view, yet the update call still opens TapTap.
        assertFalse(platform.isSupportTaptapView());

        // With no com.taptap package installed the call opens the TapTap web page through
        // ACTION_VIEW.
        platform.totaptapUpdate(game);
        idle();
        Intent web = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.taptap.com/app/100200", web.getDataString());

        PackageInfo tapTap = new PackageInfo();
        tapTap.packageName = "com.taptap";
        // Installing a PackageInfo named com.taptap makes the package manager report the app, so
        // the second call targets it.
        shadowOf(game.getPackageManager()).installPackage(tapTap);
        platform.totaptapUpdate(game);
        idle();
        Intent app = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("taptap://taptap.com/app?app_id=100200&source=outer|update", app.getDataString());
        assertEquals("com.taptap", app.getPackage());
    }
}
