/*
 * A payload contract: buildJson serialises the payload, while getShortName and getDataType label
 * it.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import org.json.JSONObject;

public interface JsonParseInterface {

    public JSONObject buildJson();

    public void parseJson(JSONObject jsonObject);

    public String getShortName();

    public String getDataType();
}
