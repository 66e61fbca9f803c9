/*
 * Collects CPU, GPU and screen descriptions and caches them in a private SharedPreferences file,
 * so later launches can report them at once. initHardwareInfo must run first: it stores the
 * listener and a weak Activity reference that every preference read, write and notification goes
 * through. On a cache miss it fills gaps with "0", saves them, and attaches a 1x1, nearly
 * transparent LYSDKGLSurfaceView as a panel window. onRendererInfoGet, when called, notifies the
 * listener and saves the current values again. The other static methods expose a snapshot map and
 * pass pause, resume and removal on to that view.
 */
package com.tormerel.jtlyanalyticsV2.utils.hardware;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class HardwareInfoTools {

    /**
     * Shared current values. They are the empty string before init, then hold a cached or probed
     * string, with "0" put in place of a failed or empty result.
     */
    public static String CPU = "";
    public static String GPU = "";
    public static String Screen = "";

    public static final String HARDWARE_INFO_XML = "ly_hardware_info.xml";
    public static final String KEY_CPU = "cpu";
    public static final String KEY_SCREEN = "screen";
    public static final String KEY_GPU = "gpu";

    private static HardwareInfoListener mhardwareInfoListener;
    /**
     * The Activity is held weakly so this static state does not keep it alive; prefs access and
     * notification are skipped once it has been collected.
     */
    private static WeakReference<Activity> gameActivityWeakReference;

    public interface HardwareInfoListener {
        void onHardwareInfoGet(String cpu, String gpu, String screen);
    }

    public static void initHardwareInfo(Activity activity, HardwareInfoListener hardwareInfoListener) {
        // Both fields are set before the reads below, because getFromSharedPreferences and
        // getScreen dereference the weak reference.
        mhardwareInfoListener = hardwareInfoListener;
        gameActivityWeakReference = new WeakReference<Activity>(activity);

        CPU = getCPU();
        Screen = getScreen();
        GPU = getGPU();
        // GPU comes only from preferences, so this branch is taken only when an earlier run saved
        // all three. For example, a second launch reads "0" or a real value for each and notifies
        // at once, without creating a view.
        if (CPU != null && GPU != null && Screen != null) {
            Log.i("ALLALIO", "cache CPU:" + CPU + " GPU:" + GPU + " Screen:" + Screen);
            notifyListener();
        } else {
            // A null or empty result becomes "0", so the saved values are non-null and the next
            // init takes the cache branch. This branch does not notify; the listener hears only
            // through onRendererInfoGet.
            CPU = TextUtils.isEmpty(CPU) ? "0" : CPU;
            Screen = TextUtils.isEmpty(Screen) ? "0" : Screen;
            GPU = TextUtils.isEmpty(GPU) ? "0" : GPU;

            Log.i("ALLALIO", "CPU:" + CPU + " GPU:" + GPU + " Screen:" + Screen);

            saveToSharedPreferences(KEY_CPU, CPU);
            saveToSharedPreferences(KEY_SCREEN, Screen);
            saveToSharedPreferences(KEY_GPU, GPU); // 缓存失败信息，只获取一次
            // With a null activity the weak reference is empty, so nothing above was read or
            // saved, and no window exists to host the view.
            if (activity == null) {
                Log.i("ALLALIO", "actvity is null,skip create GLSurfaceView to get GPU info");
                return;
            }

            // Any Throwable from creating or attaching the view is caught, and GPU is saved as "0"
            // so later launches take the cache branch.
            try {
                glSurfaceView = new LYSDKGLSurfaceView(activity);

                showGLView(activity,glSurfaceView);
            } catch (Throwable throwable) {
                Log.e("egmc", "LYSDKGLSurfaceView fail", throwable);
                saveToSharedPreferences(KEY_GPU, "0");
            }
        }

    }

    /**
     * Builds a fresh map on each call, so later reassignments of the fields do not show in a map
     * already returned.
     */
    public static HashMap<String, String> getHardwareInfo() {

        return new HashMap<String, String>() {{
            put(KEY_CPU, CPU);
            put(KEY_GPU, GPU);
            put(KEY_SCREEN, Screen);
        }};
    }

    /**
     * Returns silently when no listener is registered or the Activity is collected or destroyed,
     * so the callback never reaches a destroyed Activity.
     */
    private static void notifyListener() {
        if (mhardwareInfoListener != null) {
            Activity gameActivity = gameActivityWeakReference.get();
            if (gameActivity != null && !gameActivity.isDestroyed()) {
                mhardwareInfoListener.onHardwareInfoGet(CPU, GPU, Screen);
            }
        }
    }

    private static String getCPU() {
        String cpu = getFromSharedPreferences(KEY_CPU);
        if (cpu == null) {
            try {
                cpu = CpuInfoReader.getCpuName();
            } catch (Exception e) {
                Log.e("ALLALIO", "Failed to get CPU name", e);
            }
        }
        return cpu;
    }

    /**
     * There is no direct probe here: GPU stays null until some run has saved it, which forces
     * initHardwareInfo into the miss path.
     */
    private static String getGPU() {

        return getFromSharedPreferences(KEY_GPU);
    }

    private static String getScreen() {
        String screen = getFromSharedPreferences(KEY_SCREEN);
        if (screen == null) {
            try {
                screen = ScreenResolutionHelper.getPhysicalScreenResolution(gameActivityWeakReference.get()).toString();
            } catch (Exception e) {
                Log.e("ALLALIO", "Failed to get screen resolution", e);
            }
        }
        return screen;
    }

    /**
     * Returns null both for a missing key and for a collected Activity; callers treat null as a
     * cache miss.
     */
    private static String getFromSharedPreferences(String key) {
        Activity gameActivity = gameActivityWeakReference.get();
        if (gameActivity != null) {
            SharedPreferences prefs = gameActivity.getSharedPreferences(HARDWARE_INFO_XML, Context.MODE_PRIVATE);
            return prefs.getString(key, null);
        }
        return null;
    }

    private static void saveToSharedPreferences(String key, String value) {
        Activity gameActivity = gameActivityWeakReference.get();
        if (gameActivity != null) {
            SharedPreferences prefs = gameActivity.getSharedPreferences(HARDWARE_INFO_XML, Context.MODE_PRIVATE);
            // commit writes synchronously and its result is ignored; a collected Activity drops
            // the write.
            prefs.edit().putString(key, value).commit();
        }
    }


    /**
     * Notifies first, then persists all three current values; these are what later cache hits
     * return.
     */
    public static void onRendererInfoGet() {
        notifyListener();
        saveToSharedPreferences(KEY_CPU, CPU);
        saveToSharedPreferences(KEY_GPU, GPU);
        saveToSharedPreferences(KEY_SCREEN, Screen);
    }
    /**
     * Keeps the probe view between initHardwareInfo and removeGLView so pause and resume can reach
     * it.
     */
    private static LYSDKGLSurfaceView glSurfaceView;
    public static void showGLView(final Activity gameActivity, final View view) {

        final WindowManager wm = (WindowManager) gameActivity.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = 1;
        params.width = 1;
        params.gravity = Gravity.BOTTOM|Gravity.RIGHT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.flags = 1000;
        params.alpha = 0.1f;
        // This token is null while the decor view is not attached to a window yet.
        params.token  =  gameActivity.getWindow().getDecorView().getWindowToken();
        // 窗口附加后重新获取 token 再添加
        gameActivity.getWindow().getDecorView().getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener()
        {
            @Override
            public void onWindowAttached() {
                params.token = gameActivity.getWindow().getDecorView().getWindowToken();
                addEnterView(gameActivity, wm, params, view);
            }

            @Override
            public void onWindowDetached() {

            }
        });
        addEnterView(gameActivity, wm, params, view);

    }

    private static void addEnterView( Activity gameActivity, final WindowManager wm, final WindowManager.LayoutParams params, final View view) {
        // A panel window needs its parent's token, and WindowManager rejects an add without one,
        // so the call waits for the attach callback instead.
        if (params.token == null) {
            return;
        }
        wm.addView(view, params);
    }

    /**
     * Null arguments are ignored; after removal the field is cleared, so pause and resume become
     * log-only.
     */
    public static void removeGLView(Activity gameActivity , final View view) {
        if (gameActivity == null || view == null) {
            return;
        }
        final WindowManager wm = (WindowManager) gameActivity.getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(view);
        glSurfaceView = null;
    }


    /**
     * Pause and resume are passed to the probe view only while it exists; either way the call logs
     * the current field.
     */
    public  static void onActivityPause() {
        if(glSurfaceView!=null){
            glSurfaceView.onPause();
        }
        Log.i("egmc", "glSurfaceView =  " +glSurfaceView + " onPause");
    }

    public  static void onActivityResume(){
        if(glSurfaceView!=null){
            glSurfaceView.onResume();
        }
        Log.i("egmc", "glSurfaceView =  " +glSurfaceView + " onResume");
    }


}
