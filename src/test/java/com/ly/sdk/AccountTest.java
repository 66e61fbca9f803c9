/*
 * Checks, against LYServerStandIn after a login through GameWithServer, that a logout clears the
 * SDK's stored user token and that a channel's account switch replaces it with the token of the
 * user it names.
 */
package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ly.sdk.platform.LYPlatform;
import com.ly.server.LYServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logout and a channel's account switch, after a login through the LY server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Test
    public void logoutDropsTheToken() {
        GameWithServer game = GameWithServer.start();
        assertEquals("login 4", game.login("openid-a"));
        LYPlatform.getInstance().logout();
        assertEquals("logout", game.next(1));
        // After the logout the SDK holds no token at all, so getUToken answers null rather than
        // the old user's token.
        assertNull(ALLALIO.getInstance().getUToken());
    }

    @Test
    public void switchAccountGivesTheNewUsersToken() {
        GameWithServer game = GameWithServer.start();
        assertEquals("login 4", game.login("openid-a"));
        ALLALIO.getInstance().onSwitchAccount(GameWithServer.vivoLogin("openid-c"));
        assertEquals("switch", game.next(1));
        assertEquals(LYServerStandIn.userID("openid-c"), game.token.getUserID());
        assertEquals(LYServerStandIn.token("openid-c"), ALLALIO.getInstance().getUToken().getToken());

        // With authState set to 11, the next switch is expected to end in a logout followed by a
        // fresh login, not in a switch event.
        LYServerStandIn.authState = 11;
        ALLALIO.getInstance().onSwitchAccount(GameWithServer.vivoLogin("openid-d"));
        assertEquals("logout", game.next(2));
        assertEquals("login 5", game.next(3));
    }
}
