package com.ly.sdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import com.bellevel.sdk.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After consent the SDK reads CPU, GPU and screen into ly_hardware_info.xml and adds them to its
 * events. The GPU comes from a GL view's renderer, which never draws on Robolectric (no real
 * surface), so the GPU stays at "0", the value the code stores before it starts the probe.
 */
@RunWith(RobolectricTestRunner.class)
public class HardwareInfoTest {
    @Test
    public void cpuGpuAndScreenLandInTheCacheAndTheEventsAfterConsent() throws Exception {
        SharedPreferences info = RuntimeEnvironment.getApplication().getSharedPreferences("ly_hardware_info.xml", Context.MODE_PRIVATE);
        Host host = Host.launch();
        assertFalse(info.contains("cpu"));

        host.tap("同意");
        Point size = new Point();
        host.current.getWindowManager().getDefaultDisplay().getRealSize(size);
        assertEquals(size.x + "x" + size.y, info.getString("screen", null));
        assertEquals("0", info.getString("gpu", null));
        String cpu = info.getString("cpu", "");
        assertTrue(cpu.length() > 0 && !cpu.equals("0"));

        JSONObject activate = Telemetry.event("sdk_activate").getJSONObject("properties");
        assertEquals(cpu + " 0 " + size.x + "x" + size.y, activate.getString("cpu_device_name") + " "
                + activate.getString("gpu_device_name") + " " + activate.getString("screen_resolution"));
    }
}
