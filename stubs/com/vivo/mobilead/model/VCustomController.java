/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry): the privacy switches the app
 * answers.
 */
package com.vivo.mobilead.model;

public interface VCustomController {
    boolean isCanUseLocation();

    VLocation getLocation();

    boolean isCanUsePhoneState();

    String getImei();

    boolean isCanUseWriteExternal();

    boolean isCanPersonalRecommend();

    boolean isCanUseImsi();

    boolean isCanUseApplist();

    boolean isCanUseAndroidId();

    boolean isCanUseMac();

    boolean isCanUseIp();
}
