/*
 * Root of most plugin interfaces here; its one method maps a method name to a boolean.
 */
package com.ly.sdk;

public interface IPlugin {

    /**
     * 是否支持某功能
     */
    boolean isSupportMethod(String methodName);
}
