/*
 * Holds the anti-addiction settings that the server returns, in static fields, and enforces
 * playtime limits by showing a warning dialog. initSDK signs a request with the app key and runs
 * it on a background task, and the response is parsed into the static fields on the main thread.
 * The fields keep their defaults until that parse succeeds. The duration checks read those fields
 * and treat a user as a tourist or a juvenile based on the token's real-name info. Either a
 * one-time early tip or a logout dialog is shown, and a dismissed logout dialog ends the process.
 * Two static helpers also post signed requests to query or change the bound default user.
 */
package com.ly.sdk.rating;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.analytics.AnalyticsUtil;
import com.ly.sdk.log.Log;
import com.ly.sdk.platform.ICallBack;
import com.ly.sdk.platform.ICloseCallback;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.rating.realname.RealNameActivity;
import com.ly.sdk.rating.realname.WarnDialog;
import com.ly.sdk.rating.timer.DurationStatistics;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.LYProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LYRatingSystemConfig {
	/**
	 * Lazily created singleton, guarded by the synchronized getInstatnce.
	 */
	private static LYRatingSystemConfig instance;

	//sdk实名页面开关
	//0: 关，1: 强制，2: 非强制
	public static final int REALNAME_CLOSE = 0;
	/**
	 * Compared against realNamePageFlag by isForceRealName; any other value, including the
	 * non-forced value 2, counts as not forced.
	 */
	public static final int REALNAME_FORCE = 1;
	public static int realNamePageFlag = 0;//实名页面开关

	//时长限制开关
	//0: 关，1: 开。
	public static int playSecondsLimitFlag = 0;

	//充值接口限制
	//0: 关，1: 开。
	public static int chargeLimitFlag = 0;

	//游客时长限制重置时间
	//0: 15天重置，1: 每天重置
	public static int touristLimitResetFlag = 0;

	//未实名(游客)玩家累计最大游戏时长，单位：秒
	public static int touristPlaySeconds = 60*60;

	//未成年人每天最大游戏时长，单位：秒
	public static int juvenilesPlaySeconds = 60*60;
	//未成年人禁止登陆时间点，格式：时间戳
	public static long juvenilesLimitLoginTime = -1;

	//上报间隔时间，单位：秒
	public static int reportOnlineSeconds = 60*2;

	//实名页面URL
	public static String realNamePageUrl = "";
	/**
	 * Filled from the server response alongside realNamePageUrl; an empty string until a
	 * successful parse.
	 */
	public static String antiAddtictTipsPageUrl = "";

	//提前通知退出时间，单位：秒
	public static int preShowRealNameTipSeconds = 0;

	/**
	 * Account-binding settings taken from the "data" object of the init response; they are set
	 * only if the "gray-domain" lookup before them succeeds.
	 */
	public static String mUserBindUrl = "";
	public static int mUserBindSwitch = 0;
	public static String mUserUnbindUrl = "";

	public static String mUserBindWxUrl = "";
	public static boolean notify = false;


	public static final int ANTIADDICTTYPE_NORMAL = 0;

	private static boolean hasShowTip = false;//提前警告，只有一次

	private LYRatingSystemConfig() {
	}

	/**
	 * Not thread-safe by field access alone; the synchronized keyword is what keeps two callers
	 * from each creating an instance.
	 */
	public synchronized static LYRatingSystemConfig getInstatnce() {
		if (instance == null) {
			instance = new LYRatingSystemConfig();
		}

		return instance;
	}

	public void initSDK() {

		// A new AsyncTask is created on every call, so repeated calls fetch and re-parse the
		// configuration again, as handleJuvenilesPlay does after a logout.
		new SDKinitTask().execute();
	}

	public boolean isForceRealName(){
		return realNamePageFlag == REALNAME_FORCE;
	}

	/**
	 * Runs on the background thread. The sign is the lowercase MD5 of
	 * "channelId=<id>deviceID=<id>" followed directly by the app key, with no separators. The keys
	 * are in the same order as the request parameters. Returns the raw response body, or whatever
	 * httpGet yields on failure.
	 */
	private String sdkInit(){
		Log.i("ALLALIO", "sdkInit");

		Map<String, String> params = new HashMap<String, String>();

		params.put("channelId", "" + ALLALIO.getInstance().getCurrChannelself());
		params.put("deviceID", GUtils.getDeviceID(ALLALIO.getInstance().getContext()));

		StringBuilder ret = new StringBuilder();
		ret.append("channelId=").append("" + ALLALIO.getInstance().getCurrChannelself());
		ret.append("deviceID=").append(GUtils.getDeviceID(ALLALIO.getInstance().getContext()));
		Log.i("ALLALIO", "sdkInit = " + ret.toString());
		ret.append(ALLALIO.getInstance().getAppKey());
		String sign = EncryptUtils.md5(ret.toString()).toLowerCase();
		params.put("sign", sign);
		return LYHttpUtils.httpGet(LYProxy.getLYServerUrl()+"/sdk/init", params);
	}

	/**
	 * An empty or null body, or a state other than 1, leaves every field at its previous value.
	 */
	private void parseConfig(String content){
		Log.i("ALLALIO", "parseConfig = " + content);
		if(TextUtils.isEmpty(content)){
			return;
		}

		try {
			JSONObject json =new JSONObject(content);
			// optInt returns 0 for a missing state, so a malformed reply is ignored rather than
			// treated as success.
			if (json.optInt("state") == 1) {
				JSONObject data = json.optJSONObject("data");
				JSONObject antiAddictParam = data.optJSONObject("antiAddictParam");
				realNamePageFlag = antiAddictParam.optInt("realNamePageFlag");
				playSecondsLimitFlag = antiAddictParam.optInt("playSecondsLimitFlag");
				chargeLimitFlag = antiAddictParam.optInt("chargeLimitFlag");
				touristPlaySeconds = antiAddictParam.optInt("touristPlaySeconds");
				juvenilesPlaySeconds = antiAddictParam.optInt("juvenilesPlaySeconds");
				juvenilesLimitLoginTime = antiAddictParam.optLong("juvenilesLimitLoginTime");
				reportOnlineSeconds = antiAddictParam.optInt("reportOnlineSeconds");
				realNamePageUrl = antiAddictParam.optString("realNamePageUrl");
				antiAddtictTipsPageUrl = antiAddictParam.optString("antiAddtictTipsPageUrl");
				preShowRealNameTipSeconds = antiAddictParam.optInt("preShowRealNameTipSeconds");
				LYProxy.evn = data.optString("evn");
				// getString throws when "gray-domain" is absent. The catch below then skips the
				// binding fields, but the anti-addiction values above stay assigned.
				LYProxy.grayDomain = data.getString("gray-domain");
				Log.i("ALLALIO","evn"+LYProxy.evn+"  "+LYProxy.grayDomain);

				mUserBindSwitch = data.optInt("userBindSwitch");
				mUserBindUrl = data.optString("userBindUrl");

				mUserBindWxUrl = data.optString("userBindWxUrl");
				mUserUnbindUrl = data.optString("userUnbindUrl");
				Log.i("ALLALIO","bindSwitch="+mUserBindSwitch+",bindUserUrl=="+mUserBindUrl+",userBindWxUrl=="+
				mUserBindWxUrl+",userUnbindUrl=="+mUserUnbindUrl+",init parseConfig juvenilesLimitLoginTime=="+juvenilesLimitLoginTime);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("ALLALIO","parseConfig=======realNamePageUrl=========="+realNamePageUrl);
	}

	/**
	 * Only read by handleJuvenilesPlay, where it must be true for the juvenile cutoff to apply.
	 */
	public static boolean isQrCodeLogin = false;
	/**
	 * Entry point for duration ticks; durations are in seconds, to match the configured limits.
	 * Nothing happens without a user token or while playSecondsLimitFlag is 0. Missing real-name
	 * info is handled like an unverified tourist, adults are never limited, and every other age
	 * type goes to the juvenile check.
	 */
	public static void handleTimeLimmitEevent(long curDayDuration, long totalDuration, long currentTime){
		Log.i("ALLALIO", "sdk实名页面开关0: 关，1: 强制，2: 非强制==========" + realNamePageFlag);
		Log.i("ALLALIO", "时长限制开关，0: 关，1: 开。 开启==========" + playSecondsLimitFlag);
		Log.i("ALLALIO", "游客限制时间重置，超过限制可重新登录。0：15天重置，1：每天重置==========" + touristLimitResetFlag);
		Log.i("ALLALIO", "未实名(游客)玩家累计最大游戏时长，单位：秒 = " + touristPlaySeconds);
		Log.i("ALLALIO", "未成年人每天最大游戏时长，单位：秒=" + juvenilesPlaySeconds);
		Log.i("ALLALIO", "未成年人禁止登陆时间点，格式：时间戳=" + juvenilesLimitLoginTime);
		Log.i("ALLALIO", "上报间隔时间，单位：秒=" + reportOnlineSeconds);
		Log.i("ALLALIO", "提前通知退出时间 =" + preShowRealNameTipSeconds);

		Log.i("ALLALIO", "curDayDuration="+curDayDuration+"  totalDuration = "+totalDuration+" currentTime = "+currentTime);

		if(ALLALIO.getInstance().getUToken() == null){
			return;
		}
		if(playSecondsLimitFlag == 0){
			return;
		}
		LRealNameInfo realNameInfo = ALLALIO.getInstance().getUToken().getRealNameInfo();
		if(realNameInfo != null){
			realNameInfo.debugRealNameType();

			//未实名(游客)玩家累计最大游戏时长限制
			if(realNameInfo.getRealNameAgeType() == LRealNameInfo.AGE_TYPE_UN_REALNAME){
				handleTouristLimitTwoWay(curDayDuration, totalDuration, currentTime);
			}else if(realNameInfo.getRealNameAgeType() == LRealNameInfo.AGE_TYPE_ADULT){
				//成年人，不做限制
			}else{
				handleJuvenilesPlay(curDayDuration, totalDuration, currentTime);
			}
		}else{
			handleTouristLimitTwoWay(curDayDuration, totalDuration, currentTime);
		}
	}


	/**
	 * Applies only when currentTime is past juvenilesLimitLoginTime and isQrCodeLogin is set. With
	 * the default limit of -1, any positive currentTime passes the first test. After the logout
	 * dialog is requested, the configuration is fetched again.
	 */
	private static void handleJuvenilesPlay(long curDayDuration, long totalDuration, long currentTime){
		Log.i("ALLALIO","handleJuvenilesPlay isQrCodeLogin=="+isQrCodeLogin);
		if(currentTime > juvenilesLimitLoginTime && isQrCodeLogin){
			Log.d("ALLALIO","未成年限制 curDayEndGameTime = "+juvenilesLimitLoginTime+"  logout by currentTime = "+currentTime);
			callLogout(curDayDuration, totalDuration, currentTime, WarnDialog.EXIT_GAME_NOAGE_TIME_LIMIT);
            LYRatingSystemConfig.getInstatnce().initSDK();
		}
	}

	/**
	 * The hard limit is checked first, so the early tip can only appear while the tourist is still
	 * under the limit.
	 */
	private static void handleTouristLimitTwoWay(long curDayDuration, long totalDuration, long currentTime){
		Log.i("ALLALIO","TouristLimit check logout");
		if(handleTouristLimit(curDayDuration, totalDuration, currentTime)){
			callLogout(curDayDuration, totalDuration, currentTime, WarnDialog.EXIT_GAME_TOURIST_TIMEOUT);
		}else{
			if(handleTouristTip(curDayDuration, totalDuration, currentTime)){
				callTipDialog();
			}
		}
	}

	/**
	 * With touristLimitResetFlag 1 the day's duration is compared; otherwise the total duration
	 * is. For example, with touristPlaySeconds 3600 and flag 1, a curDayDuration of 3600 returns
	 * true and 3599 returns false.
	 */
	private static boolean handleTouristLimit(long curDayDuration, long totalDuration, long currentTime){
		if(touristLimitResetFlag == 1){
			//每天重置
			if(curDayDuration >= touristPlaySeconds){
				Log.d("ALLALIO","游客限制TouristLimit= "+touristPlaySeconds+"  logout by curDayDuration = "+curDayDuration);
				return true;
			}
		}else{
			//15天重置
			if(totalDuration >= touristPlaySeconds){
				Log.d("ALLALIO","游客限制totalDurationLinmit = "+touristPlaySeconds+"  logout by totalDurationLinmit = "+curDayDuration);
				return true;
			}
		}
		return false;
	}

	/**
	 * preShowRealNameTipSeconds is used as an absolute threshold, not as an offset before the
	 * limit. For example, with a threshold of 3000, flag 0 and a total of 3000, the tip fires; it
	 * then never fires again once hasShowTip is set. A threshold of 0 or less disables the tip.
	 */
	private static boolean handleTouristTip(long curDayDuration, long totalDuration, long currentTime){
		if(hasShowTip){
			return false;
		}
		if(0 >= preShowRealNameTipSeconds){
			//无设置，不提示
			return false;
		}
		if(touristLimitResetFlag == 1){
			//每天重置
			if(curDayDuration >= preShowRealNameTipSeconds){
				Log.d("ALLALIO","游客提示TouristLimit= "+touristPlaySeconds+"  tip by curDayDuration = "+curDayDuration);
				return true;
			}
		}else{
			//15天重置
			if(totalDuration >= preShowRealNameTipSeconds){
				Log.d("ALLALIO","游客提示totalDurationLinmit = "+touristPlaySeconds+"  tip by totalDurationLinmit = "+curDayDuration);
				return true;
			}
		}
		return false;
	}

	/**
	 * hasShowTip is set right after the dialog is posted to the main thread, so later ticks cannot
	 * queue another tip.
	 */
	private static void callTipDialog(){
		DurationStatistics.getInstance().stopStaticscicsTask();
		callWarnDialog(WarnDialog.EXIT_GAME_TOURIST_TIME_TIP);
		hasShowTip = true;
	}

	/**
	 * Stops the duration statistics task and then shows the dialog of the given type; the duration
	 * arguments are not used here.
	 */
	private static void callLogout(long curDayDuration, long totalDuration, long currentTime, int type){
		DurationStatistics.getInstance().stopStaticscicsTask();
		callWarnDialog(type);
	}

	/**
	 * Non-null while a dialog is on screen; every callback path sets it back to null so that a
	 * later warning can be shown.
	 */
	private static WarnDialog dialog;
	/**
	 * The dialog is built on the main thread. If one is already showing, the request is only
	 * logged and dropped, including its type.
	 */
	public static void callWarnDialog(final int type){

		ALLALIO.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {

				if(dialog == null){
					dialog = new WarnDialog(ALLALIO.getInstance().getContext(), type, new WarnDialog.WarnCallBackInterface() {

						@Override
						public void call(WarnDialog.ActivateStatus status, String content) {
							// SUCCESS opens the in-SDK real-name page when supportGameLimmitType
							// is 1, otherwise the plugin's realNameRegister if that is supported.
							// Timing stays stopped in both cases.
							if(WarnDialog.ActivateStatus.SUCCESS == status){
								//实名
								if(LYUser.getInstance().supportGameLimmitType() == 1){
									RealNameActivity.startRealNameActivity(ALLALIO.getInstance().getContext(), true);
								}else if(LYUser.getInstance().isSupport("realNameRegister")){
									LYUser.getInstance().realNameRegister();
								}
								DurationStatistics.getInstance().stopStaticscicsTask();
								dialog = null;
							}else{
								// Dismissing the early tip resumes timing. Dismissing any other
								// type logs out and kills the process.
								if(type == WarnDialog.EXIT_GAME_TOURIST_TIME_TIP){
									//提前提示关闭后继续计时
									Log.i("ALLALIO", "close tip  go on game");
									DurationStatistics.getInstance().startStaticscicsTask();
								}else{
									ALLALIO.getInstance().onLogout();
									android.os.Process.killProcess(android.os.Process.myPid());
								}

								dialog = null;
							}

						}
					});
					dialog.show();
				}else{
					Log.d("ALLALIO", "dialog is show");
				}
			}

		});

	}

	/**
	 * Blocks on the HTTP post and then calls bc exactly once on the calling thread. It passes the
	 * "data" object as a JSON string on success, or "" when there is no token, no response, a
	 * non-1 state or a parse error. The signed string joins the key=value pairs in alphabetical
	 * key order, followed by the app key.
	 */
	public static void queryBindUserInfoMsg(Activity activity,ICallBack bc){
		Log.i("ALLALIO","queryBindUserInfo start");
		if (ALLALIO.getInstance().getUToken() == null){
			bc.onResult("");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("appID", String.valueOf(ALLALIO.getInstance().getAppID()));
		params.put("channelID", String.valueOf(ALLALIO.getInstance().getCurrChannel()));
		params.put("channelSortId", ALLALIO.getInstance().getChannelSortId());
		params.put("sessionId", AnalyticsUtil.getSessionId());
		params.put("packageName", ALLALIO.getInstance().getContext().getPackageName());
		params.put("deviceID", GUtils.getDeviceID(activity));
		params.put("platformType", "Android");
		params.put("userID", String.valueOf(ALLALIO.getInstance().getUToken().getUserID()));

		StringBuilder ret = new StringBuilder();
		ret.append("appID=").append(String.valueOf(ALLALIO.getInstance().getAppID()));
		ret.append("channelID=").append(String.valueOf(ALLALIO.getInstance().getCurrChannel()));
		ret.append("channelSortId=").append(ALLALIO.getInstance().getChannelSortId());
		ret.append("deviceID=").append(GUtils.getDeviceID(activity));
		ret.append("packageName=").append(ALLALIO.getInstance().getContext().getPackageName());
		ret.append("platformType=").append("Android");
		ret.append("sessionId=").append(AnalyticsUtil.getSessionId());
		ret.append("userID=").append(String.valueOf(ALLALIO.getInstance().getUToken().getUserID()));

		Log.i("ALLALIO","查询数据参数："+ret.toString());
		ret.append(ALLALIO.getInstance().getAppKey());

		String sign = EncryptUtils.md5(ret.toString()).toLowerCase();
		params.put("sign", sign);
		Log.i("ALLALIO","查询数据参数："+params.toString());
		String resultstr = LYHttpUtils.httpPost(LYProxy.getLYServerUrl() + "/user/bind/getBindInfo", params);
		Log.i("ALLALIO","queryBindUserInfoMsg==="+resultstr);
		if(!TextUtils.isEmpty(resultstr)){
			try {
				JSONObject result = new JSONObject(resultstr);
				if(result.getInt("state") == 1) {
					JSONObject dataObject = result.optJSONObject("data");
					String callBackData = dataObject.toString();
					Log.i("ALLALIO","返回给CP的数据==="+callBackData);
					bc.onResult(callBackData);
				}else{
					bc.onResult("");
				}
			} catch (Exception e) {
				bc.onResult("");
				Log.e("ALLALIO", "queryBindUserInfoMsg数据解析异常", e);
			}
		}else{
			bc.onResult("");
		}
	}

	/**
	 * Same signing scheme with keys in alphabetical order. The callback receives onSuccess only
	 * for a response whose state is 1; a missing token, an empty response or a parse error all
	 * lead to onFailed.
	 */
	public static void updateDefaultUser(Activity activity,String defaultUserId,String defaultChannelId,final ICloseCallback callback){
		Log.i("ALLALIO","updateDefaultUser start");
		if (ALLALIO.getInstance().getUToken() == null){
			callback.onFailed();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceID", GUtils.getDeviceID(activity));
		params.put("userID", String.valueOf(ALLALIO.getInstance().getUToken().getUserID()));
		params.put("channelID", String.valueOf(ALLALIO.getInstance().getCurrChannel()));

		params.put("defaultUserID", defaultUserId);
		params.put("defaultChannelID", defaultChannelId);

		StringBuilder ret = new StringBuilder();
		ret.append("channelID=").append(String.valueOf(ALLALIO.getInstance().getCurrChannel()));
		ret.append("defaultChannelID=").append(defaultChannelId);
		ret.append("defaultUserID=").append(defaultUserId);
		ret.append("deviceID=").append(GUtils.getDeviceID(activity));
		ret.append("userID=").append(String.valueOf(ALLALIO.getInstance().getUToken().getUserID()));

		Log.i("ALLALIO","上报数据加密串："+ret.toString());
		ret.append(ALLALIO.getInstance().getAppKey());

		String sign = EncryptUtils.md5(ret.toString()).toLowerCase();
		params.put("sign", sign);
		Log.i("ALLALIO","上报数据参数："+params.toString());
		String resultstr = LYHttpUtils.httpPost(LYProxy.getLYServerUrl() + "/user/bind/setDefaultUser", params);
		Log.i("ALLALIO","updateDefaultUser result==="+resultstr);
		if(!TextUtils.isEmpty(resultstr)){
			try {
				JSONObject result = new JSONObject(resultstr);
				if(result.getInt("state") == 1) {
					callback.onSuccess();
				}else{
					callback.onFailed();
				}
			} catch (Exception e) {
				callback.onFailed();
				Log.e("ALLALIO", "updateDefaultUser数据解析异常", e);
			}
		}else{
			callback.onFailed();
		}
	}

	/**
	 * An inner class, so it can call the instance methods. The request runs in doInBackground off
	 * the main thread, and parseConfig runs in onPostExecute on the main thread, which is where
	 * the static fields get written.
	 */
	class SDKinitTask extends AsyncTask<Object, Void, String>{

		@Override
		protected void onPreExecute() {

		}
		@Override
		protected String doInBackground(Object... obj) {
			return sdkInit();
		}

		@Override
		protected void onPostExecute(String result) {
			parseConfig(result);
		}
	}

}
