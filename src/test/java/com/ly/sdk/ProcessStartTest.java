package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soldetix.supersdk.CSSuperSDKApplication;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Process start: the Application from the manifest loads the SDK params and the meta-data, and
 * builds the channel's application listener, which registers the missed-order handler with vivo.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessStartTest {
    @Test
    public void applicationReadsParamsAndMetaData() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LYApplication);
        ALLALIO all = ALLALIO.getInstance();
        assertEquals(10086, all.getAppID());
        assertEquals(12, all.getCurrChannel());
        assertTrue(all.getIsProtocol());
        assertEquals("com.soldetix.supersdk.CSSuperSDKApplication", all.getMetaData().getString("LY_APPLICATION_PROXY_NAME"));
        assertEquals("1", all.getSDKParams().getString("CHANLE_MENDORDER"));
        assertEquals(CSSuperSDKApplication.class, VivoUnionSDK.missOrderEventHandler.getClass().getEnclosingClass());
    }
}
