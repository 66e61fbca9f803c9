package com.ly.sdk.rating;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.rating.realname.RealNameActivity;
import com.ly.sdk.rating.realname.RealNameLisenter;
import com.ly.sdk.rating.realname.WarnDialog;
import com.ly.sdk.rating.timer.DurationStatistics;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

/**
 * Real-name gate of the login. After a successful auth whose token has no verified real-name
 * info, ALLALIO asks the channel (queryRealNameFromChannle) and then getRealNameState. The answer
 * goes to the RealNameLisenter with one of these "from" codes:
 * <ul>
 * <li>{@link #FROM_DONE} (onRealNameDone): settled, with the channel's info or none (tourist);
 * the login goes on and play-time counting starts.</li>
 * <li>{@link #FROM_REALNAME} (onRealNameFail): the user was sent to the channel's real-name
 * verification; its answer arrives later through reportRealNameInfo, which then settles the
 * login with it (FROM_DONE), verified or not.</li>
 * <li>{@link #FROM_WAIT_CHANNEL} (onRealNameFail): the channel's answer is still out; it is
 * awaited for CHANNEL_WAIT_MS, then the gate goes on without it.</li>
 * <li>{@link #FROM_REFUSED} (onRealNameFail): the login is refused: the server marks this
 * unverified user's login as limited (the token's antiAddictType is not
 * LYRatingSystemConfig.ANTIADDICTTYPE_NORMAL; ALLALIO shows its antiAddictDesc), or real-name is
 * forced and the channel offers no way to verify.</li>
 * </ul>
 * Without verified info the gate depends on LYRatingSystemConfig.realNamePageFlag: 0 lets the user
 * play as a tourist; 1 (forced) and 2 (optional) first show the tourist-login WarnDialog, forced
 * without its cancel button. Its OK opens real-name verification (RealNameActivity when
 * supportGameLimmitType() is 1, after which the login goes on as a tourist; else the channel's
 * realNameRegister, whose answer settles the login); cancel plays as a tourist. Tourists are held
 * to the play-time limits.
 * Everything runs on the main thread.
 */
public class LYRatingSystem {
    public static final int FROM_DONE = 0;
    public static final int FROM_REFUSED = 1;
    public static final int FROM_REALNAME = 11;
    public static final int FROM_WAIT_CHANNEL = 1000;

    private static final long CHANNEL_WAIT_MS = 5000;

    private static final int STATE_NONE = 0;
    private static final int STATE_WAIT_CHANNEL = 1;
    private static final int STATE_GATE = 2;
    private static final int STATE_REALNAME = 3;

    private static LYRatingSystem instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** true from queryRealNameFromChannle until the channel reports */
    private boolean channelQuerying = false;
    /** listener of the login waiting at the gate, null when none waits */
    private RealNameLisenter pendingListener;
    private int state = STATE_NONE;
    private WarnDialog gateDialog;

    private final Runnable channelTimeout = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_WAIT_CHANNEL && pendingListener != null) {
                Log.i("ALLALIO", "LYRatingSystem channel real-name answer timed out");
                channelQuerying = false;
                decide(null);
            }
        }
    };

    private LYRatingSystem() {
    }

    public synchronized static LYRatingSystem getInstance() {
        if (instance == null) {
            instance = new LYRatingSystem();
        }
        return instance;
    }

    /**
     * Asks the user plugin for the channel's real-name info, unless the token just stored carries
     * verified info (ALLALIO then uses that). The answer, if the channel gives one, comes back
     * through ALLALIO.onRealNameResult to reportRealNameInfo.
     */
    public void queryRealNameFromChannle() {
        Log.i("ALLALIO", "queryRealNameFromChannle");
        UToken token = ALLALIO.getInstance().getUToken();
        if (token != null && isVerified(token.getRealNameInfo())) {
            return;
        }
        channelQuerying = true;
        try {
            LYUser.getInstance().queryRealNameInfo();
        } catch (Exception e) {
            channelQuerying = false;
            Log.e("ALLALIO", "queryRealNameFromChannle", e);
        }
    }

    /**
     * Decides the real-name state of the user who just logged in. realNameInfoFromChannel is the
     * info the channel has reported so far, or null. A new call replaces a login still waiting.
     */
    public void getRealNameState(final LRealNameInfo realNameInfoFromChannel, final RealNameLisenter listener) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Log.i("ALLALIO", "getRealNameState channelInfo = " + realNameInfoFromChannel + " channelQuerying = " + channelQuerying);
                handler.removeCallbacks(channelTimeout);
                dismissGate();
                pendingListener = listener;
                state = STATE_NONE;
                if (realNameInfoFromChannel != null || !channelQuerying) {
                    decide(realNameInfoFromChannel);
                } else {
                    state = STATE_WAIT_CHANNEL;
                    listener.onRealNameFail(FROM_WAIT_CHANNEL);
                    handler.postDelayed(channelTimeout, CHANNEL_WAIT_MS);
                }
            }
        });
    }

    /**
     * Takes the channel's real-name info (ALLALIO.onRealNameResult). A login waiting for it is
     * settled with it. Otherwise, outside a login query (for example after the user chose
     * real-name in a play-time warning, which stopped the counting), verified info replaces the
     * current token's, and play-time counting goes on, so the limits follow the new state.
     */
    public void reportRealNameInfo(final LRealNameInfo realNameInfo) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Log.i("ALLALIO", "reportRealNameInfo " + realNameInfo + " state = " + state);
                boolean answersQuery = channelQuerying;
                channelQuerying = false;
                if (realNameInfo == null) {
                    return;
                }
                if (pendingListener != null) {
                    if (state == STATE_WAIT_CHANNEL) {
                        handler.removeCallbacks(channelTimeout);
                        decide(realNameInfo);
                    } else if (state == STATE_GATE) {
                        if (isVerified(realNameInfo)) {
                            dismissGate();
                            done(realNameInfo);
                        }
                    } else if (state == STATE_REALNAME) {
                        done(realNameInfo);
                    }
                    return;
                }
                if (answersQuery) {
                    return;
                }
                UToken token = ALLALIO.getInstance().getUToken();
                if (token == null) {
                    return;
                }
                if (isVerified(realNameInfo)) {
                    token.setRealNameInfo(realNameInfo);
                }
                DurationStatistics.getInstance().startStaticscicsTask();
            }
        });
    }

    private void decide(LRealNameInfo info) {
        UToken token = ALLALIO.getInstance().getUToken();
        if (isVerified(info)) {
            done(info);
        } else if (token != null && token.getAntiAddictType() != LYRatingSystemConfig.ANTIADDICTTYPE_NORMAL) {
            fail(FROM_REFUSED);
        } else if (LYRatingSystemConfig.realNamePageFlag == LYRatingSystemConfig.REALNAME_CLOSE) {
            // no real-name page: tourist, play-time limits apply
            done(info);
        } else {
            showGate(info);
        }
    }

    private void showGate(final LRealNameInfo info) {
        final boolean force = LYRatingSystemConfig.getInstatnce().isForceRealName();
        boolean canRealName = LYUser.getInstance().supportGameLimmitType() == 1
                || LYUser.getInstance().isSupport("realNameRegister");
        Activity activity = ALLALIO.getInstance().getContext();
        if (!canRealName || activity == null) {
            if (force) {
                fail(FROM_REFUSED);
            } else {
                done(info);
            }
            return;
        }
        state = STATE_GATE;
        WarnDialog dialog = new WarnDialog(activity, force, new WarnDialog.WarnCallBackInterface() {
            @Override
            public void call(WarnDialog.ActivateStatus status, String content) {
                gateDialog = null;
                if (pendingListener == null || state != STATE_GATE) {
                    return;
                }
                if (WarnDialog.ActivateStatus.SUCCESS == status) {
                    if (LYUser.getInstance().supportGameLimmitType() == 1) {
                        // the page reports to the server, not to the SDK: play on as a tourist
                        RealNameActivity.startRealNameActivity(ALLALIO.getInstance().getContext(), force);
                        done(info);
                    } else {
                        state = STATE_REALNAME;
                        pendingListener.onRealNameFail(FROM_REALNAME);
                        LYUser.getInstance().realNameRegister();
                    }
                } else {
                    // 游客进入
                    done(info);
                }
            }
        });
        // WarnDialog answers CANCEL from its constructor when its layout fails; the gate is then
        // settled already and the dialog is not shown.
        if (state == STATE_GATE) {
            gateDialog = dialog;
            dialog.show();
        }
    }

    private void done(LRealNameInfo info) {
        RealNameLisenter listener = pendingListener;
        pendingListener = null;
        state = STATE_NONE;
        if (listener != null) {
            listener.onRealNameDone(info, FROM_DONE);
        }
    }

    private void fail(int from) {
        RealNameLisenter listener = pendingListener;
        pendingListener = null;
        state = STATE_NONE;
        if (listener != null) {
            listener.onRealNameFail(from);
        }
    }

    private void dismissGate() {
        if (gateDialog != null) {
            try {
                gateDialog.dismiss();
            } catch (Exception e) {
                Log.e("ALLALIO", "dismiss gate dialog", e);
            }
            gateDialog = null;
        }
    }

    private static boolean isVerified(LRealNameInfo info) {
        return info != null && info.getRealNameAgeType() != LRealNameInfo.AGE_TYPE_UN_REALNAME;
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
