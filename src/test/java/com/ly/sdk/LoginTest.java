package com.ly.sdk;

import static org.junit.Assert.assertEquals;

import com.ly.server.LYServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's login (LYPlatform.login → the vivo login → the LY server's auth → the game) where the server limits the account. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void states23And26ShowTheServersMessageFirst() {
        GameWithServer game = GameWithServer.start();
        for (int state : new int[] {23, 26}) {
            LYServerStandIn.authState = state;
            LYServerStandIn.authMessage = "账号受限 " + state;
            int before = game.events.size();
            game.callLogin();
            game.await(() -> game.host.dialog() != null && game.host.texts().contains("账号受限 " + state));
            assertEquals(before, game.events.size());
            game.host.tap("确定");
            assertEquals("login 5", game.next(before));
        }
    }
}
