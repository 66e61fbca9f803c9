/*
 * Holds a payment order decoded from a JSON object and exposes it through getters; only parseJson
 * fills it, and buildJson produces no JSON. parseJson sets fifteen fields, while platformID,
 * subject, number, version and vipLevel are never read from the JSON and keep their declared
 * defaults, so getPlatformID and getSubject return null, getNumber 1, getVersion "1" and
 * getVipLevel 0.
 */
package com.bellevel.sdk.entity;

import com.bellevel.sdk.util.JsonParseInterface;

import org.json.JSONObject;

public class PayOrderInfoEntity implements JsonParseInterface {
    private int coinNumber;
    private String gameUID;
    private String itemId;
    private String orderNo;
    private String platformID;
    private String productDesc;
    private String productId;
    private String productName;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String sign;
    private String subject;
    private String H5SDKUserId;
    /**
     * number, version and vipLevel keep these initial values for the object's whole life, since no
     * method here assigns them.
     */
    private int number = 1;
    private String version = "1";
    private int money = 0;
    private int roleLevel = 0;
    private int vipLevel = 0;

    @Override
    public String getShortName() {
        return null;
    }

    @Override
    public JSONObject buildJson() {
        return null;
    }

    public String getGameUID() {
        return this.gameUID;
    }

    public String getPlatformID() {
        return this.platformID;
    }

    public String getH5SDKUserId() {
        return this.H5SDKUserId;
    }

    public String getServerId() {
        return this.serverId;
    }

    public String getServerName() {
        return this.serverName;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public int getRoleLevel() {
        return this.roleLevel;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getSign() {
        return this.sign;
    }

    public int getVipLevel() {
        return this.vipLevel;
    }

    public int getMoney() {
        return this.money;
    }

    /**
     * Returns the coinNumber field, which parseJson reads from the "coinNumber" key.
     */
    public int getCoinNum() {
        return this.coinNumber;
    }

    public int getNumber() {
        return this.number;
    }

    public String getVersion() {
        return this.version;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // A null object leaves all fields at their declared defaults.
        if (jsonObject == null) {
            return;
        }
        this.gameUID = jsonObject.optString("gameUID");
        // optInt truncates fractional values, so a money of 6.5 is stored as 6, and a missing or
        // non-numeric key gives 0.
        this.money = jsonObject.optInt("money");
        this.coinNumber = jsonObject.optInt("coinNumber");
        // The user id arrives under "AndroidSdkUserID" and is stored as H5SDKUserId; "serverID",
        // "productID" and "itemID" are likewise capitalised differently from their fields, and the
        // keys must match exactly or the fields come out empty.
        this.H5SDKUserId = jsonObject.optString("AndroidSdkUserID");
        this.serverId = jsonObject.optString("serverID");
        this.serverName = jsonObject.optString("serverName");
        this.roleId = jsonObject.optString("roleId");
        this.roleName = jsonObject.optString("roleName");
        this.roleLevel = jsonObject.optInt("roleLevel");
        this.orderNo = jsonObject.optString("orderNo");
        this.productId = jsonObject.optString("productID");
        this.productName = jsonObject.optString("productName");
        this.productDesc = jsonObject.optString("productDesc");
        this.itemId = jsonObject.optString("itemID");
        this.sign = jsonObject.optString("sign");
    }
}
