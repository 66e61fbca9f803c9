/*
 * Launches the launcher activity through Host and works its consent dialog as a user does.
 * Agreeing writes protocolstate and moves on to MainActivity, and a later launch then skips the
 * dialog. Refusing brings a second dialog whose "再想想" returns to the first, and each linked
 * agreement opens in LYProtocolActivity with its title and page.
 */
package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bellevel.sdk.Host;
import com.bellevel.sdk.MainActivity;
import com.ly.sdk.protocol.LYProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's consent dialog, as a user meets it on the first and the second start. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * The saved consent, read from the "lyprotocol" preferences; false when the key was never
     * written.
     */
    private static boolean agreed() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("lyprotocol", Context.MODE_PRIVATE)
                .getBoolean("protocolstate", false);
    }

    @Test
    public void agreeSavesTheChoiceAndOpensTheGame() {
        Host host = Host.launch();
        assertTrue(host.texts().contains("[同意]"));
        host.tap("同意");
        assertTrue(agreed());
        assertTrue(host.current instanceof MainActivity);

        // The preference written by the first launch persists within the test, so the second
        // launch goes straight to MainActivity with no dialog in front.
        Host second = Host.launch();
        assertTrue(second.current instanceof MainActivity);
        assertNull(second.dialog());
    }

    @Test
    public void refusingAsksAgainAndThinkAgainReturnsToTheConsent() {
        Host host = Host.launch();
        host.tap("拒绝");
        assertTrue(host.texts().contains("[仍然拒绝]"));
        host.tap("再想想");
        assertTrue(host.texts().contains("[同意]"));
        assertFalse(agreed());
        // Nothing was saved and the splash is still current, so agreeing afterwards still leads to
        // the game.
        assertTrue(host.current instanceof SDKInitSplashActivity);
        host.tap("同意");
        assertTrue(host.current instanceof MainActivity);
    }

    @Test
    public void linksOpenTheAgreementPages() {
        String query = "?channelId=12&packageName=com.bellevel.sdk>";
        String[][] links = {
                {"《用户注册协议》", "<web http://127.0.0.1:18080/protocol/register.html" + query},
                {"《隐私政策》", "<web http://127.0.0.1:18080/protocol/privacy.html" + query},
                {"《儿童个人信息保护规则》", "<web http://127.0.0.1:18080/protocol/child.html" + query}};
        Host host = Host.launch();
        SDKInitSplashActivity splash = (SDKInitSplashActivity) host.current;
        for (String[] link : links) {
            host.tap(link[0]);
            assertTrue(host.current instanceof LYProtocolActivity);
            // The page title is the link text, brackets included, and comes second in the window's
            // texts.
            assertEquals(link[0], host.texts().get(1));
            assertTrue(host.texts().contains(link[1]));
            // back finishes the page and makes the splash current again, so the next link is
            // tapped on the consent dialog.
            host.back(splash);
        }
        host.tap("同意");
    }
}
