/*
 * Holds a lazily created singleton whose constructor resolves the tool plugin through
 * PluginFactory, falling back to SimpleDefaultXjlmTool. It forwards web-page requests with a
 * bitmap to that plugin, adding the application context from ALLALIO.
 */
package com.ly.sdk.plugin;

import android.graphics.Bitmap;

import com.ly.sdk.IXjlmTools;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.impl.SimpleDefaultXjlmTool;
import com.ly.sdk.log.Log;
import com.ly.sdk.platform.IWebViewCallBack;

import java.util.HashMap;

public class LYXjlmTool {
	private static LYXjlmTool instance;
	private IXjlmTools xjlmToolsPlugin;
	private LYXjlmTool() {
		init();
	}
	
	public static LYXjlmTool getInstance(){
		if(instance == null){
			instance = new LYXjlmTool();
		}
		return instance;
	}
	
	/**
	 * Called from the constructor; calling it again replaces the current plugin with a freshly
	 * resolved one and logs its class.
	 */
	public void init() {
		xjlmToolsPlugin = (IXjlmTools) PluginFactory.getInstance().initPlugin(IXjlmTools.PLUGIN_TYPE);
        if (xjlmToolsPlugin == null) {
            xjlmToolsPlugin = new SimpleDefaultXjlmTool();
        }
        Log.i("toolsdk","init xjlmToolsPlugin "+ xjlmToolsPlugin.getClass());
    }

	public void showXjlmWebPageWithBitmap(String url, HashMap<String,Object> params, Bitmap imgBitmap, IWebViewCallBack callBack) {
		if(xjlmToolsPlugin==null){
			Log.i("toolsdk","showXjlmWebPageWithBitmap fail,xjlmToolsPlugin is null ");
			return;
		}
        xjlmToolsPlugin.showXjlmWebPageWithBitmap(ALLALIO.getInstance().getContext(), url, params, imgBitmap, callBack);
    }
}
