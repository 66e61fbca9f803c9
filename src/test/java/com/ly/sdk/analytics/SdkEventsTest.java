/*
 * Checks that the SDK's own ThinkingData events and SLS logs reach the test replacements only
 * after consent. Each test is a fresh process because both are set up once per process. Nested
 * application classes change the meta-data before the SDK starts, either to close the events or to
 * store TA_APP_ID as a number.
 */
package com.ly.sdk.analytics;

import static com.ly.sdk.analytics.Telemetry.await;
import static com.ly.sdk.analytics.Telemetry.event;
import static com.ly.sdk.analytics.Telemetry.events;
import static com.ly.sdk.analytics.Telemetry.log;
import static com.ly.sdk.analytics.Telemetry.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.bellevel.sdk.Host;
import com.ly.sdk.LYApplication;
import com.ly.sdk.PayParams;
import com.ly.sdk.platform.LYPlatform;
import com.ly.server.LYServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * The SDK's own events (ALLALIOEventV2 → ThinkingData) and logs (LYAliyunSLS → Aliyun SLS), each
 * test a fresh start of the app's process, since both are set up once per process.
 */
@RunWith(FreshProcessRunner.class)
public class SdkEventsTest {

    /** The app built with the meta-data closeALLALIOEvent=true, the integrator's switch that closes the SDK's events. */
    public static class ClosedEventsApplication extends LYApplication {
        /**
         * Writes the switch into the package's meta-data before super.attachBaseContext, so it is
         * already there when LYApplication starts.
         */
        @Override
        public void attachBaseContext(Context base) {
            shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName())
                    .applicationInfo.metaData.putBoolean("closeALLALIOEvent", true);
            super.attachBaseContext(base);
        }
    }

    /** The app built with a purely numeric TA_APP_ID, which the manifest stores as a number. */
    public static class NumericAppIdApplication extends LYApplication {
        @Override
        public void attachBaseContext(Context base) {
            // putInt stores the id as an int, as the manifest does for an all-digit value.
            shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName())
                    .applicationInfo.metaData.putInt("TA_APP_ID", 20481);
            super.attachBaseContext(base);
        }
    }

    @Test
    public void sdkEventsReachTheReplacementsOnlyAfterConsent() throws Exception {
        // Launched without consent, so nothing may be captured yet.
        Host host = Telemetry.launch();
        assertTrue(events().isEmpty());
        assertTrue(logs().isEmpty());

        host.tap("同意");
        // ly_init_complete comes last, so once it is there the earlier logs must be present too.
        assertTrue(await(() -> log("ly_init_complete") != null));
        for (String action : new String[] {"ly_game_launch", "ly_privacy_agreement_accept", "ly_init_start"}) {
            assertNotNull(action, log(action));
        }
        assertEquals("12", event("sdk_activate").getJSONObject("properties").getString("channel_id"));

        // the first login of the install posts the device once; a later one does not
        Telemetry.login(host, () -> event("sdk_login") != null && LYServerStandIn.deviceActivations.get() == 1);
        assertNotNull(event("sdk_login_start"));
        assertTrue(await(() -> log("ly_login_success") != null));
        assertNotNull(log("ly_login_start"));
        LYPlatform.getInstance().logout();
        assertTrue(await(() -> event("sdk_account_logout") != null));
        // With authState 11 the server's auth fails. Both the event and the log report code 5. The
        // activation count stays at 1, so the second login posts no device.
        LYServerStandIn.authState = 11;
        Telemetry.login(host, () -> event("sdk_login_fail") != null);
        assertEquals("5", event("sdk_login_fail").getJSONObject("properties").getString("error_code"));
        assertTrue(await(() -> log("ly_login_fail") != null));
        assertEquals("5", log("ly_login_fail").getJSONObject("values").getString("code"));
        assertEquals(1, LYServerStandIn.deviceActivations.get());

        // This pay runs after the logout, so getting the order fails with "user not logged in".
        // The start logs still carry the game order id and the product id.
        PayParams pay = new PayParams();
        pay.setProductId("gem_60");
        pay.setGameOrderId("order-7");
        LYPlatform.getInstance().pay(host.current, pay);
        assertTrue(await(() -> log("ly_charge_fail") != null));
        assertEquals("order-7", log("ly_charge_start").getJSONObject("values").getString("game_order_id"));
        assertEquals("gem_60", log("ly_get_order_start").getJSONObject("values").getString("product_id"));
        assertEquals("user not logged in", log("ly_get_order_fail").getJSONObject("values").getString("desc"));
    }

    @Test
    @Config(application = ClosedEventsApplication.class)
    public void closedEventsReachNothing() throws Exception {
        // With events closed, the custom event and the logout must leave both lists empty. The
        // sleep and settle give any background send time to arrive before the check.
        Host host = Telemetry.agreedAndInitialised();
        HashMap<String, Object> role = new HashMap<>();
        role.put("role_id", "r-1");
        role.put("role_name", "Aster");
        LYPlatform.getInstance().doCustomizeEvent(host.current, "enter_game", role);
        LYPlatform.getInstance().logout();
        Thread.sleep(500);
        host.settle();

        assertTrue(events().isEmpty());
        assertTrue(logs().isEmpty());
    }

    @Test
    @Config(application = NumericAppIdApplication.class)
    public void numericAppIdStillStartsThinkingData() throws Exception {
        Telemetry.agreedAndInitialised();
        assertTrue(await(() -> event("sdk_activate") != null));
        // The numeric meta-data value still reaches ThinkingData, as the string app_id "20481".
        assertEquals("20481", event("sdk_activate").getString("app_id"));
    }
}
