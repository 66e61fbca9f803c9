/*
 * Wraps the customer-service plugin as a lazily created singleton. init loads the plugin from
 * PluginFactory and falls back to SimpleDefaultServicer when none is found, so after init the
 * field is never null. Before init, the forwarding methods only log an error, and supportServicer
 * returns false.
 */
package com.ly.sdk.plugin;

import android.util.Log;

import com.ly.sdk.IServicer;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.impl.SimpleDefaultServicer;

public class LYServicer {
	private static LYServicer instance;

	private IServicer servicerPlugin;

	private LYServicer() {
	}

	public static LYServicer getInstance() {
		if (instance == null) {
			instance = new LYServicer();
		}
		return instance;
	}

	public void init() {
		servicerPlugin = (IServicer) PluginFactory.getInstance().initPlugin(IServicer.PLUGIN_TYPE);
		if (servicerPlugin == null) {
			servicerPlugin = new SimpleDefaultServicer();
		}
		Log.i("ALLALIO", "init Servicer" + servicerPlugin.getClass());
	}

	/**
	 * After init, the answer comes from the loaded plugin or the default fallback.
	 */
	public boolean supportServicer() {
		if (isPluginInited()) {
			return servicerPlugin.supportServicer();
		}
		return false;
	}

	public void showServicer(UserExtraData userdata) {
		if (isPluginInited()) {
			servicerPlugin.showServicer(userdata);
		}
	}

	public void showServicerFloat(UserExtraData userdata) {
		if (isPluginInited()) {
			servicerPlugin.showServicerFloat(userdata);
		}
	}

	private boolean isPluginInited() {
		if (servicerPlugin == null) {
			Log.e("ALLALIO", "The Servicer plugin is not inited or inited failed.");
			return false;
		}
		return true;
	}

	public void hideServiceFloat() {
		if (isPluginInited()) {
			servicerPlugin.hidekffloat();
		}
	}

}
