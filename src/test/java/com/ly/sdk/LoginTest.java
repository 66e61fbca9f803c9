package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ly.server.LYServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login from the channel's result through the LY server's auth to the game. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void channelLoginGivesTheServersUserAndToken() {
        GameWithServer game = GameWithServer.start();
        ALLALIO.getInstance().onLoginResult(GameWithServer.vivoLogin("openid-a"));
        assertTrue(game.host.texts().contains("正在登录，请稍后⋯⋯"));

        assertEquals("login 4", game.next(0));
        assertEquals(LYServerStandIn.userID("openid-a"), game.token.getUserID());
        assertEquals(LYServerStandIn.token("openid-a"), game.token.getToken());
        assertEquals("openid-a", game.token.getSdkUserID());
        assertNull(game.host.dialog());
    }

    @Test
    public void refusedAuthAndChannelCancelFailTheLogin() {
        GameWithServer game = GameWithServer.start();
        LYServerStandIn.authState = 11;
        assertEquals("login 5", game.login("openid-a"));
        assertNull(game.token);

        ALLALIO.getInstance().onResult(5, "login cancel");
        assertEquals("login 5", game.next(1));
    }

    @Test
    public void states23And26ShowTheServersMessageFirst() {
        GameWithServer game = GameWithServer.start();
        for (int state : new int[] {23, 26}) {
            LYServerStandIn.authState = state;
            LYServerStandIn.authMessage = "账号受限 " + state;
            int before = game.events.size();
            ALLALIO.getInstance().onLoginResult(GameWithServer.vivoLogin("openid-b"));
            game.await(() -> game.host.dialog() != null && game.host.texts().contains("账号受限 " + state));
            assertEquals(before, game.events.size());
            game.host.tap("确定");
            assertEquals("login 5", game.next(before));
        }
    }
}
