package com.ly.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Key/value SDK configuration, usually read from a .properties asset. A missing key gives null
 * from getString and getLong, 0 from getInt and false from getBoolean; a value that does not parse
 * gives the same defaults.
 */
public class SDKParams {

    private final Map<String, String> configs;

    /**
     * A null map is taken as empty.
     */
    public SDKParams(Map<String, String> configs) {
        this.configs = configs == null ? new HashMap<String, String>() : configs;
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        return configs.get(key);
    }

    public int getInt(String key) {
        String value = configs.get(key);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Only "true", in any letter case, counts as true.
     */
    public boolean getBoolean(String key) {
        String value = configs.get(key);
        return value != null && "true".equalsIgnoreCase(value.trim());
    }

    public Long getLong(String key) {
        String value = configs.get(key);
        if (value == null) {
            return null;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
