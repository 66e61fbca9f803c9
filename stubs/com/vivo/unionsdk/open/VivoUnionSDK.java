// Stand-in for the vivo union SDK (not served by any registry). Nothing here talks to vivo:
// login answers with a user of this device, pay answers unpaid, exit asks in a plain dialog,
// real-name answers an adult, role reports and missed orders are kept in lists. Answers come on
// the main thread, later, as the SDK's own would.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class VivoUnionSDK {
    /** Test-only: only tests set it, to have payV2 answer paid. */
    public static boolean payAnswersPaidForTests = false;
    /** Test-only: only tests set it, to have login answer that the user cancelled. */
    public static boolean loginCancelsForTests = false;
    /** The real-name answer: an adult, or the failure answer when set (tests may set it). */
    public static boolean realNameQueryFails = false;
    public static final int REAL_NAME_AGE = 18;
    /** The age real-name answers; 0 is a user who has not verified (tests may set it). */
    public static int realNameAge = REAL_NAME_AGE;

    /** Every role reported, in order. */
    public static final List<VivoRoleInfo> reportedRoles = new CopyOnWriteArrayList<>();
    /** Orders paid at vivo and not yet reported complete; tests may add one. */
    public static final List<OrderResultInfo> missedOrders = new CopyOnWriteArrayList<>();

    /** The last pay request payV2 got. */
    public static volatile VivoPayInfo lastPayInfo;
    public static VivoAccountCallback accountCallback;
    public static MissOrderEventHandler missOrderEventHandler;

    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void onPrivacyAgreed(Activity activity) {
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** No channel info: the game was not handed out through a sub-channel. */
    public static void getChannelInfo(final ChannelInfoCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onReadResult("");
            }
        });
    }

    /** Logs in the user of this device: openId is a per-install id, the token is new each time. */
    public static void login(Activity activity) {
        if (loginCancelsForTests) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (accountCallback != null) {
                        accountCallback.onVivoAccountLoginCancel();
                    }
                }
            });
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("vivo_union_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("openId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("openId", id).commit();
        }
        final String openId = id;
        final String token = UUID.randomUUID().toString().replace("-", "");
        main.post(new Runnable() {
            @Override
            public void run() {
                if (accountCallback != null) {
                    accountCallback.onVivoAccountLogin("vivo_" + openId.substring(0, 8), openId, token);
                }
            }
        });
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        reportedRoles.add(roleInfo);
    }

    /** Answers -1 (not paid) with a new vivo order number, or 0 when a test asks for paid. */
    public static void payV2(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
        lastPayInfo = payInfo;
        final OrderResultInfo order = new OrderResultInfo("vivo" + System.currentTimeMillis(), payInfo.cpOrderNo, payInfo.orderAmount);
        final int code = payAnswersPaidForTests ? 0 : -1;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(code, order);
            }
        });
    }

    /** Asks whether to leave the game; answers as the user taps. */
    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }

    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (realNameQueryFails) {
                    callback.onGetRealNameInfoFailed();
                } else {
                    callback.onGetRealNameInfoSucc(realNameAge != 0, realNameAge);
                }
            }
        });
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderEventHandler = handler;
    }

    /** Hands the missed orders to the registered handler. */
    public static void queryMissOrderResult(String openId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (missOrderEventHandler != null) {
                    missOrderEventHandler.process(new ArrayList<>(missedOrders));
                }
            }
        });
    }

    /** An order reported complete is no longer missed. */
    public static void reportOrderComplete(String transNo, boolean complete) {
        if (!complete) {
            return;
        }
        for (OrderResultInfo order : missedOrders) {
            if (order.getTransNo().equals(transNo)) {
                missedOrders.remove(order);
            }
        }
    }
}
