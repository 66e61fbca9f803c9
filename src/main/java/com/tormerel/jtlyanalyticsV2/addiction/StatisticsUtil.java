/*
 * Runs a repeating countdown in the app's main process that reports play time once per period and
 * then applies addiction limits to the server's reply. A start checks the process, sets the period
 * and tick, cancels any earlier run, and starts a HandlerThread. On that thread it resumes a saved
 * remainder through reportInterValTs, or otherwise starts a fresh timer. Each finished period runs
 * a ReportTask, whose result goes to handleTimeLimmitEevent; that method may call the host, stop
 * the task, show a dialog or end the process. A stop cancels the timer and saves the remaining
 * milliseconds under "GameDurationStatistics"/"costTime" for the next start.
 */
package com.tormerel.jtlyanalyticsV2.addiction;

import static com.tormerel.jtlyanalyticsV2.addiction.AddictionUtil.addictionCallBackInterface;
import static com.tormerel.jtlyanalyticsV2.addiction.AddictionUtil.addictionConfig;
import static com.tormerel.jtlyanalyticsV2.addiction.AddictionUtil.addictionRealNameInfo;
import static com.tormerel.jtlyanalyticsV2.addiction.AddictionUtil.packageName;
import static com.tormerel.jtlyanalyticsV2.addiction.AddictionUtil.sdkVersion;
import static com.tormerel.jtlyanalyticsV2.addiction.AddictionUtil.uid;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.HandlerThread;

import com.tormerel.jtlyanalyticsV2.addiction.entity.AddictionRealNameInfo;
import com.tormerel.jtlyanalyticsV2.addiction.entity.DurationTime;
import com.tormerel.jtlyanalyticsV2.addiction.tool.LYReport;
import com.tormerel.jtlyanalyticsV2.addiction.tool.SdkAsyncTask;
import com.tormerel.jtlyanalyticsV2.addiction.view.RatingWarnDialog;
import com.tormerel.jtlyanalyticsV2.utils.Log;

public class StatisticsUtil {
    private static StatisticsUtil instance;
    /**
     * Static, so at most one warning dialog is tracked at a time.
     */
    private static RatingWarnDialog dialog;
    /**
     * Only ever set to true here, so the tourist tip appears at most once per process.
     */
    private static boolean Tipshow;
    private Activity activity;
    /**
     * 120000 ms, the period used when start gets no positive value.
     */
    private int DEFAUTL_COUNT_TIME = 2 * 60 * 1000;
    /**
     * Milliseconds, and it keeps the last positive value given to start.
     */
    private int countdownTime = DEFAUTL_COUNT_TIME;// 总的上报间隔
    /**
     * Cached seconds for getCountdownTime; -1 means not yet computed.
     */
    private int countdownTimeSecond = -1;
    /**
     * Tick period in ms; costTime only changes on ticks, so a saved remainder is the value at the
     * last tick.
     */
    private int rate = 30 * 1000;// 计时间隔

    /**
     * Remainder in ms of the current period; 0 means nothing is pending and a fresh full period is
     * used.
     */
    private long costTime = 0;//剩余计时时间
    private CountDownTimer countDownTimer = null;
    private HandlerThread countThread = null;
    private boolean isMainProcess = true;

    private StatisticsUtil() {
    }

    public static StatisticsUtil getInstance() {
        // Every caller enters the outer lock, so the inner check runs under the same monitor.
        synchronized (StatisticsUtil.class) {
            if (null == instance) {
                synchronized (StatisticsUtil.class) {
                    if (null == instance) {
                        instance = new StatisticsUtil();
                    }
                }
            }
            return instance;
        }

    }

    /**
     * second is in seconds, and a value of 0 or less keeps the previous period.
     */
    public void startStaticscicsTask(final Activity activity, int second) {
        this.activity = activity;
        isMainProcess = isMainProcess();
        if (!isMainProcess) {
            Log.i("ALLALIO", "no the MainProcess");
            return;
        }
        if (second > 0) {
            this.countdownTime = second * 1000;
        }
        // The tick is only ever lowered: a 20 s period gives 20000 / 3 = 6666 ms. A later, longer
        // period keeps that smaller tick.
        if (rate >= countdownTime) {
            rate = countdownTime / 3;
        }
        Log.d("egmc", "startStaticscicsTask by countdownTime = " + countdownTime + "   rate = " + rate);
        // Clears any earlier timer and thread, so only one countdown runs at a time.
        cancel();
        // With the default or a positive second, this is hit only if second * 1000 overflows int
        // to a non-positive value.
        if (countdownTime <= 0) {
            Log.d("egmc", "countdownTime must bigger than zero, current countdownTime =  " + countdownTime);
            return;
        }
        // CountDownTimer needs a Looper on the thread that creates it. This HandlerThread supplies
        // one, and the timer callbacks then run on this thread. cancel() quits it, which also stops
        // a timer it has not yet seen.
        countThread = new HandlerThread("countdownTime") {
            @Override
            protected void onLooperPrepared() {
                // Uses the same monitor as cancel, so a stop cannot interleave with the check and
                // the timer creation.
                synchronized (StatisticsUtil.this) {
                    // A stop or a new start that came first has already quit this thread.
                    if (countThread != this) {
                        return;
                    }
                    getCostTime(activity);//获取还剩多少时间
                    // A nonzero remainder means the last session stopped partway through a period.
                    if (costTime != 0) {
                        reportInterValTs();
                    } else {
                        //  开始
                        CountDownTimer countDownTimer = createNewTimer(activity);
                        countDownTimer.start();
                    }
                }
            }
        };
        countThread.start();
    }

    /**
     * Cancelling first stops ticks from changing costTime, and then the remainder is persisted.
     */
    public void stopStaticscicsTask(Context activity) {
        cancel();
        saveCostTime(activity);
    }

    /**
     * A one-shot HandlerThread writes off the caller's thread and quits after the commit. It reads
     * costTime when it runs.
     */
    private void saveCostTime(final Context activity) {
        new HandlerThread("saveCountTime") {
            @Override
            protected void onLooperPrepared() {
                SharedPreferences sharedPreferences = activity.getSharedPreferences("GameDurationStatistics", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong("costTime", costTime);
                editor.commit();
                Log.d("egmc", "save costtime = " + costTime);
                quit();
            }
        }.start();
    }

    /**
     * Leaves costTime at 0 when nothing has been saved.
     */
    public void getCostTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("GameDurationStatistics", Context.MODE_PRIVATE);
        costTime = sharedPreferences.getLong("costTime", 0);
    }

    /**
     * Synchronized on the instance, the same monitor as the looper callback in start.
     */
    private synchronized void cancel() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        if (null != countThread) {
            countThread.quit();
            countThread = null;
        }
    }

    /**
     * Creating the timer on countThread makes its callbacks run there. It also stores the timer in
     * the field so cancel can stop it.
     */
    private CountDownTimer createNewTimer(final Activity activity) {
        Log.e("egmc", "createNewTimer" + countdownTime);
        // A saved remainder runs first: for example, 45500 ms left gives a 45500 ms timer instead
        // of 120000.
        long useTime = costTime != 0 ? costTime : countdownTime;
        countDownTimer = new CountDownTimer(useTime, rate) {
            @Override
            public void onTick(long millisUntilFinished) {
                costTime = millisUntilFinished;
                Log.e("egmc", "costTime: " + costTime);
            }

            @Override
            public void onFinish() {
                Log.e("egmc", "rating onFinish");
                // The no-argument ReportTask keeps intervalTs at -1.
                new ReportTask().execute();
                // Reset before the next timer is built, so the next period runs at full length.
                costTime = 0;
                countDownTimer = createNewTimer(activity).start();//回调执行
            }
        };
        return countDownTimer;
    }

    private void reportInterValTs() {
        // The time played before the stop, the period less the remainder, is sent in whole seconds.
        // For example, 45500 ms left of 120000 ms becomes 74. The saved remainder is then cleared.
        if (countdownTime - costTime >= 1000) {
            new ReportTask((int) ((countdownTime - costTime) / 1000)).execute();//上报补上的一段时间
        }
        costTime = 0;
        // Clears the persisted remainder too, so a later start does not report this stretch again.
        activity.getSharedPreferences("GameDurationStatistics", Context.MODE_PRIVATE).edit().putLong("costTime", 0).commit();
        countDownTimer = createNewTimer(activity).start();
    }

    /**
     * Computed once: 120000 ms gives 120. Later changes to countdownTime are not reflected once
     * the value is positive.
     */
    public int getCountdownTime() {
        if (countdownTimeSecond <= 0) {
            countdownTimeSecond = countdownTime / 1000;
        }
        return countdownTimeSecond;
    }

    public void handleTimeLimmitEevent(DurationTime durationTime) {
        // A null result, such as from a failed report, or a missing config ends handling here.
        if (null == durationTime || null == addictionConfig) {
            return;
        }
        // A switch value of 0 turns off all limit checks.
        if (addictionConfig.gameTimeLimitSwitch == 0) {
            return;
        }

        Log.e("egmc", "游客限制时间重置，超过限制可重新登录。0：15天重置，1：每天重置==========" + addictionConfig.resetTouristGameTime);
        Log.e("egmc", "未实名(游客)玩家累计最大游戏时长，单位：秒 = " + addictionConfig.touristLimitGameTime);
        Log.e("egmc", "未成年人每天最大游戏时长，单位：秒=" + addictionConfig.juvenileLimitGameTime);
        Log.e("egmc", "未成年人禁止登陆时间点，格式：时间戳=" + addictionConfig.juvenileLimitDatetime);
        Log.e("egmc", "上报间隔时间，单位：秒=" + addictionConfig.gameTimeReportInterval);
        Log.e("egmc", "未实名(游客)提前通知退出时间 =" + addictionConfig.touristAlertGameTime);
        Log.e("egmc", "curDayDuration=" + durationTime.getCurDayDuration() + "  totalDuration = " + durationTime.getTotalDuration() + " currentTime = " + durationTime.getCurrentTime());
        if (null == addictionRealNameInfo || null == addictionConfig) {
            return;
        }
        addictionRealNameInfo.debugRealNameType();
        //判断是游客、成人、未成年
        if (addictionRealNameInfo.getRealNameAgeType() == AddictionRealNameInfo.AGE_TYPE_UN_REALNAME) {//游客
            // The hard limit is checked before the tip, so a tourist past the limit gets the exit
            // dialog and not the reminder.
            if (handleTouristLimit(durationTime)) {
                Log.e("egmc", "===达到游客最长时长限制退出游戏==");
                if (addictionCallBackInterface != null) {
                    addictionCallBackInterface.exit(AddictionCallBackInterface.TOURISTLIMIT);
                }
                // Stopping here also saves the remainder before the process may be killed.
                AddictionUtil.getInstatnce().stopStaticscicsTask(activity);
                // Dismisses any open tip dialog first, because callWarnDialog shows nothing while
                // dialog is set.
                dissMissDialog();
                callWarnDialog(RatingWarnDialog.EXIT_GAME_TOURIST_TIMEOUT, addictionConfig.textWhenKickTouristForGameTime, new RatingWarnDialog.WarnCallBackInterface() {
                    @Override
                    public void toreal() {
                        //do nothing
                    }

                    @Override
                    public void cancel() {
                        dialog = null;
                        // Closing this dialog ends the app's own process.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
                return;
            }
            if (handleTouristTip(durationTime)) {
                Log.e("egmc", "===达到游客时长提醒==");
                // The log runs on every qualifying report, but the tip dialog shows only once.
                if (Tipshow) return;
                Tipshow = true;
                callWarnDialog(RatingWarnDialog.EXIT_GAME_TOURIST_TIME_TIP, addictionConfig.textBeforeKickTouristForGameTime, new RatingWarnDialog.WarnCallBackInterface() {
                    @Override
                    public void toreal() {
                        dialog = null;
                        if (addictionCallBackInterface != null) {
                            addictionCallBackInterface.toreal();
                        }
                    }

                    @Override
                    public void cancel() {
                        dialog = null;
                        if (addictionCallBackInterface != null) {
                            addictionCallBackInterface.continuegame();
                        }
                    }
                });
            }
            //成年不做处理
        } else if (addictionRealNameInfo.getRealNameAgeType() == AddictionRealNameInfo.AGE_TYPE_ADULT) {
            return;
        } else {
            // Compares today's played duration with the daily juvenile limit, both in the units
            // the config logs as seconds.
            if (durationTime.getCurDayDuration() >= addictionConfig.juvenileLimitGameTime) {//未成年人当天时长到了
                Log.e("egmc", "===达到未成年当天游戏时长限制==");
                Log.e("egmc", "未成年限制 JuvenilesLimmit = " + addictionConfig.juvenileLimitGameTime + "  logout by curDayDuration = " + durationTime.getCurDayDuration());
                if (addictionCallBackInterface != null) {
                    addictionCallBackInterface.exit(AddictionCallBackInterface.JUVENILELIMIT);
                }
                AddictionUtil.getInstatnce().stopStaticscicsTask(activity);
                callWarnDialog(RatingWarnDialog.EXIT_GAME_NOAGE_TIMEOUT, addictionConfig.textWhenKickJuvenileForGameTime, new RatingWarnDialog.WarnCallBackInterface() {
                    @Override
                    public void toreal() {
                        //do nothing
                    }

                    @Override
                    public void cancel() {
                        dialog = null;
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
                return;
            }

            // Strictly greater: a current time equal to the cutoff timestamp still passes.
            if (durationTime.getCurrentTime() > addictionConfig.juvenileLimitDatetime) {//未成年当天禁止时间到了
                Log.e("egmc", "===未成年当天游戏禁止时间限制==");
                Log.e("egmc", "未成年限制 curDayEndGameTime = " + addictionConfig.juvenileLimitDatetime + "  logout by currentTime = " + durationTime.getCurrentTime());
                if (addictionCallBackInterface != null) {
                    addictionCallBackInterface.exit(AddictionCallBackInterface.JUVENILELIMITTIME);
                }
                AddictionUtil.getInstatnce().stopStaticscicsTask(activity);
                callWarnDialog(RatingWarnDialog.EXIT_GAME_NOAGE_TIME_LIMIT, addictionConfig.textWhenKickJuvenileForDateTime, new RatingWarnDialog.WarnCallBackInterface() {
                    @Override
                    public void toreal() {
                        //do nothing
                    }

                    @Override
                    public void cancel() {
                        dialog = null;
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
                return;
            }
        }
    }

    private boolean handleTouristLimit(DurationTime durationTime) {
        // A reset mode of 1 checks today's duration, and any other value checks the total
        // duration. With a limit of 3600, a daily mode and a daily duration of 3700, this returns
        // true.
        if (addictionConfig.resetTouristGameTime == 1) {
            //1：每天重置
            if (durationTime.getCurDayDuration() >= addictionConfig.touristLimitGameTime) {
                Log.e("egmc", "游客限制TouristLimit= " + addictionConfig.touristLimitGameTime + "  logout by curDayDuration = " + durationTime.getCurDayDuration());
                return true;
            }
        } else {//0：15天重置
            if (durationTime.getTotalDuration() >= addictionConfig.touristLimitGameTime) {
                Log.e("egmc", "游客限制totalDurationLinmit = " + addictionConfig.touristLimitGameTime + "  logout by totalDurationLinmit = " + durationTime.getTotalDuration());
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same mode rule as handleTouristLimit, but against the earlier alert threshold.
     */
    private boolean handleTouristTip(DurationTime durationTime) {
        if (addictionConfig.resetTouristGameTime == 1) {
            if (durationTime.getCurDayDuration() >= addictionConfig.touristAlertGameTime) {
                Log.e("egmc", "游客提示TouristLimit= " + addictionConfig.touristAlertGameTime + "  tip by curDayDuration = " + durationTime.getCurDayDuration());
                return true;
            }
        } else {
            if (durationTime.getTotalDuration() >= addictionConfig.touristAlertGameTime) {
                Log.e("egmc", "游客提示totalDurationLinmit = " + addictionConfig.touristAlertGameTime + "  tip by totalDurationLinmit = " + durationTime.getTotalDuration());
                return true;
            }
        }
        return false;
    }

    private void dissMissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }

    private void callWarnDialog(final int type, final String tips, final RatingWarnDialog.WarnCallBackInterface warnCallBackInterface) {
        // Dialogs must be shown on the UI thread, and the static dialog is checked there so that
        // only one is shown.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) {
                    dialog = new RatingWarnDialog(activity, type, tips, warnCallBackInterface);
                    dialog.show();
                } else {
                    Log.e("egmc", "dialog is show");
                }
            }
        });

    }

    /**
     * Sends one report. intervalTs stays -1 for a full period or holds the seconds of a resumed
     * partial period. The returned DurationTime goes to handleTimeLimmitEevent.
     */
    class ReportTask extends SdkAsyncTask<DurationTime> {
        private int intervalTs = -1;

        public ReportTask() {
        }

        public ReportTask(int intervalTs) {
            this.intervalTs = intervalTs;
        }

        @Override
        protected DurationTime doInBackground() {
            DurationTime durationTime = LYReport.reportTime(activity, uid, packageName, sdkVersion, intervalTs);
            return durationTime;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        public Activity getOwnerActivity() {
            return activity;
        }

        @Override
        protected void onPostExecute(DurationTime result) {
            handleTimeLimmitEevent(result);
        }
    }


    /**
     * 此方法用来判断当前进程是否为主进程。
     *
     * @return true 为主进程，false 为非主进程。
     */
    public boolean isMainProcess() {
        // Without an activity, the process counts as not main, so start stops early.
        if (null == activity) {
            return false;
        }
        Application application = activity.getApplication();

        if (null != application) {
            int pid = android.os.Process.myPid(); // 获取当前进程的ID
            String processName = ""; // 定义一个变量来存储进程的名称
            ActivityManager manager = (ActivityManager) application.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE); // 获取ActivityManager

            // Looks up this pid's name among the running processes; if it is not found, the name
            // stays empty and the result is false.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }

            String packegeName = application.getApplicationContext().getPackageName();
            Log.i("ALLALIO", "currentProcessName = " + processName + "PackageName" + packegeName);
            // On Android, the default main process is named after the package, so only that
            // process matches.
            return processName.equals(packegeName);
        }
        return false;
    }
}
