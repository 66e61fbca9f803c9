/*
 * Answers update and TapTap-review requests by only writing an info log. The two checks always
 * return false, so callers are told that no update is needed and that TapTap review is
 * unsupported.
 */
package com.ly.sdk.impl;

import android.app.Activity;
import android.widget.Toast;

import com.ly.sdk.IUpdate;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.log.Log;
import com.ly.sdk.platform.ICallBack;
import com.ly.sdk.update.IUpdateListener;

public class SimpleDefaultUpdate implements IUpdate {

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    private void tip(String content){
        Toast.makeText(ALLALIO.getInstance().getContext(),content,Toast.LENGTH_LONG).show();
    }

    @Override
    public void init(Activity activity) {
        Log.i("ALLALIO", "调用[更新初始化]接口成功，还需要经过打包工具来打出最终包。");
    }

    @Override
    public void updateGame(IUpdateListener updateListener) {
        Log.i("ALLALIO", "调用[更新游戏]接口成功，还需要经过打包工具来打出最终包。");
    }

    @Override
    public boolean needUpdate(Activity activity) {
        Log.i("ALLALIO", "调用[检查更新]接口成功，还需要经过打包工具来打出最终包。");
        // Constant false, regardless of the activity passed in.
        return false;
    }

    @Override
    public boolean isSupportOpenReviewInTapTap() {
        Log.i("ALLALIO", "调用[是否支持Taptap评论]接口成功，还需要经过打包工具来打出最终包。");
        // Also constant false, after logging.
        return false;
    }

    @Override
    public void OpenReviewInTapTap(ICallBack callBack) {
        Log.i("ALLALIO", "调用[Taptap评论]接口成功，还需要经过打包工具来打出最终包。");
    }
}
