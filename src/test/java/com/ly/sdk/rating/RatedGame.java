package com.ly.sdk.rating;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;

import com.ly.sdk.GameWithServer;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.server.LYServerStandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/**
 * A game as GameWithServer plays it, started after the test has set the server's answers, that
 * also records the real-name results it is told ("realName true 20") and logs in as a game does
 * (LYPlatform.login: the vivo login, then the server's auth).
 */
class RatedGame extends GameWithServer {
    /** Starts the SDK with the server's defaults changed by serverSetup (run after reset()). */
    static RatedGame start(Runnable serverSetup) {
        if (Boolean.getBoolean("log")) {
            ShadowLog.stream = System.out;
        }
        newProcess();
        LYServerStandIn.start();
        LYServerStandIn.reset();
        serverSetup.run();
        RatedGame game = new RatedGame();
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

    /** Logs in as the game does and returns the login event ("login 4"). */
    String login() {
        int before = events.size();
        callLogin();
        await(() -> events.subList(before, events.size()).stream().anyMatch(e -> e.startsWith("login")));
        return events.subList(before, events.size()).stream().filter(e -> e.startsWith("login")).findFirst().get();
    }

    /** Lets the play time run on: the main looper's clock moves on by this many seconds. */
    void play(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Override
    public void onRealNameResult(LRealNameInfo info) {
        events.add("realName " + info.isRealname() + " " + info.getAge());
    }
}
