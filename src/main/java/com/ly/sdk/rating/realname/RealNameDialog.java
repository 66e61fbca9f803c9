/*
 * Presents the real-name web page in a non-cancelable dialog instead of an activity, hosting a
 * RealNameWebView that loads a bundled asset page. The web view's handler can dismiss the dialog.
 * WarnCallBackInterface reports SUCCESS or CANCEL, with an optional message, to whoever created
 * the dialog. Both the constructor and onCreate install a RealNameWebView as content, so the one
 * built in onCreate on first show replaces the constructor's.
 */
package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ly.sdk.log.Log;

public class RealNameDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private WarnCallBackInterface callBack = null;
    private static FinishCallBack mFinishCallBack;
    private Button okBtn;
    private Button cancelBtn;
    /**
     * Static, so the value is shared by every instance; onBackPressed reads it.
     */
    private static boolean mBanBackKey = false;

    public RealNameDialog(Activity context, WarnCallBackInterface callBack) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        mActivity = context;
        this.callBack = callBack;
        initView(context);
    }

    /**
     * 初始化控件和数据
     *
     * @param context
     */
    private void initView(Context context) {

        LayoutInflater mInflater = LayoutInflater.from(context);

        try {
            RealNameWebView bbsView = new RealNameWebView(this,"file:///android_asset/jsdemo.html", WebTypeEnum.REALNAME_VIEW_ID.getValue());
            setContentView(bbsView);

        }catch(Exception e){
            // A failure while building the web view reports CANCEL with a message and dismisses,
            // so the caller is not left waiting.
            Log.e("ALLALIO", "UI hava a problem");
            callBack.call(ActivateStatus.CANCEL,"UI hava a problem");
            dismiss();
        }

    }

    @Override
    public void onClick(View v) {

        // Each branch reports its status and then dismisses; clicks on any other view are ignored.
        if (v.getId() == ResUtil.getId(getContext(), "ly_warn_dialog_view_ok")) {
            callBack.call(ActivateStatus.SUCCESS,null);
            dismiss();
        }else if (v.getId() == ResUtil.getId(getContext(), "ly_warn_dialog_view_cancel")) {
            callBack.call(ActivateStatus.CANCEL,null);
            dismiss();
        }

    }


    public interface WarnCallBackInterface
    {
        public abstract void call(ActivateStatus status, String message);

    }
    public static void startRealNameDialog(Activity gameActivity, boolean banBackKey, FinishCallBack finishCallBack) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("ALLALIO", "RealNameActivity");
        RealNameWebView bbsView = new RealNameWebView(this, "file:///android_asset/jsdemo.html", WebTypeEnum.REALNAME_VIEW_ID.getValue());
        setContentView(bbsView);
    }

    @Override
    public void onBackPressed() {
        // A banned back press is swallowed. Otherwise Dialog's default handling runs, which
        // cancels only a cancelable dialog, and the constructor made this one non-cancelable.
        if (mBanBackKey) {
        } else {
            super.onBackPressed();
        }
    }

    public interface FinishCallBack{
        public void onRealNamePageFinish();
    }

    /**
     * The outcome passed to WarnCallBackInterface: SUCCESS from the ok button, CANCEL from the
     * cancel button or a setup failure.
     */
    public enum ActivateStatus
    {
        SUCCESS,
        CANCEL;

        private ActivateStatus()
        {
        }
    }
}
