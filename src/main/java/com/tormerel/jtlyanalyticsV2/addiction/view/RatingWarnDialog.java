/*
 * Shows a warning dialog that cannot be cancelled, whose message and buttons depend on a warn
 * type, and reports the user's choice through WarnCallBackInterface. The constructor stores the
 * activity, callback and type, then initView inflates a layout looked up by name through
 * RatingResUtil, wires both buttons to onClick, and sets their backgrounds and labels. onClick
 * matches the clicked view's id and calls toreal or cancel before dismissing.
 */
package com.tormerel.jtlyanalyticsV2.addiction.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tormerel.jtlyanalyticsV2.addiction.AddictionUtil;
import com.tormerel.jtlyanalyticsV2.addiction.tool.RatingResUtil;
import com.tormerel.jtlyanalyticsV2.utils.Log;

public class RatingWarnDialog extends Dialog implements
		View.OnClickListener {
	
	private Activity mActivity;
	private Button okBtn;
	private Button cancelBtn;

	private WarnCallBackInterface callBack;
	/**
	 * Warn types passed in as warnType; they are plain static ints, not final. Types 1, 3 and 4
	 * leave only the cancel button, labelled for leaving the game. Type 2 shows both buttons. Any
	 * other value, such as the default 0, keeps the layout's own button state and labels.
	 */
	public static int EXIT_GAME_TOURIST_TIMEOUT = 1;
	public static int EXIT_GAME_TOURIST_TIME_TIP = 2;
	public static int EXIT_GAME_NOAGE_TIMEOUT = 3;
	public static int EXIT_GAME_NOAGE_TIME_LIMIT = 4;
	private int type=0;

	public interface WarnCallBackInterface {
		public void toreal();

		public void cancel();
	}

	public RatingWarnDialog(final Activity context, final int warnType,
			final String warnMessage, final WarnCallBackInterface callBack) {
		super(context);
		// Colour 0 is fully transparent, so only the inflated layout's own shape is drawn.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// The title feature has to be requested before setContentView, which initView calls, so
		// this order must stay.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back press and outside touches do not close the dialog; only the two buttons dismiss it,
		// each after calling the callback.
		this.setCancelable(false);
		this.mActivity = context;
		this.callBack = callBack;
		this.type=warnType;
		initView(context, warnMessage);
	}

	private void initView(final Context context, final String warnMessage) {
		// 获取布局管理器
		LayoutInflater inflater = LayoutInflater.from(context);
		try {
			View mView = inflater
					.inflate(
							RatingResUtil.getLayoutId(context,
									"rating_warning_dialog_view"), null);
			setContentView(mView);
			TextView warnMessageTextView = (TextView) mView
					.findViewById(RatingResUtil.getId(context,
							"rating_warn_dialog_view_content"));

			okBtn = (Button) mView.findViewById(RatingResUtil.getId(context,
					"rating_warn_dialog_view_ok"));
			okBtn.setOnClickListener(this);
			cancelBtn = (Button) mView.findViewById(RatingResUtil.getId(
					context, "rating_warn_dialog_view_cancel"));
			cancelBtn.setOnClickListener(this);
			// sdkType values 2 and 3 give both buttons the matching drawable; other values keep
			// the layout's backgrounds.
			if (AddictionUtil.sdkType == 2) {// 联运
				okBtn.setBackgroundResource(RatingResUtil.getDrawableId(
						context, "rating_corner_button_lianyun"));
				cancelBtn.setBackgroundResource(RatingResUtil.getDrawableId(
						context, "rating_corner_button_lianyun"));
			}
			if (AddictionUtil.sdkType == 3) {// 透凡
				okBtn.setBackgroundResource(RatingResUtil.getDrawableId(
						context, "rating_corner_button_toufan"));
				cancelBtn.setBackgroundResource(RatingResUtil.getDrawableId(
						context, "rating_corner_button_toufan"));
			}

			// The message is rendered as HTML; null or empty keeps whatever text the layout
			// defines.
			if (!TextUtils.isEmpty(warnMessage)) {
				warnMessageTextView.setText(Html.fromHtml(warnMessage));
			}
			if (type == EXIT_GAME_TOURIST_TIMEOUT) {
				okBtn.setVisibility(View.GONE);
				cancelBtn
						.setText(RatingResUtil.getStringId(context,
								"rating_warn_btn_text_logoutgame"));
			} else if (type == EXIT_GAME_TOURIST_TIME_TIP) {
				okBtn.setVisibility(View.VISIBLE);
				cancelBtn.setText(RatingResUtil.getStringId(context,
						"rating_warn_btn_text_logingame"));
			} else if (type == EXIT_GAME_NOAGE_TIME_LIMIT) {
				okBtn.setVisibility(View.GONE);
				cancelBtn
						.setText(RatingResUtil.getStringId(context,
								"rating_warn_btn_text_logoutgame"));
			} else if (type == EXIT_GAME_NOAGE_TIMEOUT) {
				okBtn.setVisibility(View.GONE);
				cancelBtn
						.setText(RatingResUtil.getStringId(context,
								"rating_warn_btn_text_logoutgame"));
			}
		} catch (Exception e) {
			// A failure while resolving resources or views, such as a missing id name, is logged
			// and the dialog is dismissed.
			Log.e("egmc", "UI hava a problem");
			this.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		// Ids are resolved by name again on each click and compared with the clicked view's id.
		if (view
				.getId() == RatingResUtil.getId(getContext(),
						"rating_warn_dialog_view_ok")) {
			callBack.toreal();
			RatingWarnDialog.this.dismiss();

		} else if (view.getId() == RatingResUtil.getId(getContext(),
				"rating_warn_dialog_view_cancel")) {
			callBack.cancel();
			RatingWarnDialog.this.dismiss();
		}

	}
}
