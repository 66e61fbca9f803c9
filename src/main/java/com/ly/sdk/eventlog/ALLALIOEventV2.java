/*
 * Sends named analytics events through Point.doCustomizeEvent, using one static helper per event
 * that builds a HashMap of parameters and passes it on. Most helpers go through sdkEvent. sdkEvent
 * checks the closeALLALIOEvent switch, then the protocol consent flag, and then adds the shared
 * SDK fields through reSetParamsToLY. The two payment helpers build their maps and call Point
 * themselves, and the face-photo helper and the H5 bridge skip both the switch and the consent
 * check. The static String fields act as event names and parameter keys, and the static flags are
 * process-wide state shared by every caller. The StatisticsInterface callbacks are empty, so
 * dispatches from StatisticsTools reach this class without effect.
 */
package com.ly.sdk.eventlog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tormerel.jtlyanalyticsV2.Point;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.log.Log;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.utils.SdkInfo;
import com.ly.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ALLALIOEventV2 implements StatisticsInterface {
	
	/**
	 * v2 基础事件
	 */
	public static boolean init = false;
	
	/**
	 * When true, sdkEvent, initiatedCheckout and sdkInitiatedSuccess log and return without
	 * sending anything. sdkFacePhotoShow and sdkH5Eventname never read it.
	 */
	public static boolean closeALLALIOEvent = false;
	
	/**
	 * 激活事件
	 */
	public static String activate = "activate";
	/**
	 * Held only in memory, so it starts as false again in each new process.
	 */
	public static boolean callActivate = false;
	
//	ota 激活
	public static String sdk_activate = "sdk_activate";
	//启动加载
	public static String sdk_login_start = "sdk_login_start";
	
	public static String generic_enum = "generic_enum";

	//登录
	public static String sdk_login="sdk_login";
	/**
	 * reSetParamsToLY writes the literal "account_id", which is the same string as this key, so
	 * the token's user id lands under this name.
	 */
	public static String account_id="account_id";
	public static String account_num="account_num";
	public static String channel_account_id="channel_account_id";
	public static String phone="phone";

	/**
	 * 注销与登录失败事件
	 */
	public static String sdk_logout="sdk_account_logout";
	public static String sdk_login_fail="sdk_login_fail";
	public static String error_code="error_code";
	public static String error_message="error_message";

	/**
	 * 付费事件
	 */
	public static String sdk_initiated_checkout = "sdk_initiated_checkout";
	/**
	 * Payment keys filled by initiatedCheckout and sdkInitiatedSuccess. charging_money holds the
	 * int price boxed as an Integer, not as a string.
	 */
	public static String charging_money = "charging_money";
	public static String charging_money_type = "charging_money_type";
	public static String vip_level = "vip_level";
	public static String level = "level";
	public static String power_value = "power_value";
	public static String game_order_id = "game_order_id";
	public static String channel_order_id = "channel_order_id";
	public static String pay_order_id = "pay_order_id";
	public static String product_id = "product_id";
	//订单维度
	public static String pay_role_id = "role_id";
	public static String pay_role_name = "role_name";
	public static String pay_server_name = "server_name";
	public static String pay_server_id = "server_id";

	/**
	 * 交易成功事件
	 * sdk_initiated_success
	 */
	public static String sdk_initiated_success = "sdk_initiated_success";
	
	
	/**
	 * 渠道激活，只打点一次
	 */
	public static void sdkEventActivate() {
		// Guards against a second send in the same process.
		if (callActivate) {
			Log.i("ALLALIO","call sdkEventActivate already , skip this");
			return;
		}
		
		HashMap<String, Object> params = new HashMap<>();
		sdkEvent(ALLALIO.getInstance().getApplication(), activate, params);
		// This flag is set even when sdkEvent returned early because of the switch or missing
		// consent. An activation blocked that way is therefore not retried in this process.
		callActivate = true;
	}
	
	/**
	 * ota 激活 
	 */
	public static void sdkEventSdkActivate() {
		// Unlike sdkEventActivate there is no once-only guard here, so every call sends
		// sdk_activate.
		HashMap<String, Object> params = new HashMap<>();
		sdkEvent(ALLALIO.getInstance().getApplication(), sdk_activate, params);
	}
	
	/**
	 * 启动加载
	 */
	public static void sdkEventLoginStart() {

		HashMap<String, Object> params = new HashMap<>();
		sdkEvent(ALLALIO.getInstance().getApplication(), sdk_login_start, params);
	}

	/**
	 * 登录
	 */
	public static void sdkEventLogin() {

		// The map starts empty and gets only the shared fields that reSetParamsToLY adds inside
		// sdkEvent.
		HashMap<String, Object> params = new HashMap<>();
		sdkEvent(ALLALIO.getInstance().getApplication(), sdk_login, params);
	}

	/**
	 * 注销
	 */
	public static void sdkEventLogout() {

		HashMap<String, Object> params = new HashMap<>();
		sdkEvent(ALLALIO.getInstance().getApplication(), sdk_logout, params);
	}
	/**
	 * 登录失败
	 * @param code error code
	 * @param msg error message
	 * @param generic_enum error code info
	 */
	public static void sdkEventLoginFail(String code, String msg, String generic_enum) {
		HashMap<String, Object> params = new HashMap<>();

		params.put(error_code, code);
		params.put(error_message, msg);
		// Without the class qualifier, the parameter would shadow the static key, and the caller's
		// value would become both key and value.
		params.put(ALLALIOEventV2.generic_enum, generic_enum);
		sdkEvent(ALLALIO.getInstance().getApplication(), sdk_login_fail, params);
	}



	
	
		/**
		 * 基础事件，需先同意协议
		 * @param context 上下文
		 * @param action 事件名
		 * @param args 事件参数
		 */
		public static void sdkEvent(Context context,String action, HashMap<String, Object> args) {
		    // The switch is checked before consent, so a closed switch suppresses events even
		    // after the protocol is accepted.
		    if (closeALLALIOEvent) {
		        Log.i("ALLALIO","close sdkEvent " + action);
		        return;
		    }
			// Events arriving before consent are dropped, not queued, so they are lost for good.
			if (!LYProtocolDialog.getIsProtocol(context)){
			    Log.i("ALLALIO","must argee Protocol first");
			    return;
            }
	        Log.i("ALLALIO","call sdkEvent "+action);
	        // Adds the shared fields into the caller's own map. A caller key with the same name,
	        // such as account_id, is overwritten.
	        reSetParamsToLY(args);
	    	// Exceptions from Point are caught and printed so the calling flow keeps running
	    	// whatever the reporting outcome.
	    	try {
	    	    Point.doCustomizeEvent(context, action, args);
	    	} catch (Exception e) {
	    		e.printStackTrace();
			}
			Log.i("ALLALIO","call sdkEvent " + action + "done");
		}
		
		/**
		 * 付费打点 --- 调用支付前的存点，角色与服务器信息取自 GameRoleData
		 * @param context 上下文
		 * @param price 商品的价格
		 * @param moneyType 货币类型
		 * @param vipLevel 角色的Vip等级
		 * @param level 角色等级
		 * @param powerValue 战斗力
		 * @param gameOrderId 游戏订单号
		 * @param channelOrderId 渠道订单号
		 * @param payOrderId 支付订单号
		 * @param productId 商品Id
		 */
		public static void initiatedCheckout(Context context, int price, String moneyType, String vipLevel, String level, String powerValue,
												String gameOrderId, String channelOrderId,String payOrderId,String productId) {
			// Only closeALLALIOEvent gates this event. The protocol check in sdkEvent is not
			// applied.
			if (closeALLALIOEvent) {
				Log.i("ALLALIO","close sdkEvent initiatedCheckout");
				return;
			}
			Log.i("ALLALIO","call sdkEvent initiatedCheckout ");

			HashMap<String, Object> payparams = new HashMap<String, Object>();
			// Example: price 600 is stored as the Integer 600 under charging_money.
			payparams.put(charging_money,price);
			payparams.put(charging_money_type,moneyType);
			payparams.put(vip_level,vipLevel);
			payparams.put(ALLALIOEventV2.level,level);
			payparams.put(power_value,powerValue);
			payparams.put(game_order_id,gameOrderId);
			payparams.put(channel_order_id,channelOrderId);
			payparams.put(pay_order_id,payOrderId);
			payparams.put(product_id,productId);
			// Each getter is called on the instance returned by getRoleDataInstance when this line
			// runs, so the role reported is the one current at checkout time.
			payparams.put(pay_role_id,GameRoleData.getRoleDataInstance().getRoleId());
			payparams.put(pay_role_name,GameRoleData.getRoleDataInstance().getRoleName());
			payparams.put(pay_server_id,GameRoleData.getRoleDataInstance().getServerId());
			payparams.put(pay_server_name,GameRoleData.getRoleDataInstance().getServerName());
			// Called after all payment keys are in place. None of its keys collide with them, so
			// the payment values survive.
			reSetParamsToLY(payparams);
			Log.i("ALLALIO", "TA log===" + payparams.toString());
			try {
				Point.doCustomizeEvent(context, ALLALIOEventV2.sdk_initiated_checkout, payparams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		/**
		 * 支付成功打点，角色与服务器信息取自 GameRoleData
		 * @param context 上下文
		 * @param price 商品的价格
		 * @param moneyType 货币类型
		 * @param vipLevel 角色的Vip等级
		 * @param level 角色等级
		 * @param powerValue 战斗力
		 * @param gameOrderId 游戏订单号
		 * @param channelOrderId 渠道订单号
		 * @param payOrderId 支付订单号
		 * @param productId 商品Id
		 */
		public static void sdkInitiatedSuccess(Context context, int price, String moneyType, String vipLevel, String level, String powerValue,
				String gameOrderId, String channelOrderId,String payOrderId,String productId) {
			if (closeALLALIOEvent) {
				Log.i("ALLALIO","close sdkEvent initiatedCheckout");
				return;
			}
			Log.i("ALLALIO","call sdkEvent initiatedCheckout ");

			// Builds the same map as initiatedCheckout; only the event name sent to Point differs,
			// and the map is not logged.
			HashMap<String, Object> payparams = new HashMap<String, Object>();
			payparams.put(charging_money,price);
			payparams.put(charging_money_type,moneyType);
			payparams.put(vip_level,vipLevel);
			payparams.put(ALLALIOEventV2.level,level);
			payparams.put(power_value,powerValue);
			payparams.put(game_order_id,gameOrderId);
			payparams.put(channel_order_id,channelOrderId);
			payparams.put(pay_order_id,payOrderId);
			payparams.put(product_id,productId);
			payparams.put(pay_role_id,GameRoleData.getRoleDataInstance().getRoleId());
			payparams.put(pay_role_name,GameRoleData.getRoleDataInstance().getRoleName());
			payparams.put(pay_server_id,GameRoleData.getRoleDataInstance().getServerId());
			payparams.put(pay_server_name,GameRoleData.getRoleDataInstance().getServerName());
			reSetParamsToLY(payparams);
			try {
				Point.doCustomizeEvent(context, ALLALIOEventV2.sdk_initiated_success, payparams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	public static void sdkFacePhotoShow (Context context,HashMap<String, Object> data){
		try {
		// This path has no closeALLALIOEvent or protocol check. The shared fields are added to the
		// caller's map.
		reSetParamsToLY(data);
		Point.doCustomizeEvent(context, "sdk_face_photo_show", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *H5 调用打点
	 * */
	public static void sdkH5Eventname(Context context,JSONObject obj){
		try {
			// A missing eventName is not rejected here; the event is still passed to Point.
			String eventName = obj.optString("eventName");
			JSONObject values = obj.optJSONObject("values");
			// An absent or non-object "values" becomes an empty map, so the event is still sent
			// with no parameters.
			if (values == null) {
				values = new JSONObject();
			}
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			Iterator<String> iterator = values.keys();
			while(iterator.hasNext()){
				String key = iterator.next();
				// getString coerces numbers, booleans and nested objects to their text form, so
				// every value in the map is a String.
				String value = values.getString(key);
				hashMap.put(key,value);
			}
			// No shared SDK fields are added on this path and neither gate is checked.
			Point.doCustomizeEvent(context,eventName,hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All StatisticsInterface callbacks in this class have empty bodies.
	 */
	@Override
	public void init(Application application) {
		
	}

	@Override
	public void start() {
		
	}

	@Override
	public void register(String type,boolean firstlogin) {
		
	}

	@Override
	public void purchase(boolean paystate,float amount, String transactionId) {
		
	}

	@Override
	public void exit() {
		
	}

	@Override
	public void onPause(Activity activity) {
		
	}

	@Override
	public void onResume(Activity activity) {
		
	}

	@Override
	public void onGameUpgradeRole(int grade) {
		
	}

	@Override
	public void onGameCreateRole(String roleId) {
		
	}
	
	/**
	 * Mutates argsKV in place and returns the same map. With no UToken the map comes back
	 * unchanged. userId is turned into a string by concatenation, and account and phone get fixed
	 * placeholder values.
	 */
	public static HashMap<String, Object> adduserID(HashMap<String, Object> argsKV){
		UToken uToken=ALLALIO.getInstance().getUToken();
		if(uToken!=null){
			argsKV.put("userId", uToken.getUserID()+"");
			argsKV.put("account", "");
			argsKV.put("channelUserId", uToken.getSdkUserID());
			argsKV.put("phone", "");
		}
		return argsKV;
	}

	/**
	 * Writes into the caller's map, so the added keys remain after the call. account_id is put
	 * only when a UToken exists, and it is stored as getUserID returns it, without the string
	 * conversion adduserID applies.
	 */
	private static void reSetParamsToLY(HashMap<String, Object> argsKV){
		UToken uToken=ALLALIO.getInstance().getUToken();
		if(uToken!=null){
			argsKV.put("account_id", uToken.getUserID());
		}
		// These tags are written on every call, replacing any value the caller put under the same
		// keys.
		argsKV.put("sdk_server_type", "U8");
		argsKV.put("sdk_package_type", "STANDARD");
		argsKV.put("sdk_ui_type", "UI");
		argsKV.put("sdk_version", SdkInfo.sdkVersionName);
		argsKV.put("sdk_build", SdkInfo.SDK_BUILD_VERSION);
	}
}
