/*
 * Connects the host SDK object `ALLALIO` to `VivoUnionSDK` for init, login, role reporting,
 * payment, exit and real-name checks, through one lazily created instance. `init` must run first:
 * it reads the app id, cp id, app key and mend-order flag from the SDK params, registers the
 * account callback and requests channel info, which arrives later into a static field. A
 * successful login stores the `openId` that `pay` and missed-order queries pass on afterwards.
 * Results go back through `ALLALIO` callbacks with numeric codes, and `updateOrder` posts a signed
 * order confirmation to the `LYProxy` server on a background thread.
 */
package com.soldetix.supersdk;

import android.app.Activity;
import android.text.TextUtils;

import com.soldetix.vivo.VivoSignUtils;
import com.soldetix.vivo.VivoUnionHelper;
import com.ly.sdk.ActivityCallbackAdapter;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.PayParams;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.LYProxy;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSSuperSDKManager {
	private static CSSuperSDKManager instance = null;
	/**
	 * Stays empty until `onReadResult` fires. `encodeLoginResult` adds it only when it is
	 * non-empty, so a login that finishes before the read result arrives carries no `channelInfo`
	 * key.
	 */
	private static String channelInfo = "";
	private ActivityCallbackAdapter activityAdapter = null;
	/**
	 * The constructor puts `version=V2` here, and `getOrderExInfo` hands out this same map object,
	 * so any change a caller makes is seen by every later caller.
	 */
	private Map<String, Object> orderExtInfo = new HashMap<>();
	private String appId;
	private String cpId;
	private String appKey;
	/**
	 * Only the exact string "1" turns the channel query on; null or any other value leaves it off.
	 */
	private String isMendOrder;//有问题的回调才去问渠道成功失败(0:不问，1：问)
	/**
	 * Null until the first successful login; `pay` sends it as the ext uid and the missed-order
	 * queries use it as the user key.
	 */
	private String openId = null;

	/**
	 * Also records `openid` into the `openId` field as a side effect, which is what `pay` relies
	 * on. If a `put` throws, the exception is only printed and the partly filled JSON is still
	 * returned.
	 */
	private String encodeLoginResult(String openid, String name, String token) {
		openId = openid;
		JSONObject json = new JSONObject();
		try {
			json.put("openid", openid);
			json.put("name", name);
			json.put("token", token);
			if (!TextUtils.isEmpty(channelInfo)) {
				json.put("channelInfo", channelInfo);
			}
			android.util.Log.i("ALLALIO", "encodeLoginResult openid==" + openid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Registered with `VivoUnionSDK` in `init`, so no login, cancel or logout events reach
	 * `ALLALIO` before `init` has run.
	 */
	private VivoAccountCallback vivoAccountCallback = new VivoAccountCallback() {

		//退出登录回调，登出成功
		@Override
		public void onVivoAccountLogout(int code) {
			Log.i("ALLALIO", "onVivoAccountLogout success");
			ALLALIO.getInstance().onLogout();
		}

		//取消登录，登录不成功
		@Override
		public void onVivoAccountLoginCancel() {
			// Code 5 tells `ALLALIO` that the login was cancelled.
			ALLALIO.getInstance().onResult(5, "login cancel");
		}

		//登录成功回调
		@Override
		public void onVivoAccountLogin(String userName, String openId, String token) {
			String loginResult = encodeLoginResult(openId, userName, token);
			ALLALIO.getInstance().onLoginResult(loginResult);
			// When the mend flag is "1", every login also asks the channel about orders left
			// unfinished for this user. Their outcome is not handled in this method.
			if (isMendOrder != null && isMendOrder.equals("1")) {
				android.util.Log.d("ALLALIO", "vivo to query order status4.");
				VivoUnionSDK.queryMissOrderResult(openId);
				//校验未结束订单的支付情况
				//openId为游戏的用户标识，同登录openId；
			}
		}
	};

	private CSSuperSDKManager() {
		orderExtInfo.put("version", "V2");
	}

	private void getChannelInfo() {
		VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {

			@Override
			public void onReadResult(String result) {
				android.util.Log.i("ALLALIO", "onReadResult = " + result);
				channelInfo = result;
			}
		});
	}

	public Map<String, Object> getOrderExInfo() {
		return orderExtInfo;
	}

	/**
	 * Synchronized, so two threads calling this at the same time cannot create two managers with
	 * separate `openId` and params.
	 */
	public static synchronized CSSuperSDKManager getInstance() {
		if (instance == null) {
			instance = new CSSuperSDKManager();
		}
		return instance;
	}

	/**
	 * Call order here: params are read before any SDK use, `onPrivacyAgreed` comes before the
	 * other `VivoUnionSDK` calls in this method, and code 1 is reported last, after the account
	 * callback is registered.
	 */
	public void init() {
		android.util.Log.e("ALLALIO", "init doing");
		appId = ALLALIO.getInstance().getSDKParams().getString("CHANLE_APPID");
		cpId = ALLALIO.getInstance().getSDKParams().getString("CHANLE_CPID");
		appKey = ALLALIO.getInstance().getSDKParams().getString("CHANLE_APPKEY");
		isMendOrder = ALLALIO.getInstance().getSDKParams().getString("CHANLE_MENDORDER");
		VivoUnionSDK.onPrivacyAgreed(ALLALIO.getInstance().getContext());
		getChannelInfo();
		Activity activity = ALLALIO.getInstance().getContext();
		VivoUnionSDK.registerAccountCallback(activity, vivoAccountCallback);
		ALLALIO.getInstance().onResult(1, "init success");
	}

	public void login() {
		android.util.Log.e("ALLALIO", "login doing");
		VivoUnionSDK.login(ALLALIO.getInstance().getContext());
	}

	public void submitExtraData(UserExtraData data) {
		// The server id is turned into a string by concatenation. Arguments go in the order role
		// id, level, name, server id, server name.
		VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(data.getRoleID(), data.getRoleLevel(), data.getRoleName(), "" + data.getServerID(), data.getServerName()));
	}

	/**
	 * Required fields are always set. Server name, VIP level and product description are added
	 * only when they are non-null and not just whitespace. The signature is computed from the same
	 * `PayParams` before `build`.
	 */
	public void pay(PayParams data) {
		// Reads `CHANLE_APPID` again, while `getSignature` uses the field that `init` filled from
		// the same key.
		String appId = ALLALIO.getInstance().getSDKParams().getString("CHANLE_APPID");
		VivoPayInfo.Builder builder = new VivoPayInfo.Builder()
				.setAppId(appId)// 游戏的appID
				.setCpOrderNo(data.getOrderID()) // 游戏订单号
				.setExtInfo(data.getOrderID())// 透传信息
				.setNotifyUrl(data.getPayCallUrl()) // 回调地址
				.setOrderAmount("" + data.getPrice())// 支付金额
				.setProductName(data.getProductName()) // 商品名称
				.setBalance("" + data.getCoinNum()) // 货币总数量
				.setRoleLevel("" + data.getRoleLevel()) // 角色等级
				.setParty("none") // 当前登录渠道号 = none
				.setRoleId(data.getRoleId()) // 角色id
				.setRoleName(data.getRoleName()) // 角色名
				.setExtUid(openId); // CP用户ID
		// 选填设置
		String serverName = data.getServerName();
		if (null != serverName && serverName.trim().length() >= 1) {
			builder.setServerName(serverName);// 服务器名称
		}
		String vip = data.getVip();
		if (null != vip && vip.trim().length() >= 1) {
			builder.setVipLevel(vip); // VIP 等级
		}

		String productDesc = data.getProductDesc();
		if (null != productDesc && productDesc.trim().length() >= 1) {
			builder.setProductDesc(productDesc); // 商品描述
		}
		// The signed values must match what was set on the builder; for example `extInfo` is the
		// order id in both places.
		builder.setVivoSignature(getSignature(data)); // 设置签名
		final VivoPayInfo vivoPayInfo = builder.build();
		// 调用此接口支付
		VivoUnionSDK.payV2(ALLALIO.getInstance().getContext(), vivoPayInfo, new VivoPayCallback() {
			@Override
			public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
				// resultCode=0 支付成功，上报订单完成
				if (resultCode == 0) {
					VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), true);
					ALLALIO.getInstance().onResult(10, "pay success");
					android.util.Log.d("ALLALIO", "vivo reportOrderComplete1.");
					// resultCode=-1支付失败，
				} else if (resultCode == -1) {
					ALLALIO.getInstance().onResult(11, "pay fail");
					// resultCode=-100等待用户处理中
				} else if (resultCode == -100) {
					// With the mend flag on, a pending (-100) result reports nothing to `ALLALIO`
					// here and relies on the missed-order query. With the flag off, it is treated
					// as paid: code 10 is reported and the order is marked complete.
					if (isMendOrder != null && isMendOrder.equals("1")) {
						android.util.Log.d("ALLALIO", "vivo to query order status2.");
						VivoUnionSDK.queryMissOrderResult(openId);
						//一定要写成openId：游戏的用户标识，同登录openId；
					} else {
						ALLALIO.getInstance().onResult(10, "pay success");
						VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), true);
						android.util.Log.d("ALLALIO", "vivo reportOrderComplete2.");
					}
					// 其他为错误码
				} else {
					ALLALIO.getInstance().onResult(11, "pay fail");
				}
			}
		});
	}

	public void exit() {
		Log.d("ALLALIO", "channel exit start");
		// `ALLALIO` gets code 37 when the player cancels the exit dialog and 36 when they confirm
		// it.
		VivoUnionSDK.exit(ALLALIO.getInstance().getContext(), new VivoExitCallback() {
			@Override
			public void onExitCancel() {
				ALLALIO.getInstance().onExit(37);
				Log.i("ALLALIO", "channel exit cancel");
			}

			@Override
			public void onExitConfirm() {
				ALLALIO.getInstance().onExit(36);
				Log.i("ALLALIO", "channel exit confirm");
			}
		});
	}

	/**
	 * A null argument only logs and returns. The HTTP post runs on a new thread so the caller is
	 * never blocked. The order is marked complete only when the body is exactly "success"; any
	 * exception is just printed.
	 */
	public void updateOrder(final OrderResultInfo orderInfo) {
		android.util.Log.d("ALLALIO", "begin update ly order...");
		if (orderInfo == null) {
			android.util.Log.d("ALLALIO", "updatelyOrder failed. orderInfo is null");
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Fetched once, because the same time string must appear both in the signed
					// text and in the `payTime` parameter.
					String time = getCurrTime();
					// Fixed key order with `appKey` appended directly after the time, with no
					// separator, then hashed with MD5. For example, order `A1`, amount 600 and
					// transaction `T9` give
					// `cpOrderNumber=A1&orderAmount=600&orderNumber=T9&payTime=<time>` followed by
					// the key.
					String signStr = "cpOrderNumber=" + orderInfo.getCpOrderNumber() + "&orderAmount=" + orderInfo.getProductPrice() + "&orderNumber=" + orderInfo.getTransNo() + "&payTime=" + time + appKey;
					String sign = EncryptUtils.md5(signStr);

					android.util.Log.d("ALLALIO", "vivo ly update order sign:" + sign);
					String url = LYProxy.getLYServerUrl() + "/pay/vivo/updateOrder";
					Map<String, String> parmas = new HashMap<>();
					parmas.put("cpOrderNumber", orderInfo.getCpOrderNumber());
					parmas.put("orderAmount", orderInfo.getProductPrice());
					parmas.put("orderNumber", orderInfo.getTransNo());
					parmas.put("payTime", time);
					parmas.put("signature", sign);
					String result = LYHttpUtils.httpPost(url, parmas);
					android.util.Log.d("ALLALIO", "vivo ly update order result:" + result);
					if ("success".equals(result)) {
						VivoUnionHelper.reportOrderComplete(orderInfo.getTransNo(), true);
						android.util.Log.d("ALLALIO", "vivo reportOrderComplete3.");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Second-precision text in the device's default time zone, in the pattern shown.
	 */
	private String getCurrTime() {
		//获取当前毫秒值
		long time = System.currentTimeMillis();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = new Date(time);
		String t1 = simpleDateFormat.format(d1);
		return t1;
	}

	/**
	 * Builds the field map that `pay` signs. The role level goes under the key `level`, and
	 * optional keys are left out completely rather than sent empty.
	 */
	public String getSignature(PayParams payParams) {
		HashMap<String, String> params = new HashMap<String, String>();
		//参与签名的字段
		params.put("appId", appId);//必填
		params.put("cpOrderNumber", payParams.getOrderID());//必填
		params.put("extInfo", payParams.getOrderID());//必填
		params.put("notifyUrl", payParams.getPayCallUrl());//必填
		params.put("orderAmount", payParams.getPrice() + "");//必填
		params.put("productName", payParams.getProductName());//必填
		params.put("balance", payParams.getCoinNum() + "");//必填
		params.put("level", payParams.getRoleLevel() + "");//必填
		params.put("party", "none");//必填
		params.put("roleId", payParams.getRoleId() + "");//必填
		params.put("roleName", payParams.getRoleName() + "");//必填
		String server = payParams.getServerName();
		//选填，若没有，则不要传这个参数
		if (null != server && server.length() >= 1) {
			params.put("serverName", server + "");
		}
		//选填，若没有，则不要传这个参数
		String vipLevel = payParams.getVip();
		if (null != vipLevel && vipLevel.trim().length() >= 1) {
			params.put("vip", vipLevel);
		}
		//选填，若没有，则不要传这个参数
		String productDesc = payParams.getProductDesc();
		if (null != productDesc && productDesc.trim().length() >= 1) {
			params.put("productDesc", productDesc);
		}
		return VivoSignUtils.getVivoSign(params, appKey);

	}

	public void checkRealName() {
		// 实名认证相关回调
		android.util.Log.e("ALLALIO", "vivo checkRealName=========");
		VivoUnionSDK.getRealNameInfo(ALLALIO.getInstance().getContext(), new VivoRealNameInfoCallback() {
			@Override
			public void onGetRealNameInfoSucc(boolean isRealName, int age) {
				Log.i("ALLALIO", "vivo check realName age ==" + age);
				// Counted as real-named when the channel says so or when any non-zero age is
				// returned. For example, (false, 18) gives (true, 18) and (false, 0) gives (false,
				// 0).
				ALLALIO.getInstance().onRealNameResult(new LRealNameInfo(age != 0 || isRealName, age));
			}

			@Override
			public void onGetRealNameInfoFailed() {
				// A failed lookup is reported as not real-named with age -1.
				ALLALIO.getInstance().onRealNameResult(new LRealNameInfo(false, -1));
			}
		});
	}

}
