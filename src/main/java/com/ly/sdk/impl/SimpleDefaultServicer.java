/*
 * Reports that every method name is supported, yet supportServicer says no customer-service
 * feature is available. Showing the servicer, showing its float and hiding the float each only
 * display a long toast through the shared tip helper.
 */
package com.ly.sdk.impl;

import android.widget.Toast;

import com.ly.sdk.IServicer;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.UserExtraData;

/**
 * Description：客服
 */
public class SimpleDefaultServicer implements IServicer {

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    /**
     * Long toast shown through the ALLALIO context.
     */
    private void tip(String content){
        // Uses the context held by the ALLALIO singleton.
        Toast.makeText(ALLALIO.getInstance().getContext(),content,Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean supportServicer() {
        // Constant false, whatever the other calls do; the show and hide methods still toast
        // regardless.
        return false;
    }

    @Override
    public void showServicer(UserExtraData userExtraData) {
        tip("调用[展示客服]接口成功，还需要经过打包工具来打出最终包。");
    }

    @Override
    public void showServicerFloat(UserExtraData userExtraData) {
        tip("调用[展示客服浮窗]接口成功，还需要经过打包工具来打出最终包。");
    }

    @Override
    public void hidekffloat() {
        tip("调用[隐藏客服浮窗]接口成功，还需要经过打包工具来打出最终包。");
    }
}
