/*
 * Constant codes logged for screen views and taps in the login, registration, verification and
 * user-center UI. Each code has the form "<page>_<index>_<kind>": the page number groups a screen,
 * index 000 with kind view or exit marks entering or leaving it, and indices from 001 with kind
 * click identify controls on it. The nested Type holds label strings. Receivers see only the
 * string values, so two constants with the same text cannot be told apart.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

public class ActionClick {

    /**
     * TYPE_CMGE_NEW has the same text as ActionEvent.Type.TYPE_API, and TYPE_CMGE the same text as
     * ActionEvent.Type.TYPE_CMGE.
     */
    public static class Type {
        public static final String TYPE_CMGE = "GP";
        public static final String TYPE_CMGE_NEW = "API(无UI风格)";

    }

    /*手机登录页*/

    public static final String PHONELOGIN_ENTERVIEW = "1_000_view";
    /**
     * Page 1 clicks run from 001 to 011 without gaps; its view and exit codes share index 000 and
     * differ only in the suffix.
     */
    public static final String PHONELOGIN_CURRENTPHONELOGIN = "1_001_click";
    public static final String PHONELOGIN_OTHERPHONELOGIN = "1_002_click";;
    public static final String PHONELOGIN_APPLELOGIN = "1_003_click";
    public static final String PHONELOGIN_WECHATLOGIN = "1_004_click";
    public static final String PHONELOGIN_QQLOGIN = "1_005_click";
    public static final String PHONELOGIN_ACCOUNTLOGIN = "1_006_click";
    public static final String PHONELOGIN_TOURISTLOGIN = "1_007_click";
    public static final String PHONELOGIN_OTHERLOGIN = "1_008_click";
    public static final String PHONELOGIN_AGREESTATEMENT = "1_009_click";
    public static final String PHONELOGIN_CHECKSTATEMENT = "1_010_click";
    public static final String PHONELOGIN_CLOSE = "1_011_click";
    public static final String PHONELOGIN_EXITVIEW= "1_000_exit";

    /*其他手机号登录页*/

    public static final String OTHERPHONE_ENTERVIEW = "2_000_view";
    /**
     * Page 2 repeats most of page 1's login-method buttons under its own indices, so the same kind
     * of button logs a different code on each page: WECHATLOGIN is 1_004_click on page 1 and
     * 2_005_click here.
     */
    public static final String OTHERPHONE_PREIVIOUSPAGE = "2_001_click";
    public static final String OTHERPHONE_INPUTPHONENUMBER = "2_002_click";
    public static final String OTHERPHONE_GETVARIFICATIONCODE = "2_003_click";
    public static final String OTHERPHONE_APPLELOGIN = "2_004_click";
    public static final String OTHERPHONE_WECHATLOGIN = "2_005_click";
    public static final String OTHERPHONE_QQLOGIN = "2_006_click";
    public static final String OTHERPHONE_ACCOUNTLOGIN = "2_007_click";
    public static final String OTHERPHONE_TOURISTLOGIN = "2_008_click";
    public static final String OTHERPHONE_OTHERLOGIN = "2_009_click";
    public static final String OTHERPHONE_SERVICEAGREEMENT = "2_010_click";
    public static final String OTHERPHONE_PRIVACYSTATEMENT = "2_011_click";
    public static final String OTHERPHONE_CHECKPRIVACYSTATEMENT = "2_012_click";
    public static final String OTHERPHONE_CLOSE = "2_013_click";
    public static final String OTHERPHONE_EXITVIEW= "2_000_exit";


    /*手机验证码登录界面*/

    public static final String PHONEVERIFICATIONCODE_ENTERVIEW = "3_000_view";
    /**
     * Page 3 indices are not in declaration order: CLOSEPAGE is 3_002 although it is declared
     * last, and 001, 003, 004 and 005 fill the rest.
     */
    public static final String PHONEVERIFICATIONCODE_PREIVIOUSPAGE = "3_001_click";
    public static final String PHONEVERIFICATIONCODE_RESENDCODE = "3_003_click";
    public static final String PHONEVERIFICATIONCODE_VARIFICATIONINPUT = "3_004_click";
    public static final String PHONEVERIFICATIONCODE_GETPROBLEM = "3_005_click";
    public static final String PHONEVERIFICATIONCODE_CLOSEPAGE = "3_002_click";
    public static final String PHONEVERIFICATIONCODE_EXITVIEW= "3_000_exit";



    /*其他登录方式*/

    public static final String OTHERLOGIN_ENTERVIEW = "4_000_view";
    /**
     * Page 4 puts PHONELOGIN at 006 and PREIVIOUSPAGE at 007, after the login methods.
     */
    public static final String OTHERLOGIN_APPLELOGIN = "4_001_click";
    public static final String OTHERLOGIN_WECHATLOGIN = "4_002_click";
    public static final String OTHERLOGIN_QQLOGIN = "4_003_click";
    public static final String OTHERLOGIN_ACCOUNTLOGIN = "4_004_click";
    public static final String OTHERLOGIN_TOURISTLOGIN = "4_005_click";
    public static final String OTHERLOGIN_PHONELOGIN = "4_006_click";
    public static final String OTHERLOGIN_PREIVIOUSPAGE = "4_007_click";
    public static final String OTHERLOGIN_CLOSE = "4_008_click";
    public static final String OTHERLOGIN_EXITVIEW= "4_000_exit";


    /*游客登录*/
    public static final String TOURISTLOGIN_ENTERVIEW = "5_000_view";
    /**
     * The guest login page has only two click codes besides its view and exit codes.
     */
    public static final String TOURISTLOGIN_LOGIN = "5_001_click";
    public static final String TOURISTLOGIN_CANCEL = "5_002_click";
    public static final String TOURISTLOGIN_EXITVIEW= "5_000_exit";


    /*账号登录页*/
    public static final String ACCOUNTLOGIN_ENTERVIEW = "6_000_view";
    /**
     * Page 6 is the largest group, with clicks 001 to 018; a new button takes the next free index,
     * 019, so that existing codes keep their meaning.
     */
    public static final String ACCOUNTLOGIN_PREIVIOUSPAGE = "6_001_click";
    public static final String ACCOUNTLOGIN_CLOSE = "6_002_click";
    public static final String ACCOUNTLOGIN_ACCOUNTINPUT = "6_003_click";
    public static final String ACCOUNTLOGIN_PSDINPUT = "6_004_click";
    public static final String ACCOUNTLOGIN_CHECKPSD = "6_005_click";
    public static final String ACCOUNTLOGIN_LOGIN = "6_006_click";
    public static final String ACCOUNTLOGIN_REGIST = "6_007_click";
    public static final String ACCOUNTLOGIN_FORGETPSD = "6_008_click";
    public static final String ACCOUNTLOGIN_AGREESTATEMENT = "6_009_click";
    public static final String ACCOUNTLOGIN_SERVICEAGREEMENT = "6_010_click";
    public static final String ACCOUNTLOGIN_PRIVACYSTATEMENT = "6_011_click";
    public static final String ACCOUNTLOGIN_APPLELOGIN = "6_012_click";
    public static final String ACCOUNTLOGIN_WECHATLOGIN = "6_013_click";
    public static final String ACCOUNTLOGIN_QQLOGIN = "6_014_click";
    public static final String ACCOUNTLOGIN_ACCOUNTLOGIN = "6_015_click";
    public static final String ACCOUNTLOGIN_TOURISTLOGIN = "6_016_click";
    public static final String ACCOUNTLOGIN_PHONELOGIN = "6_017_click";
    public static final String ACCOUNTLOGIN_OTHERLOGIN = "6_018_click";
    public static final String ACCOUNTLOGIN_EXITVIEW= "6_000_exit";


    /*注册页*/

    public static final String REGIST_ENTERVIEW = "7_000_view";
    /**
     * No page uses prefix 8: registration is 7 and phone binding jumps to 9.
     */
    public static final String REGIST_ACCOUNTINPUT = "7_001_click";
    public static final String REGIST_PSDINPUT = "7_002_click";
    public static final String REGIST_CHECKPSD = "7_003_click";
    public static final String REGIST_CHECKPSDAGAIN = "7_004_click";
    public static final String REGIST_CHECKREGIST = "7_005_click";
    public static final String REGIST_AGREESTATEMENT = "7_006_click";
    public static final String REGIST_SERVICEAGREEMENT = "7_007_click";
    public static final String REGIST_PRIVACYSTATEMENT = "7_008_click";
    public static final String REGIST_PREIVIOUSPAGE = "7_009_click";
    public static final String REGIST_CLOSE = "7_010_click";
    public static final String REGIST_EXITVIEW= "7_000_exit";


    /*绑定手机号*/

    public static final String BINDPHONE_CLOSE = "9_001_click";
    /**
     * Phone binding defines only clicks 001 to 003, with no 9_000 view or exit code.
     */
    public static final String BINDPHONE_PHONEINPUT = "9_002_click";
    public static final String BINDPHONE_NEXT = "9_003_click";



    /*协议弹窗*/

    public static final String PRIVACY_SERVICEAGREEMENT = "10_001_click";
    /**
     * PRIVACY_CLOSE uses page prefix 14 although it is declared with the page 10 codes, so
     * filtering by prefix 10 does not include it.
     */
    public static final String PRIVACY_PRIVACYSTATEMENT = "10_002_click";
    public static final String PRIVACY_AGREE = "10_003_click";
    public static final String PRIVACY_REJECT = "10_004_click";
    public static final String PRIVACY_CLOSE = "14_001_click";

    /*实名认证页面*/

    public static final String REALNAME_VERIFIED = "11_001_click";
    /**
     * Pages 11 and 12 define only click codes, with no view or exit code.
     */
    public static final String REALNAME_SWITCHACCOUNT = "11_002_click";


    /*实名认证弹窗*/

    public static final String REALNAMEDIALOG_NAMEINPUT = "12_001_click";
    /**
     * The dialog codes run from 12_001 to 12_005, again clicks only.
     */
    public static final String REALNAMEDIALOG_IDCARDINPUT = "12_002_click";
    public static final String REALNAMEDIALOG_SUBMIT = "12_003_click";
    public static final String REALNAMEDIALOG_PROBLEM = "12_004_click";
    public static final String REALNAMEDIALOG_CLOSE = "12_005_click";

    /*账号历史弹窗*/

    public static final String HSIATORY_ENTERVIEW = "13_000_view";
    /**
     * Page 13 spans clicks 001 to 012, with DELETCONFIRM and DELETCANCEL at 010 and 011, well
     * after DELETE at 002.
     */
    public static final String HSIATORY_SELECT = "13_001_click";
    public static final String HSIATORY_DELETE = "13_002_click";
    public static final String HSIATORY_LOGIN = "13_003_click";
    public static final String HSIATORY_OTHERLOGIN = "13_004_click";
    public static final String HSIATORY_SERVICEAGREEMENT = "13_005_click";
    public static final String HSIATORY_PRIVACYSTATEMENT = "13_006_click";
    public static final String HSIATORY_AGREESTATEMENT = "13_007_click";
    public static final String HSIATORY_CLOSE = "13_008_click";
    public static final String HSIATORY_ADDACCOUNT = "13_009_click";
    public static final String HSIATORY_DELETCONFIRM = "13_010_click";
    public static final String HSIATORY_DELETCANCEL = "13_011_click";
    public static final String HSIATORY_DONE = "13_012_click";
    /**
     * A _view and an _exit code with the same page number bound one visit, for example 13_000_view
     * followed by 13_000_exit.
     */
    public static final String HSIATORY_EXITVIEW= "13_000_exit";

    /*服务条款页面*/

    public static final String SERVICE_CLOSE = "15_001_click";


    /*个人中心*/

    public static final String USERCENTER_ENTERVIEW = "16_000_view";
    /**
     * Page 16 is the highest prefix; page 15 holds only SERVICE_CLOSE.
     */
    public static final String USERCENTER_SIGNOUT = "16_001_click";
    public static final String USERCENTER_LOGOUT = "16_002_click";
    public static final String USERCENTER_BINDTHIRD = "16_003_click";
    public static final String USERCENTER_UNBINDTHIRD = "16_004_click";
    public static final String USERCENTER_COMMUNITY = "16_005_click";
    public static final String USERCENTER_RAIDERS = "16_006_click";
    public static final String USERCENTER_VOUCHER = "16_007_click";
    public static final String USERCENTER_WELFARE = "16_008_click";
    public static final String USERCENTER_PANDAFLOAT = "16_009_click";
    public static final String USERCENTER_EXITVIEW= "16_000_exit";

}
