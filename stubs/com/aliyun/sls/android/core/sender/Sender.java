/*
 * Stand-in for the Aliyun SLS Android SDK (com.aliyun.sls.android, not served by any registry):
 * only the send-result / credentials callback type is used by the app.
 */
package com.aliyun.sls.android.core.sender;

import com.aliyun.sls.android.producer.LogProducerResult;

public class Sender {

    public interface Callback {
        void onCall(String feature, LogProducerResult result);
    }
}
