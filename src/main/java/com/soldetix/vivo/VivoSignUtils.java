package com.soldetix.vivo;

import com.ly.sdk.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The vivo pay signature: the non-empty params sorted by key and joined as k=v&..., then
 * "&" + md5(key), all digested as lower-case MD5.
 */
public class VivoSignUtils {

    public static String getVivoSign(HashMap<String, String> params, String key) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            String v = params.get(k);
            if (v == null || v.length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(k).append('=').append(v);
        }
        sb.append('&').append(EncryptUtils.md5(key));
        return EncryptUtils.md5(sb.toString());
    }
}
