package com.ly.sdk.notice;

/**
 * Parameter bundle for LYNotice.showAnnouncement. String fields start as "", so a field that is
 * never set reads back empty, not null. The constructor and setters store whatever they receive,
 * null included.
 */
public class NoticeDataParams {

    private String sdkAccountId = ""; //Sdk account ID
    private String serverId = ""; //The Android id of the server created on the server side must be the same as the server ID.
    private String roleId = ""; //The android id of the role created on the server side.
    private String gameLanguage = ""; //Game language, which must correspond to the language figure carried in the announcement
    //Open domestic：1 ; Serving overseas：2 ; Earlier debugging：3 ; Check the package：4 ;
    private String gameRegion = "";
    /**
     * Holds a NoticeSceneId string constant, e.g. "6" is BEFORE_ACCOUNT_LOGIN. The scene decides
     * which other fields must be non-empty.
     */
    private String sceneId = "";//1：Display the face materials before the loading passes through the SDK login interface.
    //2：{Display the face materials after the loading passes through the SDK login interface．}
    //SdkAccountId、serverId、roleId、gameLanguage、gameRegion This parameter cannot be empty.(By assistant operations)
    //6：{Display the face materials and announcement before the game login interface}
    //SdkAccountId、serverId、roleId、gameLanguage、gameRegion This parameter cannot be empty.(By assistant operations)
    //10：Display the fixed announcement content, which needs to be configured in the background, (operated by the assistant)
    //sceneId、gameLanguage、gameRegion This parameter cannot be empty.
    //13:Display the face materials and announcement before entering the game account
    //SdkAccountId、serverId、roleId、gameLanguage、gameRegion This parameter cannot be empty.
    //20:Open questionnaire survey
    //SdkAccountId、gameLanguage、gameRegion 、platform must SdkAccountId ，Cannot be empty
    //21:Display high definition pop-up
    //sceneId、gameLanguage、gameRegion Can not be empty
    private String platform = ""; //Platform：Ios 1 Android 2 PC 3 All 4
    private String channelSortId = ""; //Server channel ID can be empty
    /**
     * Holds NoticeSceneId.FACE_PHOTO_BEFORE_SDK_LOGIN (0) or FACE_PHOTO_AFTER_SDK_LOGIN (1). As an
     * int it is 0 when never set.
     */
    private int facePhotoLocation; // 0 before sdk login  1 after sdk login


    public NoticeDataParams() {

    }

    /**
     * Argument order differs from field order: facePhotoLocation sits between sceneId and
     * platform. Swapping the last two strings still compiles but mixes up platform and
     * channelSortId.
     */
    public NoticeDataParams(String sdkAccountId,
                            String serverId,
                            String roleId,
                            String gameLanguage,
                            String gameRegion,
                            String sceneId,
                            int facePhotoLocation,
                            String platform,
                            String channelSortId) {
        this.sdkAccountId = sdkAccountId;
        this.serverId = serverId;
        this.roleId = roleId;
        this.gameLanguage = gameLanguage;
        this.gameRegion = gameRegion;
        this.sceneId = sceneId;
        this.facePhotoLocation = facePhotoLocation;
        this.platform = platform;
        this.channelSortId = channelSortId;
    }

    /**
     *            SDK account ID
     */
    public NoticeDataParams setSdkAccountId(String sdkAccountId) {
        // Returns this so calls chain, e.g. new
        // NoticeDataParams().setSdkAccountId(a).setServerId(s).setRoleId(r).
        this.sdkAccountId = sdkAccountId;
        return this;
    }

    /**
     *            The ID of the server that is created on the server side
     * @param serverId  serverId
     */
    public NoticeDataParams setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    /**
     *            The ID of the role that is created on the server side.
     */
    public NoticeDataParams setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    /**
     *            Game language, which must correspond to the language figure carried in the announcement
     */
    public NoticeDataParams setGameLanguage(String gameLanguage) {
        this.gameLanguage = gameLanguage;
        return this;
    }

    /**
     *            Perform game operations
     */
    public NoticeDataParams setGameRegion(String gameRegion) {
        this.gameRegion = gameRegion;
        return this;
    }

    /**
     *            1：Display the face materials before the loading passes through the SDK login interface.
     *            2：{Display the face materials after loading passes through the SDK login interface}
     *            6：{Display the face materials and announcement before the game login interface}
     *            10：Display the fixed announcement content, which needs to be configured in the background, (operated by the assistant)
     *            {@link NoticeSceneId}
     */
    public NoticeDataParams setSceneId(String sceneId) {
        // Stored as given; nothing checks it against the NoticeSceneId values.
        this.sceneId = sceneId;
        return this;
    }


    public int getFacePhotoLocation() {
        return facePhotoLocation;
    }

    //0 before default login  1 after default login
    public void setFacePhotoLocation(int facePhotoLocation) {
        // Unlike the other setters this returns void, so it cannot sit inside a setter chain and
        // must be called on its own.
        this.facePhotoLocation = facePhotoLocation;
    }

    /**
     *            Platform：Android
     */
    public NoticeDataParams setPlatform(String platform) {
        // Expects a NoticePlatform code such as ANDROID ("2"); stored without checking.
        this.platform = platform;
        return this;
    }

    /**
     * (operated by the assistant.)
     */
    public NoticeDataParams setChannelSortId(String channelSortId) {
        this.channelSortId = channelSortId;
        return this;
    }

    public String getSdkAccountId() {
        return sdkAccountId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getGameLanguage() {
        return gameLanguage;
    }

    public String getGameRegion() {
        return gameRegion;
    }

    public String getSceneId() {
        return sceneId;
    }


    public String getPlatform() {
        return platform;
    }

    public String getChannelSortId() {
        return channelSortId;
    }
}
