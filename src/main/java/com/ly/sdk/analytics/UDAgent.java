package com.ly.sdk.analytics;

import android.app.Activity;
import android.app.Application;

import com.ly.sdk.UserExtraData;
import com.ly.sdk.log.Log;

/**
 * User-data agent. init is called once the privacy protocol is agreed; until then role data
 * handed to submitUserInfo is dropped. SubmitTask runs a blocking report off the main thread.
 */
public class UDAgent {
    private static UDAgent instance;
    private Application application;

    private UDAgent() {
    }

    public synchronized static UDAgent getInstance() {
        if (instance == null) {
            instance = new UDAgent();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        Log.i("ALLALIO", "UDAgent init");
    }

    /**
     * Takes the role data the game submits (LYUser.submitExtraData). Only logged, and only after
     * init.
     */
    public void submitUserInfo(Activity activity, UserExtraData data) {
        if (application == null) {
            Log.d("ALLALIO", "UDAgent not inited, submitUserInfo skipped");
            return;
        }
        if (data == null) {
            return;
        }
        Log.i("ALLALIO", "UDAgent submitUserInfo dataType=" + data.getDataType() + " roleID=" + data.getRoleID()
                + " roleName=" + data.getRoleName() + " roleLevel=" + data.getRoleLevel()
                + " serverID=" + data.getServerID() + " serverName=" + data.getServerName());
    }

    /**
     * Body of a SubmitTask.
     */
    public interface ISubmitListener {
        void run();
    }

    /**
     * Runs its listener once on a new background thread; exceptions are logged.
     */
    public static class SubmitTask {
        private final ISubmitListener listener;

        public SubmitTask(ISubmitListener listener) {
            this.listener = listener;
        }

        public void execute() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (listener != null) {
                            listener.run();
                        }
                    } catch (Exception e) {
                        Log.e("ALLALIO", "SubmitTask failed", e);
                    }
                }
            }, "ly_submit_task").start();
        }
    }
}
