/*
 * Lets an implementer supply extra order fields as a string-keyed map.
 */
package com.ly.sdk;

import java.util.Map;

public interface IOrder {
    /**
     * 返回额外的参数，将会获取游戏传入的参数
     */
    Map<String, Object> orderExInfo();

}
