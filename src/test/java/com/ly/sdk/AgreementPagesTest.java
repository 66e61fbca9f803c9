/*
 * Opens the privacy guide and the user agreement from a bare game activity through LYPlatform, and
 * checks that each page shows its own title and loads its own URL on the local protocol server.
 */
package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bellevel.sdk.Host;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.protocol.LYProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A game opens the agreement pages through LYPlatform. */
@RunWith(RobolectricTestRunner.class)
public class AgreementPagesTest {
    /**
     * Ends in ">" because Host.texts reports a WebView as "<web " + url + ">", so the query and
     * the closing mark are matched in one string.
     */
    private static final String QUERY = "?channelId=12&packageName=com.bellevel.sdk>";

    /**
     * The Host keeps no controller here, so settle alone moves it on to the page the game started.
     */
    private static Host game() {
        Host host = new Host();
        host.current = Robolectric.buildActivity(Activity.class).setup().get();
        return host;
    }

    @Test
    public void privacyGuideAndUserAgreementCarryTheirTitles() {
        Host host = game();
        LYPlatform.getInstance().showProtocolView(host.current);
        host.settle();
        assertTrue(host.current instanceof LYProtocolActivity);
        assertEquals("隐私政策", host.texts().get(1));
        assertTrue(host.texts().contains("<web http://127.0.0.1:18080/protocol/privacy.html" + QUERY));

        host = game();
        LYPlatform.getInstance().showUserAgreementView(host.current);
        host.settle();
        assertEquals("用户协议", host.texts().get(1));
        assertTrue(host.texts().contains("<web http://127.0.0.1:18080/protocol/register.html" + QUERY));
    }
}
