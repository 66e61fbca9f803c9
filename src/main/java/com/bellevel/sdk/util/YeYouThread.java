/*
 * Collects device, network and locale details on a background thread, signs them and posts them as
 * JSON to a remote endpoint. The run method builds one concatenated string from these values,
 * takes its MD5 digest as the sign, and packs the same values into an OpenGameInfo. The reply is
 * parsed into an OpenGameInfoResult. When the error code is 0 and the flag is "1", an activation
 * boolean is stored in shared preferences.
 */
package com.bellevel.sdk.util;

import android.app.Activity;
import android.util.Log;

import com.bellevel.sdk.Config;
import com.bellevel.sdk.entity.OpenGameInfo;
import com.bellevel.sdk.entity.OpenGameInfoResult;

import org.json.JSONObject;

public class YeYouThread extends Thread {
	private Activity activity;
	private String deviceid;
	private String IdfaImei;
	private String IdfvAndroidid;
	private String flag = "";

	public  YeYouThread(Activity activity, String flag,String deviceid,String idfaImei,String idfvAndroidid) {
		this.flag = flag;
		this.deviceid=deviceid;
		this.activity =activity;
		this.IdfaImei=idfaImei;
		this.IdfvAndroidid=idfvAndroidid;
	}

	@Override
	public void run() {
		super.run();
	try {
			long time = System.currentTimeMillis();
			String ip = DevUtil.getIp(activity);
			String timezone = DevUtil.getCurrentTimeZone();
			String manufacturer = android.os.Build.MANUFACTURER;
			String osVersion = android.os.Build.VERSION.RELEASE;
			final String osName = " Android";
			String deviceType = android.os.Build.MODEL;
			String network = DevUtil.GetNetworkType(activity);
			String resolution = DevUtil.getDisplay(activity);
			String op = DevUtil.getProvidersName(activity);
			String rsaKey = "YOUR_SIGN_KEY";
			// The digest covers these values in exactly this order, so reordering them or changing
			// any one, including the time also sent as a string, gives a different sign.
			String signString = Config.packageName+
					deviceid+
					IdfaImei+
					IdfvAndroidid+
					"22"+
					time+
					flag+
					ip+
					timezone+
					 manufacturer+
					osName+
					osVersion+
					deviceType+
					network+
					resolution+
					op+
					rsaKey;
			// The hex digest is lowercased before it is sent.
			String sign = EncryptUtils.md5(signString).toLowerCase();
			// The time is passed as the same decimal text that went into the sign string, so both
			// carry one value.
			OpenGameInfo  openinfo=new OpenGameInfo(Config.packageName, time+"", "2", deviceid, IdfaImei, "2", sign, ip, flag, IdfvAndroidid);
			    openinfo.setTz(timezone);
			    openinfo.setManufacturer(manufacturer);
			    openinfo.setRyos(osName);
			    openinfo.setRyosversion(osVersion);
			    openinfo.setDevicetype(deviceType);
			    openinfo.setNetwork(network);
			    openinfo.setResolution(resolution);
			    openinfo.setOp(op);

				JSONObject jsonObjectargs=    openinfo.buildJson();
				String ret =Request.httpPost( "https://api.example/Api/weiduanDeviceInfo", jsonObjectargs.toString());
			  OpenGameInfoResult result = new OpenGameInfoResult();
			  // A null reply is skipped without logging, while a reply that fails to parse is
			  // logged below.
			  if(ret != null) {
				  try {
					   JSONObject jsonObjectret = new JSONObject(ret);
					    result.parseJson(jsonObjectret);
					    if (result.getErrorCode()==0){
							// Only flag "1" persists activation, and commit writes synchronously,
							// which is acceptable on this background thread.
							if("1".equals(flag)){
								activity.getSharedPreferences("YEYOU_SDK_FILE", 0)
										.edit()
								    .putBoolean("YEYOU_SDK_PARAM_ACTIVATE", true).commit();
							}
						}else{
							Log.d(getClass().getName(),"msg:"+result.getErrorCode()+","+result.getErrorMessage());
						}
				  } catch (Exception e) {
					  Log.d(getClass().getName(),"msg:"+e.getMessage());
				  }
			  }
				
		} catch (Throwable e) {
			throw e;
			
		}
	}
}
