/*
 * Mutable progress record holding a total byte count, an extracted byte count and a done flag. The
 * fields are public and also reachable through the getters and setters.
 */
package com.ly.sdk.platform;

public class PreLoadResult {
    public long totalBytes = 0;
    public long extractedBytes = 0;
    public boolean isDone = false;

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getExtractedBytes() {
        return extractedBytes;
    }

    public void setExtractedBytes(long extractedBytes) {
        this.extractedBytes = extractedBytes;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

}
