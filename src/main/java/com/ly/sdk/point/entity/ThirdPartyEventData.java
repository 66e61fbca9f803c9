/*
 * Models an event passed on to one of several third-party types, identified by the THIRD_TYPE_*
 * and EVENT_TYPE_* codes. Both constructors record the type codes and the optional order data,
 * then handleUserId copies ids from the current ALLALIO token and uses "" to mean "absent".
 * buildJson turns "" ids into JSON null, skips null fields, and stamps operateTime at build time.
 * The record reports data type "4".
 */
package com.ly.sdk.point.entity;

import android.content.Context;
import android.text.TextUtils;

import com.ly.sdk.ALLALIO;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyEventData implements JsonParseInterface {
    public static final String _ActionData_Jason_Name = "data";

    /**
     * Codes stored in thirdPartyType; they are mutable statics, not compile-time constants.
     */
    public static int THIRD_TYPE_RY = 1;
    public static int THIRD_TYPE_TT = 2;
    public static int THIRD_TYPE_TURBO = 3;
    public static int THIRD_TYPE_GISM = 4;
    public static int THIRD_TYPE_GDT = 5;

    /**
     * Codes stored in event_type.
     */
    public static int EVENT_TYPE_START = 1;//启动事件
    public static int EVENT_TYPE_REGIEST = 2;//注册事件
    public static int EVENT_TYPE_LOGIN = 3;//进入游戏事件
    public static int EVENT_TYPE_PURCHASE = 4;//购买事件
    public static int EVENT_TYPE_KEEP = 5;//保留事件
    public static int EVENT_TYPE_CREATE_ROLE = 6;//创角事件
    public static int EVENT_TYPE_LEVEL_UP = 7;//升级事件
    public static int EVENT_TYPE_PAGE_PAUSE = 8;//游戏生命周期退出
    public static int EVENT_TYPE_PAGE_RESUME = 9;//游戏生命周期进入

    private int thirdPartyType;//第三方
    /**
     * 用户ID
     */
    private String userId = "0";

    private String channelUserId;

    private String userAccount;//登录的账号

    private int event_type;

    private String operateTime;

    /**
     * Amount as an int; it defaults to 0 and is always written because the boxed int is never
     * null.
     */
    private int mn;

    private String odId;//订单号


    private String ext;//预留字段

    /**
     * odId stays null and mn stays 0, so buildJson omits "odId" and sends "mn" as 0.
     */
    public ThirdPartyEventData(Context context,int thirdPartyType, int event_type, String ext) {
        super();
        this.thirdPartyType = thirdPartyType;
        this.event_type = event_type;
        this.ext = ext;
        handleUserId();
    }

    public ThirdPartyEventData(Context context,int thirdPartyType, int event_type, String odId, int mn, String ext) {
        super();
        this.thirdPartyType = thirdPartyType;
        this.event_type = event_type;
        this.odId = odId;
        this.mn = mn;
        this.ext = ext;
        handleUserId();
    }

    /**
     * Stores "" for userId when there is no token or when the id equals Integer.MIN_VALUE, which
     * is treated as invalid; otherwise the numeric id is written as text, e.g. 42 becomes "42". A
     * null or empty channel id also becomes "".
     */
    private void handleUserId(){
        if (ALLALIO.getInstance().getUToken()==null){
            userId = "";
            channelUserId = "";
        }else{
            long tokenUserId = ALLALIO.getInstance().getUToken().getUserID();
            String tokenChannelUserId = ALLALIO.getInstance().getUToken().getSdkUserID();
            // 无效的用户ID
            if (tokenUserId == Integer.MIN_VALUE){
                userId = "";
            }else{
                userId = tokenUserId+"";
            }
            if (TextUtils.isEmpty(tokenChannelUserId)){
                channelUserId = "";
            }else{
                channelUserId = tokenChannelUserId;
            }
        }
    }

    @Override
    public JSONObject buildJson() {
        try{
            JSONObject json = new JSONObject();

            // int fields are boxed, never null, and therefore always written.
            putContentToNoNull(json,"thirdPartyType",thirdPartyType);

            // Both the "" set by handleUserId and null are sent as JSON null, so the key is always
            // present.
            if (TextUtils.isEmpty(userId)) {
                putContentToNoNull(json,"userId",JSONObject.NULL);
            } else {
                putContentToNoNull(json,"userId",userId);
            }
            if (TextUtils.isEmpty(channelUserId)) {
                putContentToNoNull(json,"channelUserId",JSONObject.NULL);
            } else {
                putContentToNoNull(json,"channelUserId",channelUserId);
            }
            // userAccount, odId and ext are left out when null.
            putContentToNoNull(json,"userAccount",userAccount);
            putContentToNoNull(json,"event_type",event_type);
            putContentToNoNull(json,"odId",odId);
            putContentToNoNull(json,"mn",mn);
            putContentToNoNull(json,"ext",ext);
            // operateTime is set here rather than in the constructor, so building the same record
            // twice gives two different timestamps.
            operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            json.put("operateTime",operateTime);

            return json;
        }catch (JSONException e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Skips null content rather than passing it to put, where a null value would remove an
     * existing key.
     */
    private void putContentToNoNull(JSONObject json, String key, Object content) throws JSONException {
        if (content != null) json.put(key,content);
    }

    @Override
    public void parseJson(JSONObject json) {

    }

    @Override
    public String getShortName() {
        return _ActionData_Jason_Name;
    }

    @Override
    public String getDataType() {
        // "4" marks third-party data.
        return "4";
    }
}
