/*
 * Stand-in for the ThinkingData Android SDK (cn.thinkingdata.analytics, not served by any
 * registry). The app only probes this class name (ThinkingAnalytics.isSupport) to see whether the
 * SDK is present; the working calls are in TDAnalytics.
 */
package cn.thinkingdata.analytics;

public class ThinkingAnalyticsSDK {

    private ThinkingAnalyticsSDK() {
    }
}
