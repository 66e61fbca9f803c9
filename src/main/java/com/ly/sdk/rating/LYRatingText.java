/*
 * Fetches the anti-addiction tip texts for the current channel on a background task and stores
 * them in static string fields. The request carries a sign made from the channel id and app key.
 * The response is parsed on the main thread, and every field stays null until a reply with state 1
 * has been parsed.
 */
package com.ly.sdk.rating;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.LYProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LYRatingText {
    /**
     * Lazily created singleton; creation is guarded by the synchronized getInstatnce.
     */
    private static LYRatingText instance;

	public static String touristLoginTip;
	public static String touristPreAddictActiveTip;
	public static String touristAddictLimitActiveTip;
	public static String touristPreAddictPassiveTip;
	public static String touristAddictLimitPassiveTip;
	public static String juvenilesSecondsAddictLimitTip;
	public static String juvenilesClockAddictLimitTip;

	private LYRatingText() {
	}

	public synchronized static LYRatingText getInstatnce() {
		if (instance == null) {
			instance = new LYRatingText();
		}

		return instance;
	}

	/**
	 * Each call starts a new task, so calling it again re-fetches the texts and overwrites the
	 * fields.
	 */
	public void initSDKText() {
		new SDKTextTask().execute();
	}

	/**
	 * The sign is the lowercase MD5 of "channelId=<id>" followed directly by the app key. Runs on
	 * the background thread.
	 */
	private String getAntiAddictTipsText(){
		Log.i("ALLALIO", "getAntiAddictTipsText");

		Map<String, String> params = new HashMap<String, String>();

		params.put("channelId", "" + ALLALIO.getInstance().getCurrChannelself());

		StringBuilder ret = new StringBuilder();
		ret.append("channelId=").append("" + ALLALIO.getInstance().getCurrChannelself());
		Log.i("ALLALIO", "getAntiAddictTipsText = " + ret.toString());
		ret.append(ALLALIO.getInstance().getAppKey());
		String sign = EncryptUtils.md5(ret.toString()).toLowerCase();
		params.put("sign", sign);
		return LYHttpUtils.httpGet(LYProxy.getLYServerUrl()+"/sdk/getAntiAddictTipsText", params);
	}

	/**
	 * An empty body, a state other than 1 or a JSON error leaves the previous texts in place.
	 * optString turns a missing key into an empty string rather than null. The values are logged
	 * afterwards in every non-empty case.
	 */
	private void parseConfig(String content){
		Log.i("ALLALIO", "getAntiAddictTipsText = " + content);
		if(TextUtils.isEmpty(content)){
			return;
		}

		try {
			JSONObject json =new JSONObject(content);
			if (json.optInt("state") == 1) {
				JSONObject data = json.optJSONObject("data");
				JSONObject antiAddictParam = data.optJSONObject("antiAddictTipsTextParam");
				touristLoginTip = antiAddictParam.optString("touristLoginTip");
				touristPreAddictActiveTip = antiAddictParam.optString("touristPreAddictActiveTip");
				touristAddictLimitActiveTip = antiAddictParam.optString("touristAddictLimitActiveTip");
				touristPreAddictPassiveTip = antiAddictParam.optString("touristPreAddictPassiveTip");
				touristAddictLimitPassiveTip = antiAddictParam.optString("touristAddictLimitPassiveTip");
				juvenilesSecondsAddictLimitTip = antiAddictParam.optString("juvenilesSecondsAddictLimitTip");
				juvenilesClockAddictLimitTip = antiAddictParam.optString("juvenilesClockAddictLimitTip");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.i("ALLALIO", "touristLoginTip = " + touristLoginTip);
		Log.i("ALLALIO", "touristPreAddictActiveTip = " + touristPreAddictActiveTip);
		Log.i("ALLALIO", "touristAddictLimitActiveTip = " + touristAddictLimitActiveTip);
		Log.i("ALLALIO", "touristPreAddictPassiveTip = " + touristPreAddictPassiveTip);
		Log.i("ALLALIO", "touristAddictLimitPassiveTip = " + touristAddictLimitPassiveTip);
		Log.i("ALLALIO", "juvenilesSecondsAddictLimitTip = " + juvenilesSecondsAddictLimitTip);
		Log.i("ALLALIO", "juvenilesClockAddictLimitTip = " + juvenilesClockAddictLimitTip);
	}

	/**
	 * Inner task: the network call runs in doInBackground, and parseConfig runs on the main thread
	 * in onPostExecute.
	 */
	class SDKTextTask extends AsyncTask<Object, Void, String> {

		@Override
		protected void onPreExecute() {

		}
		@Override
		protected String doInBackground(Object... obj) {
			return getAntiAddictTipsText();
		}

		@Override
		protected void onPostExecute(String result) {
			parseConfig(result);
		}
	}

}
