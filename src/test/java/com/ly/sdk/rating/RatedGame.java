package com.ly.sdk.rating;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ly.sdk.GameWithServer;
import com.ly.sdk.verify.LRealNameInfo;

import java.time.Duration;

/**
 * A game as GameWithServer plays it, started after the test has set the server's answers, that
 * also records the real-name results it is told ("realName true 20") and logs in as a game does
 * (LYPlatform.login: the vivo login, then the server's auth).
 */
class RatedGame extends GameWithServer {
    /** Starts the SDK with the server's defaults changed by serverSetup (run after reset()). */
    static RatedGame start(Runnable serverSetup) {
        return start(new RatedGame(), serverSetup);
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
