/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry): not a vivo class; the
 * plain view every stand-in ad shows in place of a served ad: a coloured bar with the word
 * "广告" (tap = ad click) and "关闭" (tap = close). Its tag is the position id it was asked for.
 */
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdPlaceholder {
    private AdPlaceholder() {
    }

    public static View create(Context context, AdParams params, View.OnClickListener onClick,
                              View.OnClickListener onClose) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        bar.setTag(params.posId);
        bar.addView(word(context, "广告", onClick), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(word(context, "关闭", onClose), new LinearLayout.LayoutParams(-2, -2));
        return bar;
    }

    private static TextView word(Context context, String text, View.OnClickListener onTap) {
        TextView word = new TextView(context);
        word.setText(text);
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        word.setPadding(24, 24, 24, 24);
        word.setOnClickListener(onTap);
        return word;
    }

    /**
     * Shows a placeholder over the activity, as full-screen ads do; its close dismisses it, then
     * runs onClose.
     */
    public static void showOver(Activity activity, AdParams params, View.OnClickListener onClick,
                                View.OnClickListener onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(create(activity, params, onClick, v -> {
            dialog.dismiss();
            onClose.onClick(v);
        }));
        dialog.show();
    }
}
