/*
 * String codes for the platform field of NoticeDataParams.
 */
package com.ly.sdk.notice;

public class NoticePlatform {
    //Ios
    public static final String IOS = "1";
    //Android
    public static final String ANDROID = "2";
    //Pc
    public static final String PC = "3";
    //Whole
    public static final String ALL = "4";
}
