/*
 * Models a UI click event with only an action, user ids and a timestamp. The single-argument
 * constructor copies user ids from the current ALLALIO token when one exists. The two-argument
 * constructor takes the userId from the caller. buildJson writes an explicit JSON null for missing
 * ids, so the keys are always present.
 */
package com.ly.sdk.point.entity;

import com.ly.sdk.ALLALIO;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行为Bean<br>
 * 
 */
public class ClickData implements JsonParseInterface {
	/**
	 * Shared "data" key, returned by getShortName.
	 */
	public static final String _ActionData_Jason_Name = "data";
	/**
	 * Action - 创建页 --- 继续游戏
	 */
	public static final String CLICK_CONTINUE_GOTOGAME = "EV-ClickRNTP03";

	/**
	 * Action - 创建页 --- 去提交实名
	 */
	public static final String CLICK_LOGIN_TOREAL = "EV-ClickRNTP01";

	/**
	 * Action - 创建页 --- 实名完成进入游戏
	 */
	public static final String CLICK_LOGIN_GOTOGAME = "EV-ClickRNTP02";

	/**
	 * 实名认证关闭按钮
	 */
	public static final String CLICK_LOGIN_H5REAL_COLOSE = "EV-ClickRNWB01";

	/**
	 * 客服按钮
	 */
	public static final String CLICK_LOGIN_SERVIER = "EV-ClickGMSV01";

	/**
	 * 普通登录按钮
	 */
	public static final String CLICK_LOGIN_NORMAL = "EV-ClickLGLG02";

	/**
	 * 手机号登录按钮
	 */
	public static final String CLICK_LOGIN_MOBILE = "EV-ClickLGCD03";

	/**
	 * 一键登录按钮
	 */
	public static final String CLICK_LOGIN_ONKEY = "EV-ClickLGRL02";

	/**
	 * 同意协议
	 */
	public static final String CLICK_LOGIN_AGREE_PRO = "EV-ClickUPAL02";

	/**
	 * 不同意协议
	 */
	public static final String CLICK_LOGIN_REFUSE_PRO = "EV-ClickUPAL01";

	/**
	 * 立即支付
	 */
	public static final String CLICK_LOGIN_DO_PAY = "EV-ClickPBPY01";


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
	 * Set only by the single-argument constructor, and only when a token exists; otherwise it is
	 * null.
	 */
	private String channelUserId;

	/**
	 * Without a token, userId keeps its "0" default and channelUserId stays null. With a token, a
	 * numeric id such as 12345 becomes the string "12345".
	 */
	public ClickData(String action) {
		super();
		this.action = action;
		if (ALLALIO.getInstance().getUToken()!=null){
			userId = ALLALIO.getInstance().getUToken().getUserID()+"";
			channelUserId = ALLALIO.getInstance().getUToken().getSdkUserID();
		}
		this.operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
	}

	/**
	 * channelUserId is never set here, so buildJson writes it as JSON null.
	 */
	public ClickData(String action, String userId) {
		super();
		this.action = action;
		this.userId = userId;
		this.operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
	}

	@Override
	public JSONObject buildJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("action", action);
			// An explicit JSONObject.NULL is needed because putting a Java null would remove the
			// key instead of sending null.
			if (userId == null){
				json.put("userId", JSONObject.NULL);
			}else{
				json.put("userId", userId);
			}
			if (channelUserId == null) {
				json.put("channelUserId", JSONObject.NULL);
			} else {
				json.put("channelUserId", channelUserId);
			}
			json.put("operateTime", operateTime);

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

	@Override
	public String getDataType() {
		// "1" places click events in the behaviour category.
		return "1";
	}

	@Override
	public String toString() {
		// Omits operateTime.
		return _ActionData_Jason_Name + " [action=" + action + ", userId="
				+ userId + ", channelUserId=" + channelUserId + "]";
	}
}
