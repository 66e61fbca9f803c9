/*
 * A plain mutable holder, with a getter and setter per field and no checks anywhere, so any field
 * stays at its default until set. price, buyNum, coinNum and roleLevel are ints defaulting to 0;
 * the other fields are Strings defaulting to null, except rolePower, which starts as "". toString
 * lists every field except rolePower.
 */
package com.ly.sdk;

/**
 * One payment request. The game fills the product, price and role fields; LYPay adds the LY order
 * id and the pay callback URL returned by the LY server before the pay plugin gets it.
 */
public class PayParams {

    private String productId;
    private String productName;
    private String productDesc;
    /**
     * An int with no unit handling here; whatever the caller sets is passed on, and 0 stays 0 if
     * never set.
     */
    private int price;
    /**
     * There is no default of 1: an unset buyNum stays 0.
     */
    private int buyNum;
    private int coinNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    /**
     * Kept as text, unlike the int roleLevel, so it is passed on without any parsing.
     */
    private String vip;
    // no setter: the game has no way to pass it, so it stays empty
    private String rolePower = "";
    private String payNotifyUrl;
    private String extension;
    /**
     * The game's own order number, separate from orderID; one request can carry both.
     */
    private String gameOrderId;
    private String orderID;
    private String payCallUrl;
    private String payQrCode;
    /**
     * Nothing in this class fills it, so it stays null unless a setter is called.
     */
    private String deviceId;
    private String extAppData;
    private String sdkExInfo;

    public String getProductId() {
        return productId;
    }

    /**
     * Any string, null and empty included, is stored as given.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Stores the value as given; 0 or negative prices are not rejected here.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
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

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getRolePower() {
        return rolePower;
    }

    /**
     * The game's own notify URL, sent to the LY server with the order request.
     */
    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    /**
     * Pass-through data of the game.
     */
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    /**
     * The LY order id.
     */
    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        // Overwrites any earlier id, so a PayParams reused for a second order keeps the old value
        // until this is called again.
        this.orderID = orderID;
    }

    /**
     * The LY server's callback URL for the channel's payment notice (set by LYPay).
     */
    public String getPayCallUrl() {
        return payCallUrl;
    }

    public void setPayCallUrl(String payCallUrl) {
        this.payCallUrl = payCallUrl;
    }

    public String getPayQrCode() {
        return payQrCode;
    }

    public void setPayQrCode(String payQrCode) {
        this.payQrCode = payQrCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getExtAppData() {
        return extAppData;
    }

    public void setExtAppData(String extAppData) {
        this.extAppData = extAppData;
    }

    public String getSdkExInfo() {
        return sdkExInfo;
    }

    public void setSdkExInfo(String sdkExInfo) {
        this.sdkExInfo = sdkExInfo;
    }

    /**
     * Used by the logs and the debug view.
     */
    @Override
    public String toString() {
        // String concatenation prints unset String fields as the word null and ints in decimal;
        // for example, a fresh instance shows productId=null and price=0.
        return "PayParams{productId=" + productId + ", productName=" + productName + ", productDesc=" + productDesc
                + ", price=" + price + ", buyNum=" + buyNum + ", coinNum=" + coinNum + ", serverId=" + serverId
                + ", serverName=" + serverName + ", roleId=" + roleId + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", vip=" + vip + ", payNotifyUrl=" + payNotifyUrl
                + ", extension=" + extension + ", gameOrderId=" + gameOrderId + ", orderID=" + orderID
                + ", payCallUrl=" + payCallUrl + ", payQrCode=" + payQrCode + ", deviceId=" + deviceId
                + ", extAppData=" + extAppData + ", sdkExInfo=" + sdkExInfo + "}";
    }
}
