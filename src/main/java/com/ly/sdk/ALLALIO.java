/*
 * Singleton entry point that the host Application and Activity forward their lifecycle events to,
 * and through which login, authentication and real-name results reach the registered
 * ILYSDKListener objects. onAppAttachBaseContext loads plugin parameters and meta-data, sets the
 * event switch and builds the Application listeners named in meta-data, and later application
 * callbacks fan out to those listeners. init shows a privacy protocol, and plugin singletons are
 * initialized only once it is agreed. A login result string travels onLoginResult → startAuthTask
 * → AuthTask (LYProxy.auth off the main thread) → onAuthResult → handlerRealNameEvent, which calls
 * listeners' onAuthResult only after real-name state is settled.
 */
package com.ly.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.Toast;

import com.ly.sdk.base.IActivityCallback;
import com.ly.sdk.base.ILYSDKListener;
import com.ly.sdk.base.IShowSdkUiCallBack;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.eventlog.DetectionTools;
import com.ly.sdk.eventlog.ALLALIOEventV2;
import com.ly.sdk.eventlog.StatisticsTools;
import com.ly.sdk.log.DebugTools;
import com.ly.sdk.log.Log;
import com.ly.sdk.platform.ILYExtPlugTool;
import com.ly.sdk.plugin.LYAd;
import com.ly.sdk.plugin.LYAnalytics;
import com.ly.sdk.plugin.LYDefaultOaid;
import com.ly.sdk.plugin.LYDuSdkOaid;
import com.ly.sdk.plugin.LYEvent;
import com.ly.sdk.plugin.LYLb;
import com.ly.sdk.plugin.LYNotice;
import com.ly.sdk.plugin.LYPay;
import com.ly.sdk.plugin.LYProtocol;
import com.ly.sdk.plugin.LYPush;
import com.ly.sdk.plugin.LYScanQrCode;
import com.ly.sdk.plugin.LYServicer;
import com.ly.sdk.plugin.LYShare;
import com.ly.sdk.plugin.LYThirdLogin;
import com.ly.sdk.plugin.LYUpdate;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.point.entity.AndroidDeviceId;
import com.ly.sdk.protocol.IProtocolListener;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.rating.LYRatingSystem;
import com.ly.sdk.rating.LYRatingSystemConfig;
import com.ly.sdk.rating.LYRatingText;
import com.ly.sdk.rating.realname.RealNameLisenter;
import com.ly.sdk.rating.timer.DurationStatistics;
import com.ly.sdk.utils.LYAliyunSLS;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.LYProxy;
import com.ly.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk的核心类，所有外部调用sdk的入口
 */
public class ALLALIO {
	/**
	 * Created on the first getInstance call and kept for the process lifetime.
	 */
	private static ALLALIO instance = null;
	/**
	 * Current Activity, set by init, doinit and setContext; dialogs, toasts, runOnUiThread and the
	 * statistics calls all use it, so it must be set before login starts.
	 */
	private Activity context = null;
	private static final String CHANNEL_ID = "LY_Channel";
	private static final String APP_PROXY_NAME = "LY_APPLICATION_PROXY_NAME";
	private static final String APP_GAME_NAME = "LY_Game_Application";
	private static final String LB_WD = "LY_LB_WD";
	private static final String DEFAULT_PKG_NAME = "com.ly.sdk";
	
	private Application application = null;
	/**
	 * Filled by onAppAttachBaseContext from PluginFactory; the getters below return 0, "" or false
	 * while it is null or lacks the key.
	 */
	private SDKParams developInfo = null;
	private Bundle metaData = null;

	private boolean inited = false;

	/**
	 * Set only when onAuthResult receives a successful token; logout does not clear it.
	 */
	private String sdkUserID = null;
	/**
	 * Set together with sdkUserID on successful auth; cleared by onLogout and by onExit with code
	 * 36.
	 */
	private UToken tokenData = null;
	private ILYExtPlugTool extPlugTool = null;
	/**
	 * Extra auth response data, cleared in AuthTask.onPreExecute and read in onPostExecute for its
	 * "state" and "data" fields.
	 */
	private JSONObject jsonAuth = null;

	/**
	 * Channel id from meta-data or setCurrChannel; when non-empty it takes precedence over the
	 * LY_Channel parameter and is parsed as an int.
	 */
	private String channelID = null;
	/**
	 * Becomes true when the parameters contain LY_LB_WD; startAuthTask then builds the token
	 * locally instead of running AuthTask.
	 */
	private boolean isUseLBWD = false;
	private String packageName = null;
	private String oaidJsonParams = null;

	private String channelSortId = null;
	private String androidDeviceId = null;
	private IShowSdkUiCallBack mShowSdkUiCallBack;

	public ILYExtPlugTool getExtPlugTool() {
		return extPlugTool;
	}

	public void setExtPlugTool(ILYExtPlugTool plug){
		extPlugTool = plug;
	}
	/**
	 * Bound to the main looper at construction, so runOnMainThread can post from any thread even
	 * before an Activity is set.
	 */
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	/**
	 * Real-name info pushed by the channel through onRealNameResult; handed to getRealNameState
	 * after login and cleared on logout.
	 */
	private LRealNameInfo realNameInfoFromChannel;
	
	/**
	 * setSDKListener and setActivityCallback reject null and duplicates, so each listener gets one
	 * call per event, in registration order.
	 */
	private List<ILYSDKListener> listeners = new ArrayList<ILYSDKListener>();
	private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>(1);
	/**
	 * Rebuilt from meta-data on every onAppAttachBaseContext call.
	 */
	private List<IApplicationListener> applicationListeners = new ArrayList<IApplicationListener>(2);

	private ALLALIO() {

	}

	public static ALLALIO getInstance() {
		if (null == instance) {
			instance = new ALLALIO();
		}
		return instance;
	}

	public SDKParams getSDKParams() {
		return developInfo;
	}

	public Bundle getMetaData() {
		return metaData;
	}

	/**
	 * Returns 0 when the parameters are not loaded or the key is absent.
	 */
	public int getSubChannel(){
		if(developInfo != null && developInfo.contains("Ly_Sub_Channel")){
			return developInfo.getInt("Ly_Sub_Channel");
		}
		return 0;
	}
	
	/**
	 * Same lookup as getCurrChannelself plus a detection hook; for example channelID "1024" gives
	 * 1024, while a non-numeric channelID makes parseInt throw NumberFormatException.
	 */
	public int getCurrChannel() {
			DetectionTools.detection_sdk_get_channelid_api();
			if (channelID != null && !channelID.equals("")) {
				return Integer.parseInt(channelID);
			} else if (developInfo != null && developInfo.contains("LY_Channel")) {
				return developInfo.getInt("LY_Channel");
			}
			return 0;
	}
    public int getCurrChannelself() {
		if (channelID != null && !channelID.equals("")) {
            return Integer.parseInt(channelID);
        } else if (developInfo != null && developInfo.contains("LY_Channel")) {
            return developInfo.getInt("LY_Channel");
        }
        return 0;
    }

    /**
     * Null or empty input is ignored, so a stored channel cannot be cleared through this setter;
     * the other string setters below follow the same rule.
     */
    public void setCurrChannel(String CurrChannel) {
        if (CurrChannel != null && !CurrChannel.equals("")) {
            channelID = CurrChannel;
        }
    }

	public int getAppID(){
		if(developInfo != null && developInfo.contains("LY_APPID")){
			return developInfo.getInt("LY_APPID");
		}
		return 0;
	}
	public String getAppKey(){
		if(developInfo != null && developInfo.contains("LY_APPKEY")){
			return developInfo.getString("LY_APPKEY");
		}
		return "";
	}
	public String getPayPrivateKey(){
		if (developInfo != null && developInfo.contains("LY_PAY_PRIVATEKEY")){
			return developInfo.getString("LY_PAY_PRIVATEKEY");
		}
		return "";
	}

	public boolean getIsProtocol(){
		if (developInfo != null && developInfo.contains("LY_ISPROTOCOL")){
			return developInfo.getBoolean("LY_ISPROTOCOL");
		}
		return false;
	}

	/**
	 * Only the string "true", in any letter case, enables it; "TRUE" returns true, but "1" or
	 * "yes" return false.
	 */
	public boolean isSDKShowSplash(){
		if (developInfo != null && developInfo.contains("LY_SDK_SHOW_SPLASH")){
			String show = developInfo.getString("LY_SDK_SHOW_SPLASH");
			if("true".equalsIgnoreCase(show)){
				return true;
			}
		}
		return false;
	}
	
	public String getSDKVersionCode(){
		if (developInfo != null && developInfo.contains("LY_SDK_VERSION_CODE")){
			return developInfo.getString("LY_SDK_VERSION_CODE");
		}
		return "";
	}

	public void setSDKListener(ILYSDKListener lis) {
		if (!listeners.contains(lis) && lis != null) {
			listeners.add(lis);
		}
	}

	public void setActivityCallback(IActivityCallback callback) {
		if (!activityCallbacks.contains(callback) && callback != null) {
			activityCallbacks.add(callback);
		}
	}

	public boolean getisUseLBWD() {
		return isUseLBWD;
	}


	public void setPackageName(String packageName){
		if (packageName != null && !packageName.equals("")) {
			this.packageName = packageName;
		}
	}

	/**
	 * Falls back to the current Activity's package name, which needs setContext or init to have
	 * run first.
	 */
	public String getPackageName(){
		if (packageName != null && !packageName.equals("")) {
			return packageName;
		}
		return ALLALIO.getInstance().getContext().getPackageName();
	}

	public void setOaidJsonParams(String params){
		if (params != null && !params.equals("")){
			this.oaidJsonParams = params;
		}
	}

	public String getOaidJsonParams(){
		if (oaidJsonParams != null && !oaidJsonParams.equals("")){
			return oaidJsonParams;
		}
		return null;
	}

	public void setChannelSortId(String str){
		if (str != null && !str.equals("")){
			this.channelSortId = str;
		}
	}

	public String getSetChannelSortId(){
		if (channelSortId != null && !channelSortId.equals("")){
			return channelSortId;
		}
		return null;
	}

	public void setAndroidDeviceId(String str){
		if (str != null && !str.equals("")){
			this.androidDeviceId = str;
		}
	}

	public String getSetAndroidDeviceId(){
		if (androidDeviceId != null && !androidDeviceId.equals("")){
			return androidDeviceId;
		}
		return null;
	}


	/**
	 * Prefers the value stored by setChannelSortId; otherwise reads "channelSortId" from the SDK
	 * parameters, which must be loaded by then.
	 */
	public String getChannelSortId() {
		String channel_SortId = "";
		if (ALLALIO.getInstance().getSetChannelSortId() != null && !ALLALIO.getInstance().getSetChannelSortId().equals("")) {
			channel_SortId = ALLALIO.getInstance().getSetChannelSortId();
		}else {
			channel_SortId = getSDKParams().getString("channelSortId");
		}
		return channel_SortId;
	}

	/**
	 * Prefers the stored value; otherwise builds a fresh JSON description from AndroidDeviceId on
	 * each call.
	 */
	public String getAndroidDeviceId(Context context) {
		String android_DeviceId = "";
		if (ALLALIO.getInstance().getSetAndroidDeviceId() != null && !ALLALIO.getInstance().getSetAndroidDeviceId().equals("")) {
			android_DeviceId = ALLALIO.getInstance().getSetAndroidDeviceId();
		}else {
			android_DeviceId = new AndroidDeviceId(context).buildJson().toString();
		}
		return android_DeviceId;
	}

	public Application getApplication(){
		return application;
	}
	public String getSDKUserID(){
		return sdkUserID;
	}

	public UToken getUToken(){
		return tokenData;
	}

	/**
	 * Relies on onAppAttachBaseContext having built applicationListeners first; with an empty list
	 * only application is stored.
	 */
	public void onAppCreate(Application app) {
		application = app;
		for(IApplicationListener lis : applicationListeners) {
			lis.onProxyCreate();
		}
	}

	/**
	 * MultiDex is installed before any plugin class is loaded, and the listener list is cleared so
	 * a repeated attach does not register the same proxies twice.
	 */
	public void onAppAttachBaseContext(Application app,Context context) {
		application = app;
		MultiDex.install(application);
		Log.init(context);
		applicationListeners.clear();
		PluginFactory.getInstance().loadPluginInfo(context);
		developInfo = PluginFactory.getInstance().getSDKParams(context);
		// The event switch defaults to false unless the SDK parameters set closeALLALIOEvent.
		if (developInfo.contains("closeALLALIOEvent")) {
			ALLALIOEventV2.closeALLALIOEvent = developInfo.getBoolean("closeALLALIOEvent");
		} else {
			ALLALIOEventV2.closeALLALIOEvent = false;
		}
		metaData = PluginFactory.getInstance().getMetaData(context);
		// A metaData value, when present, wins over the developInfo one.
		if (metaData.containsKey("closeALLALIOEvent")) {
			ALLALIOEventV2.closeALLALIOEvent = metaData.getBoolean("closeALLALIOEvent");
		}
		if (metaData.containsKey(APP_PROXY_NAME)) {
			String proxyAppName = metaData.getString(APP_PROXY_NAME);
			// Names are comma-separated and empty entries are skipped, so "a,,b" yields two
			// lookups; classes that fail to load are left out.
			String[] allProxyAppName = proxyAppName.split(",");
			for(String str : allProxyAppName) {
				if(!TextUtils.isEmpty(str)) {
					Log.d("ALLALIO","add a new application listener:"+str);
					IApplicationListener lis = newApplicationInstance(app, str);
					if(lis != null) {
						applicationListeners.add(lis);
					}
				}
			}
		}
		// The game's own Application listener is added after the proxies, so it receives every
		// forwarded callback last.
		if (metaData.containsKey(APP_GAME_NAME)) {
			String proxyAppName = metaData.getString(APP_GAME_NAME);
			IApplicationListener lis = newApplicationInstance(app, proxyAppName);
			if(lis != null) {
				Log.e("ALLALIO","add a game application listener:"+proxyAppName);
				applicationListeners.add(lis);
			}
		}
		// The value is read again through SDKTools.getMetaData with the context rather than taken
		// from the bundle.
		if (metaData.containsKey(CHANNEL_ID)) {
			channelID = SDKTools.getMetaData(context,CHANNEL_ID);
		}
		if (developInfo != null && developInfo.contains("LY_LB_WD")){
			isUseLBWD = true;
			Log.d("ALLALIO","isUseLBWD:" + isUseLBWD);
		}
		// onProxyAttachBaseContext is delivered only after the whole list is built and the
		// parameters are in place.
		for(IApplicationListener lis : applicationListeners) {
			lis.onProxyAttachBaseContext(context);
		}
	}
	public void onAppConfigurationChanged(Application app,Configuration newConfig) {
		for(IApplicationListener lis : applicationListeners) {
			lis.onProxyConfigurationChanged(newConfig);
		}
	}
	public void onTerminate() {
		for(IApplicationListener lis : applicationListeners) {
			lis.onProxyTerminate();
		}
		
		Log.destory();
	}
	/**
	 * Only listeners that also implement IApplicationListenerV2 receive memory callbacks;
	 * onTrimMemory below follows the same rule.
	 */
	public void onLowMemory() {
		for(IApplicationListener lis : applicationListeners) {
			if(lis instanceof IApplicationListenerV2) {
				((IApplicationListenerV2)lis).onProxyLowMemory();
			}
		}
	}
	public void onTrimMemory(int level) {
		for(IApplicationListener lis : applicationListeners) {
			if(lis instanceof IApplicationListenerV2) {
				((IApplicationListenerV2)lis).onProxyTrimMemory(level);
			}
		}
	}
	
	/**
	 * A leading dot makes the name relative to com.ly.sdk, so ".GameApp" loads
	 * "com.ly.sdk.GameApp"; the class needs an accessible no-argument constructor, and load or
	 * instantiation failures are printed and yield null.
	 */
	private IApplicationListener newApplicationInstance(Application application,String proxyAppName) {
       if( proxyAppName != null && !SDKTools.isNullOrEmpty(proxyAppName)) {
			if (proxyAppName.startsWith(".")) {
				proxyAppName = DEFAULT_PKG_NAME + proxyAppName;
			}
	    	Class<?> clazz = null;
	    	try {
	    		clazz = Class.forName(proxyAppName);
	    		return (IApplicationListener) clazz.newInstance();
	    	} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
       }
		return null;
	}

	/**
	 * Plugin initialization is deferred until the protocol is agreed, but the rating configuration
	 * is initialized right away.
	 */
	public void init(final Activity context) {
		this.context = context;
		initProtocol();
		LYRatingSystemConfig.getInstatnce().initSDK();
	}

	/**
	 * Uses the channel's own protocol UI when the channel supports one, otherwise the built-in
	 * dialog; either path calls doinit with the stored Activity on agreement.
	 */
	private void initProtocol() {
		IProtocolListener iProtocolListener = new IProtocolListener() {
			@Override
			public void onAgreed() {
				doinit(context);
			}
		};
		Log.d("ALLALIO","调用隐私协议接口==========="+ LYProtocol.getInstance().supportChannel());
		if (LYProtocol.getInstance().supportChannel()) {
			LYProtocol.getInstance().showProtocol(context, iProtocolListener);
		} else {
			LYProtocolDialog.showDialog(context,false,iProtocolListener);
		}
	}
	/**
	 * All plugin inits share one try block, so an exception from any of them skips every init
	 * after it and is only printed.
	 */
	public void doinit(final Activity context) {
		this.context = context;
		try {
			LYLb.getInstance().init();
			LYUser.getInstance().init();
			LYPay.getInstance().init();
			LYShare.getInstance().init();
			LYPush.getInstance().init();
			LYServicer.getInstance().init();
			LYDefaultOaid.getInstance().init(context);
			LYDuSdkOaid.getInstance().init(context);
			LYAd.getInstance().init();
			LYEvent.getInstance().init(context);
			LYAnalytics.getInstance().init();
			LYNotice.getInstance().init();
			LYScanQrCode.getInstance().init(context);
			LYUpdate.getInstance().init(context);
			LYThirdLogin.getInstance().init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * mainThreadHandler is assigned at construction and never reassigned here, so the post branch
	 * is the one taken.
	 */
	public void runOnMainThread(Runnable runnable) {
		if(mainThreadHandler != null) {
			mainThreadHandler.post(runnable);
		}else if(context != null){
			context.runOnUiThread(runnable);
		}
	}
	public void setContext(Activity activity) {
		context = activity;
	}
	public Activity getContext() {
		return context;
	}

	public void onResult(int codeId,String msg) {
		for(ILYSDKListener lis : listeners) {
			lis.onResult(codeId, msg);
		}
	}
	/**
	 * Listeners are told first, then the token field of the JSON result goes to
	 * LYScanQrCode.mChannelToken ("" when missing or unparsable; an empty result leaves it
	 * unchanged), and auth starts on the UI thread because AsyncTask must be started there.
	 */
	public void onLoginResult(final String result) {
		for(ILYSDKListener lis : listeners) {
			lis.onLoginResult(result);
		}
		LYAliyunSLS.authorize_success(getContext());
		if(!TextUtils.isEmpty(result)) {
			try{
				JSONObject jobj = new JSONObject(result);
				String token = jobj.optString("token");
				if(!TextUtils.isEmpty(token)) {
					LYScanQrCode.mChannelToken = token;
				}else {
					LYScanQrCode.mChannelToken = "";
				}
			}catch (Exception e) {
				LYScanQrCode.mChannelToken = "";
				Log.e("ALLALIO","onLoginResult Exception",e);
			}
		}
		getInstance().getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startAuthTask(result);
			}
		});
	}
	public void onLoginSuccess() {
		for(ILYSDKListener lis : listeners) {
			lis.onLoginSuccess();
		}
	}
	public void onSwitchAccount() {
		for(ILYSDKListener lis : listeners) {
			lis.onSwitchAccount();
		}
	}
	/**
	 * Unlike onLoginResult, auth starts on the calling thread and mChannelToken is not updated.
	 */
	public void onSwitchAccount(String result) {
		for(ILYSDKListener lis : listeners) {
			lis.onSwitchAccount(result);
		}
		startAuthTask(result);
	}
	/**
	 * Drops the token and the channel real-name info so the next login re-checks real-name state;
	 * sdkUserID is kept.
	 */
	public void onLogout() {
		tokenData = null;
		realNameInfoFromChannel = null;
		for(ILYSDKListener lis : listeners) {
			lis.onLogout();
		}
	}

	/**
	 * Stored so a later handlerRealNameEvent can pass it to getRealNameState.
	 */
	public void onRealNameResult(LRealNameInfo realNameInfo) {
		realNameInfoFromChannel = realNameInfo;
		Log.i("ALLALIO", realNameInfo.toString());
		LYRatingSystem.getInstance().reportRealNameInfo(realNameInfo);
		for(ILYSDKListener lis : listeners) {
			lis.onRealNameResult(realNameInfo);
		}
	}

	public void onExit(int codeId) {
		for(ILYSDKListener lis : listeners) {
			lis.onExit(codeId);
		}
		// Code 36 also discards the stored token.
		if(codeId == 36) {
			tokenData = null;
		}
	}


	/**
	 * Reads QR-code login state and the juvenile login time limit from the token's QR-code
	 * extension, then either starts the real-name flow on success or passes a failed token
	 * straight to listeners.
	 */
	public void onAuthResult(UToken token) {

		// 读取二维码登录状态及防沉迷登录时长
		if(token != null){
			try{
				String qrcodeLoginExt = token.getQrcodeLoginExt();
				// For example {"isQrCodeLogin":true,"juvenilesLimitLoginTime":3600} sets the flag
				// and the 3600 limit; the limit is read only when the flag is true, an empty
				// extension resets the flag, and a parse error leaves both values as they were.
				if(!TextUtils.isEmpty(qrcodeLoginExt)){
					JSONObject jq = new JSONObject(qrcodeLoginExt);
					LYRatingSystemConfig.isQrCodeLogin = jq.optBoolean("isQrCodeLogin",false);
					if(LYRatingSystemConfig.isQrCodeLogin) {
						LYRatingSystemConfig.juvenilesLimitLoginTime = jq.optLong("juvenilesLimitLoginTime");
						Log.i("ALLALIO", "onAuthResult qrCode juvenilesLimitLoginTime" + LYRatingSystemConfig.juvenilesLimitLoginTime);
					}
				}else{
					LYRatingSystemConfig.isQrCodeLogin = false;
				}
			}catch (Exception e) {
				Log.e("ALLALIO","onAuthResult JsonException",e);
			}
		}
		if (LYRatingSystemConfig.realNamePageFlag == 1) {
			LYRatingText.getInstatnce().initSDKText();
		}
		// On success listeners do not get onAuthResult here; handlerRealNameEvent sends it once
		// real-name state is known.
		if(token.isSuc()) {
			this.sdkUserID = token.getSdkUserID();
			this.tokenData = token;
			LYRatingSystem.getInstance().queryRealNameFromChannle();
			LYPush.getInstance().registerPush();
			handlerRealNameEvent(token);
		}else {
			for(ILYSDKListener lis : listeners) {
				lis.onAuthResult(token);
			}
		}
	}

	/**
	 * Posts to the main thread because Toast needs a Looper thread; an empty anti-addiction
	 * description is only logged.
	 */
	private void showLoginLimitText(final UToken token) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				String content = token.getantiAddictDesc();
				if (!TextUtils.isEmpty(content)) {
					Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
				} else {
					Log.i("ALLALIO", " showLoginLimitText ");
				}
			}
		});
	}

	/**
	 * When the token carries no real-name info or marks the user as not real-named, the rating
	 * system resolves the state asynchronously; otherwise listeners get the info and the token at
	 * once and duration statistics start.
	 */
	private void handlerRealNameEvent(final UToken token) {
		Log.i("ALLALIO", "token = " + token);
		Log.i("ALLALIO", "token.RealNameInfo = " + token.getRealNameInfo());
		LYRatingSystem.getInstance();
		if (token.getRealNameInfo() == null ||
				token.getRealNameInfo().getRealNameAgeType() == LRealNameInfo.AGE_TYPE_UN_REALNAME) {
			LYRatingSystem.getInstance().getRealNameState(realNameInfoFromChannel, new RealNameLisenter() {
				@Override
				public void onRealNameDone(LRealNameInfo realNameInfo, int from) {
					Log.i("ALLALIO", "onRealNameDone " + " realNameInfo = " + " " + realNameInfo + " from = " + from);
					token.setRealNameInfo(realNameInfo);
					if (realNameInfo != null) {
						for (ILYSDKListener lis : listeners) {
							lis.onRealNameResult(realNameInfo);
						}
					}
					if (from == LYRatingSystem.FROM_DONE) {
						for(ILYSDKListener lis : listeners) {
							lis.onAuthResult(token);
						}
						DurationStatistics.getInstance().startStaticscicsTask();
					} else if(from == LYRatingSystem.FROM_REALNAME || from == LYRatingSystem.FROM_WAIT_CHANNEL) {
						// no callback for these results
					} else {
						showLoginLimitText(token);
						for(ILYSDKListener lis : listeners) {
							lis.onAuthResult(new UToken());
						}
					}
				}

				@Override
				public void onRealNameFail(int from) {
					Log.i("ALLALIO", "onRealNameFail from = " + from);
					// Reads the anti-addiction type from the stored token, which onAuthResult set
					// to this same token; only type 0 lets a FROM_DONE failure count as a
					// successful login.
					if (from == LYRatingSystem.FROM_DONE && ALLALIO.getInstance().getUToken().getAntiAddictType() == 0) {
						Log.i("ALLALIO", "onRealNameFail AntiAddictType  = " + token.getAntiAddictType());
						for(ILYSDKListener lis : listeners) {
							lis.onAuthResult(token);
						}
					} else if(from == LYRatingSystem.FROM_REALNAME || from == LYRatingSystem.FROM_WAIT_CHANNEL) {
						// no callback for these results

					} else {
						Log.i("ALLALIO", "onRealNameFail AntiAddictType  = " + token.getAntiAddictType());
						showLoginLimitText(token);
						for(ILYSDKListener lis : listeners) {
							lis.onAuthResult(new UToken());
						}
					}
				}
			});

		} else {
			for (ILYSDKListener lis : listeners) {
				lis.onRealNameResult(token.getRealNameInfo());
			}
			callbackLoginState(token);
			DurationStatistics.getInstance().startStaticscicsTask();
		}
	}

	/**
	 * Delivers the token as-is; used when the token already carries real-name info.
	 */
	private void callbackLoginState(UToken token) {
		for (ILYSDKListener lis : listeners) {
			lis.onAuthResult(token);
		}
	}

	/**
	 * Activity events below are forwarded to each registered IActivityCallback in registration
	 * order.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(activityCallbacks != null) {
			for(IActivityCallback ai : activityCallbacks) {
				ai.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	public void onBackPressed(){
		if(activityCallbacks != null) {
			for(IActivityCallback ai : activityCallbacks) {
				ai.onBackPressed();
			}
		}
	}

	public void onCreate() {
		DetectionTools.detection_sdk_get_acitvity_api();
		if(activityCallbacks != null) {
			for(IActivityCallback ai : activityCallbacks) {
				ai.onCreate();
			}
		}
	}

	public void onStart() {
		if(activityCallbacks != null) {
			for(IActivityCallback ai : activityCallbacks) {
				ai.onStart();
			}
		}
	}

	/**
	 * Statistics are paused after the callbacks have run, using the stored Activity.
	 */
	public void onPause() {
		if(activityCallbacks != null) {
			for(IActivityCallback ai : activityCallbacks) {
				ai.onPause();
			}
		}
		StatisticsTools.onPause(getInstance().context);
	}

	/**
	 * After the callbacks, statistics resume and the debug view is shown on the stored Activity.
	 */
	public void onResume() {
		if(activityCallbacks != null) {
			for(IActivityCallback ai : activityCallbacks) {
				ai.onResume();
			}
		}
		StatisticsTools.onResume(getInstance().context);
		DebugTools.getInstance().showDebugView(getInstance().context);
	}

	public void onNewIntent(Intent newIntent) {
		if(activityCallbacks != null) {
			for(IActivityCallback ai : activityCallbacks) {
				ai.onNewIntent(newIntent);
			}
		}
	}

	public void onStop() {
		if(activityCallbacks != null) {
			for(IActivityCallback ai : activityCallbacks) {
				ai.onStop();
			}
		}
	}

	public void onDestroy() {
		if(activityCallbacks != null) {
			for(IActivityCallback ai : activityCallbacks) {
				ai.onDestroy();
			}
		}
	}

	public void onRestart() {
		if(activityCallbacks != null) {
			for(IActivityCallback ai : activityCallbacks) {
				ai.onRestart();
			}
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if(activityCallbacks != null) {
			for(IActivityCallback ai : activityCallbacks) {
				ai.onConfigurationChanged(newConfig);
			}
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if(activityCallbacks != null) {
			for(IActivityCallback ai : activityCallbacks) {
				ai.onWindowFocusChanged(hasFocus);
			}
		}
	}
	public void onRequestPermissionResult(int requestCode, String[] permissions,
										  int[] grantResults) {
		if(activityCallbacks != null) {
			for(IActivityCallback ai : activityCallbacks) {
				ai.onRequestPermissionResult(requestCode, permissions, grantResults);
			}
		}
	}

	/**
	 * With LY_LB_WD set, listeners receive a UToken built straight from the result, without a
	 * server call or real-name handling; otherwise AuthTask runs on the thread pool executor, so
	 * it is not queued behind other serial AsyncTasks.
	 */
	private void startAuthTask(final String result) {
		if(getInstance().getisUseLBWD()) {
			for (ILYSDKListener lis : listeners) {
				lis.onAuthResult(new UToken(result));
			}
		}else{
			AuthTask authTask = new AuthTask();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				authTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result);
			} else {
				authTask.execute(result);
			}
		}
	}

	/**
	 * Login finishes only when the user presses the button, which then calls onAuthResult with the
	 * held token.
	 */
	public void showAlertDialog(final String des,final UToken token) {
		ALLALIO.getInstance().getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(ALLALIO.getInstance().getContext());
				builder.setTitle("提示");
				builder.setMessage(des);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						onAuthResult(token);
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * Notifies listeners without storing the info, unlike onRealNameResult(LRealNameInfo).
	 */
	public void onRealNameResult(boolean isRealName, int ageType) {
		for(ILYSDKListener lis : listeners) {
			lis.onRealNameResult(new LRealNameInfo(isRealName,ageType));
		}
	}


	public void onRealNameRegister(int isSuc) {
	}

	/**
	 * Runs LYProxy.auth in the background while a progress dialog is shown, then hands the token
	 * to onAuthResult or to a blocking dialog.
	 */
	class AuthTask extends AsyncTask<String, Void, UToken> {
		private Dialog processTip = null;

		@Override
		protected void onPreExecute() {
			// Clearing first means onPostExecute only sees auth data set during this run, not data
			// from an earlier login.
			setAuthJsonData(null);
			processTip = SDKTools.showProgressTip(getInstance().getContext(), "正在登录，请稍后⋯⋯", SDKTools.WattingDailogType.LOGIN_AUTH);
		}

		@Override
		protected UToken doInBackground(String... params) {
			// The platformId of the login result is copied into the token extension as JSON such
			// as {"platformId":"x"}; an unparsable result leaves channelSdk empty and the
			// extension untouched.
			String result = params[0];
			Log.d("ALLALIO", "begin to auth...");
			LYAliyunSLS.login_server_start(getContext());
			//在返回的result中获取渠道标识platformId
			String channelSdk = "";
			try {
				JSONObject jsonObject = new JSONObject(result);
				channelSdk = jsonObject.optString("platformId");
				Log.d("ALLALIO","channelExtension:" + channelSdk);
			} catch (Exception c) {
				c.printStackTrace();
			}

			UToken outputData = LYProxy.auth(result);
			//拿到token对象,往Extension里面塞入platformId标识
			if (!TextUtils.isEmpty(channelSdk)) {
				JSONObject json = new JSONObject();
				try {
					json.put("platformId", channelSdk);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				outputData.setExtension(json.toString());
			}
			Log.i("ALLALIO", "token:" + outputData.toString());
			return outputData;
		}

		@Override
		protected void onPostExecute(final UToken outputData) {
				// The progress dialog is dismissed before any alert or result callback.
				if (processTip.isShowing()) {
					SDKTools.hideProgressTip(processTip);
				}
				if (jsonAuth != null) {
					try {
						int error = jsonAuth.getInt("state");
						String des = jsonAuth.getString("data");
						// States 23 and 26 show the "data" text in a dialog and postpone
						// onAuthResult until it is confirmed; other states, or missing fields,
						// fall through to onAuthResult directly.
						if (23 == error) {
							showAlertDialog(des, outputData);
							return;
						} else if (26 == error) {
							showAlertDialog(des, outputData);
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				onAuthResult(outputData);
		}

	}

	/**
	 * Changed only through setInited; init and doinit do not set it.
	 */
	public boolean isInited() {
		return inited;
	}

	public void setInited(boolean inited) {
		this.inited = inited;
	}

	public void setAuthJsonData(JSONObject jsonAuth) {
		this.jsonAuth = jsonAuth;
	}

    /**
     * 根据Pid获取完整进程名，判断是否为主进程
     * @return 当前进程名与包名一致时为true
     */
    public boolean isMainProcess() {
		// Finds the running process whose pid is ours and compares its name to the package name,
		// so "com.game:push" against "com.game" gives false; no match leaves the name "" and also
		// gives false.
		if (application != null){
			int pid = android.os.Process.myPid();
			String myProcessName = "";
			ActivityManager mActivityManager = (ActivityManager)application.getApplicationContext().getSystemService
					(Context.ACTIVITY_SERVICE);
			if (mActivityManager == null) {
				return false;
			}
			if (mActivityManager.getRunningAppProcesses() == null) {
				return false;
			}
			for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
				if (appProcess.pid == pid) {
					myProcessName = appProcess.processName;
				}
			}
			String packegeName = application.getApplicationContext().getPackageName();
			Log.i("ALLALIO", "currentProcessName = " + myProcessName + "PackageName" + packegeName);
			return	myProcessName.equals(packegeName);
		}
		return false;
    }

    public void setIShowSdkUiCallBack(IShowSdkUiCallBack showSdkUiCallBack){
		mShowSdkUiCallBack = showSdkUiCallBack;
	}

	/**
	 * Returns the callback registered by setIShowSdkUiCallBack, or null when none was set.
	 */
	public IShowSdkUiCallBack getShowSdkUiCallBack() {
		if(mShowSdkUiCallBack != null){
			return mShowSdkUiCallBack;
		}
		return null;
	}

}
