/*
 * Mutable record of one role event: callers fill it through setters, and getters read back only
 * the event type, role id, name and level, and the two server fields, while the other fields leave
 * the object only through toString. No setter checks or normalizes its input, so an unset string
 * stays null and prints as "null".
 */
package com.ly.sdk;

import java.util.HashMap;

/**
 * Role data the game submits (select server, create role, enter game, level up, exit, ...);
 * dataType tells which event it is. Passed to the user plugin, the servicer and the logs.
 */
public class UserExtraData {

    /**
     * Event code chosen by the caller; no range is enforced here, and it is 0 until set.
     */
    private int dataType;
    /**
     * Write-only here, like moneyNum, the two times, vip, power and the four party fields: each
     * has a setter but no getter in this class.
     */
    private String action;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String serverID;
    private String serverName;
    private int moneyNum;
    private long roleCreateTime;
    private long roleLevelUpTime;
    private String vip;
    private String power;
    private String partyID;
    private String partyName;
    private String partyMasterID;
    private String partyMasterName;
    /**
     * Extra key/value data kept by reference, so changes the caller makes to the map after
     * setOriginalData show up in toString.
     */
    private HashMap<String, Object> originalData;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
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

    /**
     * Int overload that stores the level as text, so setRoleLevel(35) makes getRoleLevel() return
     * "35", exactly as setRoleLevel("35") would.
     */
    public void setRoleLevel(int roleLevel) {
        this.roleLevel = String.valueOf(roleLevel);
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public void setOriginalData(HashMap<String, Object> originalData) {
        this.originalData = originalData;
    }

    /**
     * Used by the logs and the debug view.
     */
    @Override
    public String toString() {
        // Built by concatenation, which turns null fields into "null" and prints originalData with
        // HashMap's own toString, in no fixed key order.
        return "UserExtraData{dataType=" + dataType + ", action=" + action + ", roleID=" + roleID
                + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", serverID=" + serverID
                + ", serverName=" + serverName + ", moneyNum=" + moneyNum + ", roleCreateTime=" + roleCreateTime
                + ", roleLevelUpTime=" + roleLevelUpTime + ", vip=" + vip + ", power=" + power
                + ", partyID=" + partyID + ", partyName=" + partyName + ", partyMasterID=" + partyMasterID
                + ", partyMasterName=" + partyMasterName + ", originalData=" + originalData + "}";
    }
}
