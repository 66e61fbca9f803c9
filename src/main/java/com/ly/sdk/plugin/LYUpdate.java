/*
 * Loads an update plugin, falling back to SimpleDefaultUpdate, and initialises whichever one was
 * chosen with the given activity. updateGame is guarded by isPluginInited. needUpdate,
 * isSupportOpenReviewInTapTap and OpenReviewInTapTap call the plugin directly, so they must only
 * run after init.
 */
package com.ly.sdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.ly.sdk.IUpdate;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.impl.SimpleDefaultUpdate;
import com.ly.sdk.platform.ICallBack;
import com.ly.sdk.update.IUpdateListener;

public class LYUpdate {
	private static LYUpdate instance;

	private IUpdate updatePlugin;

	private LYUpdate() {
	}

	public static LYUpdate getInstance() {
		if (instance == null) {
			instance = new LYUpdate();
		}
		return instance;
	}

	public void init(Activity activity) {
		updatePlugin = (IUpdate) PluginFactory.getInstance().initPlugin(IUpdate.PLUGIN_TYPE);
		if (updatePlugin == null) {
			updatePlugin = new SimpleDefaultUpdate();
		}
		updatePlugin.init(activity);
		Log.i("ALLALIO", "init Update" + updatePlugin.getClass());
	}

	private boolean isPluginInited() {
		if (updatePlugin == null) {
			Log.e("ALLALIO", "The Servicer plugin is not inited or inited failed.");
			return false;
		}
		return true;
	}

	public void updateGame(IUpdateListener listener) {
		if (isPluginInited()) {
			updatePlugin.updateGame(listener);
		}
	}

	public boolean needUpdate(Activity activity) {
		return updatePlugin.needUpdate(activity);
	}

	public boolean isSupportOpenReviewInTapTap() {
		return updatePlugin.isSupportOpenReviewInTapTap();
	}

	public void OpenReviewInTapTap(ICallBack listener) {
		updatePlugin.OpenReviewInTapTap(listener);
	}
}
