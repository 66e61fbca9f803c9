/*
 * Lazily created process-wide singleton holding the SDK version, the build version string, the
 * PointDataProxy set by Point.init, and a map of three device identifiers keyed by the MSA_
 * constants.
 */
package com.ly.sdk.point;

import java.util.HashMap;

public class SDKInfoCache {
    public static final String OAID = "MSA_OAID";
    public static final String VAID = "MSA_VAID";
    public static final String AAID = "MSA_AAID";
    private static SDKInfoCache instance;
    private HashMap<String, String> map = new HashMap<String, String>();
    public int sdkVersion;
    public String SDK_BUILD_VERSION;
    private PointDataProxy pointDataProxy;

    private SDKInfoCache() {
    }

    public static SDKInfoCache getInstance() {
        if (instance == null) {
            instance = new SDKInfoCache();
        }
        return instance;
    }


    public HashMap<String, String> getMSADeviceId() {
        // Returns the live map, so callers see later initDeviceIdentity updates, and an empty map
        // before the first one.
        return map;
    }

    public void initDeviceIdentity(String aaid, String oaid, String vaid) {
        // The arguments arrive in the order aaid, oaid, vaid; each is stored under its own key,
        // and a repeated call overwrites all three.
        map.put(OAID, oaid);
        map.put(VAID, vaid);
        map.put(AAID, aaid);
    }

    public PointDataProxy getPointDataProxy() {
        return pointDataProxy;
    }

    public void setPointDataProxy(PointDataProxy pointDataProxy) {
        this.pointDataProxy = pointDataProxy;
    }


}
