package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Process start: the Application from the manifest loads the SDK params and the meta-data. */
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
    }
}
