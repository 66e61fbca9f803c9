/*
 * Puts a privacy-agreement prompt in front of the game. showDialog decides first whether to
 * prompt. Outside check mode it reports agreement at once when ALLALIO turns the prompt off, or
 * when acceptance is already saved in SharedPreferences. It does the same when the properties file
 * lacks the protocol or user URL. Otherwise it builds an instance whose visible window is an inner
 * AlertDialog with a custom layout. There, OK saves acceptance and calls onAgreed, cancel opens
 * LYProtocolExitDialog, and the three links open LYProtocolActivity. A static instance and the
 * isShowing flag make a call during display swap only the listener.
 */
package com.ly.sdk.protocol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.SDKParams;
import com.ly.sdk.SDKTools;
import com.ly.sdk.utils.LYAliyunSLS;
import com.ly.sdk.utils.ResourceHelper;

import java.util.Map;

public class LYProtocolDialog extends Dialog {
    /**
     * The most recently built dialog; showDialog reads it only while isShowing is true, to swap
     * its listener.
     */
    private static LYProtocolDialog dialog;
    private String protocolUrl;
    private String userUrl;
    private String childRuleUrl;
    /**
     * True means view-only mode: the links work, but there is only a close button and nothing is
     * saved or reported to the listener.
     */
    private boolean isCheck = false;
    /**
     * Static, so it is shared by all instances; showDialog sets it after doShow, and dismiss
     * clears it.
     */
    private static boolean isShowing;
    private Activity context;
    private IProtocolListener listener;
    /**
     * The inner AlertDialog is the window the user actually sees; the overridden dismiss closes
     * this one.
     */
    private AlertDialog alertDialog;

    public LYProtocolDialog(Activity context, String protocolUrl, String userUrl, String childRuleUrl, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.protocolUrl = protocolUrl;
        this.userUrl = userUrl;
        this.childRuleUrl = childRuleUrl;

        // Non-cancelable, and closed neither by the back key nor by an outside touch, so only the
        // layout's buttons can close it.
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    private void doShow(){
        // show() must come before setContentView on the window, because AlertDialog installs its
        // own content when first shown and would replace a layout set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(ResourceHelper.getIdentifier(context, "R.layout.ly_protocol_confirm_layout"));

        Button btnCancel = (Button) ResourceHelper.getViewByWindow(window, "R.id.ly_protocol_cancel");
        Button btnOK = (Button) ResourceHelper.getViewByWindow(window, "R.id.ly_protocol_ok");
        Button btnClose = (Button) ResourceHelper.getViewByWindow(window, "R.id.ly_close");
        TextView tiptv = (TextView) ResourceHelper.getViewByWindow(window, "R.id.ly_tip");
        final TextView regtv = (TextView) ResourceHelper.getViewByWindow(window, "R.id.ly_reg_txt");
        final TextView privatetv = (TextView) ResourceHelper.getViewByWindow(window, "R.id.ly_private_agreement_protocal");
        final TextView childRuletv = (TextView) ResourceHelper.getViewByWindow(window, "R.id.ly_child_rule");
        // Check mode swaps OK and cancel for a single close button and hides the tip, so the
        // prompt can be reread without accepting or rejecting again.
        if(isCheck){
            btnOK.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
            tiptv.setVisibility(View.GONE);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 记录用户拒绝协议
                LYAliyunSLS.privacy_agreement_reject(context,"拒绝隐私协议。");
                // Cancel does not close this dialog. Only "still reject" (onSuccess) dismisses it,
                // while "think again" (onFailed) leaves it open for another choice.
                LYProtocolExitDialog.showDialog(context, new IPrivacySettingListener() {
                    @Override
                    public void onSuccess() {
                        dismiss();
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance is committed before onAgreed runs, so any showDialog call the
                // listener makes already finds the saved state and returns at once.
                dismiss();
                // 保存协议状态
                LYProtocolDialog.saveIsProtocol(context,true);
                // 记录用户同意协议
                LYAliyunSLS.privacy_agreement_accept(context,"接受隐私协议。");
                if(listener != null){

                    listener.onAgreed();
                }
            }
        });

        // Each link opens its own URL in LYProtocolActivity and uses the link's visible text as
        // the page title.
        regtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 注册协议
                LYProtocolActivity.showProtocol(context,protocolUrl,regtv.getText().toString());
            }
        });
        privatetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 用户协议及隐私政策
                LYProtocolActivity.showProtocol(context,userUrl,privatetv.getText().toString());
            }
        });
        childRuletv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 儿童用户规则
                LYProtocolActivity.showProtocol(context,childRuleUrl,childRuletv.getText().toString());
            }
        });
    }

    /**
     * Waits 3000 ms on the main thread, then finishes the activity and ends the process with
     * System.exit(0); exceptions are printed and ignored.
     */
    private void exitGame() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    context.finish();
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);
    }

    public static void showDialog(Activity context, boolean isCheck, IProtocolListener listener) {

        // Check mode skips both shortcuts below, so the dialog is always considered for display.
        if(!isCheck){
            if(!ALLALIO.getInstance().getIsProtocol()){
                if(listener != null){
                    // 配置中设置不显示隐私弹框
                    listener.onAgreed();
                }
                return;
            }
        }

        // The saved-state shortcut needs a listener: with isCheck false, the state saved and the
        // listener null, control falls through and the dialog is shown again.
        if(!isCheck && getIsProtocol(context) && listener != null){
            // 协议设置接受后，不在显示隐私弹框
            listener.onAgreed();
            return;
        }

        Log.i("ALLALIO","show protocol");
        // A second call during display only rebinds the listener, so only the newest caller hears
        // onAgreed, and the new isCheck value is ignored.
        if (isShowing) {
            dialog.listener = listener;
            return ;
        }

        SDKParams sdkparams = LYProtocolDialog.doSDKParams(context);

        // Each base URL gets two query parameters, giving
        // <base>?channelId=<channel>&packageName=<package>; a base that already has a query string
        // ends up with a second '?'.
        String protocolUrl = sdkparams.getString("LY_PROTOCOL_URL") + "?channelId=" + ALLALIO.getInstance().getCurrChannelself() + "&packageName=" + context.getPackageName();
        String userUrl = sdkparams.getString("LY_USER_URL") + "?channelId=" + ALLALIO.getInstance().getCurrChannelself() + "&packageName=" + context.getPackageName();
        String childRuleUrl = sdkparams.getString("LY_CHILD_RULE_URL") + "?channelId=" + ALLALIO.getInstance().getCurrChannelself() + "&packageName=" + context.getPackageName();

        // The raw config values are tested, not the built URLs. A missing protocol or user URL
        // counts as agreement, while an empty child-rule URL is not checked.
        if(TextUtils.isEmpty(sdkparams.getString("LY_PROTOCOL_URL"))){
            if(listener != null){
                // 组件中配置协议链接为空，不显示隐私弹框
                listener.onAgreed();
            }
            return;
        }
        if(TextUtils.isEmpty(sdkparams.getString("LY_USER_URL"))){
            if(listener != null){
                // 组件中配置协议链接为空，不显示隐私弹框
                listener.onAgreed();
            }
            return;
        }

        // The theme is looked up by resource name through ResourceHelper rather than a compiled R
        // constant.
        dialog = new LYProtocolDialog(context,protocolUrl,userUrl,childRuleUrl, ResourceHelper.getIdentifier(context,"R.style.ly_permission_dialog"));
        dialog.context = context;
        dialog.isCheck = isCheck;
        dialog.listener = listener;
        dialog.doShow();
        // isShowing is cleared both here and in the overridden dismiss.
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowing = false;
            }
        });
        // Set only after doShow returns, so if building the view throws, the flag stays false and
        // a later call can try again.
        isShowing = true;
    }
    /**
     * Closes the inner AlertDialog. If its dismiss throws, the exception is printed and isShowing
     * keeps its old value.
     */
    @Override
    public void dismiss(){
        if(alertDialog != null ){
            try{
                alertDialog.dismiss();
                isShowing = false;
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Writes to the "lyprotocol" preferences under "protocolstate"; commit() writes synchronously,
     * so the value is on disk before the caller continues.
     */
    public static void saveIsProtocol(Context context,boolean state) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("lyprotocol",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("protocolstate", state);
        editor.commit();
    }
    /**
     * A null context reads as not yet agreed, so the prompt is not skipped.
     */
    public static boolean getIsProtocol(Context context) {
        if(context == null) {
            return false;
        }
        final SharedPreferences sharedPreferences = context.getSharedPreferences("lyprotocol",
                Context.MODE_PRIVATE);
        return  sharedPreferences.getBoolean("protocolstate",  false);
    }

    /**
     * Reads ly_protocol_config.properties from assets on every call; nothing is cached between
     * calls.
     */
    public static SDKParams doSDKParams(Context context) {
        Map<String, String> configs = SDKTools.getAssetPropConfigNormal(context, "ly_protocol_config.properties");
        return new SDKParams(configs);
    }

}
