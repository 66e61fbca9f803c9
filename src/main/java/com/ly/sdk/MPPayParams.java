/*
 * Mutable data holder for one payment request. Fields are filled one by one through setters and
 * read back through getters with no checks, so any field never set stays null for strings and 0
 * for ints. toString prints all twenty fields on one line.
 */
package com.ly.sdk;

/**
 * No constructor is declared, so each new instance starts with every String null and every int
 * zero.
 */
public class MPPayParams {
	//切量专用透传参数
    private String cpExtendParam;

    /*****以下是支付信息*****/
    /**
     * 联运服会员ID
     */
    private String gameUid;
    /**
     * 支付金额
     */
    private int money;
    // 商品ID
    private String propId;

    //计费点Id
    private int feepointId;

    //商品名字
    private String propName;
    //角色ID
    private String roleId;
    //角色名
    private String roleName;
    //SDK内部登录时返回的账号ID
    private String sdkAccountId;
    //区服 ID
    private String serverId;
    //区服名字
    private String serverName;

    /*****以下是切量信息*****/
    private String channelZoneId;
    //商品描述
    private String productDesc;
    //虚拟币数量
    private int coinNum;

    /*****保留字段*****/
    //带入CP订单表的扩展字段
    private String extension;
    // 角色等级
    private int roleLevel;
    // 支付回调通知地址
    private String payNotifyUrl;
    // VIP等级
    private String vip;
    // 战力
    private String rolePower;
    // 设备id
    private String deviceId;

    public String getCpExtendParam() {
        return cpExtendParam;
    }

    /**
     * Stored as given; null is accepted and shows up as 'null' in toString.
     */
    public void setCpExtendParam(String cpExtendParam) {
        this.cpExtendParam = cpExtendParam;
    }

    public String getGameUid() {
        return gameUid;
    }

    public void setGameUid(String gameUid) {
        this.gameUid = gameUid;
    }

    /**
     * Kept as an int, so the amount has no fractional part and reads back as 0 when never set.
     */
    public int getMoney() {
        return money;
    }

    /**
     * Any int is accepted here, including zero or negative values; nothing is validated.
     */
    public void setMoney(int money) {
        this.money = money;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public int getFeepointId() {
        return feepointId;
    }

    /**
     * Being an int, an unset id reads back as 0 rather than null, so callers cannot tell unset
     * from a real zero.
     */
    public void setFeepointId(int feepointId) {
        this.feepointId = feepointId;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getSdkAccountId() {
        return sdkAccountId;
    }

    /**
     * Stored unchanged; no format or length check is applied to the account id.
     */
    public void setSdkAccountId(String sdkAccountId) {
        this.sdkAccountId = sdkAccountId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getCoinNum() {
        return coinNum;
    }

    /**
     * Unset reads back as 0, like the other int fields.
     */
    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    /**
     * Held as an int while vip and rolePower are Strings, so those two keep any text, numeric or
     * not.
     */
    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getVip() {
        return vip;
    }

    /**
     * Stored as a String, so text such as "VIP3" is kept exactly as passed.
     */
    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * Any string is kept as is and returned unchanged by getExtension.
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelZoneId() {
        return channelZoneId;
    }

    /**
     * Declared last among the accessors, but toString prints this field right after serverName.
     */
    public void setChannelZoneId(String channelZoneId) {
        this.channelZoneId = channelZoneId;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints printed bare. For example, with only
        // gameUid "u1" and money 6 set, the result begins "MPPayParams{cpExtendParam='null',
        // gameUid='u1', money=6"; a null string therefore prints the same as the text "null".
        // feepointId is printed after sdkAccountId, not where it is declared.
        return "MPPayParams{" +
                "cpExtendParam='" + cpExtendParam + '\'' +
                ", gameUid='" + gameUid + '\'' +
                ", money=" + money +
                ", propId='" + propId + '\'' +
                ", propName='" + propName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", sdkAccountId='" + sdkAccountId + '\'' +
                ", feepointId=" + feepointId +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", channelZoneId='" + channelZoneId + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", coinNum=" + coinNum +
                ", roleLevel=" + roleLevel +
                ", payNotifyUrl='" + payNotifyUrl + '\'' +
                ", vip='" + vip + '\'' +
                ", rolePower='" + rolePower + '\'' +
                ", extension='" + extension + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
