/*
 * Base for analytics plugins: subclasses report whether they are supported and switched on, and
 * isEnable combines both answers. Configuration comes from the application's manifest meta-data,
 * fetched once into a static ApplicationInfo shared by every subclass and then read by key. Two
 * helpers turn a HashMap of event data into a Bundle or a JSONObject, with each value converted to
 * a String.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormerel.jtlyanalyticsV2.utils.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsAnalytics implements UpLoadInterface{
	
	/**
	 * Filled on the first successful lookup and reused afterwards, across all subclasses; it stays
	 * null if the package lookup fails, so the next call tries again.
	 */
	private static ApplicationInfo info;
	
	/**
	 * 是否支持该数据收集插件
	 * @return
	 */
	public abstract boolean isSupport();

	/**
	 * 是否开启
	 * @param context
	 * @return
	 */
	public abstract  boolean isTurnoff(Context context);

	/**
	 * True only when both abstract checks return true; isSupport runs first and short-circuits.
	 */
	public  boolean  isEnable(Context context) {
		return isSupport() && isTurnoff(context);
	}

	/**
	 * 获取插件名称
	 * @return
	 */
	public abstract String getAnalyticsPluginName();

	/**
	 * 插件的特定标识
	 * @return
	 */
	protected abstract String getSimpleName();

	private Object getMetaData(Context context, String metaDataKey) {
		// If the cached info has no meta-data, every key yields null.
		if (info != null) {
			return info.metaData == null ? null : info.metaData.get(metaDataKey);
		}else {
			try {
				info = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				return info.metaData == null ? null : info.metaData.get(metaDataKey);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e("egmc","e.printStackTrace ",e);
			}
			return null;
		}
	}
	/**
	 * 获取配置参数
	 * @param context
	 * @param tag
	 * @return
	 */
	protected  boolean getConfigParamsEnable(Context context, String tag){

		Object enable = getMetaData(context,tag);
		// Compares the value's string form without regard to case, so a Boolean true or the text
		// "TRUE" both count; a missing key gives false.
		if (enable != null && enable.toString().equalsIgnoreCase("true")) {
			return true;
		}
		return false;
	}
	/**
	 * 获取配置的参数
	 * @param context
	 * @param tag
	 * @return
	 */
	protected String getParams(Context context, String tag){
		// A null or empty tag returns null without reaching the package manager.
		if (TextUtils.isEmpty(tag)){
			return null;
		}
		Object value = getMetaData(context,tag);
		if (value != null){
			return value.toString();
		}

		return null;
	}
	/**
	 * 获取配置的参数
	 * @param map
	 * @param tag
	 * @return
	 */
	protected Object getHashMapParams(HashMap map, String tag){
		if (map.containsKey(tag)){
			return map.get(tag);
		}
		return null;
	}

	protected Bundle getBundle(HashMap<String, Object> datas){
		Bundle bundle = new Bundle();
		Iterator iter = datas.entrySet().iterator();
		while (iter.hasNext()){
			Map.Entry e = (Map.Entry) iter.next();
			String key = (String) e.getKey();
			// Each value goes through String.valueOf, so null becomes "null" and 5 becomes "5";
			// keys must be Strings or the cast throws.
			bundle.putString(key,String.valueOf(e.getValue()));
		}
		return bundle;
	}

	protected JSONObject getJsonObject(HashMap<String, Object> datas){
		JSONObject jsonObject = new JSONObject();
		Iterator iter = datas.entrySet().iterator();
		while (iter.hasNext()){
			try {
				// A JSONException skips only the current entry, because next() has already
				// advanced; the loop goes on with the remaining entries.
				Map.Entry e = (Map.Entry) iter.next();
				String key = (String) e.getKey();
				jsonObject.put(key,String.valueOf(e.getValue()));
			} catch (JSONException e1) {
				Log.e("egmc","e.printStackTrace ",e1);
			}
		}
		return jsonObject;
	}

}
