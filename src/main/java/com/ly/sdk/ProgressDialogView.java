/*
 * Builds in code, with no layout XML, a vertical panel with an indeterminate spinner above one
 * line of white text, centered on a rounded, semi-transparent dark background. Every size goes
 * through DimensionUtil.dip2px, so padding, corner radius and child sizes scale with screen
 * density. The text is set once in the constructor, and no method here changes it later.
 */
package com.ly.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ly.sdk.utils.DimensionUtil;

public class ProgressDialogView extends LinearLayout {
	private ProgressBar progressBar;
	private TextView contentTv;

	public ProgressDialogView(Context context, String content) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		int radius = DimensionUtil.dip2px(context,8);//设置圆角角度 
		// A width of 0 draws no border, so strokeColor has no visible effect while this stays 0.
		int strokeWidth = 0; //设置边框宽度
		int strokeColor = Color.parseColor("#2E3135"); //设置边框颜色
		// In ARGB, the top byte 0x6F is about 44 percent opacity over black, so content behind the
		// panel shows through.
		int fillColor = 0x6F000000;//内部填充颜色

		setPadding(DimensionUtil.dip2px(context,10), DimensionUtil.dip2px(context,10),DimensionUtil.dip2px(context,10),DimensionUtil.dip2px(context,10));
		
		GradientDrawable gd = new GradientDrawable();//创建drawable 
		gd.setColor(fillColor);
		gd.setCornerRadius(radius); 
		gd.setStroke(strokeWidth, strokeColor);
		
		setBackground(gd);

		LayoutParams lpprogress = new LayoutParams(
				DimensionUtil.dip2px(context,50), DimensionUtil.dip2px(context,50));
		// Created with the default style attribute, then set to indeterminate so it spins without
		// a progress value.
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
		progressBar.setIndeterminate(true);
		progressBar.setBackgroundColor(Color.TRANSPARENT);
		addView(progressBar, lpprogress);

		// The text box has a fixed 250 by 40 dp size instead of wrapping its content, so its
		// height does not grow with longer text.
		LayoutParams lptv = new LayoutParams(
				DimensionUtil.dip2px(context,250), DimensionUtil.dip2px(context,40));
		contentTv = new TextView(context);
		contentTv.setPadding(DimensionUtil.dip2px(context,10), 0, DimensionUtil.dip2px(context,10),DimensionUtil.dip2px(context,10));
		contentTv.setTextColor(Color.WHITE);
		// The plain setTextSize overload uses scaled pixels, so the size follows the user's font
		// scale setting.
		contentTv.setTextSize(18);
		contentTv.setGravity(Gravity.CENTER);
		contentTv.setText(content);
		addView(contentTv, lptv);

	}

}
