/*
 * Exposes the SDK's public entry points through one shared object and turns each into calls on the
 * ALLALIO core, the channel plugins and the analytics and logging tools. init installs one
 * ILYSDKListener that maps ALLALIO's numeric result codes onto the game's LYInitListener, mostly
 * by posting the work through runOnMainThread. Both init completion and login completion pass
 * through notice or update screens before the game hears of them. login shows a pre-login notice
 * and starts the channel login only when that notice is dismissed. The authentication result then
 * goes through a post-login notice, steered by the isSwitchAccount flag that the login callbacks
 * share. In this class the LYInitListener given to init is the only route for login, logout, pay
 * and exit results, so init has to come first.
 */
package com.ly.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.tormerel.jtlyanalyticsV2.Point;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.ALLALIOExt;
import com.ly.sdk.ALLALIOParam;
import com.ly.sdk.MPPayParams;
import com.ly.sdk.PayParams;
import com.ly.sdk.SDKParams;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.analytics.ActivationReportTool;
import com.ly.sdk.analytics.AnalyticsUtil;
import com.ly.sdk.analytics.UDAgent;
import com.ly.sdk.base.ILYSDKListener;
import com.ly.sdk.base.IShowSdkUiCallBack;
import com.ly.sdk.eventlog.DetectionTools;
import com.ly.sdk.eventlog.GameEvent;
import com.ly.sdk.eventlog.GameRoleData;
import com.ly.sdk.eventlog.LYProPertiesType;
import com.ly.sdk.eventlog.ALLALIOEventV2;
import com.ly.sdk.eventlog.StatisticsTools;
import com.ly.sdk.log.DebugTools;
import com.ly.sdk.log.Log;
import com.ly.sdk.notice.AnnouncementType;
import com.ly.sdk.notice.IAnnouncementInitListener;
import com.ly.sdk.notice.IAnnouncementListener;
import com.ly.sdk.notice.NoticeDataParams;
import com.ly.sdk.notice.NoticePlatform;
import com.ly.sdk.notice.NoticeSceneId;
import com.ly.sdk.plugin.LYLb;
import com.ly.sdk.plugin.LYNotice;
import com.ly.sdk.plugin.LYPay;
import com.ly.sdk.plugin.LYProtocol;
import com.ly.sdk.plugin.LYScanQrCode;
import com.ly.sdk.plugin.LYServicer;
import com.ly.sdk.plugin.LYUpdate;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.plugin.LYXjlmTool;
import com.ly.sdk.plugin.MPPay;
import com.ly.sdk.plugin.MPPayAccOnly;
import com.ly.sdk.protocol.IPrivacySettingListener;
import com.ly.sdk.protocol.IProtocolListener;
import com.ly.sdk.protocol.LYBindUserInfoActivity;
import com.ly.sdk.protocol.LYProtocolActivity;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.qrcode.IScanQrCodeListener;
import com.ly.sdk.rating.LYRatingSystemConfig;
import com.ly.sdk.rating.realname.ResUtil;
import com.ly.sdk.update.IUpdateListener;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.Installation;
import com.ly.sdk.utils.LYAliyunSLS;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Most public methods first record the call in DebugTools, and many also call a DetectionTools
 * hook, before delegating to a plugin singleton.
 */
public class LYPlatform {
    /**
     * Holds the one shared instance, so every caller sees the same isSwitchAccount flag and the
     * same stored close callbacks.
     */
    private static LYPlatform instance;

    /**
     * Private, so instances come only from getInstance.
     */
    private LYPlatform() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LYPlatform getInstance() {
        if(instance==null)
        {
            instance = new LYPlatform();
        }
        return instance;
    }

    /**
     * 初始化融合sdk
     * @param context
     * @param callback
     * @param extPlugTool
     */
    public void init(final Activity context, final LYInitListener callback, ILYExtPlugTool extPlugTool){
        // The call is recorded here and again by the two-argument init, so one call through this
        // overload logs "init" twice. A null callback returns before the ext plug tool is stored,
        // so ALLALIO's tool is left unchanged in that case.
        DebugTools.getInstance().addInterfaceCall("init","");
        if(callback == null){
            Log.d("ALLALIO","LYInitListener must be not null.");
            return;
        }
        // Stored before delegating so it is already in place when ALLALIO.init runs in the shared
        // init.
        ALLALIO.getInstance().setExtPlugTool(extPlugTool);
        init(context, callback);
    }

    /**
     * 初始化融合sdk
     * @param context
     * @param callback
     */
    public void init(final Activity context, final LYInitListener callback){
    	// Installs the result listener on ALLALIO, then runs ALLALIO.init and onCreate in that
    	// order. Init success is not reported from here but later, from initNotice, once notice
    	// data has loaded and no update is pending.
    	DebugTools.getInstance().addInterfaceCall("init","");
    	//数据收集初始化
    	LYAliyunSLS.init_start(context,new HashMap<String, Object>());
        // Without a callback no result could ever reach the game, so the method stops before
        // touching ALLALIO.
        if(callback == null){
            Log.d("ALLALIO","LYInitListener must be not null.");
            return;
        }

        try {
            Log.d("ALLALIO","调用初始化===========");
            //统一接入，新增的事件监听
            ALLALIO.getInstance().setSDKListener(new ILYSDKListener() {
                // Maps ALLALIO result codes onto the game listener on the main thread: 1 finishes
                // init through initNotice, 2 is init failure, 5 login failure, 10 pay success, and
                // 11, 33, 34 and 35 pay failures. Any other code is dropped. For example code 34
                // with message m calls onPayResult(34, m) and then charge_fail with 34 and m.
                @Override
                public void onResult(final int code, final String msg) {
                    Log.d("ALLALIO","onResult.code:"+code+";msg:"+msg);
                    ALLALIO.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (code){
                                // Code 1 does not call onInitResult itself; the game only hears of
                                // success once initNotice has loaded notices and no update blocks
                                // it.
                                case 1:
                                    // The steps run in order and any exception silently ends the
                                    // remaining ones; for instance a failing UDAgent init skips
                                    // the WebView UA setup, yet initNotice below still runs.
                                    try {
                                        AnalyticsUtil.initThirdAnalytics();//初始化 u-e
                                        ALLALIOEventV2.sdkEventSdkActivate();//新埋点--激活
                                        LYProtocolDialog.saveIsProtocol(ALLALIO.getInstance().getApplication(),true);//记录同意协议状态
                                        LYLb.getInstance().setPrivacyChecked();//设置热更隐私已确认
                                        UDAgent.getInstance().init(ALLALIO.getInstance().getApplication());
                                        GUtils.setWebViewUA(ALLALIO.getInstance().getApplication());//配置webview UA
                                    }catch (Exception e){

                                    }
                                    initNotice();//初始化公告数据
                                    LYAliyunSLS.init_complete(context,new HashMap<String, Object>());
                                    break;
                                case 2:
                                    // The message is passed through unchanged to the game.
                                    callback.onInitResult(2, msg);
                                    break;
                                case 5:
                                    // The failure is logged and tracked with the current channel
                                    // before the game gets code 5 with no token.
                                    LYAliyunSLS.login_fail(context,5,msg);
                                    ALLALIOEventV2.sdkEventLoginFail("5", msg,""+ALLALIO.getInstance().getCurrChannelself());
                                    callback.onLoginResult(5, null);
                                    break;
                                case 10:
                                    // The game is told first; the purchase report then uses the
                                    // params cached in StatisticsTools.
                                    callback.onPayResult(10, msg);
                                    LYAliyunSLS.charge_success(context);
                                    PayParams cachedPayParams = StatisticsTools.getCachePayParams();
                                    // When nothing is cached no purchase report is sent. Clearing
                                    // the cache after reporting means a repeated code 10 does not
                                    // report the same order twice.
                                    if (cachedPayParams != null) {
                                        //支付成功后进行支付数据上报
                                        StatisticsTools.purchase(true,cachedPayParams.getPrice(),cachedPayParams.getOrderID());
                                        // The currency is always sent as CNY, and level and power
                                        // are turned into strings by concatenation with an empty
                                        // string.
                                        ALLALIOEventV2.sdkInitiatedSuccess(ALLALIO.getInstance().getContext(),cachedPayParams.getPrice(), "CNY", cachedPayParams.getVip(),""+cachedPayParams.getRoleLevel(), ""+cachedPayParams.getRolePower(), cachedPayParams.getGameOrderId() ,"",cachedPayParams.getOrderID(),cachedPayParams.getProductId());
                                        StatisticsTools.savePayParams(null);
                                    }
                                    break;
                                case 11:
                                    // Codes 11, 33, 34 and 35 differ only in the code they forward
                                    // and log.
                                    callback.onPayResult(11, msg);
                                    LYAliyunSLS.charge_fail(ALLALIO.getInstance().getContext(),11,msg);
                                    break;
                                case 33:
                                    callback.onPayResult(33, msg);
                                    LYAliyunSLS.charge_fail(ALLALIO.getInstance().getContext(),33,msg);
                                    break;
                                case 34:
                                    callback.onPayResult(34, msg);
                                    LYAliyunSLS.charge_fail(ALLALIO.getInstance().getContext(),34,msg);
                                    break;
                                case 35:
                                    callback.onPayResult(35, msg);
                                    LYAliyunSLS.charge_fail(ALLALIO.getInstance().getContext(),35,msg);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });

                }

                /**
                 * 初始化公告
                 */
                private void initNotice(){
                    // Loads notice data. On code 10 it checks for a required game update: if one
                    // is needed the game gets onExit(1) when the player cancels it, and
                    // onInitResult(1) is not sent from here; otherwise onInitResult(1, message)
                    // completes init. Any other code shows a retry dialog.
                    LYNotice.getInstance().init(ALLALIO.getInstance().getContext(), new IAnnouncementInitListener() {
                        @Override
                        public void onInitResult(int code, String message) {
                            if(10==code){
                                //初始化公告内容成功
                                if (LYUpdate.getInstance().needUpdate(ALLALIO.getInstance().getContext())) {
                                    LYUpdate.getInstance().updateGame(new IUpdateListener() {

                                        @Override
                                        public void onCancel() {
                                            callback.onExit(1);
                                        }
                                    });
                                } else {
                                    callback.onInitResult(1, message);
                                }
                            }else{
                                //初始化公告内容失败
                                ALLALIO.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new AlertDialog.Builder(ALLALIO.getInstance().getContext())
                                                .setTitle("初始化失败")
                                                .setMessage("初始化失败，请重试\r\n"+getErrorMsg(code,message))
                                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                initNotice();
                                            }
                                        }).show();
                                    }
                                });
                            }
                        }
                    });
                }
                // Formats the failure detail for the dialog; code 3 with message "timeout" gives
                // "(code:3;timeout)".
                private String getErrorMsg(int code,String msg){
                    return "(code:"+code+";"+msg+")";
                }

                // The game gets onLogout first; the logout is then tracked and GameRoleData's
                // cached role info is cleared.
                @Override
                public void onLogout() {
                    ALLALIO.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLogout();
                            ALLALIOEventV2.sdkEventLogout();
                            GameRoleData.clearGameRoleInfo();//清除缓存数据
                        }
                    });
                }

                // A switch-account signal without login data is handled exactly like a logout:
                // onLogout, tracking and clearing of cached role info.
                @Override
                public void onSwitchAccount() {
                    ALLALIO.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLogout();
                            ALLALIOEventV2.sdkEventLogout();
                            GameRoleData.clearGameRoleInfo();//清除缓存数据
                        }
                    });
                }

                // Only records that this was an ordinary login; the game is notified later from
                // onAuthResult, which reads the flag set here. This call therefore has to come
                // before onAuthResult for the right branch to be taken.
                @Override
                public void onLoginResult(String res) {
                    //服务器返回的登录数据
                    Log.d("ALLALIO","SDK 登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
                    Log.d("ALLALIO",res);
                    isSwitchAccount = false;

                }

                // Marks the next onAuthResult as a switch-account result, so its success goes to
                // onSwitchAccount rather than through the post-login notice.
                @Override
                public void onSwitchAccount(String res) {
                    //服务器返回的登录数据
                    Log.d("ALLALIO","SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
                    Log.d("ALLALIO",res);
                    isSwitchAccount = true;

                }

                /**
                 * 登录认证结果回调
                 * @param authResult
                 */
                @Override
                public void onAuthResult(final UToken authResult) {
                    // Runs on the main thread and branches on isSwitchAccount. Switch-account
                    // results end in this branch: success gives onSwitchAccount with the token,
                    // failure gives onLogout then onLoginResult(5, null). An ordinary failure
                    // gives onLoginResult(5, null); an ordinary success is tracked and then goes
                    // through the post-login notice.
                    ALLALIO.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null token produces no callback at all.
                            if(authResult == null)
                                return;

                            if(isSwitchAccount){
                                if(authResult.isSuc()){
                                    callback.onSwitchAccount(authResult);
                                }else{
                                    // onLogout is sent before the code 5 result, and the failure
                                    // is logged with the fixed source label rather than the
                                    // current channel.
                                    callback.onLogout();//切换账号登录失败情况下，直接返回登录界面
                                    callback.onLoginResult(5, null);
                                    LYAliyunSLS.login_fail(context,5,"融合切换账号登录失败");
                                    ALLALIOEventV2.sdkEventLoginFail("5", "切换账号登录失败","U8");
                                }
                                return;
                            }else{
                                if(!authResult.isSuc()){
                                    //失败
                                    callback.onLoginResult(5, null);
                                    LYAliyunSLS.login_fail(context,5,"融合登录失败");
                                    ALLALIOEventV2.sdkEventLoginFail("5", "登录失败","U8");
                                    return;
                                }else{
                                    // Success is tracked here, but the game is not told until the
                                    // notice below is dismissed.
                                    ALLALIOEventV2.sdkEventLogin();//SDKLogin
									LYAliyunSLS.login_success(context);
                                }
                            }


                            // The post-login notice is keyed by the new account id, the cached
                            // role id, the device language and country, and the channel sort id.
                            NoticeDataParams noticeDataParams = new NoticeDataParams();
                            noticeDataParams.setSdkAccountId(""+authResult.getUserID());
                            noticeDataParams.setRoleId(GameRoleData.getRoleDataInstance().getRoleId());
                            noticeDataParams.setGameLanguage(Locale.getDefault().getLanguage());
                            noticeDataParams.setGameRegion(Locale.getDefault().getCountry());
                            // The after-login scene id and the matching face-photo location below
                            // select which notices appear at this point.
                            noticeDataParams.setSceneId(NoticeSceneId.AFTER_SDK_LOGIN);
                            noticeDataParams.setPlatform(NoticePlatform.ANDROID);//安卓：2
                            String channelSortId = ALLALIO.getInstance().getChannelSortId();
                            // A null channel sort id is sent as an empty string.
                            if(channelSortId==null){
                                channelSortId="";
                            }
                            noticeDataParams.setChannelSortId(channelSortId);
                            noticeDataParams.setFacePhotoLocation(NoticeSceneId.FACE_PHOTO_AFTER_SDK_LOGIN);
                            LYNotice.getInstance().showAnnouncement(noticeDataParams, new IAnnouncementListener() {
                                @Override
                                public void onAnnouncementShow(AnnouncementType announcementType, HashMap<String, Object> announcementData) {
                                    try {
                                        // A null data map is replaced so the face-photo report
                                        // always receives a map; any exception from the report is
                                        // printed and swallowed.
                                        if(announcementData==null){
                                            announcementData = new HashMap<String, Object>();
                                        }
                                        if(AnnouncementType.FACE_PHOTO == announcementType){//人脸识别事件
                                            ALLALIOEventV2.sdkFacePhotoShow(ALLALIO.getInstance().getContext(), announcementData);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }

                                // A click opens the notice's target page; the game listener is not
                                // told.
                                @Override
                                public void onAnnouncementClick(AnnouncementType announcementType, HashMap<String, Object> announcementData) {
                                    LYNotice.getInstance().jumpWebViewPage(announcementType, announcementData);
                                }

                                // Dismissal is the only path that completes a successful ordinary
                                // login, passing code 4 with the verified token; if the notice is
                                // never dismissed the game never receives it.
                                @Override
                                public void onAnnouncementDismiss(int code, String message) {
                                    //关闭公告
                                    callback.onLoginResult(4, authResult);
                                }

                                // Tracking events from the notice page are forwarded to analytics
                                // unchanged.
                                @Override
                                public void onAnnouncementDataTrack(JSONObject data) {

                                    //自定义事件埋点
                                    ALLALIOEventV2.sdkH5Eventname(ALLALIO.getInstance().getContext(),data);

                                }
                            });

                        }
                    });

                }

                // Sends code 4 with a null token, unlike the token-bearing result from
                // onAuthResult, and skips the notice step.
                @Override
                public void onLoginSuccess() {//统一接入登本地已经登录成功的情况下进行处理。
                    callback.onLoginResult(4, null);
                }

                // Forwarded directly on the calling thread, not through runOnMainThread as most
                // other callbacks are.
                @Override
                public void onExit(int exitcode) {
                    callback.onExit(exitcode);
                }

                // Also forwarded directly on the calling thread.
                @Override
                public void onRealNameResult(LRealNameInfo realNameInfo) {
                    callback.onRealNameResult(realNameInfo);
                }
            });
            
            // The listener is installed first, so results produced during ALLALIO.init already
            // have a receiver.
            ALLALIO.getInstance().init(context);

	        //告诉各渠道sdk，activity.onCreate完成
            ALLALIO.getInstance().onCreate();

        } catch (Exception e) {
            // Any exception from installing the listener, ALLALIO.init or onCreate becomes
            // onInitResult(2) with the exception message, which may be null.
            callback.onInitResult(2,e.getMessage());
            Log.e("ALLALIO", "init failed.", e);
            e.printStackTrace();
        }
    }

    /**
     * 调用登录，登录结果在LYInitListener中回调
     */
    public void login(final Activity context){
    	//可以授权信息收集
		GUtils.canreadAndroid = true;
    	// The channel login does not start here. A pre-login notice is shown first and login
    	// begins only when it is dismissed, so any delay in the notice delays the login. The
    	// result arrives later through the listener installed by init.
    	DebugTools.getInstance().addInterfaceCall("login","");
    	LYAliyunSLS.login_start(context);
		DetectionTools.detection_sdk_standard_login_api();

        // Before login there is no account or role, so only locale, scene, platform, channel sort
        // id and the face-photo location are set.
        NoticeDataParams noticeDataParams = new NoticeDataParams();
        noticeDataParams.setGameLanguage(Locale.getDefault().getLanguage());
        noticeDataParams.setGameRegion(Locale.getDefault().getCountry());
        noticeDataParams.setSceneId(NoticeSceneId.BEFORE_SDK_LOGIN);
        noticeDataParams.setPlatform(NoticePlatform.ANDROID);//安卓：2
        // A null channel sort id becomes an empty string, as in the post-login notice.
        String channelSortId = ALLALIO.getInstance().getChannelSortId();
        if(channelSortId==null){
            channelSortId="";
        }
        noticeDataParams.setChannelSortId(channelSortId);
        noticeDataParams.setFacePhotoLocation(NoticeSceneId.FACE_PHOTO_BEFORE_SDK_LOGIN);
        // These callbacks match the post-login ones except for dismissal, which here starts the
        // login itself.
        LYNotice.getInstance().showAnnouncement(noticeDataParams, new IAnnouncementListener() {
            @Override
            public void onAnnouncementShow(AnnouncementType announcementType, HashMap<String, Object> announcementData) {
                try {
                    if(announcementData==null){
                        announcementData = new HashMap<String, Object>();
                    }
                    if(AnnouncementType.FACE_PHOTO == announcementType){//人脸识别事件
                        ALLALIOEventV2.sdkFacePhotoShow(ALLALIO.getInstance().getContext(), announcementData);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnnouncementClick(AnnouncementType announcementType, HashMap<String, Object> announcementData) {
                LYNotice.getInstance().jumpWebViewPage(announcementType, announcementData);
            }

            // On dismissal the activity becomes ALLALIO's context, then on the main thread an
            // activation report is sent and the login start is tracked. A channel with its own
            // login registers the login event, checks for hot updates and calls its login; a
            // channel without one reports success through ALLALIO.onLoginSuccess.
            @Override
            public void onAnnouncementDismiss(int code, String message) {
                //关闭公告
                ALLALIO.getInstance().setContext(context);
                ALLALIO.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivationReportTool.getInstance(ALLALIO.getInstance().getContext()).postActivationReport();//发起一次激活上报
                        ALLALIOEventV2.sdkEventLoginStart();//点击登录
                        if(LYUser.getInstance().isSupport("login")){
                            StatisticsTools.registerByLogin("ALLALIO");//游戏登录注册事件
                            LYLb.getInstance().queryUpdate();
                            LYUser.getInstance().login();
                        }else{
                            ALLALIO.getInstance().onLoginSuccess();
                        }
                    }
                });
            }

            @Override
            public void onAnnouncementDataTrack(JSONObject data) {

                //自定义事件埋点
                ALLALIOEventV2.sdkH5Eventname(ALLALIO.getInstance().getContext(),data);

            }
        });

    }

    /**
     * The logout path is chosen on the main thread through runOnMainThread.
     */
    public void logout(){
    	DebugTools.getInstance().addInterfaceCall("logout","");
    	ALLALIO.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(LYUser.getInstance().isSupport("logout")){
                    LYUser.getInstance().logout();
                }else{
                    // Channels without their own logout report the logout through ALLALIO at once.
                    ALLALIO.getInstance().onLogout();
                }
            }
        });
    }

    /**
     * Does nothing, with no callback, when the channel has no account center;
     * isCanShowAccountCenter performs the same check in advance.
     */
    public void showAccountCenter(){
    	DebugTools.getInstance().addInterfaceCall("showAccountCenter","");
    	DetectionTools.detection_sdk_user_center_api();
    	ALLALIO.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(LYUser.getInstance().isSupport("showAccountCenter")){
                    LYUser.getInstance().showAccountCenter();
                }
            }
        });
    }

    /**
     * 是否显示账号中心
     * @return true:显示 false：不显示
     */
    public boolean isCanShowAccountCenter(){
    	DebugTools.getInstance().addInterfaceCall("isCanShowAccountCenter","");
    	// The same capability name that showAccountCenter checks, so true here means that call
    	// reaches the channel.
    	return LYUser.getInstance().isSupport("showAccountCenter");
    }

    /**
     * Holds the callback from the latest showBindUserView call; a new call replaces it, and other
     * classes read it through this public field.
     */
    public ICloseCallback mCloseCallback = null;
    /**
     * Holds the callback from the latest unbindUserInfo call and is replaced on every call.
     */
    public ICloseCallback mUnbindCallback = null;
    /** The close callback of the page showWebViewWithUrl opened; LYProtocolActivity calls it once. */
    public ICloseCallback mWebViewCallback = null;

    /**
     * 显示绑定界面
     *
     * @param activity      当前界面
     * @param bindType      1：绑定；2:绑定微信
     * @param closeCallback 关闭回调
     */
    public void showBindUserView(Activity activity, int bindType, ICloseCallback closeCallback) {
        // Opens the bind page only when mUserBindSwitch is exactly 1. bindType 1 uses mUserBindUrl
        // and 2 uses mUserBindWxUrl; an empty URL or a switch value other than 1 calls onFailed at
        // once. An unknown bindType is only logged, so no callback fires for it.
        DebugTools.getInstance().addInterfaceCall("showBindUserView", "bindType = " + bindType);

        // A null activity or callback returns with only a log line and leaves mCloseCallback
        // unchanged.
        if (activity == null || closeCallback == null) {
            Log.d("ALLALIO", "showBindUserView activity is null or closeCallback is null");
            return;
        }
        // The callback is stored before the checks below, so it stays set even when onFailed is
        // then called at once.
        mCloseCallback = closeCallback;
        if (1 == LYRatingSystemConfig.mUserBindSwitch) {
            switch (bindType) {
                case 1:
                    if (!TextUtils.isEmpty(LYRatingSystemConfig.mUserBindUrl)) {
                        LYBindUserInfoActivity.showBindUserInfo(activity, LYRatingSystemConfig.mUserBindUrl, "");
                    } else {
                        android.util.Log.d("ALLALIO", "showBindUserView url 为空");
                        closeCallback.onFailed();
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(LYRatingSystemConfig.mUserBindWxUrl)) {
                        LYBindUserInfoActivity.showBindUserInfo(activity, LYRatingSystemConfig.mUserBindWxUrl, "");
                    } else {
                        android.util.Log.d("ALLALIO", "showBindUserView mUserBindWxUrl 为空");
                        closeCallback.onFailed();
                    }
                    break;
                default:
                    Log.e("ALLALIO", "不存在的绑定类型，type==" + bindType);
                    break;
            }
        } else {
            Log.d("ALLALIO", "userBindSwitch开关未开，值为：" + LYRatingSystemConfig.mUserBindSwitch);
            closeCallback.onFailed();
        }
    }

    /**
     * 解绑
     *
     * @param activity      当前界面
     * @param closeCallback 关闭回调
     */
    public void unbindUserInfo(Activity activity, ICloseCallback closeCallback) {
        // Unlike binding, the switch is not checked here; only whether the unbind URL is empty
        // decides. The callback is stored first, then the page opens or onFailed is called.
        DebugTools.getInstance().addInterfaceCall("unbindUserInfo", "");
        mUnbindCallback = closeCallback;
        if (!TextUtils.isEmpty(LYRatingSystemConfig.mUserUnbindUrl)) {
            LYBindUserInfoActivity.showBindUserInfo(activity, LYRatingSystemConfig.mUserUnbindUrl, "");
        } else {
            android.util.Log.d("ALLALIO", "showBindUserView url 为空");
            closeCallback.onFailed();
        }
    }

    /**
     * 查询用户的绑定信息
     *
     * @param activity
     * @param callBack
     */
    public void queryBindUserInfo(Activity activity, final ICallBack callBack) {
        DebugTools.getInstance().addInterfaceCall("queryBindUserInfo", "");
        // Only a switch value of 0 answers early, with an empty string, so values other than 0 and
        // 1 still run the query here although binding needs exactly 1.
        if (LYRatingSystemConfig.mUserBindSwitch == 0) {
            Log.d("ALLALIO", "queryBindUserInfo 开关关闭，直接返回空。");
            callBack.onResult("");
            return;
        }
        if (activity == null || callBack == null) {
            Log.d("ALLALIO", "queryBindUserInfo activity is null or callBack is null");
            return;
        }
        // The query runs on a new background thread and this method returns at once; the answer
        // comes through callBack from queryBindUserInfoMsg.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("ALLALIO", "queryBindUserInfo start...");
                LYRatingSystemConfig.queryBindUserInfoMsg(activity, callBack);
            }
        }).start();
    }

    /**
     * 判断是否支持打开TapTap评论
     * @return true：支持，false：不支持
     */
    public boolean isSupportTaptapView() {
        DebugTools.getInstance().addInterfaceCall("isSupportTaptapView", "");
        // Answered entirely by the update plugin.
        return LYUpdate.getInstance().isSupportOpenReviewInTapTap();
    }

    /**
     * TapTap跳转到游戏评论区
     *
     * @param callBack 回调
     */
    public void openReviewInTapTap(ICallBack callBack) {
        DebugTools.getInstance().addInterfaceCall("openReviewInTapTap", "");
        LYUpdate.getInstance().OpenReviewInTapTap(callBack);
    }

    /**
     * 显示Web游戏界面
     *
     * @param gameUrl      WebView加载的url
     * @param userData     游戏传过来的数据
     * @param shareBitmap  游戏分享的内容。
     * @param iWebViewCallBack WebView回调
     */
    public void showXjlmWebView(final String gameUrl, final HashMap<String, Object> userData, final Bitmap shareBitmap, final IWebViewCallBack iWebViewCallBack) {
        DebugTools.getInstance().addInterfaceCall("showXjlmWebView", "gameData = " + userData);
        // Passes everything straight to LYXjlmTool; userData is also written into the
        // interface-call log.
        LYXjlmTool.getInstance().showXjlmWebPageWithBitmap(gameUrl, userData, shareBitmap, iWebViewCallBack);
    }

    /**
     * 设置如果解绑，重新设置默认用户
     * @param activity 当前的Activiy
     * @param openId 当前登录用户的openId
     * @param channelId 当前登录用户的channelId
     * @param callback
     */
    public void setDefaultUser(Activity activity, String openId, String channelId, ICloseCallback callback) {
        DebugTools.getInstance().addInterfaceCall("setDefaultUser", "defaultUserId = " + openId + "defaultUserId" + channelId);
        // A switch of 0 fails through callback.onFailed. Otherwise a null activity or callback, or
        // an empty openId or channelId, returns with no callback at all.
        if (LYRatingSystemConfig.mUserBindSwitch == 0) {
            Log.d("ALLALIO", "setDefaultUser 开关关闭，直接返回空。");
            callback.onFailed();
            return;
        }
        if (activity == null || TextUtils.isEmpty(openId) || TextUtils.isEmpty(channelId) || callback == null) {
            Log.d("ALLALIO", "setDefaultUser activity/defaultUserId/defaultChannelID is null or callBack is null");
            return;
        }

        // The update runs on a new background thread, and the result comes through callback from
        // updateDefaultUser.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LYRatingSystemConfig.updateDefaultUser(activity, openId, channelId, callback);
            }
        }).start();
    }

    /**
     * 是否支持预加载
     */

    public boolean checkSupportPreload() {
        DebugTools.getInstance().addInterfaceCall("checkSupportPreload", "");
        // Preload support here and the preload calls below are all answered by the channel user
        // plugin.
        return LYUser.getInstance().checkSupportPreload();
    }

    /**
     * 预加载文件到指定路径
     *
     * @param callBack 回调
     */

    public void loadFileToPath(String path, ICallBack callBack) {
        DebugTools.getInstance().addInterfaceCall("loadFileToPath", "path = " + path);
        // The path is logged with the call and passed through unchanged.
        LYUser.getInstance().loadFileToPath(path, callBack);
    }

    /**
     * 检查预加载状态
     */

    public PreLoadResult checkFileLoadProcess() {
        DebugTools.getInstance().addInterfaceCall("checkFileLoadProcess", "");
        return LYUser.getInstance().checkFileLoadProcess();
    }

    /**
     * 删除预加载文件
     */

    public void deletePreLoadFile() {
        DebugTools.getInstance().addInterfaceCall("deletePreLoadFile", "");
        LYUser.getInstance().deletePreLoadFile();
    }

    /**
     * 查询渠道是否支持授权手机号功能
     */
    public boolean checkAuthorizePhoneSupport() {
        DebugTools.getInstance().addInterfaceCall("checkAuthorizePhoneSupport", "");
        // The same capability name that getAuthorizePhoneCode checks, so true here means that call
        // goes to the channel.
        return LYUser.getInstance().isSupport("getAuthorizePhoneCode");
    }

    /**
     * 获取授权手机验证码
     *
     * @param context      游戏上下文
     * @param gameName     游戏名称
     * @param usageContent 使用内容
     * @param callBack     回调
     */

    public void getAuthorizePhoneCode(Activity context, String gameName, String usageContent, ICallBack callBack) {
        DebugTools.getInstance().addInterfaceCall("getAuthorizePhoneCode", "gameName " + gameName + "usageContent " + usageContent);
        // When unsupported, the callback is answered synchronously with JSON whose status is the
        // string "-4" and a fixed message; an exception while building it is only printed.
        if (LYUser.getInstance().isSupport("getAuthorizePhoneCode")) {
            LYUser.getInstance().getAuthorizePhoneCode(context, gameName, usageContent, callBack);
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("status", "-4");
                json.put("msg", "该渠道不支持获取手机验证码。");
                callBack.onResult(json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 登陆后的自定义功能入口
     *
     * @return
     */
    public boolean isShowCustomFunction() {
        DebugTools.getInstance().addInterfaceCall("isShowCustomFunction", "");
        // The same capability name that showCustomFunction's channel call relies on;
        // showCustomFunction itself does not check it.
        return LYUser.getInstance().isSupport("showCustomFunction");
    }

    /**
     * 打开自定义功能界面
     *
     * @param type     界面类型
     * @param params   参数
     * @param callBack
     */

    public void showCustomFunction(int type, HashMap<String, String> params, ICallBack callBack) {
        DebugTools.getInstance().addInterfaceCall("showCustomFunction", "functionType = " + type + "params = " + params);
        LYUser.getInstance().showCustomFunction(type, params, callBack);
    }

    /**
     * 查询防沉迷信息，结果通过onRealNameResult回调
     *
     * @return 渠道是否支持
     */
    public boolean queryAntiAddiction() {
        DebugTools.getInstance().addInterfaceCall("queryAntiAddiction", "");
        // Returns false without calling the channel when unsupported; true only means the request
        // was sent.
        if (!LYUser.getInstance().isSupport("queryAntiAddiction")) {
            return false;
        }
        LYUser.getInstance().queryAntiAddiction();
        return true;
    }

    /**
     * 实名注册，结果通过onRealNameResult回调
     *
     * @return 渠道是否支持
     */
    public boolean realNameRegister() {
        DebugTools.getInstance().addInterfaceCall("realNameRegister", "");
        // Same pattern as queryAntiAddiction, using the realNameRegister capability.
        if (!LYUser.getInstance().isSupport("realNameRegister")) {
            return false;
        }
        LYUser.getInstance().realNameRegister();
        return true;
    }

    /**
     * Role data is forwarded to the channel user plugin on the main thread and to nothing else.
     */
    @Deprecated
    public void submitExtraData(final UserExtraData data){
    	DebugTools.getInstance().addInterfaceCall("submitExtraData",""+data);
    	ALLALIO.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LYUser.getInstance().submitExtraData(data);
            }
        });
    }

    public void exitSDK(){
    	DebugTools.getInstance().addInterfaceCall("exitSDK","");
		DetectionTools.detection_sdk_exit_api();
    	ALLALIO.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Without a channel exit, ALLALIO.onExit(36) is called directly.
                if(LYUser.getInstance().isSupport("exit")){
                    LYUser.getInstance().exit();
                }else{
                    ALLALIO.getInstance().onExit(36);
                }
            }
        });
    }

    /**
     * 发起支付
     * @param context
     * @param data 支付参数
     */
    public void pay(final Activity context,final PayParams data){
    	// QR-code login packages cannot pay: a toast is shown when context is non-null,
    	// ALLALIO.onResult gets code 11, and the method returns before charge logging or the
    	// channel.
    	DebugTools.getInstance().addInterfaceCall("pay",""+data);

    	if(LYRatingSystemConfig.isQrCodeLogin){
            if(context != null){
                Toast.makeText(context,"请到移动端完成支付。",Toast.LENGTH_SHORT).show();
            }
            Log.i("ALLALIO","PC扫码包不支持支付功能");
    	    ALLALIO.getInstance().onResult(11,"暂不支持该功能，请到移动端进行支付。");
            return;
        }
		DetectionTools.detection_sdk_initiated_checkout_api();
    	// The paying activity becomes ALLALIO's context before the charge is logged and the pay
    	// call is posted.
    	ALLALIO.getInstance().setContext(context);
    	LYAliyunSLS.charge_start(context,data);
	    ALLALIO.getInstance().runOnMainThread(new Runnable() {
		    @Override
		    public void run() {
                // Any QR-code value supplied by the game is cleared, so the pay plugin never
                // receives one through this entry point.
                if(!TextUtils.isEmpty(data.getPayQrCode())){
                    Log.i("ALLALIO","研发支付接口传了二维码值");
                    data.setPayQrCode("");//支付二维码置空
                }
			    LYPay.getInstance().pay(data);
		    }
	    });
    }

	/**
	 * Sets the context and fetches the requested keys on the main thread; the values come back
	 * through paramsContent.
	 */
	public void getInitParams(final Activity context, final String[] params, final ALLALIOParam.IParamsContent paramsContent){
		DebugTools.getInstance().addInterfaceCall("getInitParams","");
		ALLALIO.getInstance().setContext(context);
		ALLALIO.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ALLALIOParam.getInstance().getParam(params, paramsContent);
            }
        });
	}

    /**
     * 跳转应用市场更新
     * @param activity
     */
    public void totaptapUpdate(final Activity activity) {
    	// Opens the app market through ALLALIOExt on the main thread.
    	DebugTools.getInstance().addInterfaceCall("totaptapUpdate", "");
    	ALLALIO.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
            	ALLALIOExt.toMarket(activity);
            }
        });
    }

    /**
     * 展示用户协议
     * @param activity
     */
    @Deprecated
    public void showProtocol(final Activity activity){
    	// The old form shows the default dialog with true and no listener, so the game is not told
    	// when the player agrees.
    	DebugTools.getInstance().addInterfaceCall("showProtocol","");
    	ALLALIO.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LYProtocolDialog.showDialog(activity,true, null);
            }
        });
    }

    /**
     * 展示用户协议
     * @param activity
     * @param listener
     */
    public void showProtocol(final Activity activity,final IProtocolListener listener){
    	// Shows the channel's agreement if the channel supplies one, otherwise the default dialog,
    	// in both cases on the main thread.
    	DebugTools.getInstance().addInterfaceCall("showProtocol2","");
		DetectionTools.detection_sdk_NDA_show_api();
    	ALLALIO.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("ALLALIO","调用隐私协议接口==========="+LYProtocol.getInstance().supportChannel());
                // Wraps the game's listener so that agreement runs third-party analytics init,
                // then the game's onAgreed, then hardware info collection.
                IProtocolListener agreedListener = new IProtocolListener() {
                    @Override
                    public void onAgreed() {
                        AnalyticsUtil.initThirdAnalytics();//初始化 u-e
                        listener.onAgreed();//先处理完接收到隐私协议的工作，在初始化硬件参数
                        AnalyticsUtil.initHardwareInfo(activity);//初始化硬件信息上报
                    }
                };
                if(LYProtocol.getInstance().supportChannel()){
                    //渠道添加实现
                    LYProtocol.getInstance().showProtocol(activity,agreedListener);
                }else{
                    //默认实现
                    LYProtocolDialog.showDialog(activity,false,agreedListener);
                }
            }
        });
    }

    /**
     * 是否显示隐私设置
     * @return true:显示 false：不显示
     */
    public boolean isCanShowPrivacySetting(){
        DebugTools.getInstance().addInterfaceCall("isCanShowPrivacySetting", "");
        return LYUser.getInstance().isSupport("showPrivacySetting");
    }

    /**
     * 显示隐私设置
     * @param privacySettingListener
     */
    public void showPrivacySetting(final IPrivacySettingListener privacySettingListener){
        DebugTools.getInstance().addInterfaceCall("showPrivacySetting", "");
        // Unsupported channels get no call and no callback; isCanShowPrivacySetting answers the
        // same question in advance.
        if(LYUser.getInstance().isSupport("showPrivacySetting")){
            ALLALIO.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LYUser.getInstance().showPrivacySetting(privacySettingListener);
                }
            });
        }
    }

    /**
     * 广告ID
     */
    public String getAdId(){
    	DebugTools.getInstance().addInterfaceCall("getAdId","");
    	Log.d("ALLALIO","调用获取广告id接口===========");
		DetectionTools.detection_sdk_get_adid_api();
    	// Prefers the ad id in the current token; with no token, or a null or empty id, it falls
    	// back to the channel referrer, which may itself be empty.
    	UToken uToken = ALLALIO.getInstance().getUToken();
    	String adId = null;
    	if(uToken!=null)
    	 adId = uToken.getAdId();
    	if(TextUtils.isEmpty(adId)){
    		adId = LYUser.getInstance().getReferrer();
    	}
    	return adId;
    }

	public String getOAIDParams(){
		DebugTools.getInstance().addInterfaceCall("getOAIDParams","");
		DetectionTools.detection_sdk_get_oaid_api();
		// The channel plugin is asked twice, once for the log line and once for the return value.
		Log.d("ALLALIO","调用获取渠道OAID口==========="+LYUser.getInstance().getOAIDParams());
		return LYUser.getInstance().getOAIDParams();
	}

    public String getChannelSortId(){
        DebugTools.getInstance().addInterfaceCall("getChannelSortId","");
		DetectionTools.detection_sdk_get_channelsortid_api();
        SDKParams sdkParams = ALLALIO.getInstance().getSDKParams();
        String channelSortId;
        // A non-empty id set on ALLALIO wins; otherwise channelSortId comes from the SDK params.
        // The notice code in this class asks ALLALIO.getChannelSortId instead.
        if(ALLALIO.getInstance().getSetChannelSortId() != null && !ALLALIO.getInstance().getSetChannelSortId().equals("")){
            channelSortId= ALLALIO.getInstance().getSetChannelSortId();
        }else {
             channelSortId= sdkParams.getString("channelSortId");
        }
        return channelSortId;
    }
    /**
     * sdk广告上报唯一UUID
     */
    public String getUUID(Context context){
    	DebugTools.getInstance().addInterfaceCall("getUUID","");
		DetectionTools.detection_sdk_get_uuid_api();
    	// Delegates to Installation.id with the given context.
    	return Installation.id(context);
    }

    /**
     * 判断是否显示客户中心按钮。
     * @return
     * @see LYPlatform#showServicer(UserExtraData)
     */
    public boolean isCanShowServicer(){
    	DebugTools.getInstance().addInterfaceCall("isCanShowServicer","");
		DetectionTools.detection_sdk_customer_service_api();
		// True if either the SDK's own service center or the channel supports one; showServicer
		// then picks which is used.
		boolean isSdkSupport = LYServicer.getInstance().supportServicer();
		if(isSdkSupport){
			return true;
		}
    	return LYUser.getInstance().isSupport("showServicer");
    }

	/**
	 * 显示服务中心
	 * @see LYPlatform#isCanShowServicer()
	 * @param userExtraData
	 */
	public void showServicer(UserExtraData userExtraData){
		DebugTools.getInstance().addInterfaceCall("showServicer",""+userExtraData);

		//渠道sdk支持客服时使用渠道客服
		Log.i("ALLALIO","showServicer");
    	// The channel's service center is preferred whenever supported, and userExtraData is then
    	// not used; only otherwise does the SDK's own service center get the user data.
    	boolean isChannelSupport = LYUser.getInstance().isSupport("showServicer");
		Log.i("ALLALIO","showServicer = "+isChannelSupport);
    	if(isChannelSupport){
			LYUser.getInstance().showServicer();
		}else{
			LYServicer.getInstance().showServicer(userExtraData);
		}
	}

	/**
	 * 显示客服悬浮按钮
	 * @see LYPlatform#hideServicerFloat()
	 * @param userdata
	 */
	public void showServicerFloat(UserExtraData userdata) {
		DebugTools.getInstance().addInterfaceCall("showServicerFloat","");
		// The floating button is handled only by the SDK's own service center, not the channel.
		LYServicer.getInstance().showServicerFloat(userdata);
	}

	/**
	 * 关闭客服悬浮按钮
	 * @see LYPlatform#showServicerFloat(UserExtraData)
	 */
	public void hideServicerFloat() {
		DebugTools.getInstance().addInterfaceCall("hideServicerFloat","");
		LYServicer.getInstance().hideServiceFloat();
	}

	/**
	 * 热更二次加载
	 */
	public void setLbTwiceLoad(Context context){
		DebugTools.getInstance().addInterfaceCall("setLbTwiceLoad","");
		// Hot-update second load is passed straight to LYLb with the given context.
		LYLb.getInstance().lbTwiceLoad(context);
	}

	/**
	 * 热更游戏资源提取
	 */
	public void setLbSetResExtracting(Context context,boolean isResExtracted){
		DebugTools.getInstance().addInterfaceCall("setLbSetResExtracting","");
		// Forwards the extraction flag unchanged to LYLb.
		LYLb.getInstance().lbSetResExtracting(context,isResExtracted);
	}

	/**
	 *  自定义事件统计
	 * @param context
	 * @param actionName
	 * @param param
	 */
	public void doCustomizeEvent(Context context, String actionName, HashMap<String,Object> param){
		// Unlike most entry points, the custom event methods record no interface call; any
		// exception from GameEvent is printed and swallowed so tracking cannot end the calling
		// code.
		try{
            GameEvent.doCustomizeEvent(context,actionName,param);
        }catch (Exception e){
		    e.printStackTrace();
        }

	}

	/**
	 * 自定义事件统计
	 * @param context
	 * @param actionName
	 * @param param  参数自定义
	 */
	public void doCustomizeEvent(Context context, String actionName, String param){
		try{
            GameEvent.doCustomizeEvent(context,actionName,param);
        }catch (Exception e){
		    e.printStackTrace();
        }
	}

    /**
     *  自定义事件统计
     * @param context
     * @param actionName
     * @param firstCheckId
     * @param param
     */
    public void doCustomizeEvent(Context context, String actionName, String firstCheckId, HashMap<String,Object> param){
        try{
            // These overloads pass true and firstCheckId to GameEvent, which the two-argument
            // overloads do not.
            GameEvent.doCustomizeEvent(context,actionName,true,firstCheckId,param);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 自定义事件统计
     * @param context
     * @param actionName
     * @param firstCheckId
     * @param param  参数自定义
     */
    public void doCustomizeEvent(Context context, String actionName, String firstCheckId, String param){
        try{
            GameEvent.doCustomizeEvent(context,actionName,true,firstCheckId,param);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 玩家属性统计
     *
     * @param context
     * @param actionType 属性类型
     * @param param
     */
    public void doPropertiesEvent(Context context, LYProPertiesType actionType, HashMap<String,Object> param){
        try{
            // Exceptions are printed and swallowed as in the custom event methods.
            GameEvent.doPropertiesEvent(context,actionType,param);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public HashMap<String, String> getPublicData(Context context){
    	DebugTools.getInstance().addInterfaceCall("getPublicData","");
		DetectionTools.detection_sdk_get_param_api();
    	// Returns GameEvent's public data map for the given context.
    	return GameEvent.getPublicData(context);

    }


    /**
     * Written by onLoginResult and onSwitchAccount in the init listener and read by onAuthResult
     * to pick its branch; it keeps its last value until the next login result.
     */
    private boolean isSwitchAccount = false;

    /**
     * 查询服务消息
     * @param serviceMsgListener
     */
    public void queryServiceMessage(final IServiceMsgListener serviceMsgListener){
    	DebugTools.getInstance().addInterfaceCall("queryServiceMessage","");
        // Unsupported channels get no call and the listener is never invoked.
        if(LYUser.getInstance().isSupport("queryServiceMessage")){
            ALLALIO.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LYUser.getInstance().queryServiceMessage(serviceMsgListener);
                }
            });
        }
    }

    /**
     * 用WebView打开url
     * @param activity
     * @param url
     */
    public void showWebViewWithUrl(final Activity activity, final String url, final ICloseCallback callback){
    	DebugTools.getInstance().addInterfaceCall("showWebViewWithUrl",""+url);
        // The channel's own web view opens on the main thread; the fallback opens the protocol
        // page directly on the calling thread.
        if(LYUser.getInstance().isSupport("showWebViewWithUrl")){
            ALLALIO.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LYUser.getInstance().showWebViewWithUrl(activity,url,callback);
                }
            });
        }else{
            // Channels without their own web view open the URL in the SDK's protocol page with an
            // empty title; closing it calls the callback.
            mWebViewCallback = callback;
            LYProtocolActivity.showProtocol(activity,url,"");
        }
    }


	/**
	 * 获取设备id，需先完成SDK初始化
	 *
	 */
	public String getDeviceId(final Activity activity){
		DebugTools.getInstance().addInterfaceCall("getDeviceId","");
		String deviceId = "";
		// ALLALIOEventV2.init must be true to get an id; before that an error is logged and an
		// empty string is returned.
		if(ALLALIOEventV2.init){
			deviceId = Point.getDeviceId(activity);
		}else{
			Log.e("ALLALIO", "请先进行SDK初始化");
		}
		return deviceId;
	}

    /**
     * Records the call, sets the activity as context and starts the order on the main thread
     * through MPPay; startOrderAndPayAccOnly below does the same through MPPayAccOnly.
     */
    public void startOrderAndPay(final Activity activity, final MPPayParams mpPayParams, final String baseUrl){
    	DebugTools.getInstance().addInterfaceCall("startOrderAndPay","");
		DetectionTools.detection_sdk_initiated_checkout_middleground_api();
	    ALLALIO.getInstance().setContext(activity);
	    ALLALIO.getInstance().runOnMainThread(new Runnable() {
		    @Override
		    public void run() {
			    MPPay.getInstance().mpPay(mpPayParams,baseUrl);
		    }
	    });
    }
	public void startOrderAndPayAccOnly(final Activity activity, final MPPayParams mpPayParams, final String baseUrl){
		DebugTools.getInstance().addInterfaceCall("startOrderAndPayAccOnly","");
		DetectionTools.detection_sdk_initiated_checkout_middleground_api();
		ALLALIO.getInstance().setContext(activity);
		ALLALIO.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				MPPayAccOnly.getInstance().mpPay(mpPayParams,baseUrl);
			}
		});
	}

	/**
	 *  显示协议
	 * @param activity
	 */
	public void showProtocolView(final Activity activity){
		DebugTools.getInstance().addInterfaceCall("showProtocolView","");
		// A null activity is only logged, with no page and no callback.
		if(activity == null){
			Log.e("ALLALIO","activity is null");
			return;
		}
		// The URL is the configured base, then "?channelId=" with the current channel and
		// "&packageName=" with the app package. Here the base is LY_USER_URL and the title is the
		// ly_privacy_guide string; showWebProtocol type 2 uses the same base.
		SDKParams sdkParams = LYProtocolDialog.doSDKParams(activity);
		String protocolUrl = sdkParams.getString("LY_USER_URL") + "?channelId="+ ALLALIO.getInstance().getCurrChannelself() + "&packageName=" + activity.getPackageName();
		Log.i("ALLALIO","protocolUrl==" +protocolUrl);
		LYProtocolActivity.showProtocol(activity,protocolUrl, ResUtil.getStringFromRes(activity, ResUtil.getStringId(activity,"ly_privacy_guide")));
	}


	/**
	 *  显示用户协议
	 * @param activity
	 */
	public void showUserAgreementView(final Activity activity){
		DebugTools.getInstance().addInterfaceCall("showUserAgreementView","");
		if(activity == null){
			Log.e("ALLALIO","activity is null");
			return;
		}
		SDKParams sdkParams = LYProtocolDialog.doSDKParams(activity);
		// Same URL shape with LY_PROTOCOL_URL and the ly_privacy_agreement title, matching
		// showWebProtocol type 1.
		String userUrl = sdkParams.getString("LY_PROTOCOL_URL") + "?channelId="+ ALLALIO.getInstance().getCurrChannelself() + "&packageName=" + activity.getPackageName();
		Log.i("ALLALIO","userUrl==" +userUrl);
		LYProtocolActivity.showProtocol(activity,userUrl, ResUtil.getStringFromRes(activity, ResUtil.getStringId(activity,"ly_privacy_agreement")));
	}

	/**
	 * 扫包登录二维码
	 * @param activity
	 */
	public void scanQRCode(Activity activity){
		DebugTools.getInstance().addInterfaceCall("scanQRCode","");
		// A null activity returns before the repeat-click check, so it does not count as a click.
		if(null == activity){
			Log.e("ALLALIO","scanQrCodeLogin activity is null");
			return;
		}

		// isClickAllowed returns false for a repeat click, so only the first of a rapid series opens
		// the scanner.
		if(!GUtils.isClickAllowed()){
			Log.e("ALLALIO", "用户重复点击多次");
			return;
		}

		// Status 6 sends a pay report with the fixed value 2 and the message; 1, 2 and 4 send a
		// scan report with their own status; 0 is only logged and any other status is ignored.
		LYScanQrCode.getInstance().showScanQrcodeView(activity, new IScanQrCodeListener() {
			@Override
			public void onScanQrCodeStatus(int status,String msg) {
				switch (status){
					case 6:
						//渠道统计上报
						LYScanQrCode.getInstance().qrCodePayReportService(2,msg);
						break;
					case 1:
					case 2:
					case 4:
						LYScanQrCode.getInstance().qrCodeReportService(status,msg);
						break;
					case 0:
						Log.i("ALLALIO","用户未授权。");
						break;
				}
			}
		});
		// The scan start is logged after the scan view has been requested.
		LYAliyunSLS.qrcode_start(activity);
	}

	/**
	 * 弹出WebView协议
	 * @param activity
	 * @param type 1：用户协议，2：隐私协议，3：未成年人规则
	 */
	public void showWebProtocol(Activity activity,int type){
		DebugTools.getInstance().addInterfaceCall("showWebProtocol","type = " + type);
		if(activity == null){
			Log.e("ALLALIO","showWebProtocol activity 为空");
			return;
		}
		SDKParams sdkParams = LYProtocolDialog.doSDKParams(activity);
		// Types 1 to 3 pick the agreement, privacy or minors-rule base URL and append the channel
		// and package; each page opens with an empty title. Any other type only shows a toast.
		switch (type){
			case 1:
				String userUrl = sdkParams.getString("LY_PROTOCOL_URL") + "?channelId="+ ALLALIO.getInstance().getCurrChannelself() + "&packageName=" + activity.getPackageName();
				LYProtocolActivity.showProtocol(activity,userUrl, "");
				break;
			case 2:
				String protocolUrl = sdkParams.getString("LY_USER_URL") + "?channelId="+ ALLALIO.getInstance().getCurrChannelself() + "&packageName=" + activity.getPackageName();
				LYProtocolActivity.showProtocol(activity, protocolUrl, "");
				break;
			case 3:
				String childRuleUrl = sdkParams.getString("LY_CHILD_RULE_URL") + "?channelId="+ ALLALIO.getInstance().getCurrChannelself() + "&packageName=" + activity.getPackageName();
				//未成年人
				LYProtocolActivity.showProtocol(activity, childRuleUrl, "");
				break;
			default:
				Toast.makeText(activity,"传入类型不支持，请调整后再试。",Toast.LENGTH_SHORT).show();
				break;

		}
	}

	/**
	 * 设置自定义ui的显示或者隐藏回调
	 * @param iShowSdkUiCallBack
	 */
	public void setShowSdkUiListener(IShowSdkUiCallBack iShowSdkUiCallBack){
		DebugTools.getInstance().addInterfaceCall("setShowSdkUiListener","");
		// A null callback is rejected with a log, and nothing is set on ALLALIO.
		if(iShowSdkUiCallBack == null){
			Log.e("ALLALIO", " showSdkUiCallBack 为空");
			return;
		}
		ALLALIO.getInstance().setIShowSdkUiCallBack(iShowSdkUiCallBack);
	}

	/**
	 * 显示公告
	 * @param noticeSceneId 公告场景id
	 * @param iAnnouncementListener
	 */
	public void showNotice(String noticeSceneId, final IAnnouncementListener iAnnouncementListener){
		DebugTools.getInstance().addInterfaceCall("showNotice","noticeSceneId = "+noticeSceneId);
		// Builds notice params from the current token's user id, or an empty id when there is no
		// token, plus role, locale, the given scene and channel; unlike the login notices no
		// face-photo location is set.
		NoticeDataParams noticeDataParams = new NoticeDataParams();
		UToken uToken = ALLALIO.getInstance().getUToken();
		if(uToken!=null){
            noticeDataParams.setSdkAccountId(""+uToken.getUserID());
        }else{
            noticeDataParams.setSdkAccountId("");
        }
		noticeDataParams.setRoleId(GameRoleData.getRoleDataInstance().getRoleId());
		noticeDataParams.setGameLanguage(Locale.getDefault().getLanguage());
		noticeDataParams.setGameRegion(Locale.getDefault().getCountry());
		noticeDataParams.setSceneId(noticeSceneId);
		noticeDataParams.setPlatform(NoticePlatform.ANDROID);
		String channelSortId = ALLALIO.getInstance().getChannelSortId();
		if(channelSortId==null){
			channelSortId="";
		}
		noticeDataParams.setChannelSortId(channelSortId);
		LYNotice.getInstance().showAnnouncement(noticeDataParams, new IAnnouncementListener() {
			@Override
			public void onAnnouncementShow(AnnouncementType announcementType, HashMap<String, Object> announcementData) {
				// With a null game listener every event is dropped, including the click navigation
				// and the empty-notice toast.
				if(iAnnouncementListener == null){
					return;
				}
				iAnnouncementListener.onAnnouncementShow(announcementType,announcementData);
			}

			@Override
			public void onAnnouncementClick(AnnouncementType announcementType, HashMap<String, Object> announcementData) {
				if(iAnnouncementListener == null){
					return;
				}
				// A click opens the target page before the game listener is told.
				LYNotice.getInstance().jumpWebViewPage(announcementType, announcementData);
				iAnnouncementListener.onAnnouncementClick(announcementType,announcementData);
			}

			@Override
			public void onAnnouncementDismiss(int code, String message) {
				if(iAnnouncementListener == null){
					return;
				}
				//暂无公告
				if(code==7){
					// Code 7 shows a short toast before the game listener gets the same code;
					// dismiss(7, m) gives the toast, then onAnnouncementDismiss(7, m).
					Toast.makeText(ALLALIO.getInstance().getContext(),"暂无公告。",Toast.LENGTH_SHORT).show();
				}
				iAnnouncementListener.onAnnouncementDismiss(code,message);
			}

			@Override
			public void onAnnouncementDataTrack(JSONObject jsonObject) {
				if(iAnnouncementListener == null){
					return;
				}
				// Tracking data is passed to the game listener only, not to SDK analytics as in
				// the login notices.
				iAnnouncementListener.onAnnouncementDataTrack(jsonObject);
			}
		});
	}

    //收集允许开关
    public void setCollectControl(String key,boolean isOpen){
        // Passes the key and flag to LYCollectControl; this entry point records no interface call.
        LYCollectControl.setCollectControl(key,isOpen);
    }
    
}
