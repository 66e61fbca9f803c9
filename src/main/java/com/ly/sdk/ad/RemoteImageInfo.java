package com.ly.sdk.ad;

/**
 * URL of one native-ad image (icon or picture).
 */
public class RemoteImageInfo {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
