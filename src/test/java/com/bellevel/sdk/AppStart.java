package com.bellevel.sdk;

import com.ly.server.LYServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The app's start (README): Android's part is played by Robolectric. It starts the LY server
 * stand-in (stubs/com/ly/server) on 127.0.0.1, launches the launcher activity, prints what each
 * screen and dialog shows and taps what -Dtaps names (comma separated button texts, by default
 * the consent's agree button). On the game screen it waits for the SDK's init and the game page,
 * then plays the H5 page's bridge calls that -Dbridge names (GameScreen.play, separated by ';'),
 * printing what the app sends back to the page (PAGE <-), its toasts and what shows.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowGamePage.class)
public class AppStart {
    private int toasts;
    private int sent;
    private String shown;

    @Test
    public void start() {
        LYServerStandIn.start();
        Host host = Host.launch();
        System.out.println("SHOWS " + host.describe());
        for (String tap : System.getProperty("taps", "同意").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("TAP   " + tap);
            host.tap(tap);
            System.out.println("SHOWS " + host.describe());
        }
        if (!(host.current instanceof MainActivity)) {
            return;
        }
        GameScreen game = new GameScreen(host);
        shown = host.describe();
        report(game);
        for (String call : GameScreen.calls(System.getProperty("bridge", ""))) {
            System.out.println("CALL  " + GameScreen.BRIDGE + "." + call.trim());
            game.play(call);
            report(game);
        }
    }

    /** Lets the app work, then prints what is new: scripts and loads on the page, toasts, the screen. */
    private void report(GameScreen game) {
        game.quiet();
        List<String> got = game.got();
        for (; sent < got.size(); sent++) {
            System.out.println("PAGE <- " + got.get(sent));
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        }
        String now = game.host.describe();
        if (!now.equals(shown)) {
            shown = now;
            System.out.println("SHOWS " + now);
        }
    }
}
