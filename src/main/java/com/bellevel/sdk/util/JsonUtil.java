/*
 * Builds an entity from JSON text in three steps: it parses the text, creates the entity through
 * its no-argument constructor, then lets parseJson fill it.
 */
package com.bellevel.sdk.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * 把 JSON 文本直接（不按 getShortName 取子对象）解析为实体。
     * 空文本返回 null；JSON 格式错误抛出 JSONException，由调用方提示解析失败。
     */
    public static <T extends JsonParseInterface> T parseJSonObjectNotShortName(Class<T> clazz, String json)
            throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(json);
        T entity;
        try {
            // newInstance needs an accessible no-argument constructor; if that fails, the failure
            // is rethrown unchecked as IllegalArgumentException rather than as JSONException.
            entity = clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + clazz.getName(), e);
        }
        entity.parseJson(jsonObject);
        return entity;
    }
}
