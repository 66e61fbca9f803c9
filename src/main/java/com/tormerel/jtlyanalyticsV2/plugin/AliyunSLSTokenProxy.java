/*
 * One-method interface that hands back a token string when asked.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

public  interface AliyunSLSTokenProxy {
    public String getToken();
}
