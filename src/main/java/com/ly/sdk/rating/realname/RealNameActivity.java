/*
 * Hosts the real-name web page in a full activity started for a result. The static starters store
 * the back-key policy and a type in static fields that onCreate and onBackPressed later read, so
 * the most recent start call governs the instance. onCreate builds a BBSView for the configured
 * URL, sets a result code with a "from" extra, and finishes at once if the URL is empty. The
 * remaining overrides are empty, so view-stack, title, toast and waiting-dialog requests have no
 * effect here.
 */
package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ly.sdk.log.Log;
import com.ly.sdk.rating.LYRatingSystemConfig;

public class RealNameActivity extends BaseActivity {

    private static boolean mBanBackKey = false;
    private static int mType = 0;
    /**
     * Uses request code 1264 and type 0, so onCreate reports result 1265.
     */
    public static void startRealNameActivity(Activity gameActivity, boolean banBackKey) {
        Intent intent = new Intent(gameActivity, RealNameActivity.class);
        gameActivity.startActivityForResult(intent, 1264);
        mType = 0;
        mBanBackKey = banBackKey;
    }

    /**
     * Type 10 makes onCreate set result 1266, and any other value gives 1265; PayTipRealNameDialog
     * passes 10.
     */
    public static void startRealNameActivity(Activity gameActivity, boolean banBackKey, int type) {
        Intent intent = new Intent(gameActivity, RealNameActivity.class);
        gameActivity.startActivityForResult(intent, 1264);
        mType = type;
        mBanBackKey = banBackKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("ALLALIO", "realNamePageUrl = " + LYRatingSystemConfig.realNamePageUrl);
        BBSView bbsView = new BBSView(this, LYRatingSystemConfig.realNamePageUrl, WebTypeEnum.REALNAME_VIEW_ID.getValue());
        this.setContentView(bbsView);
        Intent mIntent = new Intent();
        this.setResult(1265, mIntent.putExtra("from","RealNameActivity"));
        // The result is set before the page does anything, so finishing by any path, including the
        // empty-URL check below, returns this code and extra to the caller's onActivityResult.
        if (mType ==10) {
            this.setResult(1266, mIntent.putExtra("from","RealNameActivity"));
        }else {
            this.setResult(1265, mIntent.putExtra("from","RealNameActivity"));
        }
        // The view is still built first; with an empty URL the activity then finishes and returns
        // the result already set.
        if (TextUtils.isEmpty(LYRatingSystemConfig.realNamePageUrl)) {
            Log.e("ALLALIO", "realNamePageUrl is empty");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Log.i("ALLALIO", " onBackPressed mBanBackKey = " + mBanBackKey);
        // When banned, Back only logs and the activity stays open.
        if (mBanBackKey) {
            Log.i("ALLALIO", "BanBackKey onBackPressed ");
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void showWaitingDialog() {

    }

    @Override
    public void cancelWaitingDialog() {

    }

    @Override
    public void showMenuItems(int visibly, int menuno) {

    }

    @Override
    public void showMenuDeal(int visibly, int menuno) {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void pushViewToStack(BaseView v) {

    }

    @Override
    public void popViewFromStack() {

    }

    @Override
    public void popViewFromStackWithUpdatedContent() {

    }

    @Override
    public void showTitleBar(boolean visibly) {

    }

    @Override
    public void showLogoBar(int type) {

    }

    @Override
    public void showBottomBar(boolean visibly) {

    }

    @Override
    public void setTitleDesc(int type, String title) {

    }

    @Override
    public void showTitleSteps(int type, int visibly) {

    }

    @Override
    public void setTitleStep1Content(String msg) {

    }

    @Override
    public void setTitleStep2Content(String msg) {

    }

    @Override
    public void showTitileCloseButton(boolean visibly) {

    }

}
