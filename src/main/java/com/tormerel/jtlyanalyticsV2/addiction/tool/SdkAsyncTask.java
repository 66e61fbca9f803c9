/*
 * Minimal background task: execute runs doInBackground on a new thread, then hands the result to
 * onPostExecute on the owner activity's UI thread. The cancel flag is checked after the background
 * work and again on the UI thread; when it is set, onCancelled runs in place of onPostExecute.
 */
package com.tormerel.jtlyanalyticsV2.addiction.tool;

import android.app.Activity;

public abstract class SdkAsyncTask<T> {
    private boolean isCancelled = false;

    private Thread thread = null;

    public boolean isCanceled() {
        return isCancelled;
    }

    /**
     * Only sets the flag, so running work is not interrupted; passing false clears an earlier
     * cancel.
     */
    public void cancel(boolean cancle) {
        isCancelled = cancle;
    }

    protected abstract T doInBackground();

    public abstract Activity getOwnerActivity();

    protected abstract void onPostExecute(final T param);

    protected abstract void onCancelled();

    public void execute() {
        thread = new Thread(new Runnable() {

            @Override
            public void run() {
                final T obj = SdkAsyncTask.this.doInBackground();
                if (isCancelled) {
                    SdkAsyncTask.this.onCancelled();
                    return;
                }

                // With no owner activity the result is dropped, and neither onPostExecute nor
                // onCancelled is called.
                if (null != SdkAsyncTask.this.getOwnerActivity())
                    SdkAsyncTask.this.getOwnerActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isCancelled) {
                                SdkAsyncTask.this.onCancelled();
                                return;
                            }
                            SdkAsyncTask.this.onPostExecute(obj);
                        }
                    });
            }
        });
        thread.start();
    }

}
