/*
 * Callback pair for real-name outcomes: a failure code, or verified info plus age.
 */
package com.ly.sdk.rating.realname;

import com.ly.sdk.verify.LRealNameInfo;

public interface RealNameLisenter {
	public void onRealNameFail(int code);
	public void onRealNameDone(LRealNameInfo info, int age);
}
