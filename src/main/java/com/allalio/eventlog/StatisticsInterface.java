package com.allalio.eventlog;

import android.app.Activity;
import android.app.Application;

public interface StatisticsInterface {
	void init(Application application);
	void start();
	
	/**
	 * 注册用户事件 
	 * @param type 注册类型，如login
	 */
	public void register(String type,boolean isAutoFrist);

	/**
	 * 充值事件
	 * @param paystate 支付状态
	 * @param amount 充值金额
	 * @param currentOrderId 订单号
	 */
	void purchase(boolean paystate, float amount, String currentOrderId);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void onGameUpgradeRole(int lev);

	void onGameCreateRole(String roleName);
	
	void exit();
	
}
