/*
 * Places an order on a server and, once the server answers with an order id, starts the regular
 * payment through LYPay. mpPay launches GetMPOrderTask, whose doInBackground posts the order
 * fields through getMpOrder and parses the reply with parseMPOrderResult. Its onPostExecute then
 * either builds PayParams for LYPay or reports failure through ALLALIO.onResult with code 11. Both
 * helpers return null on any exception, and onPostExecute treats that the same as a failed order.
 */
package com.ly.sdk.plugin;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.MPPayParams;
import com.ly.sdk.PayParams;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.MpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MPPay {
    private static MPPay instance;
    /**
     * Base address used when the caller passes a null or empty baseUrl.
     */
    private final String MPSERVER_URL = "https://mp.platform.example/";
    
    private MPPay(){}
    
    public static MPPay getInstance(){
        if(instance == null){
            instance = new MPPay();
        }
        
        return instance;
    }

    /**
     * Returns at once; the outcome arrives later on the main thread in onPostExecute.
     */
    public void mpPay(MPPayParams data, String baseUrl){
        Log.i("ALLALIO", "CP："+data.toString());
        Log.i("ALLALIO", "CP BaseUrl："+baseUrl);

        GetMPOrderTask getMPOrderTask = new GetMPOrderTask(data, baseUrl);
        
        // From API 11 a plain execute() runs tasks one after another, so the thread-pool executor
        // is used to keep order requests from queuing behind other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getMPOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            getMPOrderTask.execute();
        }
    }

    
    private MpResult getMpOrder(MPPayParams data, String baseUrl){
        try{
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("cpExtendParam", data.getCpExtendParam());
            params.put("gameUid", data.getGameUid());
            params.put("money", data.getMoney());
            params.put("propId", data.getPropId());
            params.put("propName", data.getPropName());
            params.put("roleId", data.getRoleId());
            params.put("roleName", data.getRoleName());
            params.put("sdkAccountId", data.getSdkAccountId());
            params.put("feepointId", data.getFeepointId());
            params.put("serverId", data.getServerId());
            params.put("serverName", data.getServerName());
            // channelId comes from ALLALIO's current channel, not from the caller's data.
            params.put("channelId", ALLALIO.getInstance().getCurrChannel());

            Log.i("ALLALIO", "下单参数："+data.toString());
            if(TextUtils.isEmpty(baseUrl)){
                baseUrl = MPSERVER_URL;
            }
            Log.i("ALLALIO", "getMpOrder baseUrl=="+baseUrl);
            String path = "pay/order/pre";

            String result = LYHttpUtils.httpUPost(baseUrl + path, params);
            Log.d("ALLALIO", "The mp order result is " + result);
            return parseMPOrderResult(result);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Missing fields read as defaults, code 0 and data or msg "", so a reply without code fails
     * the 200 check. A reply that isn't a JSON object ends in the catch and yields null.
     */
    private MpResult parseMPOrderResult(String json){
        try{
            JSONObject jobj = new JSONObject(json);
            return new MpResult(
                    jobj.optInt("code"), 
                    jobj.optString("data"),
                    jobj.optString("msg"));
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return null;
    }

    private class  GetMPOrderTask extends AsyncTask<Void, Void, MpResult>{
        private MPPayParams data;
        private String baseUrl;
        
        public GetMPOrderTask(MPPayParams data, String baseUrl){
            this.data = data;
            this.baseUrl = baseUrl;
        }
        
        @Override
        protected MpResult doInBackground(Void... params) {
            Log.d("ALLALIO", "get order id from mp server");
            return getMpOrder(data, baseUrl);
        }
        
        @Override
        protected void onPostExecute(MpResult result){
            // Null covers network errors, exceptions in getMpOrder and unparsable replies alike.
            if(result == null){
                ALLALIO.getInstance().onResult(11, "mp get order failed");
                Log.e("ALLALIO", "中台下单失败。");
            }else{
                
                // Only code 200 counts as success; the data field is itself a JSON string that
                // must hold a non-empty orderId.
                if(200 == result.getCode()){//中台下单成功
                    try{
                        JSONObject jobj = new JSONObject(result.getData());
                        MpResult.OrderData orderData = new MpResult.OrderData(jobj.optString("orderId"));
                        
                        if(TextUtils.isEmpty(orderData.getOrderId())){
                            Log.e("ALLALIO", "MP Server back orderId is null");
                            ALLALIO.getInstance().onResult(11, "mp get order failed");
                            return;
                        }
                        // The server order id serves as both extension and game order id, the
                        // purchase count is fixed at 1, and the product id is the fee point id as
                        // text.
                        PayParams payParams = new PayParams();
                        payParams.setBuyNum(1);
                        payParams.setCoinNum(data.getCoinNum());
                        payParams.setExtension(orderData.getOrderId());
                        payParams.setGameOrderId(orderData.getOrderId());
                        payParams.setPrice(data.getMoney());
                        payParams.setProductId(String.valueOf(data.getFeepointId()));
                        payParams.setProductName(data.getPropName());
                        payParams.setProductDesc(data.getProductDesc());
                        payParams.setRoleId(data.getRoleId());
                        payParams.setRoleLevel(data.getRoleLevel());
                        payParams.setRoleName(data.getRoleName());
                        payParams.setServerId(data.getServerId());
                        payParams.setServerName(data.getServerName());
                        payParams.setVip(data.getVip());
                        payParams.setPayNotifyUrl(data.getPayNotifyUrl());
                        Log.i("ALLALIO", "中台下单成功，开始进行融合下单。");
                        LYPay.getInstance().pay(payParams);
                    }catch(Exception e){
                        ALLALIO.getInstance().onResult(11, "mp get order to pay failed");
                    }
                }else{
                    ALLALIO.getInstance().onResult(11, "mp get order failed");
                    Log.e("ALLALIO", "中台下单失败: code="+result.getCode()+" ,msg= "+result.getMsg());
                }
            }
        }
    }
}
