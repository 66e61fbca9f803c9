/*
 * A singleton analytics plugin that sends custom events and crash entities through PointReq and
 * regularly flushes points cached in PointDBHelper. init(Context, String, String, PointDataProxy)
 * must run first, on a thread with a Looper. It starts a Handler timer that reschedules itself and
 * stores the SDK version values that BaseData reads from SDKInfoCache. Each timer tick submits a
 * flush job to a static thread pool, while each event or crash report gets a new Thread of its
 * own. The login, registration, order, payment, role, pause and resume callbacks are empty.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.tormerel.jtlyanalyticsV2.utils.DebugHelper;
import com.tormerel.jtlyanalyticsV2.utils.PointDBHelper;
import com.tormerel.jtlyanalyticsV2.utils.PointReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CmgeAnalytics extends AbsAnalytics{

    /**
     * These public static tuning values are read when used, so changes apply to later calls: the
     * batch size per flush, the timer delay in ms (30 * 1000 = 30 s), and the flag passed to
     * requestII.
     */
    public static int MSG_COUNT_LIMIT = 10;
    public static int TIME_DELAY = 30 * 1000;
    public static boolean POST_IMMEDIATE = true;


    private static final int THREAD_POOL_SIZE = 10;
    /**
     * One pool is shared by the whole process and runs at most 10 tasks at once; once shut down it
     * cannot be restarted.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
    private static final Logger logger = Logger.getLogger(CmgeAnalytics.class.getName());

    private CmgeAnalytics(){}

    /**
     * The holder class is initialised by the JVM on the first getInstance call, which creates
     * INSTANCE lazily and thread-safely without locking.
     */
    private static class CmgeAnalyticsInstance{
        static CmgeAnalytics INSTANCE = new CmgeAnalytics();
    }

    public static CmgeAnalytics getInstance(){
        return CmgeAnalyticsInstance.INSTANCE;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public boolean isTurnoff(Context context) {
        return true;
    }

    @Override
    public String getAnalyticsPluginName() {
        return "CmgeAnalytics";
    }

    @Override
    protected String getSimpleName() {
        return "CmgeAnalytics";
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void loginPoint(Context context, String useId) {

    }

    @Override
    public void registPoint(Context context, String type) {

    }

    @Override
    public void preOrder(Context context, HashMap<String, Object> params) {

    }

    @Override
    public void payPoint(Context context, HashMap<String, Object> params) {

    }

    @Override
    public void doPointRole(Context context, String msg, HashMap<String, Object> params) {

    }

    /**
     * params must be non-null, because DistributionParams.buildJson iterates it. No BaseData is
     * attached, so the payload is the common data plus the action plus the params. CommonData is
     * built on the caller's thread.
     */
    @Override
    public void doCustomizeEvent(Context context, String msg, HashMap<String, Object> params) {
        DistributionParams distributionParams = new DistributionParams();
        distributionParams.setCommonData(CommonData.getCommonData().buildJson());
        distributionParams.setAction(msg);
        distributionParams.setParams(params);
        doRequestII(context,  distributionParams);
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    private Handler mHandler;
    /**
     * new Handler() binds to the calling thread's Looper, and every call starts one more timer
     * chain. BaseData objects built before this call do not see the two version values stored
     * here.
     */
    public void init(final Context context, String sdkVersion, String buildVersion, PointDataProxy proxy) {
        DebugHelper.context = context;
        postDelayed(context);
        SDKInfoCache.getInstance().sdkVersion = sdkVersion;
        SDKInfoCache.getInstance().SDK_BUILD_VERSION = buildVersion;
    }

    private void doRequestII(final Context context, final JsonParseInterface entity) {
        new Thread() {
            public void run() {
                PointReq.getInstance(context).requestII(entity, POST_IMMEDIATE);
            }
        }.start();
    }

    public void doPointCache(final Context context) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks for at most MSG_COUNT_LIMIT cached points; null means there is nothing
                    // to send.
                    Map.Entry<ArrayList<String>, String> cached = PointDBHelper.getDatabaseInstance(context).createPointByCount(MSG_COUNT_LIMIT);
                    if (cached != null) {
                        PointReq.getInstance(context).doCaches(cached.getKey(), cached.getValue());
                    }
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Error in doPointCache", e);
                }
            }
        });
    }

    /**
     * Tasks already queued still run. The timer stops at its next tick, but a direct doPointCache
     * call after this makes submit throw RejectedExecutionException.
     */
    public void shutdown() {
        executorService.shutdown();
        logger.log(Level.INFO, "ExecutorService has been shut down");
    }

    // Flushes cached points every TIME_DELAY ms and reschedules itself
    private void postDelayed(final Context context) {

        // The timer runs on the Handler's thread, but the database work is handed to the pool. The
        // chain ends at its first tick after shutdown().
        mHandler = new Handler();
        // TIME_DELAY is read at each rescheduling, so a new value takes effect from the next tick.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (executorService.isShutdown()) return;
                doPointCache(context);
                postDelayed(context);
            }
        }, TIME_DELAY);
    }

    /**
     * Uses the same path as doRequestII, with one new Thread per report, but is public.
     */
    public void doCrashReport(final Context context, final JsonParseInterface entity) {

        new Thread() {
            public void run() {
                PointReq.getInstance(context).requestII(entity, POST_IMMEDIATE);
            }
        }.start();
    }

}
