package com.ly.sdk;

/**
 * 访问归因功能接口
 */
public interface IAnalytics extends IPlugin{

    /**
     * This is the plugin type number for analytics plugins. Every plugin interface shown has its
     * own number (2, 3, 4, 5, 6, 8 through 18). Give a new plugin interface an unused number
     * rather than reusing this one, so the two kinds of plugin stay distinct.
     */
    int PLUGIN_TYPE = 5;

    /**
     * 设置玩家信息
     *
     * @param accountId 账户ID
     */
    void login(String accountId);

    /**
     * 登出
     */
    void logout();

    /**
     * 更新等级
     *
     * @param level 等级
     */
    void levelup(int level);

    /**
     * 支付
     *
     * @param amount 真实货币
     * @param coin 虚拟货币
     */
    void pay(double amount, int coin);

    /**
     * 开始任务
     *
     * @param taskName 任务名称
     * @param taskType 任务类型
     */
    void startTask(String taskName, String taskType);

    /**
     * 完成任务
     *
     * @param taskName 任务名称
     */
    void finishTask(String taskName);

    /**
     * 失败任务
     *
     * @param taskName 任务名称
     */
    void failTask(String taskName);

    /**
     * 开始关卡
     *
     * @param levle 关卡ID
     */
    void startLevel(String levle);

    /**
     * 完成关卡
     *
     * @param levle 关卡ID
     */
    void finishLevel(String levle);

    /**
     * 失败关卡
     *
     * @param levle 关卡ID
     */
    void failLevel(String levle);

    /**
     * 购买
     *
     * @param item   物品ID
     * @param amount 数量
     * @param price  价格
     */
    void buy(String item, int amount, double price);

    /**
     * 使用
     *
     * @param item   物品ID
     * @param amount 数量
     * @param price  价格
     */
    void use(String item, int amount, double price);

    /**
     * 奖励接口
     */
    void bonus(String item, int amount, double price, int type);

}
