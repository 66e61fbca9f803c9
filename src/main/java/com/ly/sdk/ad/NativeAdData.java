package com.ly.sdk.ad;

import java.util.List;

/**
 * One loaded native ad, handed to INativeAdListener.onNativeAdLoaded and IAd.bindAdToView.
 */
public class NativeAdData {

    private String title;
    private String description;
    private RemoteImageInfo icon;
    private List<RemoteImageInfo> imageList;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(RemoteImageInfo icon) {
        this.icon = icon;
    }

    public void setImageList(List<RemoteImageInfo> imageList) {
        this.imageList = imageList;
    }
}
