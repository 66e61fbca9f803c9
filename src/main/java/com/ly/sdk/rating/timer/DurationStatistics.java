package com.ly.sdk.rating.timer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.log.Log;
import com.ly.sdk.rating.LYRatingSystemConfig;

import java.util.TimeZone;

/**
 * Play-time counter for the anti-addiction rules. While started it adds one second per second to
 * today's play time and to the accumulated play time, keeps both in the SharedPreferences file
 * "GameDurationStatistics" (so they survive stops and restarts), and hands them to
 * LYRatingSystemConfig.handleTimeLimmitEevent right at start and then every
 * LYRatingSystemConfig.reportOnlineSeconds counted seconds (every second when that is 0 or less).
 * Today's time restarts at 0 on a new local day; the accumulated time restarts at 0 once 15 days
 * have passed since it began (the "15天重置" of LYRatingSystemConfig.touristLimitResetFlag 0).
 * All timing runs on the main thread; start and stop may be called from any thread.
 */
public class DurationStatistics {
    private static final String SP_NAME = "GameDurationStatistics";
    private static final String KEY_DAY = "curDay";
    private static final String KEY_CUR_DAY_DURATION = "curDayDuration";
    private static final String KEY_TOTAL_DURATION = "totalDuration";
    private static final String KEY_TOTAL_START_DAY = "totalStartDay";

    private static final long TICK_MS = 1000;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final int TOTAL_RESET_DAYS = 15;

    private static DurationStatistics instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running = false;

    /** local day number (days since 1970-01-01 in the device time zone) that curDayDuration belongs to */
    private long curDay = 0;
    /** seconds played on curDay */
    private long curDayDuration = 0;
    /** seconds played since totalStartDay */
    private long totalDuration = 0;
    private long totalStartDay = 0;
    /** counted seconds since the last handleTimeLimmitEevent call */
    private int secondsSinceCheck = 0;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Nobody is logged in any more (logout drops the token): stop counting.
            if (ALLALIO.getInstance().getUToken() == null) {
                Log.i("ALLALIO", "DurationStatistics no token, stop");
                stopStaticscicsTask();
                return;
            }
            rollDay();
            curDayDuration++;
            totalDuration++;
            save();
            secondsSinceCheck++;
            if (secondsSinceCheck >= checkInterval()) {
                secondsSinceCheck = 0;
                check();
            }
            // check() may have stopped the task (a warning dialog was requested).
            if (running) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    private DurationStatistics() {
    }

    public synchronized static DurationStatistics getInstance() {
        if (instance == null) {
            instance = new DurationStatistics();
        }
        return instance;
    }

    /**
     * Starts counting unless it already runs or nobody is logged in. The stored figures are
     * loaded first and checked once right away.
     */
    public void startStaticscicsTask() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startStaticscicsTask();
                }
            });
            return;
        }
        if (running) {
            Log.d("ALLALIO", "DurationStatistics already running");
            return;
        }
        if (ALLALIO.getInstance().getUToken() == null) {
            Log.i("ALLALIO", "DurationStatistics not started: no token");
            return;
        }
        if (getContext() == null) {
            Log.e("ALLALIO", "DurationStatistics not started: no context");
            return;
        }
        load();
        rollDay();
        save();
        running = true;
        secondsSinceCheck = 0;
        Log.i("ALLALIO", "DurationStatistics start curDayDuration = " + curDayDuration + " totalDuration = " + totalDuration);
        check();
        if (running) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /**
     * Stops counting and keeps the figures; a later start goes on from them.
     */
    public void stopStaticscicsTask() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stopStaticscicsTask();
                }
            });
            return;
        }
        handler.removeCallbacks(tick);
        if (running) {
            running = false;
            save();
            Log.i("ALLALIO", "DurationStatistics stop curDayDuration = " + curDayDuration + " totalDuration = " + totalDuration);
        }
    }

    private void check() {
        LYRatingSystemConfig.handleTimeLimmitEevent(curDayDuration, totalDuration, System.currentTimeMillis());
    }

    private int checkInterval() {
        int interval = LYRatingSystemConfig.reportOnlineSeconds;
        return interval > 0 ? interval : 1;
    }

    private void rollDay() {
        long today = today();
        if (today != curDay) {
            curDay = today;
            curDayDuration = 0;
        }
        if (totalStartDay <= 0 || today - totalStartDay >= TOTAL_RESET_DAYS) {
            totalStartDay = today;
            totalDuration = 0;
        }
    }

    private static long today() {
        long now = System.currentTimeMillis();
        return (now + TimeZone.getDefault().getOffset(now)) / DAY_MS;
    }

    private Context getContext() {
        if (ALLALIO.getInstance().getContext() != null) {
            return ALLALIO.getInstance().getContext();
        }
        return ALLALIO.getInstance().getApplication();
    }

    private void load() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        curDay = sp.getLong(KEY_DAY, 0);
        curDayDuration = sp.getLong(KEY_CUR_DAY_DURATION, 0);
        totalDuration = sp.getLong(KEY_TOTAL_DURATION, 0);
        totalStartDay = sp.getLong(KEY_TOTAL_START_DAY, 0);
    }

    private void save() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putLong(KEY_DAY, curDay)
                .putLong(KEY_CUR_DAY_DURATION, curDayDuration)
                .putLong(KEY_TOTAL_DURATION, totalDuration)
                .putLong(KEY_TOTAL_START_DAY, totalStartDay)
                .apply();
    }
}
