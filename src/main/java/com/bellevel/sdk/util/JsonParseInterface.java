package com.bellevel.sdk.util;

import org.json.JSONObject;

/**
 * H5 壳实体与 JSON 的互转约定
 */
public interface JsonParseInterface {

    /**
     * 实体转 JSON
     */
    JSONObject buildJson();

    /**
     * 从 JSON 填充实体
     */
    void parseJson(JSONObject jsonObject);

    /**
     * 实体在外层 JSON 中的键名，没有则为 null
     */
    String getShortName();
}
