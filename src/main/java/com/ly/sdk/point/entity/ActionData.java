/*
 * Models one behaviour event (activation, register, login, payment and similar) that is serialized
 * to JSON for reporting. Each constructor fills a different subset of fields and stamps
 * operateTime at creation, while unset fields keep their defaults. buildJson maps fields onto wire
 * keys, renaming some and leaving some out when they hold a zero or empty sentinel. Optional extra
 * data can be attached with addExt before building.
 */
package com.ly.sdk.point.entity;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行为Bean<br>
 * 
 */
public class ActionData implements JsonParseInterface {
	/**
	 * Returned by getShortName as the JSON key for this record; the other entity types use the
	 * same value.
	 */
	public static final String _ActionData_Jason_Name = "data";
	/**
	 * Action - 激活
	 */
	public static final String action_Activation = "EV-Activation";
	/**
	 * Action - 注册
	 */
	public static final String action_Register = "EV-Register";
	/**
	 * Action - 登录
	 */
	public static final String action_Login = "EV-Login";
	/**
	 * Action - 支付
	 */
	public static final String action_Charge = "EV-Zf";
	public static final String action_emulatorCheck = "EV-emulatorCheck";
	public static final String action_appList = "EV-applist";
	public static final String CLICK_LOGIN_DO_PAY_ORDER = "EV-PreZf";

	/**
	 * 行为action，参考 EV-*
	 */
	private String action;
	/**
	 * 当前时间 字符串 如：2013-06-01 23:59:59
	 */
	private String operateTime;
	/**
	 * 用户ID
	 */
	private String userId = "0";
	/**
	 * 当前用户游戏角色id
	 */
	private String roleId = "0";
	/**
	 * 用户角色名称
	 */
	private String roleName = "";
	// 角色等级
	private String roleLevel;
	/**
	 * 区服ID
	 */
	private String serverId = "";
	/**
	 * 区服名称
	 */
	private String serverName = "";
	/**
	 * 年龄
	 */
	private int age = -1;
	/**
	 * 是否实名
	 */
	private boolean isRealName = false;
	/**
	 * 性别
	 */
	private int sex;

	/**
	 * 支付订单ID
	 */
	private String orderId;
	/**
	 * 充值金额
	 */
	private double orderMoney;
	/**
	 * 角色vip
	 */
	private String roleVip;
	/**
	 * 下单时 游戏生成的订单号
	 */
	private String gameOrderId;
	/**
	 * 玩家的游戏战力，一些游戏无此字段可以为0
	 */
	private int rolePower;

	/**
	 * 定位信息
	 */
	private int positionId;
	/**
	 * 货币类型
	 */
	private String amountType = "CNY";

	/**
	 * 当前购买的商品 id
	 */
	private String productId = "0";
	/**
	 * Filled only by addExt and written under "ext" only when non-null.
	 */
	private JSONObject ext;
	/**
	 * 渠道用户id
	 */
	private String channelUserId;

	/**
	 * operateTime reflects construction time in the device's local time zone, not the time the
	 * record is sent.
	 */
	public ActionData(String action) {
		super();
		this.action = action;
		this.operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
	}

	/**
	 * When the other constructors are used, age stays -1 and isRealName stays false.
	 */
	public ActionData(String action, String userId, int age, boolean isRealName) {
		super();
		this.action = action;
		this.userId = userId;
		this.age = age;
		this.isRealName = isRealName;
		this.operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
	}

	public ActionData(String action, String userId) {
		super();
		this.action = action;
		this.userId = userId;
		this.operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
	}

	/**
	 * buyProductId is stored in productId and later written as "buyProductId"; passing a null
	 * amountType replaces the "CNY" default, and buildJson then omits the amountType key.
	 */
	public ActionData(String action, String userId, String roleId, String roleName,
			String serverId, String serverName, String orderId, double orderMoney, String channelUserId,
			String gameOrderId, int rolePower, String amountType,
			String buyProductId, String roleVip, String roleLevel) {
		super();
		this.action = action;
		this.userId = userId;
		this.roleId = roleId;
		this.roleName = roleName;
		this.serverId = serverId;
		this.serverName = serverName;
		this.orderId = orderId;
		this.orderMoney = orderMoney;
		this.channelUserId = channelUserId;

		this.gameOrderId = gameOrderId;
		this.rolePower = rolePower;
		this.amountType = amountType;
		this.roleVip = roleVip;
		this.productId = buyProductId;
		this.roleLevel = roleLevel;
		this.operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Fields not passed keep their defaults, e.g. roleName "", serverId "", amountType "CNY",
	 * productId "0".
	 */
	public ActionData(String action, String userId, String roleId, String orderId, double orderMoney) {
		super();
		this.action = action;
		this.userId = userId;
		this.roleId = roleId;
		this.orderId = orderId;
		this.orderMoney = orderMoney;
		this.operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public ActionData(String action, String userId, String roleId, String orderId, double orderMoney, String channelUserId) {
		super();
		this.action = action;
		this.userId = userId;
		this.roleId = roleId;
		this.orderId = orderId;
		this.orderMoney = orderMoney;
		this.channelUserId = channelUserId;
		this.operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Delegates to the single-argument constructor so operateTime is still stamped; a positionId
	 * of 0 is treated as unset and is not written.
	 */
	public ActionData(String action, int positionId) {
		this(action);
		this.positionId = positionId;
	}

	/**
	 * Each call replaces any earlier ext as a whole; if the content is not a valid JSON object,
	 * the exception is printed and ext keeps its previous value.
	 */
	public void addExt(String content){
		try {
			ext = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Several keys differ from the field names: orderId becomes "zfId", orderMoney "zfMn",
	 * gameOrderId "gameZfId", rolePower "power", roleVip "vip". On Android, putting a null value
	 * removes the key, so null channelUserId, roleVip or roleLevel simply leave no key. Returns
	 * null if a JSONException occurs.
	 */
	@Override
	public JSONObject buildJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("action", action);
			json.put("userId", userId);
			json.put("age", age);
			json.put("roleId", roleId);
			json.put("roleName", roleName);
			json.put("serverId", serverId);
			json.put("serverName", serverName);
			json.put("isRealName", isRealName);
			json.put("sex", sex);
			json.put("zfId", orderId);
			json.put("zfMn", orderMoney);
			json.put("channelUserId", channelUserId);
			json.put("operateTime", operateTime);
			// Zero acts as the "not set" sentinel for positionId and rolePower, so a real value of
			// 0 cannot be sent.
			if (positionId != 0) {
				json.put("positionId", positionId);
			}
			// TextUtils.isEmpty is true for both null and "", so either one omits the key.
			if (!TextUtils.isEmpty(gameOrderId)) {
				json.put("gameZfId", gameOrderId);
			}
			if (rolePower != 0) {
				json.put("power", rolePower);
			}
			if (!TextUtils.isEmpty(amountType)) {
				json.put("amountType", amountType);
			}
			json.put("vip", roleVip);
			json.put("buyProductId", productId);
			json.put("roleLevel", roleLevel);
			if(ext != null){
				json.put("ext", ext);
			}
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void parseJson(JSONObject json) {

	}

	@Override
	public String getShortName() {
		return _ActionData_Jason_Name;
	}

	//1行为，2时长，4第三方数据
	@Override
	public String getDataType() {
		// "1" marks behaviour data under the interface's 1/2/4 convention.
		return "1";
	}

	@Override
	public String toString() {
		// Omits roleId, roleName, server fields, roleLevel, operateTime and ext, so it is not a
		// full dump of what buildJson sends.
		return _ActionData_Jason_Name + " [action=" + action + ", userId="
				+ userId + ", age=" + age + ", isRealName=" + isRealName
				+ ", sex=" + sex + ", orderId=" + orderId + ", orderMoney="
				+ orderMoney + ", gameOrderId=" + gameOrderId + ", rolePower="
				+ rolePower + ", positionId=" + positionId
				+ ", amountType=" + amountType + ", buyProductId="
				+ productId + ", vip=" + roleVip + "]";
	}

	public String getOrderId() {
		return orderId;
	}

	public double getOrderMoney() {
		return orderMoney;
	}

}
