package com.ly.sdk;

/**
 * 预加载请求
 */
public class PreLoadRequest {

	/**
	 * 是否支持，默认false
	 */
	public boolean isSupport = false;

}
