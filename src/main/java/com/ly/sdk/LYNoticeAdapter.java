package com.ly.sdk;

import android.app.Activity;

import com.ly.sdk.notice.IAnnouncementInitListener;
import com.ly.sdk.notice.IAnnouncementListener;
import com.ly.sdk.notice.NoticeDataParams;

/**
 * Abstract base for announcement plugins. It re-declares all three INotice and IPlugin methods as
 * abstract, so a subclass must implement initAnnouncement, showAnnouncement and isSupportMethod
 * itself.
 */
public abstract class LYNoticeAdapter implements INotice {
    @Override
    public abstract void initAnnouncement(Activity activity, IAnnouncementInitListener listener);

    @Override
    public abstract void showAnnouncement(NoticeDataParams data, IAnnouncementListener listener);

    @Override
    public abstract boolean isSupportMethod(String methodName);
}
