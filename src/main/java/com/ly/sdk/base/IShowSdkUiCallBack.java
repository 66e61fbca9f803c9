/*
 * Single-method callback that receives an isShow flag about SDK UI being shown.
 */
package com.ly.sdk.base;

public interface IShowSdkUiCallBack {
    void onShowingSdkUi(boolean isShow);
}
