/*
 * Turns named SDK lifecycle events into calls to Point.reportCustomLog, with one static wrapper
 * per event, grouped into init, login, charge, h5 and debug stages. Every reporting wrapper passes
 * on the caller's context and, in most cases, the caller's exts map untouched. It adds four fixed
 * strings: a severity of log, warning or error, a stage, a snake_case event name and an origin of
 * sdkclient, sdkserver or ossystem. The class holds no state and imposes no call order, so callers
 * fire each wrapper at the matching point of their own flow. The three device-info wrappers have
 * empty bodies, so calling them reports nothing.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import android.content.Context;

import com.tormerel.jtlyanalyticsV2.Point;

import java.util.HashMap;

public class AliSLS {

    //游戏Launch (init)
    public static void aliYunSls_gameLaunch(Context mContext, HashMap<String, Object> exts) {
        // Reports with severity log, stage init and origin sdkclient; exts is passed through as
        // given, so a null map reaches Point unchanged.
        Point.reportCustomLog(mContext, "log", "init", "game_launch", "sdkclient", exts);
    }

    //用户接受隐私协议(init)，不带扩展参数
    public static void aliYunSls_privacyAgreementAccept(Context mContext, HashMap<String, Object> exts) {
        // The exts parameter is ignored: a fresh empty HashMap is built on each call, so anything
        // the caller puts into its map never reaches the log.
        Point.reportCustomLog(mContext, "log", "init", "privacy_agreement_accept", "sdkclient", new HashMap<>());
    }

    //用户拒绝隐私协议(init)，不带扩展参数
    public static void aliYunSls_privacyAgreementReject(Context mContext, HashMap<String, Object> exts) {
        // Uses severity warning rather than error; this and cancellationH5 are the only wrappers
        // here that report at warning level.
        Point.reportCustomLog(mContext, "warning", "init", "privacy_agreement_reject", "sdkclient", new HashMap<>());
    }

    //初始化开始(init)
    public static void aliYunSls_initStart(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "init", "init_start", "sdkclient", exts);
    }

    //请求服务器—开始(init)
    public static void aliYunSls_initServerStart(Context mContext, HashMap<String, Object> exts) {
        // The start of the init server request is tagged sdkclient, while the success and fail
        // wrappers below switch the origin to sdkserver.
        Point.reportCustomLog(mContext, "log", "init", "init_server_start", "sdkclient", exts);
    }

    //请求服务器—成功(init)
    public static void aliYunSls_initServerSuccess(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "init", "init_server_success", "sdkserver", exts);
    }

    //请求服务器—失败(init)
    public static void aliYunSls_initServerFail(Context mContext, HashMap<String, Object> exts) {
        // Failure wrappers in this class report at severity error; here the origin stays
        // sdkserver, matching the success event.
        Point.reportCustomLog(mContext, "error", "init", "init_server_fail", "sdkserver", exts);
    }

    //初始化完成(init)
    public static void aliYunSls_initComplete(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "init", "init_complete", "sdkclient", exts);
    }

    //登录开始(login)
    public static void aliYunSls_loginStart(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "login", "login_start", "sdkclient", exts);
    }

    //用户点击登录按钮(login)
    public static void aliYunSls_loginClick(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "login", "login_click", "sdkclient", exts);
    }

    //请求服务器(login)
    public static void aliYunSls_loginServerStart(Context mContext, HashMap<String, Object> exts) {
        // Same pattern as init: the start event is tagged sdkclient and the server success and
        // fail events are tagged sdkserver.
        Point.reportCustomLog(mContext, "log", "login", "login_server_start", "sdkclient", exts);
    }

    //请求服务器—成功(login)
    public static void aliYunSls_loginServerSuccess(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "login", "login_server_success", "sdkserver", exts);
    }

    //请求服务器—失败(login)
    public static void aliYunSls_loginServerFail(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "error", "login", "login_server_fail", "sdkserver", exts);
    }

    //登录成功(login)
    public static void aliYunSls_loginSuccess(Context mContext, HashMap<String, Object> exts) {
        // Separate from loginServerSuccess: this one is tagged sdkclient, so one login can produce
        // both a server-origin and a client-origin success event.
        Point.reportCustomLog(mContext, "log", "login", "login_success", "sdkclient", exts);
    }

    //登录失败(login)
    public static void aliYunSls_loginFail(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "error", "login", "login_fail", "sdkclient", exts);
    }

    //授权—开始(login)
    public static void aliYunSls_authorizeStart(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "login", "authorize_start", "sdkclient", exts);
    }

    //授权—成功(login)
    public static void aliYunSls_authorizeSuccess(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "login", "authorize_success", "sdkclient", exts);
    }

    //授权—失败(login)
    public static void aliYunSls_authorizeFail(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "error", "login", "authorize_fail", "sdkclient", exts);
    }

    //切换账号(login)
    public static void aliYunSls_switchAccount(Context mContext, HashMap<String, Object> exts) {
        // Account switching only has start and success wrappers; there is no failure event for it
        // in this class.
        Point.reportCustomLog(mContext, "log", "login", "switch_account", "sdkclient", exts);
    }

    //切换账号—成功(login)
    public static void aliYunSls_switchAccountSuccess(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "login", "switch_account_success", "sdkclient", exts);
    }

    //获取设备信息—开始(login)，不上报
    public static void aliYunSls_getDeviceInfoStart(Context mContext, HashMap<String, Object> exts) {
    }

    //获取设备信息—成功(login)，不上报
    public static void aliYunSls_getDeviceInfoSuccess(Context mContext, HashMap<String, Object> exts) {
    }

    //获取设备信息—失败(login)，不上报
    public static void aliYunSls_getDeviceInfoFail(Context mContext, HashMap<String, Object> exts) {
    }

    //充值—开始(charge)
    public static void aliYunSls_chargeStart(Context mContext, HashMap<String, Object> exts) {
        // Charge events use stage charge, except the two get-order wrappers below, whose stage
        // comes from the caller.
        Point.reportCustomLog(mContext, "log", "charge", "charge_start", "sdkclient", exts);
    }

    //获取订单—开始(charge)
    public static void aliYunSls_getOrderStart(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "charge", "get_order_start", "sdkclient", exts);
    }

    //获取订单—成功，模块由调用方传入
    public static void aliYunSls_getOrderSuccess(Context mContext, String module, HashMap<String, Object> exts) {
        // module is passed straight through as the stage, so the same get_order_success event can
        // be filed under charge or any other stage; a null module reaches Point as null.
        Point.reportCustomLog(mContext, "log", module, "get_order_success", "sdkserver", exts);
    }

    //获取订单—失败，模块由调用方传入
    public static void aliYunSls_getOrderFail(Context mContext, String module, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "error", module, "get_order_fail", "sdkserver", exts);
    }

    //获取支付商品—成功(charge)
    public static void aliYunSls_getProductSuccess(Context mContext, HashMap<String, Object> exts) {
        // Product lookup and channel transaction events are the only ones tagged with origin
        // ossystem.
        Point.reportCustomLog(mContext, "log", "charge", "get_product_success", "ossystem", exts);
    }

    //获取支付商品—失败(charge)
    public static void aliYunSls_getProductFail(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "error", "charge", "get_product_fail", "ossystem", exts);
    }

    //渠道交易—成功(charge)
    public static void aliYunSls_channelTransactionSuccess(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "charge", "channel_transaction_success", "ossystem", exts);
    }

    //渠道交易—失败(charge)
    public static void aliYunSls_channelTransactionFail(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "error", "charge", "channel_transaction_fail", "ossystem", exts);
    }

    //上报Receipt—开始(charge)
    public static void aliYunSls_uploadReceiptStart(Context mContext, HashMap<String, Object> exts) {
        // All three upload-receipt events, the start included, are tagged sdkserver.
        Point.reportCustomLog(mContext, "log", "charge", "upload_receipt_start", "sdkserver", exts);
    }

    //上报Receipt—成功(charge)
    public static void aliYunSls_uploadReceiptSuccess(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "charge", "upload_receipt_success", "sdkserver", exts);
    }

    //上报Receipt—失败(charge)
    public static void aliYunSls_uploadReceiptFail(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "error", "charge", "upload_receipt_fail", "sdkserver", exts);
    }

    //消耗交易—成功(charge)
    public static void aliYunSls_transactionConsumeSuccess(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "charge", "transaction_consume_success", "sdkclient", exts);
    }

    //消耗交易—失败(charge)
    public static void aliYunSls_transactionFinishFail(Context mContext, HashMap<String, Object> exts) {
        // Reports event transaction_consume_fail, pairing with the transaction_consume_success
        // event of transactionConsumeSuccess above.
        Point.reportCustomLog(mContext, "error", "charge", "transaction_consume_fail", "sdkclient", exts);
    }

    //端上支付—成功(charge)
    public static void aliYunSls_clientChargeSuccess(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "charge", "client_charge_success", "sdkclient", exts);
    }

    //端上支付—失败(charge)
    public static void aliYunSls_clientChargeFail(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "error", "charge", "client_charge_fail", "sdkclient", exts);
    }

    //充值—成功(charge)
    public static void aliYunSls_chargeSuccess(Context mContext, HashMap<String, Object> exts) {
        // charge_success and charge_fail are events distinct from client_charge_success and
        // client_charge_fail, all tagged sdkclient, so callers pick the wrapper for the step they
        // reached.
        Point.reportCustomLog(mContext, "log", "charge", "charge_success", "sdkclient", exts);
    }

    //充值—失败(charge)
    public static void aliYunSls_chargeFail(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "error", "charge", "charge_fail", "sdkclient", exts);
    }

    //补单—开始(charge)
    public static void aliYunSls_supplementOrderStart(Context mContext, HashMap<String, Object> exts) {
        // Supplement-order events share stage charge and origin sdkclient with a normal charge;
        // only the event names tell them apart.
        Point.reportCustomLog(mContext, "log", "charge", "supplement_order_start", "sdkclient", exts);
    }

    //补单—成功(charge)
    public static void aliYunSls_supplementOrderSuccess(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "charge", "supplement_order_success", "sdkclient", exts);
    }

    //补单—失败(charge)
    public static void aliYunSls_supplementOrderFail(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "error", "charge", "supplement_order_fail", "sdkclient", exts);
    }

    //用户中心h5启动(h5)
    public static void aliYunSls_userCenterH5Launch(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "h5", "user_center_h5_launch", "sdkclient", exts);
    }

    //注销h5（注销账号-H5）(h5)
    public static void aliYunSls_cancellationH5(Context mContext, HashMap<String, Object> exts) {
        // Account cancellation reports at warning severity under stage h5.
        Point.reportCustomLog(mContext, "warning", "h5", "cancellation_h5", "sdkclient", exts);
    }

    //绑定三方h5开始(h5)
    public static void aliYunSls_bindThirdH5Start(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "h5", "bind_third_h5_start", "sdkclient", exts);
    }

    //绑定三方h5成功(h5)
    public static void aliYunSls_bindThirdH5Success(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "log", "h5", "bind_third_h5_success", "sdkclient", exts);
    }

    //绑定三方h5失败(h5)
    public static void aliYunSls_bindThirdH5Fail(Context mContext, HashMap<String, Object> exts) {
        Point.reportCustomLog(mContext, "error", "h5", "bind_third_h5_fail", "sdkclient", exts);
    }

    //调试debug事件
    public static void aliYunSls_debug_log(Context mContext, HashMap<String, Object> exts) {
        // Debug events always use stage debug and event debug_log, so any ad hoc detail has to
        // travel in exts.
        Point.reportCustomLog(mContext, "log", "debug", "debug_log", "sdkclient", exts);
    }
}
