package com.ly.sdk.notice;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The type and jumpInfo from onAnnouncementClick can be handed straight to
 * LYNotice.jumpWebViewPage. That method opens the map's "url" entry for NOTICE and its "jumpLink"
 * entry for FACE_PHOTO. It does nothing when the map is null or the entry is empty.
 */
public interface IAnnouncementListener {
    /**
     * Record the length of time the face materials and announcements are displayed
     *
     * @param dataTrackItem JSONObject
     *                      {"adType":"2","adId":"2222","stayLength":"3334","finishTime":"0732_1130","adLinkStatus":"33"  }
     */
    void onAnnouncementDataTrack(JSONObject dataTrackItem);

    /**
     * Page closed
     *
     * @param type type
     * @param msg  msg
     */
    void onAnnouncementDismiss(int type, String msg);

    /**
     * Click callback for the face materials and announcements displayed by the SDK
     * type
     * The parameters MAP data corresponding to FACE_PHOTO：
     * pingId, type, appId, jumpType, linkUrl, gameId
     * Notice NOTICE
     * Notice Type 1: activity_notice type 2: system update announcement 3: system maintenance announcement
     * <br>
     * The parameters MAP data corresponding to NOTICE：
     * if [url] is null,1: activity_notice 2: system update announcement 3: system maintenance announcement,  just download,
     * else jump to HTML
     * WITHOUT THIS KEY[jumpType], default [1]
     * if jumpType =1:
     * jump to h5_key=url
     * if jumpType =2:
     * jump to third_key =url
     * if jumpType =3:
     * jump to url
     *
     * @param type     announcementType Announcement type
     * @param jumpInfo jumpInfo
     */
    void onAnnouncementClick(AnnouncementType type, HashMap<String, Object> jumpInfo);

    /**
     * The announcement is displayed.
     *
     * @param type type {@link AnnouncementType#FACE_PHOTO}Face materials ANNOUNCEMENT{@link AnnouncementType#NOTICE}
     * @param data data
     */
    void onAnnouncementShow(AnnouncementType type, HashMap<String, Object> data);
}
