/*
 * Lazily created singleton that routes announcement calls to the INotice plugin and opens a web
 * view for clicked announcements. The no-argument init must run first: it loads the plugin from
 * PluginFactory, or a SimpleDefaultNotice when none exists, so noticePlugin is non-null after it.
 * The activity-taking init then starts the announcement module, and showAnnouncement passes the
 * NoticeDataParams and the listener to the plugin. Before the first init, both of those return
 * quietly. jumpWebViewPage does not use the plugin.
 */
package com.ly.sdk.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.ly.sdk.INotice;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.impl.SimpleDefaultNotice;
import com.ly.sdk.log.Log;
import com.ly.sdk.notice.AnnouncementType;
import com.ly.sdk.notice.IAnnouncementInitListener;
import com.ly.sdk.notice.IAnnouncementListener;
import com.ly.sdk.notice.NoticeDataParams;
import com.ly.sdk.platform.ICloseCallback;
import com.ly.sdk.platform.LYPlatform;

import java.util.HashMap;

public class LYNotice {
    private INotice noticePlugin;

    private LYNotice() {

    }

    private static LYNotice instance;

    public static LYNotice getInstance() {
        if (instance == null) {
            instance = new LYNotice();
        }
        return instance;
    }

    public void init() {
        noticePlugin = (INotice) PluginFactory.getInstance().initPlugin(INotice.PLUGIN_TYPE);
        if (noticePlugin == null) {//If the plug-in does not exist, the SimpleDefaultNotice object is automatically allocated.
            noticePlugin = new SimpleDefaultNotice();
        }
        Log.i("acme", "init accouncement " + noticePlugin.getClass());
    }

    /**
     * This overload does not load the plugin, so calling it before init() does nothing.
     */
    public void init(Activity activity, IAnnouncementInitListener listner) {
        if (noticePlugin == null) return;
        noticePlugin.initAnnouncement(activity, listner);
    }

    /**
     * Show announcements
     *
     * @param paramsBuilder NoticeDataParams obj
     * @param listner       listner
     */
    public void showAnnouncement(NoticeDataParams paramsBuilder, IAnnouncementListener listner) {
        if (noticePlugin == null) return;
        noticePlugin.showAnnouncement(paramsBuilder, listner);
    }

    /**
     *
     * @param type Announcement enumeration
     * @param map Element：[url]
     */
    public void jumpWebViewPage(AnnouncementType type, HashMap<String, Object> map ){

        // A null map returns before anything is logged.
        if (map == null){
            return;
        }
        String url = null;
        Log.i("ALLALIO", "type = " + type);
	Log.i("ALLALIO", "type = " + (AnnouncementType.NOTICE == type));
	Log.i("ALLALIO", "type = " + (AnnouncementType.FACE_PHOTO == type));
	Log.i("ALLALIO", "data = " + map);

        // NOTICE reads the url key and FACE_PHOTO reads the jumpLink key. A null type leaves url
        // null. A value under the key that is not a String throws ClassCastException.
        if (AnnouncementType.NOTICE == type){
            url = (String) map.get("url");

        } else if (AnnouncementType.FACE_PHOTO == type){
            url = (String) map.get("jumpLink");

        }
        // A missing or empty link opens nothing; for example, {url=""} with NOTICE does nothing.
        if (!TextUtils.isEmpty(url)){
            // Opens with the ALLALIO context rather than a caller's activity. Both close outcomes
            // are ignored.
            LYPlatform.getInstance().showWebViewWithUrl(ALLALIO.getInstance().getContext(), url, new ICloseCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

}
