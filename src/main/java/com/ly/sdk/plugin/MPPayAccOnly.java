/*
 * Runs the same order-then-pay flow as MPPay for a payment made at account level without a game
 * role. Before launching GetMPOrderTask, mpPay writes the user ID from ALLALIO's token into the
 * role and server ids, and fixed texts into the names. It does this on both the shared
 * GameRoleData instance and the passed MPPayParams, so the order request and the later PayParams
 * carry these values. The order goes to the accountPreOrder path and also sends channelZoneId.
 * Failures are reported through ALLALIO.onResult with code 11.
 */
package com.ly.sdk.plugin;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.MPPayParams;
import com.ly.sdk.PayParams;
import com.ly.sdk.eventlog.GameRoleData;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.MpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MPPayAccOnly {
    private static MPPayAccOnly instance;
    /**
     * Base address used when the caller passes a null or empty baseUrl.
     */
    private final String MPSERVER_URL = "https://mp.platform.example/";
    
    private MPPayAccOnly(){}
    
    public static MPPayAccOnly getInstance(){
        if(instance == null){
            instance = new MPPayAccOnly();
        }
        
        return instance;
    }

    /**
     * Returns at once; the result comes later on the main thread.
     */
    public void mpPay(MPPayParams mpPayParams, String baseUrl){


        Log.i("ALLALIO", "CP："+mpPayParams.toString());
        Log.i("ALLALIO", "CP BaseUrl："+baseUrl);

        /**中台下单*/
        GameRoleData.getRoleDataInstance().setRoleId(String.valueOf(ALLALIO.getInstance().getUToken().getUserID()));//设置角色ID
        // The shared role data gets a fixed role name, because an account-level payment has no
        // role.
        GameRoleData.getRoleDataInstance().setRoleName("账号级支付无角色名称");//设置角色名称
        // The server id is filled with the user ID as well, alongside a fixed server name.
        GameRoleData.getRoleDataInstance().setServerId(String.valueOf(ALLALIO.getInstance().getUToken().getUserID()));
        GameRoleData.getRoleDataInstance().setServerName("账号级支付无区服名称");
        // The caller's MPPayParams object is changed in place: account id, role id and server id
        // all become the user ID.
        mpPayParams.setSdkAccountId(ALLALIO.getInstance().getUToken().getUserID()+"");//sdkAccountId (Sdk账号ID)
        mpPayParams.setRoleName("账号级支付无角色名称");
        mpPayParams.setRoleId(ALLALIO.getInstance().getUToken().getUserID()+"");
        mpPayParams.setServerName("账号级支付无区服名称");
        mpPayParams.setServerId(ALLALIO.getInstance().getUToken().getUserID()+"");

        GetMPOrderTask getMPOrderTask = new GetMPOrderTask(mpPayParams, baseUrl);

        // On API 11 and later the thread-pool executor runs the task alongside other tasks instead
        // of in the serial default queue.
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
            params.put("channelId", ALLALIO.getInstance().getCurrChannel());

            // Unlike MPPay, the request also carries channelZoneId from the caller's data.
            params.put("channelZoneId", data.getChannelZoneId());

            Log.i("ALLALIO", "下单参数："+data.toString());
            if(TextUtils.isEmpty(baseUrl)){
                baseUrl = MPSERVER_URL;
            }
            Log.i("ALLALIO", "getMpOrder baseUrl=="+baseUrl);
            String path = "pay/order/accountPreOrder";

            String result = LYHttpUtils.httpUPost(baseUrl + path, params);
            Log.d("ALLALIO", "The mp order result is " + result);
            return parseMPOrderResult(result);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Missing code reads as 0 and missing data or msg as "", so such a reply fails the 200 check;
     * text that isn't a JSON object returns null.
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
            // Null comes from a network error, an exception in getMpOrder or an unparsable reply.
            if(result == null){
                ALLALIO.getInstance().onResult(11, "mp get order failed");
                Log.e("ALLALIO", "中台下单失败。");
            }else{
                // Success requires code 200 and a data string that parses as JSON holding a
                // non-empty orderId.
                if(200 == result.getCode()){//中台下单成功
                    try{
                        JSONObject jobj = new JSONObject(result.getData());
                        MpResult.OrderData orderData = new MpResult.OrderData(jobj.optString("orderId"));
                        
                        if(TextUtils.isEmpty(orderData.getOrderId())){
                            Log.e("ALLALIO", "MP Server back orderId is null");
                            ALLALIO.getInstance().onResult(11, "mp get order failed");
                            return;
                        }
                        // Buy count is fixed at 1, the server order id fills both extension and
                        // game order id, and the product id is the fee point id as text.
                        PayParams payParams = new PayParams();
                        payParams.setBuyNum(1);
                        payParams.setCoinNum(data.getCoinNum());
                        payParams.setExtension(orderData.getOrderId());
                        payParams.setGameOrderId(orderData.getOrderId());
                        payParams.setPrice(data.getMoney());
                        payParams.setProductId(String.valueOf(data.getFeepointId()));
                        payParams.setProductName(data.getPropName());
                        payParams.setProductDesc(data.getProductDesc());
                        // Role and server fields here hold the user ID and fixed names set in
                        // mpPay, not game role data.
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
                        // Covers data that isn't JSON as well as exceptions thrown synchronously
                        // by LYPay.pay.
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
