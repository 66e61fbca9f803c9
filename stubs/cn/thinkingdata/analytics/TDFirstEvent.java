/*
 * Stand-in for the ThinkingData Android SDK (cn.thinkingdata.analytics, not served by any
 * registry): a "first" event (name, properties and the id the first-time check is keyed by).
 */
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public class TDFirstEvent {

    final String eventName;
    final JSONObject properties;
    String firstCheckId;

    public TDFirstEvent(String eventName, JSONObject properties) {
        this.eventName = eventName;
        this.properties = properties;
    }

    public void setFirstCheckId(String firstCheckId) {
        this.firstCheckId = firstCheckId;
    }
}
