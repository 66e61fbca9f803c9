/*
 * Builds analytics request bodies and sends them through PointGetDataImpl, or stores them through
 * PointDBHelper to send later. A custom event is wrapped with common parameters from BaseData into
 * a one-item "dataList" array. Stored entries are resent with the from-storage flag and deleted
 * only when the reply's code is 200, so failed ones stay for the next pass. A separate request
 * sends device identifiers and reads "sbxx" from the reply's data.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tormerel.jtlyanalyticsV2.Point;
import com.tormerel.jtlyanalyticsV2.plugin.BaseData;
import com.tormerel.jtlyanalyticsV2.plugin.JsonParseInterface;
import com.tormerel.jtlyanalyticsV2.plugin.SDKInfoCache;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointReq {
    private static PointReq instance=null;
    /**
     * Static and public, set only by the constructor; getInstance builds a new instance whenever
     * this is null.
     */
    public static Context mContext;
    private PointReq(Context context) {
        // Keeps the application context rather than the caller's, so the stored context does not
        // depend on an Activity.
        mContext=context.getApplicationContext();
    }

    public static synchronized PointReq getInstance(Context context) {
        // Builds a new instance also when mContext has been set to null, since the field is
        // public.
        if(instance==null||mContext==null){
            instance=new PointReq(context);
        }

        return instance;
    }

    /**
     * 上报自定义埋点数据，post 为 false 时先写入缓存
     */
    public void requestII(JsonParseInterface data,boolean post){
        String jsons=null;
        try {
            //埋点业务逻辑开始
            Log.d("egmc","doThirdPartyEvent2 = "+data);
            jsons= createRequestJsonII(data);
            Log.d("egmc","doThirdPartyEvent3");
            // With post false nothing goes over the network; the body goes straight to storage.
            if(post){
                Log.d("egmc","埋点上传上报数据 Request_Jason："+jsons);
                // A failed post is stored by doRequest itself, because this overload passes
                // fromcache as false.
                String ret= PointGetDataImpl.getInstance(mContext).doRequest(Config.getPointPath(), jsons);
                if (TextUtils.isEmpty(ret)) {
                    Log.d("egmc","埋点响应数据 Result_Jason：返回对象为 null");
                }
                Log.d("egmc","埋点响应数据 Result_Jason："+ret);
            }else{
                // 缓存操作，稍后再上报
                PointDBHelper.getDatabaseInstance(mContext).insertData(jsons);
            }

        }
        catch (Exception e)
        {
         Log.e("egmc","e.printStackTrace ",e);
        }
    }

    /**
     * Example reply {"code":200,"data":{"sbxx":"abc"}} gives "abc"; a missing "data" reads as "",
     * which fails to parse and returns null, and any other code gives null.
     */
    public String requestDeviceId() {
        String requestJson= null;
        try {
            requestJson = createRequestJsonForDeviceId();
            String ret =  PointGetDataImpl.getInstance(mContext).doRequest(Config.getDeviceIDPath(), requestJson);
            if (!TextUtils.isEmpty(ret)) {
                JSONObject json = new JSONObject(ret);
                int code = json.optInt("code");
                if (200 != code) {
                    return null;
                }
                String data = json.optString("data");
                return new JSONObject(data).optString("sbxx");
            }
        } catch (JSONException e) {
            Log.e("egmc","e.printStackTrace ",e);
        }
        return null;
    }
    /**
     * 组装上传的json数据--------自定义埋点
     */
    private String createRequestJsonII(JsonParseInterface callParameters) throws JSONException {
        // Resulting shape: {<BaseData short name>: {common fields}, "dataList": [event]}, one
        // event per body.
        JSONObject datalistjson = new JSONObject();
        //公共参数
        BaseData baseData = new BaseData(mContext);
        datalistjson.put(baseData.getShortName(), baseData.buildJson());

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(callParameters.buildJson());
        datalistjson.put("dataList",jsonArray);

        return datalistjson.toString();
    }

    /**
     * Parsing then re-serializing the stored text means invalid JSON is logged and the row is
     * kept; fromcache true keeps a failed resend from being stored a second time.
     */
    public void doCache(String id,String data){
        try {
            JSONObject datalistjson = new JSONObject(data);
            Log.d("egmc","埋点上传上报数据 Request_Jason："+datalistjson.toString());
            String ret= PointGetDataImpl.getInstance(mContext).doRequest(Config.getPointPath(), datalistjson.toString(),true);
            Log.d("egmc","埋点响应数据 Result_Jason："+ret);
//            删除cache
            if (PointGetDataImpl.getInstance(mContext).getResultState(ret)) {
                PointDBHelper.getDatabaseInstance(mContext).deleteDataById(id);
            }
        } catch (Exception e) {
            Log.e("egmc","e.printStackTrace ",e);
        }

    }

    /**
     * All ids go with a single body, so they are deleted together on success or all kept on
     * failure.
     */
    public void doCaches(List<String> ids,String data){
        try {
            JSONObject datalistjson = new JSONObject(data);
            Log.d("egmc","埋点上传上报数据 Request_Jason："+datalistjson.toString());
            String ret= PointGetDataImpl.getInstance(mContext).doRequest(Config.getPointPath(), datalistjson.toString(),true);
//          解释返回判断
            Log.d("egmc","埋点响应数据 Result_Jason："+ret);
//            删除这些数据
            if (PointGetDataImpl.getInstance(mContext).getResultState(ret)) {
                PointDBHelper.getDatabaseInstance(mContext).deleteData(ids);
            }
        } catch (Exception e) {
            Log.e("egmc","e.printStackTrace ",e);
        }

    }

    /**
     * 组装上传的json数据---------deviceId
     */
    private String createRequestJsonForDeviceId() throws JSONException {
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("deviceType", 1);
        jsonobject.put("imsi", SDKInfoCache.getInstance().getIMSI(mContext));
        jsonobject.put("imei", SDKInfoCache.getInstance().getCurrentImei(mContext));
        // Android's JSONObject.put drops the key when the value is null, so a missing OAID leaves
        // "oaid" out of the body.
        jsonobject.put("oaid", getOaid());
        jsonobject.put("adid", Point.getGoogleADID(mContext));
        jsonobject.put("android_id", SDKInfoCache.getInstance().getAndroidId(mContext));
        return jsonobject.toString();
    }
    /**
     * Returns the "MSA_OAID" entry, or null when the map is null, lacks that key, or the lookup
     * throws.
     */
    private String getOaid(){
        try{
            HashMap<String, String> msaMap = SDKInfoCache.getInstance().getMSADeviceId();
            if(msaMap !=null){
                return msaMap.get("MSA_OAID");
            }
        }catch (Exception e){
            return null;
        }
        return null;
    }
}
