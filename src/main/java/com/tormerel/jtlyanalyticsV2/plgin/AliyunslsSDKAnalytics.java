/*
 * Singleton plugin that starts the SLS logging SDK and sends custom events through CrashReporter.
 * init reads endpoint, project, instanceId and secretKey from a Base64 asset file. On a new thread
 * it builds Credentials from the token JSON that the proxy set by setAliyunTokenProxy supplies,
 * then posts to the main looper to initialize the SDK, register the credentials callback and flush
 * queued events. reportCustomLog builds a JSON payload and sends it, or queues it while
 * initsuccess is false. The callback fetches new keys from the proxy when the SDK reports
 * unauthorized or invalid parameters.
 */
package com.tormerel.jtlyanalyticsV2.plgin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.sls.android.core.SLSAndroid;
import com.aliyun.sls.android.core.configuration.Configuration;
import com.aliyun.sls.android.core.configuration.Credentials;
import com.aliyun.sls.android.core.sender.Sender;
import com.aliyun.sls.android.crashreporter.CrashReporter;
import com.aliyun.sls.android.producer.LogProducerResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AliyunslsSDKAnalytics {

    private final static String ALIYUNSLS = "ALIYUNSLS_ENABLE_CONFIG";
    private boolean isInit = false;
    /**
     * Object with a public no-argument getToken whose string form is JSON holding accessKeyId,
     * accessKeySecret and token. If it is not set before init, the credentials are built with
     * empty keys.
     */
    private Object aliyunSLSTokenProxy;
    private String instanceId;
    private String endpoint;
    private String secretKey;
    /**
     * Set under the instance lock on a refresh thread and cleared on the main thread, so only one
     * refresh is in flight at a time.
     */
    private volatile boolean retry = false;
    private String project;
    /**
     * Set on the main thread once init, callback registration and the queue flush are done.
     * reportCustomLog reads it to choose between sending and queueing.
     */
    private boolean initsuccess = false;
    /**
     * Refreshes started since the last LOG_PRODUCER_OK result.
     */
    private int retryTimes = 0;
    /**
     * These six hold the values last taken from a caller's map by reportCustomLog. Each call
     * overwrites them, with null when the key is absent.
     */
    private String uuid = "";
    private String userId = "";
    private String applicationId = "";
    private String sdk_version = "";
    private String sdk_build = "";
    private String sessionId = "";

    private JSONObject SLSParams = new JSONObject();
    private ArrayList<String> reportCache = new ArrayList<>();

    private AliyunslsSDKAnalytics() {

    }

    /**
     * The holder creates INSTANCE when getInstance first touches it, and class initialization runs
     * that creation once.
     */
    private static class Instance{
        static AliyunslsSDKAnalytics INSTANCE = new AliyunslsSDKAnalytics();
    }

    public static AliyunslsSDKAnalytics getInstance() {
        return Instance.INSTANCE;
    }

    public void setAliyunTokenProxy(Object proxy) {
        aliyunSLSTokenProxy = proxy;
    }

    Map<String , String> paramsMap = null;

    /**
     * Calls a public no-argument getToken on the proxy by reflection and returns its string form.
     * The proxy is an anonymous class (not public), so the method is made accessible first. With
     * no proxy, or when the call fails, "{}" is returned and every credential field below comes
     * out empty.
     */
    private String getToken() {
        String result = "{}";
        if (aliyunSLSTokenProxy != null) {
            try {
                Method method = aliyunSLSTokenProxy.getClass().getMethod("getToken");
                method.setAccessible(true);
                result = String.valueOf(method.invoke(aliyunSLSTokenProxy));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * If the token string is not valid JSON, an empty object comes back, and the three getters
     * below then yield "" because optString returns "" for missing keys.
     */
    private JSONObject getSLSParams() {
        JSONObject result = new JSONObject();
        try {
            result = new JSONObject(getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private String getaccessKeyId(JSONObject object) {
        return object.optString("accessKeyId");
    }

    private String getaccessKeySecret(JSONObject object) {
        return object.optString("accessKeySecret");
    }

    private String getToken(JSONObject object) {
        return object.optString("token");
    }

    public boolean isEnable(Context context) {
        // Frame 3 of the current stack trace is logged to show which caller asked.
        Log.i("egmc",Thread.currentThread().getStackTrace()[3]+"===>AliyunslsSDKAnalytics  isSupport = " + isSupport()  + "  isTurnoff = " + isTurnoff(context));
        // isTurnoff returns true, so the result depends only on whether the SLSAndroid class can
        // be loaded.
        return isSupport() && isTurnoff(context);
    }

    public boolean isSupport() {
        return AliyunslsConstants.getClass("com.aliyun.sls.android.core.SLSAndroid") != null;
    }

    public boolean isTurnoff(Context context) {
        return true;
    }

    private boolean getParams(Context context) {
        // A key missing from the file leaves its field null. The method returns false, so init
        // always goes on to start the SDK.
        paramsMap = AliyunslsConstants.getAssetPropConfig(context, "jtly_AliyunSLS.properties");
        instanceId = paramsMap.get("instanceId");
        endpoint = paramsMap.get("endpoint");
        project = paramsMap.get("project");
        secretKey = paramsMap.get("secretKey");

        return false;
    }


    public void init(final Context context) {
        Log.i("egmc","AliyunslsSDKAnalytics init start");

        // isInit is set at the end of init, before the background work finishes, so a second call
        // returns here even while the SDK is still starting.
        if (isInit) {
            Log.i("egmc","AliyunslsSDKAnalytics inited ");
            return;
        }
        if (!isEnable(context)) {
            return;
        }

        if(getParams(context)){
            return;
        }

        // The token fetch and the credential build run on this new thread. Only
        // SLSAndroid.initialize and the steps after it run on the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 阿里云日志服务的credentials，可以使用STS临时授权token。当accessKeySecret改变的时候，会回调注册registerCredentialsCallback里的方法。
                final Credentials credentials = new Credentials();
                credentials.instanceId = instanceId;
                credentials.endpoint = endpoint;
                credentials.project = project;
                // SLSParams is also replaced by the refresh thread in the credentials callback;
                // each fetch overwrites it.
                SLSParams = getSLSParams();
                Log.i("egmc","AliyunslsSDKAnalytics Thread 0= ");
                // 以下三行的值来自 STS 临时授权
                credentials.accessKeyId = getaccessKeyId(SLSParams);
                credentials.accessKeySecret = getaccessKeySecret(SLSParams);
                credentials.securityToken = getToken(SLSParams);
                Log.i("egmc","AliyunslsSDKAnalytics Thread 1= " + Thread.currentThread().getName());

                // 网络诊断需要的credentials
                credentials.networkDiagnosisCredentials = credentials.getNetworkDiagnosisCredentials();
                // Network diagnosis reuses the endpoint, project and token keys, and adds
                // secretKey from the asset file.
                credentials.networkDiagnosisCredentials.secretKey = secretKey;
                credentials.networkDiagnosisCredentials.endpoint = endpoint;
                credentials.networkDiagnosisCredentials.project = project;
                credentials.networkDiagnosisCredentials.accessKeyId = getaccessKeyId(SLSParams);
                credentials.networkDiagnosisCredentials.accessKeySecret = getaccessKeySecret(SLSParams);
                credentials.networkDiagnosisCredentials.securityToken = getToken(SLSParams);
                Log.i("egmc","AliyunslsSDKAnalytics Thread 2= " + Thread.currentThread().getName());


                // 切换到主线程初始化
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("egmc","AliyunslsSDKAnalytics Thread 3= " + Thread.currentThread().getName());
                        // 初始化
                        SLSAndroid.initialize(context, credentials, new SLSAndroid.OptionConfiguration() {
                            @Override
                            public void onConfiguration(Configuration configuration) {
                                // 全部开启
                                configuration.enableCrashReporter = true;
                                configuration.enableBlockDetection = true;
                                configuration.enableNetworkDiagnosis = true;
                            }
                        });


                        // 注册
                        registerCredentialsCallback();
                        reportCache();
                        initsuccess = true;
                    }
                });

            }
        }).start();

        Log.i("egmc","AliyunslsSDKAnalytics init done");
        isInit = true;
    }

    /**
     * Each entry has the form "type|json". A split limit of 2 keeps any "|" inside the JSON in
     * the second part. An exception stops the loop before clear(), which leaves every entry in the
     * cache, including those already sent.
     */
    private void reportCache() {
        Log.i("egmc","reportCache = " + reportCache.size());
        try {
            for (String cache : reportCache) {
                String[] caches = cache.split("\\|", 2);
                CrashReporter.reportCustomLog(caches[0], caches[1]);
                Log.i("egmc","reportCache cache " +caches[0] + " : " + caches[1]);
                Log.i("egmc","reportCache done");
            }
            reportCache.clear();
        } catch (Exception e) {
            Log.i("egmc","Exception = " + e.getMessage());
        }
    }


    private void registerCredentialsCallback() {
        Log.i("egmc","registerCredentialsCallback start");

        // 鉴权失败或参数无效时，重新获取临时授权并通过SLSAndroid.setCredentials更新
        SLSAndroid.registerCredentialsCallback(new Sender.Callback() {
            @Override
            public void onCall(String s, LogProducerResult logProducerResult) {
                Log.i("egmc","AliyunslsSDKAnalytics registerCredentialsCallback  onCall  s = " + s);
                Log.i("egmc","AliyunslsSDKAnalytics registerCredentialsCallback  onCall  logProducerResult = " + logProducerResult.name());

                // Only unauthorized and invalid-parameter results start a refresh; other failures
                // are ignored.
                if (LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED == logProducerResult
                        || LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID == logProducerResult) {

                    // 在子线程重新获取临时授权
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // The lock makes the check and update of retry and retryTimes one step
                            // across refresh threads. Counting from 0, refreshes start at counts 0
                            // through 15, so up to 16 run before the next OK; at 16 each further
                            // failure is skipped.
                            synchronized (AliyunslsSDKAnalytics.this) {
                                if (retry) {
                                    Log.i("egmc","AliyunslsSDKAnalytics registerCredentialsCallback retry,skip");
                                    return;
                                }
                                if (retryTimes > 15) {
                                    Log.i("egmc","AliyunslsSDKAnalytics registerCredentialsCallback retryTimes over 15,skip");
                                    return;
                                }

                                retry = true;
                                retryTimes++;
                            }
                            // Only the key pair and token are replaced; endpoint and project stay
                            // as set at init.
                            final Credentials credentials = new Credentials();
                            SLSParams = getSLSParams();
                            credentials.accessKeyId = getaccessKeyId(SLSParams);
                            credentials.accessKeySecret = getaccessKeySecret(SLSParams);
                            credentials.securityToken = getToken(SLSParams);

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // retry is cleared just before setCredentials on the main
                                    // thread, so a later failure can start the next refresh.
                                    retry = false;
                                    Log.i("egmc","AliyunslsSDKAnalytics Thread5 = " + Thread.currentThread().getName());
                                    SLSAndroid.setCredentials(credentials);
                                }
                            });
                        }
                    }).start();
                }

                // A successful send resets the count, so later failures get a fresh 16 refreshes.
                if (LogProducerResult.LOG_PRODUCER_OK == logProducerResult) {
                    Log.i("egmc","AliyunslsSDKAnalytics registerCredentialsCallback LOG_PRODUCER_OK ,reset retryTimes");
                    retryTimes = 0;
                }
            }
        });

        Log.i("egmc","registerCredentialsCallback done");
    }

    public void doCustomizeEvent(Context context, String eventId, HashMap<String, Object> mapValue) {

    }

    public void onPause(Activity activity) {

    }

    public void onResume(Activity activity) {

    }
    /**
     * 上报自定义日志，SDK 未初始化完成时先缓存
     */
    public void reportCustomLog(Context context,String type, String module, String action, String source, HashMap<String, Object> map) {
        Log.i("egmc","reportCustomLog = { type = " + type + " module = " + module + " action = " + action + " source = " + source + "hashMap = " + map);
        if (!isEnable(context)) {
            return;
        }
        JSONObject params = new JSONObject();
        // The six identity keys are read and removed from the caller's map, so the map passed in
        // is changed, and only its remaining entries end up under "values".
        uuid = (String) map.get("uuid");
        map.remove("uuid");
        userId = (String) map.get("userId");
        map.remove("userId");
        applicationId = (String) map.get("applicationId");
        map.remove("applicationId");
        sdk_version = (String)map.get("sdk_version");
        map.remove("sdk_version");
        sdk_build = (String)map.get("sdk_build");
        map.remove("sdk_build");
        sessionId = (String)map.get("sessionId");
        map.remove("sessionId");

        // Null or empty strings are skipped rather than stored. For example, a map of {uuid:"u1",
        // level:3} with action "start" gives
        // {"action":"start","uuid":"u1","security":{"is_simulator":false},"values":{"level":3}}
        // plus any other non-empty fields.
        addvalueNoNull(params,"action",action);
        addvalueNoNull(params,"uuid",uuid);
        addvalueNoNull(params,"user_id",userId);
        addvalueNoNull(params,"sessionId",sessionId);
        addvalueNoNull(params,"application_id",applicationId);
        addvalueNoNull(params,"sdk_version",sdk_version);
        addvalueNoNull(params,"sdk_build",sdk_build);
        addvalueNoNull(params,"source",source);
        addvalueNoNull(params,"module",module);
        addJsonObjectNoNull(params,"security",getsecurity(context));
        addJsonObjectNoNull(params,"values",getValueByHashMap(map));
        Log.i("egmc","reportCustomLog = " + params.toString());
        // Until init has finished, the event is queued as "type|json". A type containing "|"
        // would be split wrongly when reportCache sends it.
        if (initsuccess) {
            CrashReporter.reportCustomLog(type, params.toString());
            Log.i("egmc","reportCustomLog done");
        } else {
            reportCache.add(type + "|" + params.toString());
            Log.i("egmc","add to reportCache done");
        }
    }
    /**
     * 组 value 字段
     * @param map
     * @return
     */
    private JSONObject getValueByHashMap(HashMap<String, Object> map) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * is_simulator is always false; the context is not read.
     */
    private JSONObject getsecurity(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("is_simulator",false);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null or empty value is logged and left out, so no key with an empty value is written.
     */
    private void addvalueNoNull(JSONObject json, String key, String value) {
        try {
            if(!TextUtils.isEmpty(value)){
                json.put(key,value);
            }else{
                Log.i("egmc","AliyunslsSDKAnalytics value is null");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null object is logged and left out rather than stored.
     */
    private void addJsonObjectNoNull(JSONObject json, String key, JSONObject value) {
        if(value == null){
            Log.i("egmc","value is null");
            return;
        }
        try {
            json.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public String getAnalyticsPluginName() {
        return "AliyunslsSDKAnalytics";
    }


}
