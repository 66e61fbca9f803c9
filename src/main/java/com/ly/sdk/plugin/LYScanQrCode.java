/*
 * Runs QR-code scanning through an optional IQrCode plugin and reports each scanned code to the LY
 * server. init must run first to load the plugin. showScanQrcodeView opens the scanner only when
 * the cached login result in LYProxy.tokenResultStr has state 1. qrCodeReportService and
 * qrCodePayReportService each start an AsyncTask. Its background step builds a parameter map plus
 * an MD5 sign over the alphabetically ordered, URL-encoded parameters and posts them. Its
 * main-thread step passes the response to the plugin's refreshUIState or, for a pay code, into
 * LYPay.
 */
package com.ly.sdk.plugin;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.ly.sdk.IQrCode;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.PayParams;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.log.Log;
import com.ly.sdk.qrcode.IScanQrCodeListener;
import com.ly.sdk.rating.realname.ResUtil;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.LYAliyunSLS;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.LYProxy;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LYScanQrCode {
    /**
     * Static so that once it is created, every getInstance call returns this same object.
     */
    private static LYScanQrCode instance;

    /**
     * Null until init runs, and also null when PluginFactory returns no QR-code plugin; each use
     * below checks it first.
     */
    private IQrCode qrcodePlugin;
    private LYScanQrCode() {
    }

    public static LYScanQrCode getInstance() {
        if (instance == null) {
            instance = new LYScanQrCode();
        }
        return instance;
    }

    /**
     * Reloads the plugin on every call. The plugin's own scanner setup runs only with a non-null
     * activity, but the plugin is kept either way.
     */
    public void init(Activity activity) {
        qrcodePlugin = (IQrCode) PluginFactory.getInstance().initPlugin(IQrCode.PLUGIN_TYPE);
        if (qrcodePlugin != null) {
            if (activity != null) {
                qrcodePlugin.initScanQrCode(activity);
                Log.i("ALLALIO", "LYScanQrCode init done");
            }
        } else {
            Log.i("ALLALIO", "LYScanQrCode init qrcodePlugin is null");
        }

    }

    public void showScanQrcodeView(Activity activity, IScanQrCodeListener qrCodeListener) {
        if (qrcodePlugin == null) {
            Log.e("ALLALIO", "showScanQrcodeView qrcodePlugin is null");
            return;
        }
        if (activity == null || qrCodeListener == null) {
            Log.e("ALLALIO", "showScanQrcodeView qrcodePlugin activity is null");
            return;
        }
        // Only a logged-in user may scan. An empty token result, or one whose state is not 1,
        // shows the limit toast and reports a scan failure instead. optInt gives 0 for a missing
        // state, so {"msg":"x"} is refused like {"state":0}.
        if(TextUtils.isEmpty(LYProxy.tokenResultStr)){
            Toast.makeText(activity, ResUtil.getStringId(activity, "ly_login_qrcode_limit"), Toast.LENGTH_SHORT).show();
            LYAliyunSLS.qrcode_scan_fail(activity,"登录数据为空，用户未登录。");
        }else {
            try {
                JSONObject jsonObject = new JSONObject(LYProxy.tokenResultStr);
                int state = jsonObject.optInt("state");
                if(1 == state){
                    qrcodePlugin.showScanQrCodeView(activity, qrCodeListener);
                }else {
                    Toast.makeText(activity, ResUtil.getStringId(activity, "ly_login_qrcode_limit"), Toast.LENGTH_SHORT).show();
                    LYAliyunSLS.qrcode_scan_fail(activity,"用户未登录成功。");
                }
            }catch (Exception e){
                Log.e("ALLALIO", "showScanQrcodeView test log ", e);
                LYAliyunSLS.qrcode_scan_fail(activity,"打开二维码界面异常，异常内容："+e);
            }
        }
    }

    /**
     * Returns at once. The post runs on a background thread, and ReportQrCodeTask.onPostExecute
     * later refreshes the plugin UI on the main thread.
     */
    public void qrCodeReportService(int codeStatus, String qrCodeStr) {
        Log.i("ALLALIO", "qrCodeReportService start status==" + codeStatus);
        ReportQrCodeTask reportQrCodeTask = new ReportQrCodeTask(codeStatus, qrCodeStr);
        // executeOnExecutor exists only from API 11, so older devices fall back to plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            reportQrCodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            reportQrCodeTask.execute();
        }
    }

    /**
     * Runs on the AsyncTask background thread and returns the raw server response. It returns null
     * if any step throws, which onPostExecute treats like an empty reply.
     */
    private String getQrCodeInfo(int status, String qrCode) {
        try {
            String data = LYProxy.tokenResultStr;
            // Takes the data member of the cached login result; optJsonData gives an empty string
            // when the token cannot be parsed.
            String resultStr = optJsonData(data);
            Map<String, String> args = new HashMap<String,String>();
            args.put("qrCodeStatus", String.valueOf(status));
            args.put("scanCodeType", "0");
            args.put("channelSortId", ALLALIO.getInstance().getChannelSortId());
            args.put("packageName", ALLALIO.getInstance().getPackageName());
            args.put("qrCode", qrCode);
            args.put("channelID",String.valueOf(ALLALIO.getInstance().getCurrChannelself()));

            String extensionstr = resultStr;

            // With a channel token set, data must itself be JSON object text so the token can be
            // merged in. For example, data {"uid":"7"} gains a channelToken key. If data is empty
            // or not an object, the constructor throws and the whole report returns null.
            if(!TextUtils.isEmpty(mChannelToken)){
                JSONObject json = new JSONObject(resultStr);
                json.put("channelToken",mChannelToken);
                extensionstr = json.toString();
            }


            args.put("extension",extensionstr);
            String deviceID = GUtils.getDeviceID(ALLALIO.getInstance().getContext());
            args.put("deviceID", deviceID);

           // Appended after the last pair with no separator, so it is a fixed suffix of the signed
           // text; it is not put into args.
           String rsaPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQ";
            // Builds the signed text from the same keys as args, in alphabetical order, with each
            // value URL-encoded as UTF-8 and joined as key=value pairs with &. The server has to
            // rebuild it the same way for the sign to match, so a parameter change must be made
            // both in args and here.
            StringBuffer sb = new StringBuffer();
            sb.append("channelID=").append(urlEncoderLocal(String.valueOf(ALLALIO.getInstance().getCurrChannelself())))
                    .append("&channelSortId=").append(urlEncoderLocal(ALLALIO.getInstance().getChannelSortId()))
                    .append("&deviceID=").append(urlEncoderLocal(deviceID))
                    .append("&extension=").append(urlEncoderLocal(extensionstr))
                    .append("&packageName=").append(urlEncoderLocal(ALLALIO.getInstance().getPackageName()))
                    .append("&qrCode=").append(urlEncoderLocal(qrCode))
                    .append("&qrCodeStatus=").append(urlEncoderLocal(String.valueOf(status)))
                    .append("&scanCodeType=").append("0")
                    .append(rsaPublicKey);
            Log.i("ALLALIO", "sb====" + sb.toString());
            // The sign covers the whole string, including the suffix.
            String sign = EncryptUtils.md5(sb.toString());
            Log.d("ALLALIO", "sign ===" + sign);
            args.put("sign", sign);
            String verifyQrCode_url = LYProxy.getLYServerUrl() + "/user/verifyQrCode";
            String response = LYHttpUtils.httpPost(verifyQrCode_url, args);
            Log.i("ALLALIO", "resultStr===" + response);
            return response;
        }catch (Exception e){
            Log.e("ALLALIO", "test log getQrCodeInfo", e);
        }
        return null;
    }

    /**
     * URLEncoder turns spaces into + and reserved characters into %XX, so "a b&c" becomes
     * "a+b%26c". A null value makes encode throw, and the returned null is then appended as the
     * text null.
     */
    private String urlEncoderLocal(String value){
        try{
            return URLEncoder.encode(value, "UTF-8");
        }catch (Exception e){
            Log.e("ALLALIO", "log test ", e);
        }
        return null;
    }

    /**
     * Returns the data member as a string. It returns an empty string when data is absent or the
     * text cannot be parsed. A nested object comes back as its JSON text.
     */
    private String optJsonData(String resultStr){
        try{
            JSONObject jsonObject = new JSONObject(resultStr);
            String datastr = jsonObject.optString("data");

            Log.i("ALLALIO", "data===" + datastr);
            return datastr;
        }catch (Exception e){
            Log.e("ALLALIO", "test log optJsonData", e);
        }
        return "";
    }

    /**
     * Carries the status and code from the caller into the background post, and back to the plugin
     * along with the response.
     */
    private class ReportQrCodeTask extends AsyncTask<Void, Void, String> {

        private int codeStatus;
        private String qrCode;

        public ReportQrCodeTask(int codeStatus, String qrCode) {
            this.codeStatus = codeStatus;
            this.qrCode = qrCode;
        }

        @Override
        protected String doInBackground(Void... params) {
            return getQrCodeInfo(codeStatus, qrCode);
        }

        @Override
        protected void onPostExecute(String s) {
            // A null result from a failed request, or an empty body, stops here without touching
            // the UI.
            if (TextUtils.isEmpty(s)) {
                Log.e("ALLALIO", "上报结果异常，返回值为空。");
                return;
            }
			// The plugin receives the original status and code plus the raw response text.
			if (qrcodePlugin != null) {
				qrcodePlugin.refreshUIState(codeStatus, qrCode, s);
            }
        }
    }

    /**
     * Shared static value. When it is non-empty, getQrCodeInfo merges it into the extension JSON
     * as channelToken; the pay report does not read it.
     */
    public static String mChannelToken = "";


    /**
     * 扫码支付上报，相当于启动游戏支付流程
     */
    public void qrCodePayReportService(int codeStatus, String qrCode) {
        Log.i("ALLALIO", "qrCodeReportService start status==" + codeStatus);
        QrCodePayTask qrCodeTask = new QrCodePayTask(codeStatus, qrCode);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            qrCodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            qrCodeTask.execute();
        }
    }

    /**
     * Unlike getQrCodeInfo, it sends appID and userID instead of the login extension, and the
     * signed text ends with the app key from ALLALIO instead of a fixed suffix.
     */
    private String getPayQrCodeInfo(int status, String qrCode) {
        try {

            int appid = ALLALIO.getInstance().getAppID();
            String userId = String.valueOf(ALLALIO.getInstance().getUToken().getUserID());
            // An empty return ends the task quietly, because onPostExecute treats empty and null
            // alike.
            if(TextUtils.isEmpty(userId)){
                Log.e("ALLALIO", "getPayQrCodeInfo userId is null");
                return "";
            }
            Map<String, String> args = new HashMap<String,String>();
            args.put("appID", String.valueOf(appid));
            args.put("userID", userId);
            args.put("qrCodeStatus", String.valueOf(status));
            args.put("scanCodeType", "0");
            args.put("channelSortId", ALLALIO.getInstance().getChannelSortId());
            args.put("packageName", ALLALIO.getInstance().getPackageName());
            args.put("qrCode", qrCode);
            int currChannelId = ALLALIO.getInstance().getCurrChannelself();
            args.put("channelID",String.valueOf(currChannelId));
            String deviceID = GUtils.getDeviceID(ALLALIO.getInstance().getContext());
            args.put("deviceID", deviceID);

            // Keys are again in alphabetical order, now with appID first and userID last.
            StringBuffer sb = new StringBuffer();
            sb.append("appID=").append(urlEncoderLocal(String.valueOf(appid)))
                    .append("&channelID=").append(urlEncoderLocal(String.valueOf(currChannelId)))
                    .append("&channelSortId=").append(urlEncoderLocal(ALLALIO.getInstance().getChannelSortId()))
                    .append("&deviceID=").append(urlEncoderLocal(deviceID))
                    .append("&packageName=").append(urlEncoderLocal(ALLALIO.getInstance().getPackageName()))
                    .append("&qrCode=").append(urlEncoderLocal(qrCode))
                    .append("&qrCodeStatus=").append(urlEncoderLocal(String.valueOf(status)))
                    .append("&scanCodeType=").append("0")
                    .append("&userID=").append(urlEncoderLocal(userId));
            // logged before the app key is appended so the key never reaches the log
            Log.i("ALLALIO", "sb====" + sb.toString());
            sb.append(ALLALIO.getInstance().getAppKey());
            String sign = EncryptUtils.md5(sb.toString());
            Log.d("ALLALIO", "sign ===" + sign);
            args.put("sign", sign);
            // Pay codes go to a separate endpoint under /pay/scanCode.
            String verifyQrCode_url = LYProxy.getLYServerUrl()+"/pay/scanCode/"+"verifyQrCode";
            String response = LYHttpUtils.httpPost(verifyQrCode_url, args);
            Log.i("ALLALIO", "pay resultStr===" + response);
            return response;
        }catch (Exception e){
            Log.e("ALLALIO", "getPayQrCodeInfo Exception", e);
        }
        return null;
    }

    /**
     * When the server accepts the code, its result flows into parsePayResult.
     */
    private class QrCodePayTask extends AsyncTask<Void, Void, String> {

        private int codeStatus;
        private String qrCode;

        public QrCodePayTask(int codeStatus, String qrCode) {
            this.codeStatus = codeStatus;
            this.qrCode = qrCode;
        }

        @Override
        protected String doInBackground(Void... params) {
            return getPayQrCodeInfo(codeStatus, qrCode);
        }

        @Override
        protected void onPostExecute(String s) {
            if (TextUtils.isEmpty(s)) {
                Log.e("ALLALIO", "上报结果异常，返回值为空。");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                int state = jsonObject.optInt("state");
                String msg = jsonObject.optString("message");
                String data = jsonObject.optString("data");
                Log.i("ALLALIO", "state==" + state + ",msg==" + msg + ",data===" + data);
                // State 1 means accepted. The plugin is refreshed with status 6 and empty strings,
                // then cpData inside data starts a normal SDK payment. Any other state shows the
                // server message as a toast.
                if(state == 1){
                    if (qrcodePlugin != null) {
                        qrcodePlugin.refreshUIState(6, "", "");
                    }
                    // If data is not a JSON object, this throws and the catch below logs it, so no
                    // payment starts.
                    JSONObject json = new JSONObject(data);
                    String cpDataStr = json.optString("cpData");
                    Log.i("ALLALIO", "cpDataStr===" + cpDataStr);
                    ////开始支付
                    parsePayResult(cpDataStr, qrCode);
                }else {
                    Log.e("ALLALIO", "state === "+state+",msg=="+msg);
                    Toast.makeText(ALLALIO.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
                }

            }catch (Exception e){
                Log.e("ALLALIO","QrCodePayTask parseParams error ",e);
            }
        }
    }

    /**
     * 解析支付信息，开始扫码支付
     */
    private void parsePayResult(String cpDataStr, String qrCode){
        // Empty cpData does nothing. Fields are read with opt accessors, so a missing string
        // becomes empty and a missing number becomes 0.
        if(!TextUtils.isEmpty(cpDataStr)){
            try{
                JSONObject json = new JSONObject(cpDataStr);
                String productId = json.optString("productId");
                String productName = json.optString("productName");
                String productDesc = json.optString("productDesc");
                int price = json.optInt("price");
                int coinNum = json.optInt("coinNum");

                String serverId = json.optString("serverId");
                String serverName = json.optString("serverName");
                String roleId = json.optString("roleId");
                String roleName = json.optString("roleName");
                int roleLevel = json.optInt("roleLevel");
                String payNotifyUrl = json.optString("payNotifyUrl");
                String vip = json.optString("vip");
                String orderId = json.optString("orderId");
                String deviceId = json.optString("deviceId");
                String extAppData = json.optString("extAppData");
                String sdkExInfo = json.optString("sdkExInfo");
                String gameOrderId = json.optString("gameOrderId");

                // The buy count is fixed at 1, and orderId fills both the extension and the order
                // ID. The scanned code is attached through setPayQrCode.
                PayParams payparams = new PayParams();
                payparams.setBuyNum(1);
                payparams.setCoinNum(coinNum);
                payparams.setExtension(orderId);
                payparams.setPrice(price);
                payparams.setProductId(productId);
                payparams.setProductName(productName);
                payparams.setProductDesc(productDesc);
                payparams.setRoleId(roleId);
                payparams.setRoleLevel(roleLevel);
                payparams.setRoleName(roleName);
                payparams.setServerId(serverId);
                payparams.setServerName(serverName);
                payparams.setVip(vip);
                payparams.setPayNotifyUrl(payNotifyUrl);
                payparams.setOrderID(orderId);

                payparams.setExtAppData(extAppData);
                payparams.setSdkExInfo(sdkExInfo);
                payparams.setGameOrderId(gameOrderId);
                payparams.setDeviceId(deviceId);
                payparams.setPayQrCode(qrCode);

                Log.i("ALLALIO","扫码下单成功，开始进行融合下单。");
                // Runs on the main thread, since parsePayResult is only called from
                // QrCodePayTask.onPostExecute.
                LYPay.getInstance().pay(payparams);
            }catch (Exception e){
                Log.e("ALLALIO","QrCode parsePayResult Exception",e);
            }
        }
    }
}
