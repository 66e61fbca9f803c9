package com.ly.sdk.rating.realname;

/**
 * 监听H5页面触发类型
 */
public enum WebTypeEnum {

    ACCOUNT_MANAGEMENT_VIEW_ID(1), /* 账号管理 */
    CUSTOMER_SERVICES_VIEW_ID(2),
    HOT_GAMES_VIEW_ID(3),
    BIND_PHONE_VIEW_ID(4), // 绑定手机
    BBS_VIEW_ID(5), SERVICE_VIEW_ID(6),/* 客服中心 */
    WINXIN_VIEW_ID(7),/* 微信关注 */
    DEAL_VIEW_ID(8),
    DEALLAST_VIEW_ID(9),
    USER_CENTRY_VIEW_ID(10),// 用户中心
    GAME_ZONE_VIEW_ID(11),// 游戏专区
    MESSAGE_VIEW_ID(12),// 消息
    NET_ACCOUNT_MANAGEMENT_VIEW_ID(13), // 网络版账号管理
    WEIXIN_KEIFU_VIEW_ID(14), // 微信客服
    WEIXIN_STORE_VIEW_ID(15), // 微信商店
    NEW_VIEW_ID(16),
    MODIFY_VIEW_ID(17), // 修改
    QRCODE_LOGIN_COMFIRM_VIEW_ID(18),//扫码登录确认页面
    REALNAME_VIEW_ID(19),//实名认证
    USER_PROTOCOL_VIEW_ID(20),//用户协议
    PRIVATE_PROTOCOL_VIEW_ID(21),//隐私政策
    CHARGE_REALNAME_VIEW_ID(22);//充值前 实名认证提示页面

    private int value = 0;

    private WebTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
