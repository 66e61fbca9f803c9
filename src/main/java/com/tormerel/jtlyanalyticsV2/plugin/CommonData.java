package com.tormerel.jtlyanalyticsV2.plugin;

import com.tormerel.jtlyanalyticsV2.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder of the common analytics fields (account, role, server, session, phone and
 * channel user id). Point fills it from the event maps; buildJson gives a fresh object per event.
 */
public class CommonData {

    private static final CommonData INSTANCE = new CommonData();

    private String userId;
    private String account;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String sessionId;
    private String phone;
    private String channelUserId;

    private CommonData() {
    }

    public static CommonData getCommonData() {
        return INSTANCE;
    }

    /**
     * Keys use the same names as the event maps Point reads them from. A null field is left out
     * by org.json.
     */
    public synchronized JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("account_id", userId);
            json.put("account_num", account);
            json.put("role_id", roleId);
            json.put("role_name", roleName);
            json.put("server_id", serverId);
            json.put("server_name", serverName);
            json.put("session_id", sessionId);
            json.put("phone", phone);
            json.put("channel_account_id", channelUserId);
        } catch (JSONException e) {
            Log.e("egmc", "e.printStackTrace ", e);
        }
        return json;
    }

    public synchronized String getRoleId() {
        return roleId;
    }

    public synchronized String getRoleName() {
        return roleName;
    }

    public synchronized String getServerId() {
        return serverId;
    }

    public synchronized String getServerName() {
        return serverName;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized void setAccount(String account) {
        this.account = account;
    }

    public synchronized void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public synchronized void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public synchronized void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public synchronized void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public synchronized void setPhone(String phone) {
        this.phone = phone;
    }

    public synchronized void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }
}
