/*
 * Wraps one user plugin behind a lazily created singleton and forwards login, account,
 * anti-addiction, preload, web-view and referrer requests to it. init has to run first: it asks
 * PluginFactory for the user plugin and falls back to SimpleDefaultUser, and until then the
 * forwarding methods that check the field return a neutral value (false, 0, "", null, an empty
 * PreLoadResult or nothing). submitExtraData also reports role data to UDAgent and
 * StatisticsTools. getOAIDParams picks an OAID JSON from up to three sources and reports the
 * chosen value before returning it.
 */
package com.ly.sdk.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ly.sdk.IUser;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.analytics.UDAgent;
import com.ly.sdk.base.Constants;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.eventlog.StatisticsTools;
import com.ly.sdk.impl.SimpleDefaultUser;
import com.ly.sdk.platform.ICallBack;
import com.ly.sdk.platform.ICloseCallback;
import com.ly.sdk.platform.IServiceMsgListener;
import com.ly.sdk.platform.PreLoadResult;
import com.ly.sdk.protocol.IPrivacySettingListener;
import com.ly.sdk.utils.LYAliyunSLS;

import java.util.HashMap;

import org.json.JSONObject;

public class LYUser {
	/**
	 * Created on the first getInstance call; the constructor does nothing, so the plugin stays
	 * null until init is called.
	 */
	private static LYUser instance;
	private IUser userPlugin;
	/**
	 * Time in milliseconds of the last accepted login(); starting at 0 lets the first call
	 * through, since the current time is far past 500 ms.
	 */
	private static long loginStartTime = 0L;
	private LYUser(){
		
	}
	
	public void init(){
		
		// Looks up the plugin registered for the user type and casts it to IUser.
		userPlugin = (IUser) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_USER);
		
		if(userPlugin == null){
			// With this fallback the field is non-null after init, so the null guards below only
			// matter for calls made before init.
			userPlugin = new SimpleDefaultUser();
		}
	}
	
	
	public static LYUser getInstance(){
		if(instance == null){
			instance = new LYUser();
		}
		return instance;
	}
	
	/**
	 * 是否支持某一方法
	 * @param methodName 方法名
	 */
	public boolean isSupport(String methodName){
		if(userPlugin == null){
			return false;
		}
		return userPlugin.isSupportMethod(methodName);
	}
	
	/**
	 * 正常登陆
	 */
	public void login(){
		if(userPlugin == null){
			return;
		}
		// Drops a call made less than 500 ms after the last accepted one, without moving the
		// timer: accepted at t=1000, a call at 1300 is ignored and one at 1500 passes (1500-1000
		// is not < 500).
		if(System.currentTimeMillis() - loginStartTime < 500)
		{
			Log.i("ALLALIO", "call login too fast");
			return ;
		}
		loginStartTime = System.currentTimeMillis();
		userPlugin.login();
	}
	
	/**
	 * 自定义登陆
	 */
	public void login(String customData){
		if(userPlugin == null){
			return;
		}
		userPlugin.loginCustom(customData);
	}
	
	/**
	 * 切换登陆
	 */
	public void switchLogin(){
		if(userPlugin == null){
			return;
		}
		userPlugin.switchLogin();
	}
	
	/**
	 * 显示账号中心
	 */
	public void showAccountCenter(){
		if(userPlugin == null){
			return;
		}
		userPlugin.showAccountCenter();
	}
	
	/**
	 * 注销
	 */
	public void logout(){
		if(userPlugin == null){
			return;
		}
		userPlugin.logout();
	}
	
	/**
	 * 数据提交
	 * @param roleData 用户数据对象
	 */
	public void submitExtraData(UserExtraData roleData){
		if(userPlugin == null){
			return;
		}
		
		// The same roleData goes to the analytics agent first and then to the plugin.
		UDAgent.getInstance().submitUserInfo(ALLALIO.getInstance().getContext(), roleData);
		userPlugin.submitExtraData(roleData);
		//这里处理Gameanalytics方法
		if (roleData.getDataType() == 2)
		{//创建角色
			// Only data types 2 and 4 raise a statistics event; any other type reaches just the
			// agent and the plugin.
			StatisticsTools.onGameCreateRole(roleData.getRoleName());
		}else if (roleData.getDataType() == 4)
		{//角色升级
			// The level arrives as a string and goes through getRoleLevel, so text that isn't a
			// number is reported as level 0.
			StatisticsTools.onGameUpgradeRole(getRoleLevel(roleData.getRoleLevel()));
		}
	}
	
	/**
	 * Returns 0 unless the text is all digits and fits in an int: "12" gives 12, "-3" fails
	 * isDigitsOnly, and "99999999999" or "" pass the check but make parseInt throw, which the
	 * catch turns into 0.
	 */
	private int getRoleLevel(String roleLevel){
		int level = 0;
		try{
			if (TextUtils.isDigitsOnly(roleLevel))
				level = Integer.parseInt(roleLevel);
		}catch (Exception e){
			e.printStackTrace();
		}
		return level;
	}
	
	/**
	 * 退出
	 */
	public void exit(){
		if(userPlugin == null){
			return;
		}
		userPlugin.exit();
	}
	
	public void postGiftCode(String code){
		if(userPlugin==null){
			return;
		}
		
		userPlugin.postGiftCode(code);
	}
	
	public void realNameRegister(){
		if(userPlugin==null){
			return;
		}
		
		userPlugin.realNameRegister();
	}

	public void queryAntiAddiction(){
		if(userPlugin==null){
			return;
		}
		userPlugin.queryAntiAddiction();
	}
	
	public void queryServiceMessage(IServiceMsgListener listener){
		if(userPlugin==null){
			return;
		}
		userPlugin.queryServiceMessage(listener);
	}

	public void showWebViewWithUrl(Activity activity, String strUrl, ICloseCallback closeCallback) {
		if(userPlugin==null){
			return;
		}
		userPlugin.showWebViewWithUrl(activity, strUrl, closeCallback);
	}
	
	/**
	 * Gives 0 while there is no plugin.
	 */
	public int supportGameLimmitType() {
		if(userPlugin==null){
			return 0;
		}
		return userPlugin.supportGameLimmitType();
	}
	
	public void queryRealNameInfo() {
		if(userPlugin==null){
			return;
		}
		userPlugin.queryRealNameInfo();
	}

	/**
	 * 获取渠道参数referrer
	 */
	public String getReferrer(){
		if (userPlugin == null){
			com.ly.sdk.log.Log.i("ALLALIO","userPlugin is null");
			return "";
		}
		return userPlugin.getReferrer();
	}

	/**
	 * 显示客服页面
	 */
	public void showServicer(){
		userPlugin.showServicer();
	}
	
	/**
	 * 显示隐私设置界面
	 */
	public void showPrivacySetting(IPrivacySettingListener listener) {
		if (userPlugin == null){
			return;
		}
		userPlugin.showPrivacySetting(listener);
	}
	
	public String getOAIDParams() {
		com.ly.sdk.log.Log.d("ALLALIO", " getOAIDParams start");
		if (userPlugin == null){
			return null;
		}
		
		// Lookup order is the channel plugin, then LYDefaultOaid, then the DU fallback from
		// buildDuOaidJson. oaidSource stays "MSA" unless the DU fallback is used, even when
		// LYDefaultOaid supplied the value.
		String oaidJson = userPlugin.getOAIDParams();

		String oaidSource = "MSA";
		Log.d("ALLALIO", " getChannelOAID ==== " + oaidJson);

		// LYDefaultOaid is asked only when the channel plugin returns null or "".
		if (TextUtils.isEmpty(oaidJson)){
			oaidJson = LYDefaultOaid.getInstance().getOAIDJsonParams();
			Log.d("ALLALIO", " LYDefaultOaid ==== " + oaidJson);
		}

		if (TextUtils.isEmpty(oaidJson)){
			oaidSource = "DU";
			oaidJson = buildDuOaidJson();

		}
		else{

			// JSON whose MSA_OAID is missing or empty, e.g. {"MSA_OAID":""}, is swapped for the DU
			// result. If the text fails to parse, the catch keeps it and the source stays "MSA".
			try{
				JSONObject jsonObj = new JSONObject(oaidJson);
				String oaidStr = jsonObj.optString("MSA_OAID");
				if (TextUtils.isEmpty(oaidStr)){
					oaidSource = "DU";
					oaidJson = buildDuOaidJson();
				}
			}catch (Exception e){
				com.ly.sdk.log.Log.e("ALLALIO", "getOAIDParams error", e);
			}

		}
		com.ly.sdk.log.Log.d("ALLALIO", " getOAIDParams end oaidJson == " + oaidJson);

		// The report is skipped when oaidJson is not valid JSON, e.g. "" from a failed
		// buildDuOaidJson. An empty MSA_OAID is still reported, with source "DU".
		try{
			// Runs on whatever value was chosen above, so the report always reflects the JSON that
			// is returned.
			JSONObject jsonObj = new JSONObject(oaidJson);
			String oaidStr = jsonObj.optString("MSA_OAID");

			com.ly.sdk.log.Log.i("ALLALIO","getOAIDParams oaidStr == "+ oaidStr+",oaidSource: "+oaidSource);
			LYAliyunSLS.report_oaid(ALLALIO.getInstance().getContext(),oaidStr,oaidSource);
		}catch (Exception e){
			com.ly.sdk.log.Log.e("ALLALIO", "getOAIDParams error", e);
		}

		return oaidJson;
	}

	/**
	 * Builds a JSON object with the keys MSA_VAID, MSA_OAID and MSA_AAID. Only MSA_OAID can be
	 * non-empty, e.g. duOaid "abc" gives MSA_OAID "abc". The method returns "" only if building
	 * the object throws.
	 */
	private String buildDuOaidJson() {
		String duOaid = LYDuSdkOaid.getInstance().getOaidParams();
		Log.d("ALLALIO", "数盟duOaid:" + duOaid);
		JSONObject jsonObject;
		String oaidJson = "";
		try {
			jsonObject = new JSONObject();
			jsonObject.put("MSA_VAID", "");
			if (!TextUtils.isEmpty(duOaid))
				jsonObject.put("MSA_OAID", duOaid);
			else
				jsonObject.put("MSA_OAID", "");
			jsonObject.put("MSA_AAID", "");
			oaidJson = jsonObject.toString();
			com.ly.sdk.log.Log.d("ALLALIO", " setOaidJson oaidJson: " + oaidJson);
		} catch (Exception e) {
			com.ly.sdk.log.Log.e("ALLALIO", "setOaidJson error", e);
		}
		return oaidJson;
	}

	/**
	 * 获取原始渠道参数
	 */
	public String getReferrerOriginal(){
		if (userPlugin == null){
			return "";
		}
		return userPlugin.getReferrerOriginal();
	}

	/**
	 * 判断是否支持预加载
	 */
	public boolean checkSupportPreload(){
		if (userPlugin == null){
			return false;
		}
		return userPlugin.checkSupportPreLoad();
	}

	/**
	 * 文件加载到某个目录
	 * @param path String 支持预加载的路径标识
	 */
	public void loadFileToPath(String path, ICallBack iCallBack){
		if (userPlugin == null){
			return;
		}
		userPlugin.loadFileToPath(path,iCallBack);
	}

	/**
	 * 检查预加载
	 *
	 */
	public PreLoadResult checkFileLoadProcess(){
		if (userPlugin == null){
			// A new, default PreLoadResult stands in when there is no plugin.
			return new PreLoadResult();
		}
		return userPlugin.checkFileLoadProcess();
	}
	
	/**
	 * 删除预加载文件
	 */
	public void deletePreLoadFile() {
        if (userPlugin == null){
            return;
        }
        userPlugin.deletePreLoadFile();
	}

	/**
	 * 获取授权手机号码
	 */
	public void getAuthorizePhoneCode(Activity activity, String appName, String protocolName, ICallBack callBack){
		if (userPlugin == null){
			return;
		}
		userPlugin.getAuthorizePhoneCode(activity, appName, protocolName, callBack);
	}

	public void showCustomFunction(int dataType, HashMap<String, String> userDataInfo, ICallBack callBack){
		if (userPlugin == null){
			return;
		}
		userPlugin.showCustomFunction(dataType, userDataInfo, callBack);
	}
}
