/*
 * Shows a modal, untitled tip dialog with an HTML-formatted message and one button that hands
 * control back through CallBackInterface.call and then dismisses. The constructor styles the
 * window and initView inflates the layout and wires the button. If any resource lookup or
 * inflation throws, the callback fires at once and the dialog dismisses itself, so the caller
 * continues either way.
 */
package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class PayTipDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private CallBackInterface callBack = null;
    private Button loginGameBtn;
    private TextView tipsTv;

    public PayTipDialog(Activity context, String payDeviceTip, CallBackInterface callBack) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches cannot close it, so only the button or a setup failure ends the
        // dialog, and both of those invoke the callback.
        setCancelable(false);
        mActivity = context;
        this.callBack = callBack;
        initView(context, payDeviceTip);
    }

    /**
     * 初始化控件和数据
     *
     * @param context
     */
    private void initView(Context context, String tip) {

        LayoutInflater mInflater = LayoutInflater.from(context);

        int layout_id = 0;
        try {
            layout_id = ResUtil.getLayoutId(context, "ly_pay_dialog_tips");
            View mainView = mInflater.inflate(layout_id, null);
            setContentView(mainView);
            loginGameBtn = (Button) mainView.findViewById(ResUtil.getId(context, "ly_logingame_bt"));
            loginGameBtn.setOnClickListener(this);
            tipsTv = (TextView) mainView.findViewById(ResUtil.getId(context, "ly_pay_dialog_tv"));
            // Html.fromHtml renders markup in the tip, so both plain text and tagged text display.
            tipsTv.setText(Html.fromHtml(tip));
        } catch (Exception e) {
            callBack.call();
            dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        // The id is resolved by resource name at click time and compared with the clicked view's
        // id.
        if (v.getId() == ResUtil.getId(getContext(), "ly_logingame_bt")) {
            callBack.call();
            dismiss();
        }
    }

    public interface CallBackInterface {
        public abstract void call();
    }
}
