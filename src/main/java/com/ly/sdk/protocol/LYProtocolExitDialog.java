/*
 * Second-step confirmation shown when the user declines the privacy agreement. As in
 * LYProtocolDialog, the visible window is an inner AlertDialog with a custom layout that cannot be
 * cancelled. "Still reject" closes it, records a rejection, calls onSuccess and schedules the app
 * to exit three seconds later. "Think again" closes it, records through the accept method and
 * calls onFailed, so the caller keeps its agreement dialog open.
 */
package com.ly.sdk.protocol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ly.sdk.utils.LYAliyunSLS;
import com.ly.sdk.utils.ResourceHelper;

public class LYProtocolExitDialog extends Dialog {
    /**
     * Every showDialog call builds a new instance and stores it here, replacing the previous one.
     */
    private static LYProtocolExitDialog mDialog;

    private Activity mActivity;

    private AlertDialog mAlertDialog;

    /**
     * Both buttons call the listener without a null check, so showDialog must be given a non-null
     * listener.
     */
    private IPrivacySettingListener mListener;

    public LYProtocolExitDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        mActivity = activity;
        // Built from the activity and not cancelable, so only the two layout buttons close it.
        mAlertDialog = new AlertDialog.Builder(activity).create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    private void doShow() {

        // Shown before setContentView, because AlertDialog sets its own content when first shown.
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(ResourceHelper.getIdentifier(mActivity, "R.layout.ly_protocol_exit_layout") );

        Button btnStillCancel = (Button) ResourceHelper.getViewByWindow(window, "R.id.ly_protocol_exit_cancel_btn");
        Button btnThinkAgain = (Button) ResourceHelper.getViewByWindow(window, "R.id.ly_protocol_exit_confirm_btn");

        // 仍然拒绝
        btnStillCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's onSuccess runs before the exit is scheduled; LYProtocolDialog uses
                // it to dismiss the agreement dialog.
                dismiss();
                // 记录用户仍然拒绝协议
                LYAliyunSLS.privacy_agreement_reject(mActivity,"仍然拒绝");
                // 仍然拒绝点击后接口回调成功，表示继续拒绝
                mListener.onSuccess();
                // 仍然拒绝，退出游戏
                exitGame();
            }
        });
        // 再想想
        btnThinkAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onFailed signals that the rejection was withdrawn; LYProtocolDialog does nothing
                // on it and stays open.
                dismiss();
                // 记录用户选择再想想
                LYAliyunSLS.privacy_agreement_accept(mActivity,"再想想");
                //再想想点击后接口回调失败，表示再想想，放弃拒绝
                mListener.onFailed();
            }
        });
    }

    /**
     * The theme is resolved by name; the activity and listener are set before doShow, which wires
     * the buttons that use them.
     */
    public static void showDialog(Activity activity, IPrivacySettingListener listener) {
        Log.i("ALLALIO", "show protocol exit dialog");

        mDialog = new LYProtocolExitDialog(activity, ResourceHelper.getIdentifier(activity, "R.style.ly_permission_dialog") );
        mDialog.mActivity = activity;
        mDialog.mListener = listener;
        mDialog.doShow();
    }

    /**
     * Closes only the inner AlertDialog, which is the window that was shown.
     */
    @Override
    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    private void exitGame() {
        // After 3000 ms on the main thread, the activity is finished and System.exit(0) ends the
        // process; any exception is printed and ignored.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity.finish();
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);
    }

}
