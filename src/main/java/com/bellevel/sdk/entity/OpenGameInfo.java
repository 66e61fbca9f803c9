/*
 * Gathers a device and app profile and serializes it to JSON. The constructor fills ten core
 * values; eight further details (tz, manufacturer, ryos, ryosversion, devicetype, network,
 * resolution, op) start as empty strings and can only be filled through setters, which may also
 * overwrite the core values. buildJson writes all eighteen values in one pass, so setters must be
 * called before it for their values to appear.
 */
package com.bellevel.sdk.entity;

import com.bellevel.sdk.util.JsonParseInterface;

import org.json.JSONObject;

public class OpenGameInfo implements JsonParseInterface {
    private String packageName = ""; /* 包名 */
    private String token = "";
    private String version = "";
    private String deviceid = ""; /* 设备ID */
    private String IdfaImei = "";
    private String os = ""; /* 操作系统 */
    private String sign = "";
    private String ip = "";
    /**
     * Kept as a String, so it is written to the JSON as text even when it holds digits.
     */
    private String flag = "";
    private String IdfvAndroidid = "";
    /**
     * Starts as an empty string, so a profile built without setTz sends "tz" as "" rather than
     * omitting it.
     */
    private String tz = ""; /* 时区 */
    private String manufacturer = ""; /* 手机制造商 */
    private String ryos = "";
    private String ryosversion = "";
    private String devicetype = ""; /* device model */
    private String network = ""; /* 网路模式 */
    private String resolution = ""; /* 分辩率 */
    private String op = "";



    /**
     * Argument order differs from the JSON key order and the two identifiers are easy to swap:
     * idfaImei is the fifth argument and idfvAndroidid the last.
     */
    public OpenGameInfo(String packageName, String token, String version, String deviceid, String idfaImei, String os, String sign, String ip, String flag, String idfvAndroidid) {
        this.packageName = packageName;
        this.token = token;
        this.version = version;
        this.deviceid = deviceid;
        IdfaImei = idfaImei;
        this.os = os;
        this.sign = sign;
        this.ip = ip;
        this.flag = flag;
        IdfvAndroidid = idfvAndroidid;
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
            // Keys match the field names except packageName, sent as "package"; a null passed to
            // the constructor or a setter drops that key, whereas the default empty strings are
            // written out.
            jsonObject.put("package", packageName);
            jsonObject.put("deviceid", deviceid);
            jsonObject.put("IdfaImei", IdfaImei);
            jsonObject.put("IdfvAndroidid", IdfvAndroidid);
            jsonObject.put("os", os);
            jsonObject.put("version", version);
            jsonObject.put("token", token);
            jsonObject.put("ip", ip);
            jsonObject.put("tz", tz);
            jsonObject.put("manufacturer", manufacturer);
            jsonObject.put("ryos", ryos);
            jsonObject.put("ryosversion", ryosversion);
            jsonObject.put("devicetype", devicetype);
            jsonObject.put("network", network);
            jsonObject.put("resolution", resolution);
            jsonObject.put("op", op);
            jsonObject.put("flag", flag);
            jsonObject.put("sign", sign);
        } catch (Exception e) {
            // Any put failure discards the whole object and returns null.
            return null;
        }
        return jsonObject;
    }

    /**
     * Setters let a caller build the profile in steps; each replaces one field and takes effect on
     * the next buildJson call.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setIdfaImei(String idfaImei) {
        IdfaImei = idfaImei;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIdfvAndroidid(String idfvAndroidid) {
        IdfvAndroidid = idfvAndroidid;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setRyos(String ryos) {
        this.ryos = ryos;
    }

    public void setRyosversion(String ryosversion) {
        this.ryosversion = ryosversion;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setOp(String op) {
        this.op = op;
    }

}
