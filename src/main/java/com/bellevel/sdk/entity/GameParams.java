/*
 * Holds five request values fixed at construction and turns them into a JSON object; it only
 * serializes, and its parseJson leaves the object untouched.
 */
package com.bellevel.sdk.entity;

import com.bellevel.sdk.util.JsonParseInterface;

import org.json.JSONObject;

public class GameParams implements JsonParseInterface {
    private String packageName = ""; /* 包名 */
    private String token = "";
    private String os = ""; /* 操作系统 */
    private String version = ""; /*  游戏版本号 */
    private String sign = ""; /*  签名 */

    public GameParams(String packageName, String token, String os, String version, String sign) {
        this.packageName = packageName;
        this.token = token;
        this.os = os;
        this.version = version;
        this.sign = sign;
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
            // The packageName field goes out under the key "package". A null argument makes
            // org.json drop that key instead of writing null.
            jsonObject.put("package", packageName);
            jsonObject.put("os", os);
            jsonObject.put("version", version);
            jsonObject.put("token", token);
            jsonObject.put("sign", sign);
        } catch (Exception e) {
            // Any exception during put discards the whole object, so callers must handle a null
            // return instead of a partial JSON.
            return null;
        }
        return jsonObject;
    }


}
