/*
 * Answers announcement requests without showing anything. Initialization immediately reports
 * result code 10, and showing an announcement immediately reports a dismissal with code 1. Each
 * method then writes a debug log.
 */
package com.ly.sdk.impl;

import android.app.Activity;

import com.ly.sdk.INotice;
import com.ly.sdk.log.Log;
import com.ly.sdk.notice.IAnnouncementInitListener;
import com.ly.sdk.notice.IAnnouncementListener;
import com.ly.sdk.notice.NoticeDataParams;

/**
 * Description：默认的公告处理类
 */
public class SimpleDefaultNotice implements INotice {

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void initAnnouncement(Activity activity, IAnnouncementInitListener announcementInitListener) {
        // The listener is called synchronously, before logging, with an empty message; a null
        // listener throws NullPointerException.
        announcementInitListener.onInitResult(10, "");
        Log.d("ALLALIO", "调用[初始化patch]接口成功，还需要经过打包工具来打出最终的广告包。");
    }

    @Override
    public void showAnnouncement(NoticeDataParams noticeDataParams, IAnnouncementListener announcementListener) {
        announcementListener.onAnnouncementDismiss(1,"");
        Log.d("ALLALIO", "调用[展示公告]接口成功，还需要经过打包工具来打出最终的广告包");
    }
}
