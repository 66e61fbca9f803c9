/*
 * Immutable triple of longs that LYReport.parseTimeReport builds from a successful time report
 * reply. Each value is copied from the reply's data object, which gives 0 for any key the server
 * leaves out.
 */
package com.tormerel.jtlyanalyticsV2.addiction.entity;

public class DurationTime {
    private long curDayDuration;
    private long totalDuration;
    private long currentTime;

    public DurationTime(long curDayDuration, long totalDuration, long currentTime) {
        this.curDayDuration = curDayDuration;
        this.totalDuration = totalDuration;
        this.currentTime = currentTime;
    }

    public long getCurDayDuration() {
        return curDayDuration;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public long getCurrentTime() {
        return currentTime;
    }
}
