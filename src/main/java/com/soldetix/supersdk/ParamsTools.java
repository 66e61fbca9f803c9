/*
 * Holds ad placement ids and display defaults in public static fields. `getSDKParams` fills them
 * from the asset file `ly_developer_config.properties`, so callers must run it with a `Context`
 * before reading the ids; until then they stay empty strings. `dpToPx` converts
 * density-independent sizes into pixels for the current display.
 */
package com.soldetix.supersdk;

import android.content.Context;

import com.ly.sdk.SDKParams;
import com.ly.sdk.SDKTools;

import java.util.Map;

public class ParamsTools {

	public static String MEDIA_ID = "";
	public static String WX_APP_ID = "";
	public static String BANNER_POS_ID = "";
	public static String IMAGE_INTERSTITIAL_POS_ID = "";
	public static String VIDEO_INTERSTITIAL_POS_ID = "";
	public static String SPLASH_POS_ID = "";
	public static String LAND_SPLASH_POS_ID = "";
	public static String REWARD_VIDEO_POS_ID = "";
	public static String NATIVE_TEMPLET_POS_ID = "";
    public static String NATIVE_TEMPLET_ICON_POS_ID = "";
    public static String NATIVE_TEMPLET_BANNER_POS_ID = "";
    public static String NATIVE_TEMPLET_MAIN_POS_ID = "";
    public static String NATIVE_TEMPLET_INTERSTITIAL_POS_ID = "";
	
	/**
	 * Fixed defaults; `parseSDKParams` never changes these or the text fields below.
	 */
	public static int SPLASH_TIME = 3;
	public static int BANNER_AD_TIME = 15;
	public static String TITLE = "标题：广告";
	public static String DESC = "描述：欢迎使用";

	/**
	 * Rereads and reparses the asset file on every call, overwriting the ids each time.
	 */
	public static void getSDKParams(Context context) {
		Map<String, String> configs = SDKTools.getAssetPropConfig(context, "ly_developer_config.properties");
		SDKParams sdkparams = new SDKParams(configs);
		parseSDKParams(sdkparams);
	}
	/**
	 * Copies each `VIVO_AD_*` key into the field of the matching name; whatever `getString`
	 * returns for an absent key is stored as is.
	 */
	private static void parseSDKParams(SDKParams params) {
		MEDIA_ID = params.getString("VIVO_AD_MEDIA_ID");
		WX_APP_ID = params.getString("VIVO_AD_WX_APP_ID");
		BANNER_POS_ID = params.getString("VIVO_AD_BANNER_POS_ID");
		IMAGE_INTERSTITIAL_POS_ID = params.getString("VIVO_AD_IMAGE_INTERSTITIAL_POS_ID");
		VIDEO_INTERSTITIAL_POS_ID = params.getString("VIVO_AD_VIDEO_INTERSTITIAL_POS_ID");
		REWARD_VIDEO_POS_ID = params.getString("VIVO_AD_REWARD_VIDEO_POS_ID");
		NATIVE_TEMPLET_POS_ID = params.getString("VIVO_AD_NATIVE_TEMPLET_POS_ID");
		NATIVE_TEMPLET_ICON_POS_ID = params.getString("VIVO_AD_NATIVE_TEMPLET_ICON_POS_ID");
		NATIVE_TEMPLET_BANNER_POS_ID = params.getString("VIVO_AD_NATIVE_TEMPLET_BANNER_POS_ID");
		NATIVE_TEMPLET_MAIN_POS_ID = params.getString("VIVO_AD_NATIVE_TEMPLET_MAIN_POS_ID");
		NATIVE_TEMPLET_INTERSTITIAL_POS_ID = params.getString("VIVO_AD_NATIVE_TEMPLET_INTERSTITIAL_POS_ID");
	}

	/**
	 * Multiplies by screen density and adds 0.5 before truncating, which rounds positive results
	 * to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
