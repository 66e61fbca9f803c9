package com.ly.sdk.platform;

import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

/**
 * One listener receives every account lifecycle result. It has seven abstract methods, so it
 * cannot be written as a lambda. In the real-name payload, lrt, pip and zlt share one code pair:
 * 100 means not real-name and 200 means real-name. These codes correspond to state S_NON_REAL_NAME
 * and S_REAL_NAME, so a user with state S_REAL_NAME carries lrt 200.
 */
public interface LYInitListener {

    /**
     * Initialization notification callback,
     *
     * @param state 调用Success
     * @param msg   返回信息
     */
    void onInitResult(int state, String msg);

    /**
     * After the account is verified, the user information is returned.,
     *
     * @param state 状态
     * @param token 令牌
     */
    void onLoginResult(int state, UToken token);

    /**
     * Login account notification, delayed logout,
     */
    void onLogout();

    /**
     * Callback for payment,
     *
     * @param state 调用Success
     * @param msg   返回信息
     */
    void onPayResult(int state, String msg);

    /**
     * Exit the current game.
     *
     * @param state 调用Result，Specific result examples: exit confirmation exit or exit continuation of the game.
     */
    void onExit(int state);

    /**
     * The user successfully obtains the authentication result callback information and returns user verification information.
     *
     * @param realNameInfo 用户信息
     *  Return:
     *           "RealNameInfo": {
     *           "age":18, //age
     *           "lrt": 100,  //Real-name label, non real name 100, real-name 200
     *           "pip": 100, //Use label for people and non-people groups,  non real name 100, real-name 200
     *           "state": "S_NON_REAL_NAME", //Real-name authentication status S_NON_REAL_NAME: non real name  S_REAL_NAME: real name
     *           "timestamp": "1699467008094", //Real-name authentication timestamp
     *           "zlt": "100", //Strong-level management of users and non-users, non-real-name users 100, real-name users 200
     *           "bd":2000 // monthly payment limit
     *           "bt": "100" // payment limit setting
     *           "lpt":"",  //Last payment time
     *           "pageStatus": 11 //State description of collection authorization page,
     *           11: the front-end page is ready and the status is successfully reported.  12: The backend status is successfully reported.
     *           "rname": "120",  //Real name
     *           "idcard": "***********",  //ID number encryption
     *           }
     */
    void onRealNameResult(LRealNameInfo realNameInfo);


    /**
     * Account switching callback,
     *
     * @param infos 用户信息
     */
    void onSwitchAccount(UToken infos);

}
