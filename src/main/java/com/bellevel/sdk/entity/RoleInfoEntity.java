/*
 * Decodes a role record from JSON into read-only fields and translates its isNew code into an
 * event type through getEventType. parseJson must run before the getters return anything but
 * defaults, and buildJson produces no JSON.
 */
package com.bellevel.sdk.entity;

import com.bellevel.sdk.util.JsonParseInterface;

import org.json.JSONObject;

public class RoleInfoEntity implements JsonParseInterface {
    private String gameType;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * Read with optLong, so millisecond timestamps fit; both time fields stay 0 when their keys
     * are missing.
     */
    private long createTime = 0;
    private long upLevelTime = 0;
    private int roleLevel = 0;
    private int power = 0;
    private int coinNumber = 0;
    private int viplevel = 0;
    /**
     * Raw code from the "isNew" key; it is exposed only through getEventType's mapping, never
     * directly.
     */
    private int isNew;

    @Override
    public String getShortName() {
        return null;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Several keys differ from the field names. roleLevel comes from "level" and upLevelTime
        // from "lastUpgradeTime".
        this.isNew = jsonObject.optInt("isNew");
        // Missing numeric keys give 0 and missing string keys an empty string, so incomplete input
        // does not throw.
        coinNumber = jsonObject.optInt("coinNumber");
        roleLevel = jsonObject.optInt("level");
        viplevel = jsonObject.optInt("viplevel");
        power = jsonObject.optInt("power");
        gameType = jsonObject.optString("gameType");
        serverId = jsonObject.optString("serverId");
        serverName = jsonObject.optString("serverName");
        roleId = jsonObject.optString("roleId");
        roleName = jsonObject.optString("roleName");
        createTime = jsonObject.optLong("createTime");
        upLevelTime = jsonObject.optLong("lastUpgradeTime");
    }

    @Override
    public JSONObject buildJson() {
        return null;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public long getUpLevelTime() {
        return this.upLevelTime;
    }

    public int getCoinNumber() {
        return this.coinNumber;
    }

    public int getRoleLevel() {
        return this.roleLevel;
    }

    public int getPower() {
        return this.power;
    }

    public int getViplevel() {
        return this.viplevel;
    }

    public String getGameType() {
        return this.gameType;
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

    /* 将 isNew 的值映射为事件类型，未知值返回 -1 */
    public int getEventType() {
        // This starting 0 is always replaced, since every case including default assigns
        // eventType.
        int eventType = 0;
        // For example isNew 5 gives 1 and isNew 1 gives 2; a missing key reads as 0, and both 0
        // and 4 fall to default and give -1, so callers cannot tell an absent key from an
        // unrecognised code.
        switch (this.isNew) {
            case 1:
                eventType = 2;
                break;
            case 2:
                eventType = 3;
                break;
            case 3:
                eventType = 4;
                break;
            case 5:
                eventType = 1;
                break;
            default:
                eventType = -1;
                break;
        }
        return eventType;
    }
}
