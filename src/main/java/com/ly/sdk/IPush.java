/*
 * Push plugin of type 3. It starts, stops and registers push, and manages aliases one at a time
 * and tags as varargs. It can also schedule a notification from a tags string.
 */
package com.ly.sdk;

public interface IPush extends IPlugin {
    int PLUGIN_TYPE = 3;

    /**
     * 开启推送
     */
    void startPush();

    /**
     * 关闭推送
     */
    void stopPush();

    /**
     * 初始化推送
     */
    void registerPush();

    /**
     * 设置别名
     */
    void addAlias(String alias);

    /**
     * 取消别名
     */
    void removeAlias(String alias);

    /**
     * 设置标签
     */
    void addTags(String... tags);

    /**
     * 取消标签
     */
    void removeTags(String... tags);

    void scheduleNotification(String tags);
}
