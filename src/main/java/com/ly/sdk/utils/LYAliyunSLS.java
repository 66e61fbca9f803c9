/*
 * Reports SDK lifecycle events as custom log records: launch, init, login, payment, QR-code scans,
 * preload, API timing, role data, privacy choices and device-id problems. Each reporter builds a
 * parameter map and passes it to Point.reportCustomLog together with a level, a module, an event
 * name and a source tag. Most login and charge events also stamp the current channel id taken from
 * the ALLALIO singleton. The only shared state is the static lastPayParams, which charge_success
 * reads. getAliyunSLSToken fetches a token over HTTP, while debugLogToAlisls and reportALiYunSLS
 * hand their data to AliSLS directly instead of Point.
 */
package com.ly.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tormerel.jtlyanalyticsV2.Point;
import com.tormerel.jtlyanalyticsV2.utils.AliSLS;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.PayParams;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.log.Log;
import com.ly.sdk.verify.LYProxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static.
 */
public class LYAliyunSLS {

	// 游戏启动
	public static void game_launch(Context activity) {
		// The map stays empty, so the launch record carries only the level, module, event and
		// source tags.
		String log = "log";
		String module = "init";
		String event = "ly_game_launch";
		String source = "sdkclient";
		HashMap<String, Object> params = new HashMap<>();
		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// 游戏开始初始化
	public static void init_start(Context activity, HashMap<String, Object> params) {
		// The caller's map is forwarded unchanged, so the caller decides the fields; no channel_id
		// is added here.
		String log = "log";
		String module = "init";
		String event = "ly_init_start";
		String source = "sdkclient";

		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// 游戏初始化完成
	public static void init_complete(Context activity, HashMap<String, Object> params) {
		String log = "log";
		String module = "init";
		String event = "ly_init_complete";
		String source = "sdkclient";

		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// 点击登录
	public static void login_start(Context activity) {
		// Writes a local log line before reporting, unlike the other login events.
		Log.i("ALLALIO", "LYAliyunSLS login_start");
		String log = "log";
		String module = "login";
		String event = "ly_login_start";
		String source = "sdkclient";
		HashMap<String, Object> params = new HashMap<>();
		// channel_id is read when the event fires, so it reflects whichever channel is current at
		// that moment.
		params.put("channel_id", ALLALIO.getInstance().getCurrChannelself());
		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// 开始授权
	public static void authorize_start(Context activity, HashMap<String, Object> params) {
		// Like init_start, this forwards the caller's map without adding channel_id.
		String log = "log";
		String module = "login";
		String event = "ly_authorize_start";
		String source = "sdkclient";

		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// 登录授权/回调成功
	public static void authorize_success(Context activity) {
		String log = "log";
		String module = "login";
		String event = "ly_authorize_success";
		String source = "sdkclient";

		HashMap<String, Object> params = new HashMap<>();
		params.put("channel_id", ALLALIO.getInstance().getCurrChannelself());
		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// 登录授权失败，也就是还没进行服务端验证前就失败了
	public static void authorize_fail(Context activity, HashMap<String, Object> params) {
		String log = "log";
		String module = "login";
		String event = "ly_authorize_fail";
		String source = "sdkclient";
		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// 服务端验证开始
	public static void login_server_start(Context activity) {
		String log = "log";
		String module = "login";
		String event = "ly_login_server_start";
		// source is sdkserver for the three server-verification events, which separates them from
		// the sdkclient steps around them.
		String source = "sdkserver";
		HashMap<String, Object> params = new HashMap<>();
		params.put("channel_id", ALLALIO.getInstance().getCurrChannelself());
		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// 服务端验证成功
	public static void login_server_success(Context activity) {
		String log = "log";
		String module = "login";
		String event = "ly_login_server_success";
		String source = "sdkserver";

		HashMap<String, Object> params = new HashMap<>();
		params.put("channel_id", ALLALIO.getInstance().getCurrChannelself());
		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// 服务端验证失败
	public static void login_server_fail(Context activity, String errorCode, String errorDesc) {
		String log = "log";
		String module = "login";
		String event = "ly_login_server_fail";
		String source = "sdkserver";

		HashMap<String, Object> params = new HashMap<>();
		params.put("channel_id", ALLALIO.getInstance().getCurrChannelself());
		// code and desc arrive as strings here and are stored unchanged.
		params.put("code", errorCode);
		params.put("desc", errorDesc);
		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// 登录成功
	public static void login_success(Context activity) {
		String log = "log";
		String module = "login";
		String event = "ly_login_success";
		String source = "sdkclient";
		HashMap<String, Object> params = new HashMap<>();
		params.put("channel_id", ALLALIO.getInstance().getCurrChannelself());
		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// 登录失败
	public static void login_fail(Context activity, int errorCode, String errorDesc) {
		String log = "log";
		String module = "login";
		String event = "ly_login_fail";
		String source = "sdkclient";

		HashMap<String, Object> params = new HashMap<>();
		params.put("channel_id", ALLALIO.getInstance().getCurrChannelself());
		// Concatenating with an empty string stores the int as text, e.g. -2 becomes "-2",
		// matching the string code sent by login_server_fail.
		params.put("code", errorCode + "");
		params.put("desc", errorDesc);
		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	//记录最后一次下单的参数
	public static PayParams lastPayParams = null;

	// 点击支付
	public static void charge_start(Context activity, PayParams data) {
		// data must not be null, because its getters are called without a check.
		String log = "log";
		String module = "charge";
		String event = "ly_charge_start";
		String source = "sdkclient";
		HashMap<String, Object> params = new HashMap<>();
		params.put("channel_id", ALLALIO.getInstance().getCurrChannelself());
		params.put("product_id", data.getProductId());
		params.put("game_order_id", data.getGameOrderId());
		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// 开始获取支付订单
	public static void get_order_start(Context activity, PayParams data) {
		String log = "log";
		String module = "charge";
		String event = "ly_get_order_start";
		String source = "sdkclient";
		HashMap<String, Object> params = new HashMap<>();
		params.put("channel_id",  ALLALIO.getInstance().getCurrChannelself());
		params.put("product_id", data.getProductId());
		params.put("game_order_id", data.getGameOrderId());
		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// 获取支付订单成功
	public static void get_order_success(Context activity, PayParams data) {
		String log = "log";
		String module = "charge";
		String event = "ly_get_order_success";
		String source = "sdkclient";
		HashMap<String, Object> params = new HashMap<>();
		params.put("channel_id", ALLALIO.getInstance().getCurrChannelself());
		params.put("product_id", data.getProductId());

		params.put("game_order_id", data.getGameOrderId());
		// Unlike charge_start and get_order_start, this event also carries ly_order_id and the
		// role and server fields from data.
		params.put("ly_order_id", data.getOrderID());
		params.put("role_name", data.getRoleName());
		params.put("role_id", data.getRoleId());
		params.put("server_name", data.getServerName());
		params.put("server_id", data.getServerId());
		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// 获取支付订单失败
	public static void get_order_fail(Context activity, int errorCode, String errorDesc, PayParams data) {
		String log = "log";
		String module = "charge";
		String event = "ly_get_order_fail";
		String source = "sdkclient";

		HashMap<String, Object> params = new HashMap<>();
		params.put("channel_id", ALLALIO.getInstance().getCurrChannelself());
		params.put("code", errorCode + "");
		params.put("desc", errorDesc);
		params.put("role_name", data.getRoleName());
		params.put("role_id", data.getRoleId());
		params.put("server_name", data.getServerName());
		params.put("server_id", data.getServerId());
		// The game order id goes under cp_order_id here, while the other charge events use
		// game_order_id, so log queries must use the key each event actually sends.
		params.put("cp_order_id", data.getGameOrderId());
		params.put("product_id", data.getProductId());
		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// 支付成功
	public static void charge_success(Context activity) {
		String log = "log";
		String module = "charge";
		String event = "ly_charge_success";
		String source = "sdkclient";
		HashMap<String, Object> params = new HashMap<>();
		// lastPayParams is the only source of order details here. When it is null the event is
		// still sent, but with an empty map and no channel_id.
		if (lastPayParams != null) {
			params.put("channel_id", ALLALIO.getInstance().getCurrChannelself());
			params.put("product_id", lastPayParams.getProductId());
			params.put("game_order_id", lastPayParams.getGameOrderId());
			params.put("ly_order_id", lastPayParams.getOrderID());
		}
		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// 支付失败
	public static void charge_fail(Context activity, int errorCode, String errorDesc) {
		String log = "log";
		String module = "charge";
		String event = "ly_charge_fail";
		String source = "sdkclient";

		HashMap<String, Object> params = new HashMap<>();
		// Only the channel, code and desc are sent, with no order fields.
		params.put("channel_id", ALLALIO.getInstance().getCurrChannelself());
		params.put("code", errorCode + "");
		params.put("desc", errorDesc);
		Point.reportCustomLog(activity, log, module, event, source, params);
	}
	/**
	 * msg is sent only when the reflective probe returns true, and the probe runs again on every
	 * call. The record goes through AliSLS's two-argument debug method with the application
	 * context, not through Point.
	 */
	public static void debugLogToAlisls(String msg) {
		if (isSupportAliSlSDebugLog()) {
			HashMap<String, Object> params = new HashMap<>();
			params.put("log", msg);
			AliSLS.aliYunSls_debug_log(ALLALIO.getInstance().getApplication(), params);
		}
	}
	/**
	 * Looks up a public no-argument aliYunSls_debug_log on AliSLS by reflection and returns its
	 * result. A missing class or method, an access error, or an exception thrown inside the method
	 * each yield false.
	 */
	public static boolean isSupportAliSlSDebugLog() {
		try {
			final String name = "com.tormerel.jtlyanalyticsV2.utils.AliSLS";
			Class<?> aClass = Class.forName(name);
			Method debugLogMethod = aClass.getMethod("aliYunSls_debug_log");
			// Passing null as the receiver works only for a static method; the returned object is
			// cast to Boolean and unboxed.
			return (Boolean) debugLogMethod.invoke(null);
		} catch (ClassNotFoundException e) {
			return false;
		} catch (InvocationTargetException e) {
			return false;
		} catch (IllegalAccessException e) {
			return false;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	/**
	 * Returns the server reply's data field as a string. It returns "{}" when the reply is null or
	 * empty, lacks data, has an empty data field, or is not valid JSON, so the result is never an
	 * empty string.
	 */
	public static String getAliyunSLSToken(Context activity) {
		android.util.Log.i("ALLALIO", "getAliyunSLSToken start ");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("channelID", String.valueOf(ALLALIO.getInstance().getCurrChannelself()));
		// The sign is the lowercased EncryptUtils.md5 result of "channelID=" followed directly by
		// the channel and the app key. For example, channel 12 and key k1 hash "channelID=12k1".
		// The channelID parameter is built from the same value, so both sides agree.
		String sign = EncryptUtils.md5("channelID=" + ALLALIO.getInstance().getCurrChannelself() + ALLALIO.getInstance().getAppKey()).toLowerCase(); // md5加密
		params.put("sign", sign);
		// httpPost returns the reply body, so this method does not return until the request has
		// finished.
		String slsToken = LYHttpUtils.httpPost(LYProxy.getLYServerUrl() + "/config/getSlsToken", params); // 服务端请求json数据
		// Only whether a token arrived is logged, never its content.
		android.util.Log.i("ALLALIO", "SLStoken received = " + !TextUtils.isEmpty(slsToken));
		if (!TextUtils.isEmpty(slsToken)) {
			String result = parseData(slsToken);
			if(TextUtils.isEmpty(result)){
				return "{}";
			}
			return result;
		}
		return "{}";
	}
	/**
	 * Malformed JSON leaves data at "{}". A reply without a data key yields "", which
	 * getAliyunSLSToken also turns into "{}".
	 */
	private static String parseData(String slsToken) {
		String data = "{}";
		try {
			JSONObject jsonObject = new JSONObject(slsToken);
			data = jsonObject.optString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	//扫码相关
	// 开始扫码
	public static void qrcode_start(Context activity) {
		// All QR-code events use the utility module; the start event sends an empty map.
		String log = "log";
		String module = "utility";
		String event = "ly_qrcode_start";
		String source = "sdkclient";

		HashMap<String, Object> params = new HashMap<>();
		Point.reportCustomLog(activity, log, module, event, source, params);
	}
	// 二维码扫码成功
	public static void qrcode_scan_success(Context activity, String data) {
		String log = "log";
		String module = "utility";
		String event = "ly_qrcode_scan_success";
		String source = "sdkclient";

		HashMap<String, Object> params = new HashMap<>();
		// The scanned text is reported unchanged under qrcode_content.
		params.put("qrcode_content", data);
		Point.reportCustomLog(activity, log, module, event, source, params);
	}
	// 扫码失败
	public static void qrcode_scan_fail(Context activity, String errDesc) {
		String log = "log";
		String module = "utility";
		String event = "ly_qrcode_scan_fail";
		String source = "sdkclient";

		HashMap<String, Object> params = new HashMap<>();
		params.put("error_desc", errDesc);
		Point.reportCustomLog(activity, log, module, event, source, params);
	}
	// 二维码验证成功
	public static void qrcode_verify_success(Context activity,  String data, String  orderId, String  qrcodeType) {
		String log = "log";
		String module = "utility";
		String event = "ly_qrcode_verify_success";
		String source = "sdkclient";

		HashMap<String, Object> params = new HashMap<>();
		params.put("qrcode_content", data);
		// orderId is reported under qrcode_id here and in the authorize and status-upload events.
		params.put("qrcode_id", orderId);
		params.put("qrcode_type", qrcodeType);
		Point.reportCustomLog(activity, log, module, event, source, params);
	}
	// 二维码校验失败
	public static void qrcode_verify_fail(Context activity,  String data, String  errDesc, String  qrcodeType) {
		String log = "log";
		String module = "utility";
		String event = "ly_qrcode_verify_fail";
		String source = "sdkclient";

		HashMap<String, Object> params = new HashMap<>();
		params.put("qrcode_content", data);
		params.put("error_desc", errDesc);
		params.put("qrcode_type", qrcodeType);
		Point.reportCustomLog(activity, log, module, event, source, params);
	}
	// 二维码授权成功
	public static void qrcode_authorize_success(Context activity, String  orderId) {
		String log = "log";
		String module = "utility";
		String event = "ly_qrcode_authorize_success";
		String source = "sdkclient";

		HashMap<String, Object> params = new HashMap<>();
		params.put("qrcode_id", orderId);
		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// 二维码授权失败
	public static void qrcode_authorize_fail(Context activity, String orderId) {
		String log = "log";
		String module = "utility";
		String event = "ly_qrcode_authorize_fail";
		String source = "sdkclient";

		HashMap<String, Object> params = new HashMap<>();
		params.put("qrcode_id", orderId);
		Point.reportCustomLog(activity, log, module, event, source, params);
	}
	// 扫码状态上传成功
	public static void qrcode_status_upload_success(Context activity, String orderId, String qrcodeStatus) {
		String log = "log";
		String module = "utility";
		String event = "ly_qrcode_status_upload_success";
		String source = "sdkclient";

		HashMap<String, Object> params = new HashMap<>();
		params.put("qrcode_id", orderId);
		params.put("qrcode_status", qrcodeStatus);
		Point.reportCustomLog(activity, log, module, event, source, params);
	}
	// 扫码状态上传失败
	public static void qrcode_status_upload_fail(Context activity, String orderId, String qrcodeStatus, String errorCode, String errorDesc) {
		String log = "log";
		String module = "utility";
		String event = "ly_qrcode_status_upload_fail";
		String source = "sdkclient";

		HashMap<String, Object> params = new HashMap<>();
		params.put("qrcode_id", orderId);
		params.put("qrcode_status", qrcodeStatus);
		// The keys error_code and error_desc are used here, unlike the code and desc keys of the
		// login and charge failures.
		params.put("error_code", errorCode);
		params.put("error_desc", errorDesc);
		Point.reportCustomLog(activity, log, module, event, source, params);
	}


	/**
	 * Takes no Context and reports through ALLALIO's context. Unlike most events, it stores the
	 * byte counts and flags as Long and Boolean objects rather than strings.
	 */
	public static void preload_action(String action, long totalBytes, long extractedBytes, boolean isDone, boolean isSuccess, boolean checkResult) {
		String log = "log";
		String module = "utility";
		String event = "ly_preload_action";
		String source = "sdkclient";

		HashMap<String, Object> params = new HashMap<>();
		params.put("action", action);
		params.put("totalBytes", totalBytes);
		params.put("extractedBytes", extractedBytes);
		params.put("isDone", isDone);
		params.put("isSuccess", isSuccess);
		params.put("checkResult", checkResult);
		Point.reportCustomLog(ALLALIO.getInstance().getContext(), log, module, event, source, params);

	}

	public static void api_response_time(long responseTime, String apiName, int state) {
		// Each call starts a new thread, so the caller does not wait on reporting. The parameters
		// are captured by the anonymous Runnable, which requires them to stay effectively final.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String log = "log";
				String module = "datatrack";
				String event = "ly_api_response_time";
				String source = "sdkclient";

				HashMap<String, Object> params = new HashMap<>();
				params.put("response_time", responseTime);
				params.put("api_name", apiName);
				params.put("state", state);
				// The context is checked inside the thread, so the report is skipped rather than
				// sent with null while ALLALIO has no context.
				if (ALLALIO.getInstance().getContext() != null) {
					Point.reportCustomLog(ALLALIO.getInstance().getContext(), log, module, event, source, params);
				}

			}
		}).start();

	}
	//用户数据上报
	public static void do_game_event(UserExtraData data) {
		String log = "log";
		String module = "datatrack";
		// event starts empty and is set only by the switch. Data types other than 1 and 3 pass the
		// role check but send nothing; for example, type 2 returns silently.
		String event = "";
		String source = "sdkclient";


		HashMap<String, Object> params = new HashMap<>();
		// Role name and role id are both required; if either is null or empty, nothing is
		// reported.
		if (TextUtils.isEmpty(data.getRoleName()) || TextUtils.isEmpty(data.getRoleID())) {
			Log.i("ALLALIO", "roleName or roleId is null");
			return;
		}
		params.put("channel_id", ALLALIO.getInstance().getCurrChannelself());
		params.put("role_name", data.getRoleName());
		params.put("role_id", data.getRoleID());
		params.put("server_name", data.getServerName());
		params.put("server_id", data.getServerID());

		// 1 选择服务器，3 进入游戏
		switch (data.getDataType()) {
			case 1: {
				// 1，进入服务器
				event = "ly_select_server";
				Point.reportCustomLog(ALLALIO.getInstance().getContext(), log, module, event, source, params);
			}
			break;
			case 3: {
				// 玩家进入游戏
				event = "ly_entry_game";
				Point.reportCustomLog(ALLALIO.getInstance().getContext(), log, module, event, source, params);
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Sends an oaid failure through AliSLS.aliYunSls_getDeviceInfoFail with ALLALIO's context.
	 * get_oaid_exception_report sends the same three fields through Point at level error.
	 */
	public static void reportALiYunSLS(String errorCode, String error) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("device_method", "oaid");
		params.put("error_desc", error);
		params.put("error_code", errorCode);
		AliSLS.aliYunSls_getDeviceInfoFail(ALLALIO.getInstance().getContext(), params);

	}
	//oaid 获取异常上报
	public static void get_oaid_exception_report(Context activity, String error_code , String  error_desc) {
		// Level is error here, not the log level used by most events.
		String log = "error";
		String module = "datatrack";
		String event = "ly_oaid_exception_report";
		String source = "sdkclient";

		HashMap<String, Object> params = new HashMap<>();
		params.put("device_method", "oaid");
		params.put("error_desc", error_desc);
		params.put("error_code", error_code);
		Point.reportCustomLog(activity, log, module, event, source, params);
	}



	//隐私协议弹窗，玩家选择不同意
	public static void privacy_agreement_reject(Context activity, String  error_desc) {
		// Both privacy events use level warning and the init module, and the text goes under
		// error_desc even when the player accepts.
		String log = "warning";
		String module = "init";
		String event = "ly_privacy_agreement_reject";
		String source = "sdkclient";

		HashMap<String, Object> params = new HashMap<>();
		params.put("error_desc", error_desc);
		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	//隐私协议弹窗，玩家选择同意
	public static void privacy_agreement_accept(Context activity,  String  error_desc) {
		String log = "warning";
		String module = "init";
		String event = "ly_privacy_agreement_accept";
		String source = "sdkclient";

		HashMap<String, Object> params = new HashMap<>();
		params.put("error_desc", error_desc);
		Point.reportCustomLog(activity, log, module, event, source, params);

	}
	public static void report_oaid(Context activity, String oaidStr,String remark) {
		String log = "log";
		String module = "datatrack";
		String event = "ly_report_oaid";
		String source = "sdkclient";
		HashMap<String, Object> params = new HashMap<>();
		// remark is stored under oaid_source next to the id.
		params.put("oaid", oaidStr);
		params.put("oaid_source", remark);
		Point.reportCustomLog(activity, log, module, event, source, params);
	}

	// api请求
	public static void aliYunSls_request( Context activity, String urlMsg, String msg) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("api_name", urlMsg);
		params.put("params", msg);
		// Level, module, event and source are passed inline; this pair is the only one using
		// module net.
		Point.reportCustomLog(activity, "log", "net", "ly_api_request", "sdkclient", params);
	}

	// api响应
	public static void aliYunSls_response(Context activity, String urlMsg, String msg) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("api_name", urlMsg);
		params.put("params", msg);
		Point.reportCustomLog(activity, "log", "net", "ly_api_response", "sdkclient", params);
	}

}
