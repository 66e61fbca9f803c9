/*
 * Thin wrapper that passes update checks, the privacy flag and resource-download calls to the
 * static methods of LebianSdk, logging each call at error level. The boolean queries return
 * LebianSdk's answers unchanged.
 */
package com.soldetix.supersdk;

import android.content.Context;
import android.util.Log;

import com.galtenor.lbsdk.IQueryUpdateCallback;
import com.galtenor.lbsdk.LebianSdk;
import com.ly.sdk.ILb;
import com.ly.sdk.ALLALIO;

public class CSSuperSDKLb implements ILb {

	public CSSuperSDKLb(){

	}

	/**
	 * Reports every method name as unsupported, whatever is passed.
	 */
	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}



	@Override
	public void queryUpdate() {
		Log.e("ALLALIO","CSSuperSDKLb queryUpdate start>>>");
		// The callback only logs the result code. Nothing is returned to the caller of
		// queryUpdate.
		IQueryUpdateCallback iQueryUpdateCallback = new IQueryUpdateCallback() {
			@Override
			public void onUpdateResult(int resultCode) {
				Log.e("ALLALIO","CSSuperSDKLb queryUpdate result="+resultCode);
			}
		};
		// Uses the global context and passes null as the third argument.
		LebianSdk.queryUpdate(ALLALIO.getInstance().getContext(),iQueryUpdateCallback,null);
		Log.e("ALLALIO","CSSuperSDKLb queryUpdate end>>>");
	}

	@Override
	public void setPrivacyChecked() {
		Log.e("ALLALIO","CSSuperSDKLb setPrivacyChecked start>>>");
		// Passes the Application object rather than the context used in queryUpdate.
		LebianSdk.setPrivacyChecked(ALLALIO.getInstance().getApplication());
		Log.e("ALLALIO","CSSuperSDKLb setPrivacyChecked end>>>");

	}

	/**
	 * This and the following methods use the caller's context as given, not the global one.
	 */
	@Override
	public void lbDownloadFullRes(Context context){
		Log.e("ALLALIO","CSSuperSDKLb lbDownloadFullRes start>>>");
		LebianSdk.downloadFullRes(context);
	}

	@Override
	public void lbTwiceLoad(Context context) {
		Log.e("ALLALIO","CSSuperSDKLb lbTwiceLoad start>>>");
		LebianSdk.twiceLoad(context);
	}

	@Override
	public void lbSetResExtracting(Context context,boolean isExtracting) {
		Log.e("ALLALIO","CSSuperSDKLb lbSetResExtracting start>>>");
		LebianSdk.setResExtracting(context,isExtracting);
	}

	@Override
	public boolean lbIsDownloadFinished(Context context){
		Log.e("ALLALIO","CSSuperSDKLb lbIsDownloadFinished start>>>");
		return LebianSdk.isDownloadFinished(context);
	}

	@Override
	public boolean lbIsSmallPkg(Context context){
		Log.e("ALLALIO","CSSuperSDKLb lbIsSmallPkg start>>>");
		return LebianSdk.isSmallPkg(context);
	}

}
