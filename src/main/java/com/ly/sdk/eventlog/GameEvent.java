/*
 * Acts as a static bridge between game code and the jtlyanalyticsV2 `Point` reporter: it forwards
 * property and custom events, and it builds a public-data map enriched with the current `UToken`
 * account. The map-based custom-event entry also mirrors role attributes into the shared
 * `GameRoleData` singleton. It first applies camel-case keys and then snake_case keys, and then
 * snapshots that singleton into a `UserExtraData` sent to `LYUser` and `LYAliyunSLS`. Because role
 * fields are only overwritten when a key is present, values persist across events. A later event
 * without a role id still reports the last one seen.
 */
package com.ly.sdk.eventlog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tormerel.jtlyanalyticsV2.Point;
import com.tormerel.jtlyanalyticsV2.PropertiesType;
import com.tormerel.jtlyanalyticsV2.utils.AssetsUtil;
import com.tormerel.jtlyanalyticsV2.utils.Config;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.log.DebugTools;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.utils.LYAliyunSLS;
import com.ly.sdk.verify.UToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 游戏事件
 *
 */
public class GameEvent {
    /**
     * Log tag for the public methods; the role-data helpers pass the literal "ALLALIO" directly
     * instead.
     */
    private final static String LABEL_NAME = "ALLALIO";

    public static void doPropertiesEvent(Context context, LYProPertiesType actiontype, HashMap<String, Object> params) {
        // Events are forwarded when either init or closeALLALIOEvent is set, and silently dropped
        // when neither is.
        if (ALLALIOEventV2.init || ALLALIOEventV2.closeALLALIOEvent ) {
            // Initialised to user_set so the variable is definitely assigned, since the switch
            // below has no default branch.
            PropertiesType propertiesType = PropertiesType.user_set;
            switch (actiontype) {
                case user_set:
                    propertiesType = PropertiesType.user_set;
                    break;
                case user_setOnce:
                    propertiesType = PropertiesType.user_setOnce;
                    break;
                case user_add:
                    propertiesType = PropertiesType.user_add;
                    break;
            }
            // Unlike the custom-event overloads, this call sits outside any try/catch, so an
            // exception thrown by `Point` reaches the caller.
            Point.doPropertiesEvent(context, propertiesType, params);
        }
    }

    /**
     * Passes the first-event flag and check id through unchanged; any exception from `Point` is
     * printed and swallowed, so callers never see a failed send.
     */
    public static void doCustomizeEvent(Context context, String eventId, boolean isfirstEvent, String firstCheckId, HashMap<String, Object> params) {
        if (ALLALIOEventV2.init || ALLALIOEventV2.closeALLALIOEvent ) {
            try {
                Point.doCustomizeEvent(context, eventId, isfirstEvent, firstCheckId, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same gating and exception handling as the overload above, but the parameters arrive already
     * serialised as a string and are handed on as is.
     */
    public static void doCustomizeEvent(Context context, String eventId, boolean isfirstEvent, String firstCheckId, String params) {
        if (ALLALIOEventV2.init || ALLALIOEventV2.closeALLALIOEvent ) {
            try {
                Point.doCustomizeEvent(context, eventId, isfirstEvent, firstCheckId, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取公共数据
     */
    public static HashMap<String, String> getPublicData(Context context) {
        // Starts from the analytics library's own public data and adds account_id and platformId
        // to that same map before returning it.
        HashMap<String, String> params = Point.getPublicData(context);
        UToken uToken = ALLALIO.getInstance().getUToken();
        if (uToken != null) {
            // Concatenating with "" turns the user id into its decimal text whatever its numeric
            // type.
            params.put("account_id", "" + uToken.getUserID());
            String extension = uToken.getExtension();
            // The extension is read as a JSON object. With valid JSON that lacks platformId,
            // optString yields "" and no platformId key is added at all. This differs from the
            // other branches, which always put an empty value.
            if (!TextUtils.isEmpty(extension)) {
                try {
                    JSONObject jsonObject = new JSONObject(extension);
                    String platformId = jsonObject.optString("platformId");
                    Log.i(LABEL_NAME,"getPublicData platformId = "+platformId);
                    if (!TextUtils.isEmpty(platformId)) {
                        params.put("platformId", platformId);
                    }
                } catch (Exception e) {
                    // Malformed extension JSON still leaves a platformId key, set to empty, so
                    // consumers of the map find it present.
                    params.put("platformId", "");
                    Log.e(LABEL_NAME,"getPublicData jsonObject error",e);
                }
            } else {
                params.put("platformId", "");
            }
        } else {
            // Without a token both keys exist but are blank, e.g. account_id="" and platformId="".
            params.put("account_id", "");
            params.put("platformId", "");
        }
        Log.i(LABEL_NAME,"getPublicData params = "+params.toString());
        return params;
    }

    /**
     * 新埋点上报事件
     */
    public static void doCustomizeEvent(Context context,
                                        String eventId, HashMap<String, Object> params) {
        // A null params map prints as "null" here but throws at the toString call on the next
        // line, before anything is reported.
        Log.i(LABEL_NAME, "doCustomizeEvent action= "+eventId + "  params = "+params);
        DebugTools.getInstance().addEvent(eventId, params.toString());
        //新埋点上报
        try {
            if (ALLALIOEventV2.init ||ALLALIOEventV2.closeALLALIOEvent) {
                Log.i(LABEL_NAME, "新埋点上报事件：" + eventId);
                // The send is gated by the init flags, but the three role-data steps after this
                // try run regardless, even when sending is skipped or throws. The two update steps
                // must come before setChannelRoleData because it snapshots GameRoleData as they
                // leave it.
                Point.doCustomizeEvent(context, eventId, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //采集角色数据
        updateChannelRoleData(eventId, params);
        //新埋点2采集角色数据
        updateChannelRoleDataV2(eventId, params);
        //设置维度
        setChannelRoleData(eventId, params);
    }

    /**
     * 新埋点2上报事件
     */
    public static void doCustomizeEvent(Context context, String eventId, String params) {
        // Not gated by the init flags and does no role-data collection or DebugTools logging; only
        // the string is forwarded.
        Log.i(LABEL_NAME, "doCustomizeEvent action= "+eventId + "  params = "+params);
        //新埋点上报
        try {
            Log.i(LABEL_NAME, "新埋点2上报事件：" + eventId);
            Point.doCustomizeEvent(context, eventId, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接入方获取json字符串数据处理
     */
    private static HashMap<String, Object> jsonToMap(String params) {
        // Copies only top-level keys; nested objects and arrays stay as JSONObject or JSONArray
        // values. Invalid JSON is logged and an empty map is returned.
        HashMap<String, Object> map = new HashMap<String, Object>();
        // 最外层解析
        JSONObject json = null;
        try {
            json = new JSONObject(params);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object obj = json.get(key);
                map.put(key, obj);
            }
        } catch (JSONException e) {
            // Logged through the analytics library's Log class under its own tag rather than
            // LABEL_NAME.
            com.tormerel.jtlyanalyticsV2.utils.Log.e("egmc", "jsonToMap", e);
        }
        return map;
    }

    /**
     * Mutates and returns the same map. When no token exists the map comes back untouched;
     * otherwise account and phone are always overwritten with empty strings.
     */
    public static HashMap<String, Object> adduserID(HashMap<String, Object> params) {
        UToken uToken = ALLALIO.getInstance().getUToken();
        if (uToken != null) {
            params.put("userId", "" + uToken.getUserID());
            params.put("account", "");
            params.put("channelUserId", uToken.getSdkUserID());
            params.put("phone", "");
        }
        return params;
    }

    /**
     * Handles the camel-case key style for login, register, level, vip and rename events. Each
     * field is set only when its key is present, so absent keys keep earlier values in
     * GameRoleData.
     */
    private static void updateChannelRoleData(String actionType, HashMap<String, Object> params) {
        if (TextUtils.isEmpty(actionType)) {
            Log.e("ALLALIO", "updateChannelRoleData action 为 空");
            return;
        }
        Log.i("ALLALIO", "updateChannelRoleData action= " + actionType);
        if ("login".equals(actionType) || "sdk_register".equals(actionType) || "levelup".equals(actionType) ||
                "vip_levelup".equals(actionType) || "rename".equals(actionType) || "register".equals(actionType)) {
            //角色ID
            if (params.containsKey("roleId") || params.containsKey("role_id")) {
                // When both keys are present, roleId is preferred over role_id.
                GameRoleData.getRoleDataInstance().setRoleId(GameEvent.parseStr(params, params.containsKey("roleId") ? "roleId" : "role_id"));
            }
            //角色名称
            if (params.containsKey("roleName")) {
                GameRoleData.getRoleDataInstance().setRoleName(GameEvent.parseStr(params, "roleName"));
            }
            //角色等级
            if (params.containsKey("roleLevel")) {
                GameRoleData.getRoleDataInstance().setRoleLevel(GameEvent.parseStr(params, "roleLevel"));
            }
            // Checked after roleLevel, so level wins when both are sent: roleLevel "10" with level
            // "12" leaves 12.
            if (params.containsKey("level")) {
                GameRoleData.getRoleDataInstance().setRoleLevel(GameEvent.parseStr(params, "level"));
            }
            //区服id
            if (params.containsKey("serverId")) {
                GameRoleData.getRoleDataInstance().setServerId(GameEvent.parseStr(params, "serverId"));
            }
            //分区服名称
            if (params.containsKey("serverName")) {
                GameRoleData.getRoleDataInstance().setServerName(GameEvent.parseStr(params, "serverName"));
            }
            //魔币
            if (params.containsKey("moneyNum")) {
                // parseNumber turns a non-numeric or non-Integer value into 0, which then
                // overwrites any earlier money count.
                GameRoleData.getRoleDataInstance().setMoneyNum(GameEvent.parseNumber(params, "moneyNum"));
            }
            //创建
            if (params.containsKey("createTime")) {
                GameRoleData.getRoleDataInstance().setRoleCreateTime(GameEvent.parseLong(params, "createTime"));
            }
            //vip
            if (params.containsKey("vip") || params.containsKey("vip_level")) {
                // When both keys are present, vip is preferred over vip_level.
                GameRoleData.getRoleDataInstance().setVip(GameEvent.parseStr(params, params.containsKey("vip") ? "vip" : "vip_level"));
            }
            //战力
            if (params.containsKey("power")) {
                GameRoleData.getRoleDataInstance().setPower(GameEvent.parseStr(params, "power"));
            }
            //战力
            if (params.containsKey("power_value")) {
                // Applied after power, so power_value wins when both are present.
                GameRoleData.getRoleDataInstance().setPower(GameEvent.parseStr(params, "power_value"));
            }
            //partyID 派别ID
            if (params.containsKey("partyID")) {
                GameRoleData.getRoleDataInstance().setPartyID(GameEvent.parseStr(params, "partyID"));
            }
            //派别名称
            if (params.containsKey("partyName")) {
                GameRoleData.getRoleDataInstance().setPartyName(GameEvent.parseStr(params, "partyName"));
            }
            //partyMasterID 帮派会长ID
            if (params.containsKey("partyMasterID")) {
                GameRoleData.getRoleDataInstance().setPartyMasterID(GameEvent.parseStr(params, "partyMasterID"));
            }
            //partyMasterName 帮派会长名称
            if (params.containsKey("partyMasterName")) {
                GameRoleData.getRoleDataInstance().setPartyMasterName(GameEvent.parseStr(params, "partyMasterName"));
            }
            Log.e("ALLALIO", "更新角色信息数据：" + GameRoleData.getRoleDataInstance().toString());
        }
    }

    /**
     * Handles the snake_case key style for a fixed set of twelve event names. vip_levelup is in
     * both this list and the camel-case list, so such an event passes through both updaters.
     */
    private static void updateChannelRoleDataV2(String actionType, HashMap<String, Object> params) {
        if (TextUtils.isEmpty(actionType)) {
            Log.e("ALLALIO", "updateChannelRoleData action 为 空");
            return;
        }
        Log.i("ALLALIO", "updateChannelRoleDataV2 action= " + actionType);
        //进埋点2 需要上传角色信息的事件
        ArrayList<String> listEvent = new ArrayList<>();
        listEvent.add("select_server");
        listEvent.add("create_new_role");
        listEvent.add("enter_game");
        listEvent.add("click_enter");
        listEvent.add("trigger_levelup");
        listEvent.add("exit_game");
        listEvent.add("enter_dungeon");
        listEvent.add("quit_dungeon");
        listEvent.add("vip_levelup");
        listEvent.add("tutorial_begin");
        listEvent.add("tutorial_completion");
        listEvent.add("finish_launch");
        if (listEvent.contains(actionType)) {
            //角色ID
            if (params.containsKey("role_id")) {
                GameRoleData.getRoleDataInstance().setRoleId(GameEvent.parseStr(params, "role_id"));
            }
            //角色名称
            if (params.containsKey("role_name")) {
                GameRoleData.getRoleDataInstance().setRoleName(GameEvent.parseStr(params, "role_name"));
            }
            //角色等级
            if (params.containsKey("role_level")) {
                GameRoleData.getRoleDataInstance().setRoleLevel(GameEvent.parseStr(params, "role_level"));
            }
            // level overrides role_level when both are present, as in the camel-case updater.
            if (params.containsKey("level")) {
                GameRoleData.getRoleDataInstance().setRoleLevel(GameEvent.parseStr(params, "level"));
            }
            //区服id
            if (params.containsKey("server_id")) {
                GameRoleData.getRoleDataInstance().setServerId(GameEvent.parseStr(params, "server_id"));
            }
            //分区服名称
            if (params.containsKey("server_name")) {
                GameRoleData.getRoleDataInstance().setServerName(GameEvent.parseStr(params, "server_name"));
            }
            //魔币
            if (params.containsKey("money_num")) {
                GameRoleData.getRoleDataInstance().setMoneyNum(GameEvent.parseNumber(params, "money_num"));
            }
            //创建  时间
            if (params.containsKey("role_create_time")) {
                // parseLong gives 0 for a boxed Integer, so small timestamps sent as ints are
                // stored as 0.
                GameRoleData.getRoleDataInstance().setRoleCreateTime(GameEvent.parseLong(params, "role_create_time"));
            }
            //战力
            if (params.containsKey("power")) {
                GameRoleData.getRoleDataInstance().setPower(GameEvent.parseStr(params, "power"));
            }
            //战力
            if (params.containsKey("power_value")) {
                // power_value wins over power when both are present.
                GameRoleData.getRoleDataInstance().setPower(GameEvent.parseStr(params, "power_value"));
            }
            //vip
            if (params.containsKey("vip")) {
                GameRoleData.getRoleDataInstance().setVip(GameEvent.parseStr(params, "vip"));
            }
            //vip_level
            if (params.containsKey("vip_level")) {
                // Set after vip, so here vip_level wins, the opposite of the camel-case updater's
                // preference.
                GameRoleData.getRoleDataInstance().setVip(GameEvent.parseStr(params, "vip_level"));
            }

            //partyName 帮派名称
            if (params.containsKey("party_name")) {
                GameRoleData.getRoleDataInstance().setPartyName(GameEvent.parseStr(params, "party_name"));
            }
            //partyID 帮派ID
            if (params.containsKey("party_id")) {
                GameRoleData.getRoleDataInstance().setPartyID(GameEvent.parseStr(params, "party_id"));
            }
            //partyMasterID 帮派会长ID
            if (params.containsKey("party_master_id")) {
                GameRoleData.getRoleDataInstance().setPartyMasterID(GameEvent.parseStr(params, "party_master_id"));
            }
            //partyMasterName 帮派会长名称
            if (params.containsKey("party_master_name")) {
                GameRoleData.getRoleDataInstance().setPartyMasterName(GameEvent.parseStr(params, "party_master_name"));
            }
            Log.e("ALLALIO", "埋点v2_更新角色信息数据：" + GameRoleData.getRoleDataInstance().toString());
        }
    }


    /**
     * 设置维度
     */
    private static void setChannelRoleData(String actionType, HashMap<String, Object> params) {
        // Runs for every non-empty event name, not only those in the role-data lists; unrecognised
        // names get data type -1 but are still submitted.
        if (TextUtils.isEmpty(actionType)) {
            Log.e("ALLALIO", "setChannelRoleData action 为 空");
            return;
        }
        UserExtraData data = new UserExtraData();
        setDataTypeV2(data,actionType);
        data.setAction(actionType);
        data.setMoneyNum(GameRoleData.getRoleDataInstance().getMoneyNum());
        // GameRoleData stores milliseconds, and integer division gives seconds, e.g. 90500 becomes
        // 90.
        data.setRoleCreateTime(GameRoleData.getRoleDataInstance().getRoleCreateTime() / 1000);//单位秒
        data.setRoleID(GameRoleData.getRoleDataInstance().getRoleId());
        data.setRoleName(GameRoleData.getRoleDataInstance().getRoleName());
        data.setRoleLevel(GameRoleData.getRoleDataInstance().getRoleLevel());
        // Stamped with the current time in milliseconds on every event, not only on level-ups.
        data.setRoleLevelUpTime(System.currentTimeMillis());//(毫秒为单位)
        data.setServerID(GameRoleData.getRoleDataInstance().getServerId());
        data.setServerName(GameRoleData.getRoleDataInstance().getServerName());
        //partyID 派别ID
        data.setPartyID(GameRoleData.getRoleDataInstance().getPartyID());
        //派别名称
        data.setPartyName(GameRoleData.getRoleDataInstance().getPartyName());
        data.setPartyMasterID(GameRoleData.getRoleDataInstance().getPartyMasterID());
        data.setPartyMasterName(GameRoleData.getRoleDataInstance().getPartyMasterName());
        data.setVip(GameRoleData.getRoleDataInstance().getVip());
        data.setPower(GameRoleData.getRoleDataInstance().getPower());
        // The caller's map is attached as received, including keys the role fields do not use.
        data.setOriginalData(params);
        Log.i("ALLALIO", "角色信息：" + data.toString());
        // The same data object is handed first to the channel user plugin and then to the log
        // service.
        LYUser.getInstance().submitExtraData(data);
        LYAliyunSLS.do_game_event(data);

    }

    /**
     * Maps both the older and newer event names onto shared codes, e.g. levelup and
     * trigger_levelup both give 4, and anything else gives -1. sdk_login, logout and the loading
     * events get codes here even though neither role-data list includes them. A null action would
     * throw in the switch; setChannelRoleData excludes it beforehand.
     */
    public static void setDataTypeV2(UserExtraData data,String action){
        switch (action){
            case "select_server":
                data.setDataType(1);
                break;
            case "create_new_role":
            case "register":
                data.setDataType(2);
                break;
            case "enter_game":
            case "click_enter":
            case "sdk_login"://登录
            case "login":
                data.setDataType(3);
                break;
            case "trigger_levelup":
            case "levelup"://升级
                data.setDataType(4);
                break;
            case "exit_game":
            case "logout"://退出
                data.setDataType(5);
                break;
            case "enter_dungeon":
                data.setDataType(6);
                break;
            case "quit_dungeon":
                data.setDataType(7);
                break;
            case "vip_levelup":
                data.setDataType(8);
                break;
            case "tutorial_begin":
                data.setDataType(15);
                break;
            case "tutorial_completion":
                data.setDataType(9);
                break;
            case "finish_launch":
                data.setDataType(10);
                break;
            case "pass_key_gamecard"://通关
                data.setDataType(11);
                break;
            case "start_loading":
                data.setDataType(12);
                break;
            case "finish_loading":
                data.setDataType(13);
                break;
            case "client_delivery":
                data.setDataType(14);
                break;
            default:
                data.setDataType(-1);
                break;
        }

    }

    /**
     * Builds package and device details as JSON; the three asset-derived ids are added only when
     * non-empty. The result is null if a JSONException occurs.
     */
    private static JSONObject cacheBuildJson(Context activity) {
        try {
            JSONObject jsonObject = new JSONObject();

            // Formats in the device's default time zone and locale.
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            jsonObject.put("uploadTime", dt.format(new Date()));
            jsonObject.put("applicationId", activity.getPackageName());
            jsonObject.put("sdkPackageType", Config.SDKSERVERTYPE);
            jsonObject.put("sdkUiType", "API(无UI风格)");
            jsonObject.put("osVersion", "Android_" + Build.VERSION.RELEASE);
            jsonObject.put("platformType", "Android");
            String channelSortId = AssetsUtil.getChannelSortId(activity);
            if (!TextUtils.isEmpty(channelSortId)) {
                jsonObject.put("channelSortId", channelSortId);
            }
            String projectId = AssetsUtil.getProjectId(activity);
            if (!TextUtils.isEmpty(projectId)) {
                jsonObject.put("subpackageId", projectId);
            }
            String channelId = AssetsUtil.getChannelId(activity);
            if (!TextUtils.isEmpty(channelId)) {
                jsonObject.put("channelId", channelId);
            }
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析Number类型
     */
    private static int parseNumber(HashMap<String, Object> map, String key) {
        // Only Integer and String values are converted: "250" gives 250, while "abc", a Long or a
        // Double all give 0. Parse failures are logged before returning 0.
        try {
            Object object = map.get(key);
            if (object instanceof Integer) {
                return (int) object;
            } else if (object instanceof String) {
                String text = (String) object;
                if (TextUtils.isEmpty(text)) {
                    return 0;
                }
                return (Integer.parseInt(text));
            } else {
                return 0;
            }
        } catch (Exception e) {
            Log.e("ALLALIO", "parseNumber Exception", e);
        }
        return 0;
    }


    /**
     * String.valueOf turns a missing or null value into the text "null", which callers then store
     * as if it were real data.
     */
    private static String parseStr(HashMap<String, Object> map, String key) {
        Object object = map.get(key);
        return String.valueOf(object);
    }

    /**
     * Only Long and String values are converted, so an Integer 1234 returns 0. An empty or
     * non-numeric string throws inside the try, is printed, and also yields 0.
     */
    private static long parseLong(HashMap<String, Object> map, String key) {
        Object object = map.get(key);
        try {
            if (object instanceof Long) {
                return (Long) object;
            } else if (object instanceof String) {
                String text = (String) object;
                return (Long.parseLong(text));
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
