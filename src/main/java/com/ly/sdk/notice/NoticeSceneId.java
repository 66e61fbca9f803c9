package com.ly.sdk.notice;

/**
 * String sceneId values for NoticeDataParams.setSceneId. The two int constants at the end are
 * facePhotoLocation values, not scene ids.
 */
public class NoticeSceneId {

    //Before SDK login
    public static final String BEFORE_SDK_LOGIN = "1";
    //After SDK login
    public static final String AFTER_SDK_LOGIN = "2";
    //Before Account Login
    public static final String BEFORE_ACCOUNT_LOGIN = "6";
    //After Account Login
    public static final String AFTER_ACCOUNT_LOGIN = "13";

    //System maintenance announcement
    public static final String SYSTEM_MAINTENANCE_ANNOUNCEMENT = "12";

    //questionnaire
    public static final String QUESTIONNAIRE = "20";
    //panel alert
    public static final String PANEL_ALERT = "21";

    //fixed notice
    public static final String FIXED_NOTICE = "10";

    //face photo before sdk login
    public static final int FACE_PHOTO_BEFORE_SDK_LOGIN = 0;
    //face photo after sdk login
    public static final int FACE_PHOTO_AFTER_SDK_LOGIN = 1;
}
