/*
 * Holds one game event record, made of an action name from the EV- constants plus user, role and
 * server fields and optional payment, guide, stage, power, VIP and ad fields. Setters fill it, and
 * buildJson turns it into a JSON object. buildJson always stamps the current time and writes the
 * core identity fields. It adds each optional field only when it holds a non-zero or non-empty
 * value, and it always writes an ext entry. The ext string goes through createJson, which embeds
 * it as an object when it parses as JSON and wraps it otherwise.
 */
package com.ly.sdk.point.entity;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 角色信息
 */
public class UserExtraData implements JsonParseInterface {

    public static final String TYPE_UNDEFINED = "EV-undefined"; // 未定义事件点
    public static final String TYPE_FINISH_GUIDE = "EV-FinishGuide"; // 通过SDK用户引导完成的事件点
    public static final String TYPE_START_GUIDE = "EV-StartGuide"; // 开始用户引导事件点

    public static final String TYPE_FINISH_LAUNCH = "EV-FinishLaunch"; // 完成启动事件点

    public static final String TYPE_ENTER_GAME       = "EV-RoleLogin"; // 进入游戏事件点
    public static final String TYPE_CREATE_ROLE      = "EV-CreateRole"; // 创建角色事件点
    public static final String TYPE_LEVEL_UP         = "EV-RoleLevelUp"; // 角色升级事件点
    public static final String TYPE_GAME_DELIVERY    = "EV-Delivery"; // 游戏支付事件点
    public static final String TYPE_ACTIVATION       = "EV-Activation"; // 激活事件点
    public static final int TYPE_ACTIVATION_100 = 100;
    public static final int TYPE_ACTIVATION_200 = 200;
    public static final int TYPE_ACTIVATION_300 = 300;
    public static final int TYPE_ACTIVATION_400 = 400;
    public static final int TYPE_ACTIVATION_500 = 500;

    public static final String TYPE_ENTER_COPY       = "EV-EnterInstance"; // 进入副本事件点
    public static final String TYPE_EXIT_COPY        = "EV-QuitInstance"; // 退出副本事件点

    public static final String TYPE_SELECT_SERVER    = "EV-SelectServer"; // 选择游戏区服事件点
    public static final String TYPE_VIP_LEVELUP      = "EV-VipLevelUp"; // VIP升级事件点
    public static final String TYPE_EXIT_GAME        = "EV-RoleLogout"; // 离开游戏事件点


    /**
     * Key name returned by getShortName; buildJson itself does not use it.
     */
    public static final String _ActionData_Jason_Name = "data";


    private String action;// 事件点
    private String userId;// 游戏用户ID
    private String roleId;// 游戏角色ID
    private String roleName;// 游戏角色名
    private String roleLevel; // 角色等级
    private String serverId;// 游戏服务器ID
    private String serverName;// 游戏区服名
    private String channelUserId;// 渠道用户ID
    /**
     * Any value here is overwritten by buildJson with the time of the build, which is why no
     * setter exists for it.
     */
    private String operateTime;// 操作时间 yyyy-MM-dd HH:mm:ss
    /**
     * Sent only when non-zero, so 0 means unset and leaves the key out.
     */
    private int power;
    private String vip;
    /**
     * Sent only when non-zero, and amountType is then sent with it. For example, zfMn 600 with no
     * setAmountType call gives "zfMn":600 and "amountType":"CNY".
     */
    private int zfMn;
    private String gameZfId;
    private String amountType = "CNY"; // 币种
    private String buyProductId;// 游戏产品ID

    /**
     * Written under the JSON key guideState rather than the field name, and only when non-zero.
     */
    private int gameGuideState;

    /**
     * Sent only when non-zero.
     */
    private int positionId; // 关卡ID

    private String adId;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getZfMn() {
        return zfMn;
    }

    public void setZfMn(int zfMn) {
        this.zfMn = zfMn;
    }

    public String getGameZfId() {
        return gameZfId;
    }

    public void setGameZfId(String gameZfId) {
        this.gameZfId = gameZfId;
    }

    public String getAmountType() {
        return amountType;
    }

    public void setAmountType(String amountType) {
        this.amountType = amountType;
    }

    public String getBuyProductId() {
        return buyProductId;
    }

    public void setBuyProductId(String buyProductId) {
        this.buyProductId = buyProductId;
    }

    public int getGameGuideState() {
        return gameGuideState;
    }

    public void setGameGuideState(int gameGuideState) {
        this.gameGuideState = gameGuideState;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setUserId(String userID) {
        this.userId = userID;
    }

    public void setRoleID(String roleID) {
        this.roleId = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerID(String serverID) {
        this.serverId = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Raw extra string; buildJson always emits an ext key for it, as JSON null when empty.
     */
    private String ext;

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    /**
     * Builds a fresh object on each call. The eight core fields are put unconditionally, but
     * org.json's put removes the key when the value is null, so an unset core field is simply
     * absent. Returns null if any put throws JSONException.
     */
    @Override
    public JSONObject buildJson() {

        JSONObject dataObj = null; // 数据data

        try {

            dataObj = new JSONObject();

            dataObj.put("action", action);
            dataObj.put("userId", userId);
            dataObj.put("roleId", roleId);
            dataObj.put("roleName", roleName);
            dataObj.put("roleLevel", roleLevel);
            dataObj.put("serverId", serverId);
            dataObj.put("serverName", serverName);
            dataObj.put("channelUserId", channelUserId);

            // The 24-hour HH pattern in the device's default time zone renders 2:05:09 PM as
            // 14:05:09.
            SimpleDateFormat smp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            operateTime = smp.format(date);
            dataObj.put("operateTime", operateTime);

            if (positionId != 0) {
                dataObj.put("positionId", positionId);
            }
            if (!TextUtils.isEmpty(gameZfId)) {
                dataObj.put("gameZfId", gameZfId);
            }
            if (!TextUtils.isEmpty(buyProductId)) {
                dataObj.put("buyProductId", buyProductId);
            }
            if (power != 0) {
                dataObj.put("power", power);
            }
            if (!TextUtils.isEmpty(vip)) {
                dataObj.put("vip", vip);
            }
            if (zfMn != 0) {
                dataObj.put("zfMn", zfMn);
                dataObj.put("amountType", amountType);
            }
            if (gameGuideState != 0) {
                dataObj.put("guideState", gameGuideState);
            }


            if (!TextUtils.isEmpty(adId)) {
                dataObj.put("adId", adId);
            }

            // ext is written last and always: as JSON null when empty, and otherwise as the object
            // from createJson.
            putContentWithNull(dataObj, "ext", ext);
            return dataObj;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Unlike the optional fields, this keeps the key even when the value is empty, by storing
     * JSONObject.NULL.
     */
    private void putContentWithNull(JSONObject dataObj, String key, String ext) throws JSONException {
        if (TextUtils.isEmpty(ext)) {
            dataObj.put(key, JSONObject.NULL);
        } else {
            dataObj.put(key, createJson(ext));
        }
    }

    /**
     * Turns a string into an object for embedding. A string that parses as a JSON object is
     * returned as that object, and anything else is wrapped under the key ext. For example,
     * {"a":1} gives {"a":1}, while lv5 gives {"ext":"lv5"}.
     */
    public static JSONObject createJson(String extrData) {
        JSONObject json = isJSON(extrData);
        if (json == null) {
            try {
                json = new JSONObject();
                json.putOpt("ext", extrData);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return json;

    }

    /**
     * Works as a test even though it returns an object: null means the string did not parse as a
     * JSON object, and the parse error is printed.
     */
    public static JSONObject isJSON(String str) {

        JSONObject json;

        try {

            json = new JSONObject(str);


        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return json;

    }

    @Override
    public void parseJson(JSONObject jsonObj) {

    }

    @Override
    public String getShortName() {
        return _ActionData_Jason_Name;
    }

    /**
     * Constant type string for every instance, whatever the action.
     */
    @Override
    public String getDataType() {
        return "1";
    }
}
