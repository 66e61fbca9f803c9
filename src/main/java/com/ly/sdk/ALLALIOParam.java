/*
 * Fetches named initialization parameters from the LY server in the background and hands them to
 * the caller's callback as a name-to-value map. getParam starts a fresh GetParamTask. The task
 * shows a progress dialog on the UI thread, then builds and sends a signed GET request off that
 * thread. It then parses the reply back on the UI thread. The callback receives the map when the
 * server answers with state 1 and every requested name is present; it receives null after an empty
 * name list, a request error, a blank reply, another state or unparseable JSON.
 */
package com.ly.sdk;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;

import com.ly.sdk.log.Log;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.LYProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ALLALIOParam {
    private static ALLALIOParam instance;

    private ALLALIOParam() {
    }

    /**
     * Creates the single instance lazily on the first call; every later call returns that same
     * object.
     */
    public static ALLALIOParam getInstance() {
        if (instance==null) {
            instance = new ALLALIOParam();
        }
        return instance;
    }

    /**
     * Each call builds a new task with its own dialog and callback, and the names array becomes
     * the varargs input of doInBackground.
     */
    public void getParam(String[] param, IParamsContent callBack){

        GetParamTask task = new GetParamTask(callBack);

        // From Honeycomb on, plain execute runs tasks one after another, so the thread pool
        // executor lets several requests run side by side.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,param);
        }else {
            task.execute(param);
        }
    }

    /**
     * Keys of the delivered map are the requested names; the map is null when the request or
     * parsing fails.
     */
    public interface IParamsContent {
        void getParamsContent(Map<String, String> map);
    }

    class GetParamTask extends AsyncTask<String, Void, String> {

        private IParamsContent paramsContent = null;
        private Dialog processTip;//加载框
        /**
         * Kept by doInBackground so onPostExecute reads the same names in the same order when
         * building the result map.
         */
        private String[] paramNames;

        public GetParamTask(IParamsContent callBack) {
            paramsContent = callBack;
        }

        @Override
        protected void onPreExecute() {

            // Shown before the background work starts and dismissed at the start of onPostExecute,
            // whatever the outcome.
            processTip = SDKTools.showProgressTip(ALLALIO.getInstance().getContext(), "正在获取，请稍后⋯⋯", SDKTools.WattingDailogType.LOGIN_AUTH);
        }

        @Override
        protected String doInBackground(String[] names) {
            paramNames = names;
            // A null or empty name list returns null, which onPostExecute treats as failure and
            // answers with a null map.
            if(paramNames==null||paramNames.length==0)
                return null;
            try {
                Log.d("ALLALIO", "begin get initparam from lyserver");

                Map<String, String> pairMap = new HashMap<>();
                pairMap.put("channelID", ""+ALLALIO.getInstance().getCurrChannelself());
                StringBuilder builder = new StringBuilder();
                // The string to sign joins the pairs with no separator. For example, channel 5
                // with names a and b gives "channelID=5params0=aparams1=b" followed by the app
                // key, which is then MD5-hashed to lower-case hex, so the order here must match
                // the one the server rebuilds.
                builder.append("channelID=").append(ALLALIO.getInstance().getCurrChannelself());
                for(int i = 0; i < paramNames.length; i++){
                    // Names are sent by position as params0, params1 and so on, and the same keys
                    // appear in the signed string.
                    pairMap.put("params" + i, paramNames[i]);
                    builder.append("params" + i + "=").append(paramNames[i]);
                }
                builder.append(ALLALIO.getInstance().getAppKey());

                String preSign = builder.toString();
                String sign = EncryptUtils.md5(preSign).toLowerCase();

                pairMap.put("sign", sign);

                String url = LYProxy.getLYServerUrl() + "/user/getInitPara";
                return LYHttpUtils.httpGet(url, pairMap);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception ends up here with an empty string, which onPostExecute treats the same
            // as a failed request.
            return "";
        }


        @Override
        protected void onPostExecute(String result) {

            if (processTip.isShowing()) {
                SDKTools.hideProgressTip(processTip);
            }
            // A null or whitespace-only result skips parsing and falls through to the null
            // callback below.
            if (result != null && result.trim().length() > 0) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    int state = jsonObj.getInt("state");
                    if (state == 1) {
                        Log.d("ALLALIO", "get initparam success");
                        // The "param" field holds JSON text inside a string, so it is parsed a
                        // second time; a missing requested name makes getString throw
                        // JSONException, which ends in the null callback.
                        JSONObject jsonO = new JSONObject(jsonObj.getString("param"));
                        Map<String, String> resultMap = new HashMap<>();
                        for(int i = 0; i < paramNames.length; i++){
                            resultMap.put(paramNames[i], jsonO.getString(paramNames[i]));
                        }

                        paramsContent.getParamsContent(resultMap);
                        // Returning here keeps the success path from also reaching the null
                        // callback at the end.
                        return;
                    } else {
                        // For any state other than 1, the state and the server's data text are
                        // shown to the user before the null callback.
                        GUtils.toastMsg("state: " + state + "  data: " + jsonObj.optString("data"));
                        Log.d("ALLALIO", "get initparam failed. the state is " + state);
                    }

                } catch (JSONException e) {
                }
            }
            // Reached after a blank result, a state other than 1, or a JSON error caught above.
            paramsContent.getParamsContent(null);
        }

    }
}
