/*
 * Gathers the common data sent with every behavior log: package, app version, channel, device
 * model, network, OS, orientation, device ids and user agent, all read once in the constructor.
 * buildJson turns the fields into a JSONObject, and getShortName and getDataType give the key and
 * type under which this block is identified. Fields the constructor never sets (cpCustomExt,
 * customerEmail, customerPhone, sdkBuild, subpackageId) stay null, and JSONObject.put with a null
 * value stores no key, so those keys are absent from the output. parseJson does nothing, so the
 * class is only serialized.
 */
package com.ly.sdk.point.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.point.Config;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.SdkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行为日志的公共数据
 */
public class DasicData implements JsonParseInterface {
	/**
	 * Returned by getShortName as this block's name.
	 */
	private final String _DasicData_Jason_Name = "behaviorPublic";
	private JSONObject androidDeviceID; 
	private String bundleId; 
	private String appVersion; 
	private String channelId; 
	private String channelSortId; 
	private String cpCustomExt; 
	private String customerEmail; 
	private String customerPhone; 
	private String deviceModel; 
	private boolean isDebug = false; 
	private boolean isSingleGame = false; 
	private String networkType; 
	private String operateTime; 
	private String osVersion; 
	/**
	 * Defaults sent unchanged unless changed elsewhere in the class; viewOreintation is always
	 * overwritten in the constructor.
	 */
	private int platformType = 1; 
	private int regionVersion = 0; 
	private String sdkPackageType = "STANDARD"; 
	private String sdkServerType = Config.SDKSERVERTYPE; 
	private String sdkUiType = "MAINLAND"; 
	private String sdkVersion; 
	private String sdkBuild; 
	private int viewOreintation = 6; 
	private String sdkUdid; 
	private String userAgent;
	private String subpackageId ;
	
	public DasicData(Context ctx){
		// The device id is kept as a nested JSON object and not as a string.
		this.androidDeviceID = new AndroidDeviceId(ctx).buildJson();
		this.bundleId = ctx.getPackageName();
		// Only a null package name is really changed here, to an empty string.
		if(this.bundleId == null || this.bundleId.equals("")){
			this.bundleId = "";
		}
		PackageManager pm = ctx.getPackageManager();
		PackageInfo info;
		try {
			info = pm.getPackageInfo(ctx.getPackageName(), 0);
			this.appVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package gives an empty version instead of failing construction.
			this.appVersion = "";
		} 
		
		// String concatenation makes channelId a string whatever type getCurrChannel returns.
		this.channelId = ""+ALLALIO.getInstance().getCurrChannel();
		
		this.deviceModel = GUtils.getPhoneMod(ctx) ;
		// Falls back to Build.MODEL only on an empty string. If GUtils returns null, this test
		// fails and the next check turns null into an empty string without trying Build.MODEL.
		if("".equals(deviceModel)){
			this.deviceModel = android.os.Build.MODEL ;
		}
		if(this.deviceModel == null || "".equals(this.deviceModel)){
			this.deviceModel = "";
		}
		
		this.networkType = GUtils.getNetworkTypeName(ctx);
		// A null network name becomes "unknown".
		if(this.networkType == null){
			this.networkType ="unknown";
		}else{
			if(GUtils.isWifiNetWork(ctx)){
				this.networkType = networkType;
			}
		}
		
		Date d = new Date();
		// The pattern uses a 24-hour clock and the default time zone, giving a 19-character
		// timestamp.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		this.operateTime = df.format(d);
		this.osVersion = "Android"+"_"+android.os.Build.VERSION.RELEASE;

        this.sdkVersion = SdkInfo.sdkVersion;
		
		Configuration mConfiguration = ctx.getResources().getConfiguration(); //获取设置的配置信息  
		// Configuration.orientation is 1 for portrait and 2 for landscape, so the default of 6
		// never reaches the JSON.
		this.viewOreintation = mConfiguration.orientation;   //获取屏幕方向
		this.sdkUdid =GUtils.getDeviceID(ctx);
		this.userAgent = GUtils.getWebViewUA(ctx);
		this.channelSortId = ALLALIO.getInstance().getSDKParams().getString("channelSortId");
		// A missing channelSortId parameter becomes an empty string, so the key is always present
		// in the JSON.
		if (channelSortId == null) {
			this.channelSortId = "";
		}

	}
	

	@Override
	public String toString() {
		return "DasicData [_DasicData_Jason_Name=" + _DasicData_Jason_Name + ", androidDeviceID=" + androidDeviceID
				+ ", bundleId=" + bundleId + ", appVersion=" + appVersion + ", channelId=" + channelId
				+ ", cpCustomExt=" + cpCustomExt + ", customerEmail=" + customerEmail + ", customerPhone="
				+ customerPhone + ", deviceModel=" + deviceModel + ", isDebug=" + isDebug + ", isSingleGame="
				+ isSingleGame + ", networkType=" + networkType + ", operateTime=" + operateTime + ", osVersion="
				+ osVersion + ", platformType=" + platformType + ", regionVersion=" + regionVersion
				+ ", sdkPackageType=" + sdkPackageType + ", sdkServerType=" + sdkServerType + ", sdkUiType=" + sdkUiType
				+ ", sdkVersion=" + sdkVersion + ", sdkBuild=" + sdkBuild + ", viewOreintation=" + viewOreintation
				+ ", sdkUdid=" + sdkUdid + ", userAgent=" + userAgent + ", subpackageId=" + subpackageId + "]";
	}


	@Override
	public JSONObject buildJson() {
		// Callers must handle null, which is returned if any put throws JSONException.
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("androidDeviceId", androidDeviceID);
			// The JSON key is applicationId although the field holds the package name.
			object.put("applicationId", bundleId);
			object.put("appVersion", appVersion);
			object.put("channelId", channelId);
			object.put("cpCustomExt", cpCustomExt);
			object.put("customerEmail", customerEmail);
			object.put("customerPhone", customerPhone);
			object.put("deviceModel", deviceModel);
			object.put("isDebug", isDebug);
			
			object.put("isSingleGame", isSingleGame);
			// subpackageId is never assigned, so this put adds no key.
			object.put("subpackageId", subpackageId);
			
			object.put("networkType", networkType);
			object.put("osVersion", osVersion);
			object.put("platformType", platformType);
			object.put("regionVersion", regionVersion);
			object.put("sdkPackageType", sdkPackageType);
			object.put("sdkServerType", sdkServerType);
			object.put("sdkUiType", sdkUiType);
			object.put("sdkVersion", sdkVersion);
			object.put("sdkBuild", sdkBuild);
			object.put("viewOreintation", viewOreintation);
			object.put("sdkUdid", sdkUdid);
			object.put("userAgent", userAgent);

			object.put("channelSortId", channelSortId);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return object;
	}

	@Override
	public void parseJson(JSONObject object) {
		
	}

	@Override
	public String getShortName() {
		return _DasicData_Jason_Name;
	}

	@Override
	public String getDataType() {
		// A fixed type code for this data block.
		return "1";
	}

}
