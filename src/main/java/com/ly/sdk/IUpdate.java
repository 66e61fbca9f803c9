/*
 * Update plugin of type 14. It is initialised with an Activity, runs updates that report to
 * IUpdateListener and answers whether an update is needed. It also offers an optional review flow
 * with a support check.
 */
package com.ly.sdk;

import android.app.Activity;

import com.ly.sdk.platform.ICallBack;
import com.ly.sdk.update.IUpdateListener;

public interface IUpdate extends IPlugin {
    int PLUGIN_TYPE = 14;

    void init(Activity activity);//接入更新检测

    void updateGame(IUpdateListener listener);//更新游戏

    boolean isSupportOpenReviewInTapTap();//区分是否使用Taptap评论

    void OpenReviewInTapTap(ICallBack callBack);//评论实现

    boolean needUpdate(Activity act);//是否需要更新

}
