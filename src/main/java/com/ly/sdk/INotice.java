/*
 * Announcement plugin of type 12. One call sets up with an Activity and an init listener; the
 * other shows NoticeDataParams and reports to an IAnnouncementListener.
 */
package com.ly.sdk;

import android.app.Activity;

import com.ly.sdk.notice.IAnnouncementInitListener;
import com.ly.sdk.notice.IAnnouncementListener;
import com.ly.sdk.notice.NoticeDataParams;

public interface INotice extends IPlugin{
    int PLUGIN_TYPE = 12;

    void initAnnouncement(Activity activity, IAnnouncementInitListener listener);

    void showAnnouncement(NoticeDataParams data, IAnnouncementListener listener);
}
