package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ly.server.LYServerStandIn;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The game's login: LYPlatform.login → the vivo login → the LY server's auth → the game. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void loginGivesTheServersUserAndTokenForTheVivoUser() throws Exception {
        GameWithServer game = GameWithServer.start();
        game.callLogin();
        // the progress tip shows while the server answers: run the main thread task by task to see it
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && game.host.dialog() == null; i++) {
            if (main.isIdle()) {
                Thread.sleep(20);
            } else {
                main.runOneTask();
            }
        }
        assertTrue(game.host.texts().contains("正在登录，请稍后⋯⋯"));

        assertEquals("login 4", game.next(0));
        String openid = game.host.current.getSharedPreferences("vivo_union_stand_in", Context.MODE_PRIVATE).getString("openId", null);
        assertEquals(openid, game.token.getSdkUserID());
        assertEquals(LYServerStandIn.userID(openid), game.token.getUserID());
        assertEquals(LYServerStandIn.token(openid), game.token.getToken());
        assertNull(game.host.dialog());
    }

    @Test
    public void refusedAuthAndVivoCancelFailTheLogin() {
        GameWithServer game = GameWithServer.start();
        LYServerStandIn.authState = 11;
        assertEquals("login 5", game.loginAtVivo());
        assertNull(game.token);

        VivoUnionSDK.loginCancelsForTests = true;
        try {
            assertEquals("login 5", game.loginAtVivo());
        } finally {
            VivoUnionSDK.loginCancelsForTests = false;
        }
    }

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
