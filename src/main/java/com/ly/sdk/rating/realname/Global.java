/*
 * Holds process-wide SDK values: fixed login-type and payment result codes, URL fragments, and
 * mutable static keys and flags that other code assigns at runtime. The non-final fields start
 * empty or false and are shared by every caller, so whichever code writes one last decides the
 * value everyone sees.
 */
package com.ly.sdk.rating.realname;

public class Global {

	public static final String USER_ACCOUT_URL = "www.sdkhost.example/sdktest/accountmodify";

    public final static int ACCOUNT_DO_ACIVATE = 1;

	public static String QQ_APP_ID = "";
	public static String QQ_APP_KEY = "";

	public static String SINA_APP_KEY = "";
	public final static String SINA_REDIRECT_URL = "http://www.sina.com";
	public final static String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog";
	public static String SINA_APP_ID = "";

	public static String WEIXIN_APPID = "";
	public static String WEIXIN_SECRET = "";

	public static String TOUTIAO_AID = "";
	public static String TOUTIAO_APPNAME = "";
	public static String TOUTIAO_CHANNEL = "";

	public static boolean DRAGON_IS_READY_TO_SHOW=false;
	public static boolean QQ_LOGIN_ENABLE=false;
	public static boolean WEIXIN_LOGIN_ENABLE=false;
	public static boolean SINA_LOGIN_ENABLE=false;


    public static final int JD_PAY_RESULT_CODE = 20000;
    public static final int UPPAY_PAY_RESULT_CODE=20001;

    public final static int QRCODE_LOGIN_TYPE = 14;

    public static final String MOBILE_LOGIN_TYPE_M = "2";
	public static final String MOBILE_LOGIN_TYPE_N = "1";

	/**
	 * RealNameWebView.onPageFinished tests the loaded URL against all six of these fragments by
	 * plain substring containment, so the fragment can appear anywhere in the URL.
	 */
	public static final String WEB_BUTTOM_TOOLSBAR = ".com/sdkv2";
	public static final String WEB_BUTTOM_TOOLSBAR2 = "e.com/sdkv2";

	public static final String KEFU_WEB_BUTTOM_TOOLSBAR = "kf.s";
	public static final String KEFU_WEB_BUTTOM_TOOLSBAR2 = "kf.c";

	public static final String KEFU2_WEB_BUTTOM_TOOLSBAR = "kf2.s";
	public static final String KEFU2_WEB_BUTTOM_TOOLSBAR2 = "kf2.c";

	public static final String ONLINE_CUSTOMER_SERVICE_URL = "kf.sdkhost.example/wap";

	/**
	 * Login type codes are not contiguous (1, 2, 3, 8, 11, and 14 for QR above), so compare
	 * against the constants rather than assuming a range.
	 */
	public final static int NORMAL_LOGIN_TYPE = 1;
	public final static int QQ_LOGIN_TYPE = 2;
	public final static int SINA_LOGIN_TYPE = 3;
	
	public final static int WEIXIN_LOGIN_TYPE = 8;
	public final static int PHONE_LOGIN_TYPE=11;


	/**
	 * Mutable, so they can be reassigned at runtime; the defaults are 30 and 180.
	 */
	public static int SMS_REPORT_TIMEOUT = 30;
	public static int SMS_ALL_TIMEOUT = 180;

	public static final String UPDATE_VERSION = "0";

	public static String AD_SPLASHPIC_URL = "";//广告闪屏图URL
	public static String AD_SPLASHPIC_CLICK_URL = "";//广告点击跳转URL

	/**
	 * Fixed at 320 by 200, and separate from RealNameWebView's per-instance windowHeight, which
	 * comes from display metrics.
	 */
	public static final int windowWidth = 320;
	public static final int windowHeight = 200;
	public static boolean ISBACKLOGIN = true;

	public static boolean isNewPhoneAccount=false;

	public static boolean FIRSTACCOUNTPROTOCOLSTATUS=false;

}
