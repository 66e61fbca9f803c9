package com.bellevel.sdk;

import com.ly.server.LYServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): Android's part is played by Robolectric. It starts the LY server
 * stand-in (stubs/com/ly/server) on 127.0.0.1, launches the launcher activity, prints what each
 * screen and dialog shows and taps what -Dtaps names (comma separated button texts, by default
 * the consent's agree button).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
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
    }
}
