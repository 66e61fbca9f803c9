package com.ly.sdk.notice;

/**
 * LYNotice.jumpWebViewPage picks its URL map key from this value.
 */
public enum AnnouncementType {
    /**
     * face photo
     */
    FACE_PHOTO,
    /**
     * announcement
     */
    NOTICE
}
