/*
 * Carries a game address together with device identifiers, client IP and time zone, and serializes
 * them into a JSON request body with a fixed version value; nothing is parsed back into it.
 */
package com.bellevel.sdk.entity;

import com.bellevel.sdk.util.JsonParseInterface;

import org.json.JSONObject;

public class GameUrlInfo implements JsonParseInterface {
    private String packageName = ""; /* 包名 */
    private String IdfaImei = "";
    private String os = ""; /* 操作系统 */
    private String gameURL = ""; /* 游戏地址 */
    private String sign = "";
    private String IdfvAndroidid = "";
    private String ip = "";
    private String tz = ""; /* 时区 */
    /**
     * The constructor does not set this field, so every built JSON carries version "2".
     */
    private String version = "2"; //版本号

    public GameUrlInfo(String packageName, String idfaImei, String idfvAndroidid, String os, String gameURL, String ip, String tz, String sign) {
        this.packageName = packageName;
        IdfaImei = idfaImei;
        this.os = os;
        this.gameURL = gameURL;
        this.sign = sign;
        IdfvAndroidid = idfvAndroidid;
        this.ip = ip;
        this.tz = tz;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {

    }

    @Override
    public String getShortName() {
        return null;
    }

    @Override
    public JSONObject buildJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Keys keep the fields' spelling and capitals except packageName, which goes out as
            // "package"; null constructor arguments leave their keys out of the result.
            jsonObject.put("package", packageName);
            jsonObject.put("IdfaImei", IdfaImei);
            jsonObject.put("IdfvAndroidid", IdfvAndroidid);
            jsonObject.put("os", os);
            jsonObject.put("gameURL", gameURL);
            jsonObject.put("ip", ip);
            jsonObject.put("tz", tz);
            jsonObject.put("sign", sign);
            jsonObject.put("version", version);
        } catch (Exception e) {
            // On any put failure the method returns null rather than a partly filled object.
            return null;
        }
        return jsonObject;
    }


}
