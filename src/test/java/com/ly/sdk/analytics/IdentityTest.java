/*
 * Runs under FreshProcessRunner so that the SDK's statics start empty. The uuid must equal the
 * text of the INSTALLATION file and must stay the same on a second launch, from the application
 * context and in sdk_activate. The ad id is empty until an auth token carries one, the three MSA
 * ids are empty, and the channel sort id starts at 1201 and can be overridden.
 */
package com.ly.sdk.analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bellevel.sdk.Host;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.verify.UToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The identity getters a game calls, in a fresh process so the install id is read as at a start. */
@RunWith(FreshProcessRunner.class)
public class IdentityTest {
    @Test
    public void gettersAnswerFromTheInstallTheTokenAndTheParams() throws Exception {
        Host host = Telemetry.agreedAndInitialised();
        LYPlatform platform = LYPlatform.getInstance();
        Context app = RuntimeEnvironment.getApplication();

        String uuid = platform.getUUID(host.current);
        // The INSTALLATION file in the app's files dir holds exactly the uuid as UTF-8 text.
        assertEquals(uuid, new String(Files.readAllBytes(new File(app.getFilesDir(), "INSTALLATION").toPath()), StandardCharsets.UTF_8));
        // A second launch in the same process must not change the uuid.
        Host.launch();
        assertEquals(uuid, platform.getUUID(app));
        assertEquals(uuid, Telemetry.event("sdk_activate").getJSONObject("properties").getString("uuid"));

        // Before any token arrives, the ad id is the empty string.
        assertEquals("", platform.getAdId());
        ALLALIO.getInstance().onAuthResult(new UToken("{\"userID\":5001,\"sdkUserID\":\"vivo-77\",\"adId\":\"ad-42\"}"));
        assertEquals("ad-42", platform.getAdId());

        // All three MSA ids are empty strings, in this key order.
        assertEquals("{\"MSA_VAID\":\"\",\"MSA_OAID\":\"\",\"MSA_AAID\":\"\"}", platform.getOAIDParams());

        assertEquals("1201", platform.getChannelSortId());
        // setChannelSortId replaces the 1201 default.
        ALLALIO.getInstance().setChannelSortId("1299");
        assertEquals("1299", platform.getChannelSortId());
    }
}
