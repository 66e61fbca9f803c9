/*
 * Process-wide role cache held in one static slot: getRoleDataInstance creates it lazily and
 * clearGameRoleInfo swaps in a fresh object, both under the class lock. The getters and setters
 * are not synchronized, and the setters store whatever they are given, including null. Because
 * clearing replaces the object rather than resetting its fields, a reference taken before the
 * clear keeps the old role.
 */
package com.ly.sdk.eventlog;

/**
 * Cache of the current game role. GameEvent fills it from the game's custom events, and the pay
 * and notice code read it. clearGameRoleInfo() drops everything, as on logout. String fields start
 * as "" and numbers as 0.
 */
public class GameRoleData {
    /**
     * Only the two static methods assign this field, each under the class lock.
     */
    private static GameRoleData instance;

    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String serverId = "";
    private String serverName = "";
    private String partyID = "";
    private String partyName = "";
    private String partyMasterID = "";
    private String partyMasterName = "";
    private String vip = "";
    private String power = "";
    /**
     * Plain int with no bounds check; 0 until the game sets it.
     */
    private int moneyNum = 0;
    /**
     * Milliseconds, as the game sends it. GameEvent divides by 1000 when it builds UserExtraData.
     */
    private long roleCreateTime = 0;

    private GameRoleData() {
    }

    /**
     * Returns the same object on every call until clearGameRoleInfo runs, after which it returns
     * the new empty one.
     */
    public synchronized static GameRoleData getRoleDataInstance() {
        if (instance == null) {
            instance = new GameRoleData();
        }
        return instance;
    }

    /**
     * Replaces the cached role with an empty one.
     */
    public synchronized static void clearGameRoleInfo() {
        // Fields are reset by building a new object, so callers should fetch the instance again
        // after a clear instead of holding one: a held reference still reports, say, roleId "1001"
        // after the clear.
        instance = new GameRoleData();
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * No null or empty check, so setRoleId(null) replaces the "" default and getRoleId() then
     * returns null; the other string setters behave the same way.
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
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

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyMasterID() {
        return partyMasterID;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }

    public String getPartyMasterName() {
        return partyMasterName;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    @Override
    public String toString() {
        // Concatenates every field, null ones as "null", for logging.
        return "GameRoleData{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", serverId=" + serverId + ", serverName=" + serverName + ", partyID=" + partyID
                + ", partyName=" + partyName + ", partyMasterID=" + partyMasterID
                + ", partyMasterName=" + partyMasterName + ", vip=" + vip + ", power=" + power
                + ", moneyNum=" + moneyNum + ", roleCreateTime=" + roleCreateTime + "}";
    }
}
