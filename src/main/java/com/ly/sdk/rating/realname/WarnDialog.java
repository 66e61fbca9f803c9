/*
 * Shows a modal warning dialog for the rating and real-name rules, picking its message and buttons
 * from a type code, and reports the user's choice through a callback. A constructor first sets up
 * the window, then initView inflates the layout, loads the tip text and hides or relabels buttons.
 * The tip text is the server-supplied LYRatingText string, or a local string resource through
 * getContent. onClick maps the OK button to SUCCESS and the cancel button to CANCEL, then
 * dismisses. The dialog is not cancelable, so those buttons and the error path in initView are the
 * only ways it closes itself.
 */
package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.rating.LYRatingText;

public class WarnDialog extends Dialog implements View.OnClickListener {

    /**
     * Type codes for the first constructor, on which initView branches. Any other value leaves
     * content empty and both buttons showing their layout labels.
     */
    public static final int LOGIN_GAME_TOURIST = 0; // 游客登录
    public static final int EXIT_GAME_TOURIST_TIMEOUT = 1; // 游客时长限制
    public static final int EXIT_GAME_NOAGE_TIMEOUT = 2; // 非成年时长限制
    public static final int EXIT_GAME_NOAGE_TIME_LIMIT = 3; // 非成年时间段限制
    public static final int EXIT_GAME_TOURIST_TIME_TIP = 4; // 时长限制提示

    private WarnCallBackInterface callBack;
    /**
     * Only the boolean constructor sets this. When true the cancel button is removed, so the user
     * can only answer with OK.
     */
    private boolean enforce = false; // 强制点击确定才进入
    private int type = LOGIN_GAME_TOURIST;

    private Button okBtn;
    private Button cancelBtn;
    private Activity mActivity;
    private String content = "";

    public interface WarnCallBackInterface {
        void call(ActivateStatus status, String content);
    }

    public enum ActivateStatus {
        SUCCESS, CANCEL;
    }

    /**
     * Window setup comes before initView because requestWindowFeature must be called before
     * setContentView adds content.
     */
    public WarnDialog(Activity context, int type, WarnCallBackInterface callBack) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Blocks the back key and outside touches, so the callback is reached only through a
        // button or the initView failure path.
        setCancelable(false);
        mActivity = context;
        this.callBack = callBack;
        this.enforce = false;
        this.type = type;
        initView(context);
    }

    public WarnDialog(Activity context, boolean enforce, WarnCallBackInterface callBack) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        mActivity = context;
        this.callBack = callBack;
        this.enforce = enforce;
        this.type = LOGIN_GAME_TOURIST;
        initView(context);
    }

    /**
     * Must run after type and enforce are set, since both decide which buttons stay visible and
     * which text is loaded.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            View v = inflater.inflate(
                    ResUtil.getLayoutId(context, "ly_warning_dialog_view"),
                    null);
            setContentView(v);
            TextView contentView = (TextView) v.findViewById(ResUtil.getId(
                    context, "ly_warn_dialog_view_content"));
            okBtn = (Button) v.findViewById(ResUtil.getId(context,
                    "ly_warn_dialog_view_ok"));
            okBtn.setOnClickListener(this);
            cancelBtn = (Button) v.findViewById(ResUtil.getId(context,
                    "ly_warn_dialog_view_cancel"));
            cancelBtn.setOnClickListener(this);
            if (enforce) {
                cancelBtn.setVisibility(View.GONE);
            }
            // 不同类型对应不同内容加载
            if (this.type == LOGIN_GAME_TOURIST) {
                content = getContent(LYRatingText.touristLoginTip, ResUtil.getStringId(context, "ly_warn_content"));
            } else if (this.type == EXIT_GAME_TOURIST_TIMEOUT) {
                // Either limit mode 1 or realNameRegister support keeps OK visible as the route to
                // real-name verification. Otherwise the passive text is shown, and only the cancel
                // button, relabelled to leave the game, remains.
                if ((LYUser.getInstance().supportGameLimmitType() == 1) || LYUser.getInstance().isSupport("realNameRegister")) {
                    content = getContent(LYRatingText.touristAddictLimitActiveTip, ResUtil.getStringId(context, "ly_warn_exit_game_realname_page"));
                } else {
                    okBtn.setVisibility(View.GONE); // 隐藏实名认证按钮
                    content = getContent(LYRatingText.touristAddictLimitPassiveTip, ResUtil.getStringId(context, "ly_warn_exit_game_channel"));
                }
                cancelBtn.setText(ResUtil.getStringId(context,
                        "ly_warn_btn_text_logoutgame"));
            } else if (this.type == EXIT_GAME_TOURIST_TIME_TIP) {
                Log.i("ALLALIO", "EXIT_GAME_TOURIST_TIME_TIP");
                if ((LYUser.getInstance().supportGameLimmitType() == 1) || LYUser.getInstance().isSupport("realNameRegister")) {
                    content = getContent(LYRatingText.touristPreAddictActiveTip, ResUtil.getStringId(context, "ly_warn_exittip_game_realname_page"));
                } else {
                    okBtn.setVisibility(View.GONE); // 隐藏实名认证按钮
                    content = getContent(LYRatingText.touristPreAddictPassiveTip, ResUtil.getStringId(context, "ly_warn_exittip_game_channel"));
                }
                cancelBtn.setText(ResUtil.getStringId(context,
                        "ly_contiue_game"));
            } else if (this.type == EXIT_GAME_NOAGE_TIME_LIMIT) {
                okBtn.setVisibility(View.GONE); // 隐藏实名认证按钮
                content = getContent(LYRatingText.juvenilesClockAddictLimitTip, ResUtil.getStringId(context, "ly_warn_content_nonage_timelimit"));
                cancelBtn.setText(ResUtil.getStringId(context,
                        "ly_warn_btn_text_logoutgame"));
            } else if (this.type == EXIT_GAME_NOAGE_TIMEOUT) {
                okBtn.setVisibility(View.GONE); // 隐藏实名认证按钮
                content = getContent(LYRatingText.juvenilesSecondsAddictLimitTip, ResUtil.getStringId(context, "ly_warn_content_nonage"));
                cancelBtn.setText(ResUtil.getStringId(context,
                        "ly_warn_btn_text_logoutgame"));
            }
            // The content is parsed as HTML, so markup in a server tip is rendered as styling
            // rather than shown as text.
            contentView.setText(Html.fromHtml(content));
        } catch (Exception e) {
            Log.e("ALLALIO", "UI hava a problem " + e.getMessage());
            // Any exception, such as a missing resource, still yields one CANCEL result, with a
            // fixed message instead of null.
            callBack.call(ActivateStatus.CANCEL, "UI hava a problem");
            dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        // Resource ids are looked up again on each click and compared with the clicked view. Both
        // buttons pass null content and dismiss after the callback.
        if (v.getId() == ResUtil.getId(getContext(), "ly_warn_dialog_view_ok")) {
            callBack.call(ActivateStatus.SUCCESS, null);
            dismiss();
        } else if (v.getId() == ResUtil.getId(getContext(),
                "ly_warn_dialog_view_cancel")) {
            callBack.call(ActivateStatus.CANCEL, null);
            dismiss();
        }
    }

    /**
     * Returns the server text unless it is null or empty. For example, a null touristLoginTip
     * makes the login dialog show the local ly_warn_content string.
     */
    private String getContent(String content, int errorId) {
        if (TextUtils.isEmpty(content)) {
            content = mActivity.getString(errorId);
        }
        return content;
    }
}
