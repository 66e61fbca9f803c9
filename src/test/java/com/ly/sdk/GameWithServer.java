package com.ly.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;

import com.bellevel.sdk.Host;
import com.ly.sdk.platform.LYInitListener;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.rating.LYRatingSystemConfig;
import com.ly.sdk.rating.timer.DurationStatistics;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;
import com.ly.server.LYServerStandIn;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * A game as the server tests play it: the LY server stand-in runs with its default answers, consent
 * is saved, and LYPlatform.init(activity, this) has run with its server config fetched. Records what
 * the game is told after init ("login 4", "logout", "pay 11", ...).
 */
public class GameWithServer implements LYInitListener {
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final Host host = new Host();
    public volatile UToken token;
    /** The init result, kept apart from the events; 0 until one comes. */
    public volatile int initState;
    private static long lastLogin;

    public static GameWithServer start() {
        return start(new GameWithServer(), () -> { });
    }

    /** Starts the SDK for this game with the server's defaults changed by serverSetup (run after reset()). */
    protected static <G extends GameWithServer> G start(G game, Runnable serverSetup) {
        if (Boolean.getBoolean("log")) {
            ShadowLog.stream = System.out;
        }
        LYServerStandIn.start();
        LYServerStandIn.reset();
        serverSetup.run();
        newProcess();
        game.host.current = Robolectric.buildActivity(Activity.class).setup().get();
        LYProtocolDialog.saveIsProtocol(game.host.current, true);
        LYPlatform.getInstance().init(game.host.current, game);
        // /sdk/init runs on AsyncTask's serial executor: a task queued after it ends after it has
        // posted its answer to the main thread
        CountDownLatch latch = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
        game.await(() -> latch.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /**
     * One JVM plays many processes: drops what an earlier test's process left in the SDK's statics
     * (the listeners of its games, a game screen's among them, whose onExit(36) ends the process;
     * the time of its last login, within 500 ms of which LYUser drops a login; its play-time count,
     * open warning and once-only tip) and lets vivo answer real-name queries again.
     */
    public static void newProcess() {
        DurationStatistics.getInstance().stopStaticscicsTask();
        VivoUnionSDK.realNameQueryFails = false;
        try {
            Field listeners = ALLALIO.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((List<?>) listeners.get(ALLALIO.getInstance())).clear();
            Field loginStartTime = LYUser.class.getDeclaredField("loginStartTime");
            loginStartTime.setAccessible(true);
            loginStartTime.setLong(null, 0L);
            for (String name : new String[] {"dialog", "hasShowTip"}) {
                Field f = LYRatingSystemConfig.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, f.getType() == boolean.class ? (Object) false : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        lastLogin = 0;
    }

    /** Runs the main thread and waits for background threads until done holds (at most 10 s). */
    public void await(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out; the game got " + events + ", shows " + host.describe());
    }

    /** Waits for the next event and returns it. */
    public String next(int before) {
        await(() -> events.size() > before);
        return events.get(before);
    }

    /** What the vivo plugin hands ALLALIO.onLoginResult after a vivo login. */
    public static String vivoLogin(String openid) {
        try {
            return new JSONObject().put("openid", openid).put("name", "玩家" + openid)
                    .put("token", "vivo-" + openid).put("channelInfo", "vivo").toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The game's login: LYPlatform.login → the vivo stand-in's login → the LY server's auth; waits for the game's answer. */
    public String loginAtVivo() {
        int before = events.size();
        callLogin();
        return next(before);
    }

    /**
     * Calls LYPlatform.login. LYUser drops a login within 500 ms of the one before, which it took
     * before its answer came: this waits until 500 ms after the last answer.
     */
    public void callLogin() {
        long wait = lastLogin + 500 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        lastLogin = System.currentTimeMillis();
        LYPlatform.getInstance().login(host.current);
    }

    /** Logs openid in through the channel → SDK interface and waits for the game's answer. */
    public String login(String openid) {
        int before = events.size();
        ALLALIO.getInstance().onLoginResult(vivoLogin(openid));
        return next(before);
    }

    @Override public void onInitResult(int state, String msg) { initState = state; }
    @Override public void onLoginResult(int state, UToken t) { lastLogin = System.currentTimeMillis(); token = t; events.add("login " + state); }
    @Override public void onLogout() { events.add("logout"); }
    @Override public void onPayResult(int state, String msg) { events.add("pay " + state); }
    @Override public void onExit(int state) { events.add("exit " + state); }
    @Override public void onRealNameResult(LRealNameInfo info) { }
    @Override public void onSwitchAccount(UToken t) { token = t; events.add("switch"); }
}
