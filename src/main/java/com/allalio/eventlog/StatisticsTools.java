/*
 * Fans analytics events out to every registered StatisticsInterface plugin and keeps a persisted
 * flag so that registration is reported only once. Plugins must be added through addEventPlugin
 * before init runs, since init only initializes the plugins present at that moment. init also
 * stores the Application and loads the flag from SharedPreferences, so it must run before
 * registerByLogin or register, which save the flag through that stored Application. All other
 * methods just loop over the plugin list in insertion order.
 */
package com.allalio.eventlog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ly.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;

public class StatisticsTools {
	public static final String REGISTER_TYPE_LOGIN = "login";
	/**
	 * Shared by all static methods and not synchronized; a plugin added twice receives every event
	 * twice.
	 */
	private static List<StatisticsInterface> statisList = new ArrayList<StatisticsInterface>();
	public static void addEventPlugin(StatisticsInterface tools) {
		statisList.add(tools);
	}

	private static Application mApplication;
	private static final String FIRST_LOGIN_IN_PACKACE = "firstloginInPackage";
	private static final String STATISTICS_CACHE = "statistics_cache";
	public static void init(Application application) {
		for (StatisticsInterface item : statisList) {
			item.init(application);
		}
		// Set only after the plugins are initialized; it is the Context used later by both
		// register paths to persist the flag.
		mApplication = application;
		// A missing key reads as false, so a fresh install starts with the flag cleared.
		firstloginInPackage = StatisticsTools.getBooleanValueFormXML(application,
				STATISTICS_CACHE, FIRST_LOGIN_IN_PACKACE);
	}

	public static void start() {
		for (StatisticsInterface item : statisList) {
			item.start();
		}
	}
	/**
	 * In-memory copy of the persisted key, kept equal to it by both register paths.
	 */
	private static boolean firstloginInPackage = false;

	/**
	 * Forwards a registration with isAutoFrist true only while the flag is false. For example, the
	 * first call on a fresh install notifies every plugin and sets the flag, and every later call
	 * returns at once, across restarts too.
	 */
	public static void registerByLogin(String type) {
		Log.i("ALLALIO", "registerByLogin is  firstloginInPackage " + firstloginInPackage);
		if (!firstloginInPackage) {
			for (StatisticsInterface item : statisList) {
				item.register(type,true);
			}
			// Persisted before the in-memory flag is set, so the next launch also skips the auto
			// registration.
			saveValueToXML(mApplication,STATISTICS_CACHE,FIRST_LOGIN_IN_PACKACE,true);
			firstloginInPackage = true;
		} else {
			return;
		}
	}

	//user register
	public static void register(String type) {
		for (StatisticsInterface si : statisList) {
			si.register(type,false);
		}
		// An explicit registration also sets the flag, so any later registerByLogin reports
		// nothing.
		saveValueToXML(mApplication,STATISTICS_CACHE,FIRST_LOGIN_IN_PACKACE,true);
		firstloginInPackage = true;
	}
	
	//user purchase
	public static void purchase(boolean paystate, float amount, String orderid) {
			// Each plugin receives the payment state, amount and order id unchanged.
			payEventByServer(paystate,amount,orderid);
	}

	public static void onPause(Activity activity) {
		for (StatisticsInterface item : statisList) {
			item.onPause(activity);
		}
	}

	public static void onResume(Activity activity) {
		for (StatisticsInterface item : statisList) {
			item.onResume(activity);
		}
	}

	public static void onGameUpgradeRole(int lev) {
		for (StatisticsInterface item : statisList) {
			item.onGameUpgradeRole(lev);
		}
	}

	public static void onGameCreateRole(String roleName) {
		for (StatisticsInterface item : statisList) {
			item.onGameCreateRole(roleName);
		}
	}

	public static void exit() {
		for (StatisticsInterface item : statisList) {
			item.exit();
		}
	}

	private static void payEventByServer(boolean state, float amount,
			String currentOrderId) {
		for (StatisticsInterface item : statisList) {
			item.purchase(state,amount,currentOrderId);
		}
	}

	public static boolean getBooleanValueFormXML(Context context,
			String xmlName, String key) {
		return getSharedPreferences(context, xmlName).getBoolean(key, false);
	}

	public static void saveValueToXML(Context context, String xmlName,
			String key, boolean value) {
		SharedPreferences spf = getSharedPreferences(context, xmlName);
		SharedPreferences.Editor edit = spf.edit();
		edit.putBoolean(key, value);
		// commit writes synchronously; its boolean result is ignored.
		edit.commit();
	}

	public static SharedPreferences getSharedPreferences(Context context,
			String name) {
		return context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
	}

	
}
