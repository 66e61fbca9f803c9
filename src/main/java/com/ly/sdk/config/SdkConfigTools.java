/*
 * Lazily created singleton that fetches channel configuration over HTTP. loadConfig reads
 * channelSortId from the ALLALIO SDK params, posts it with appId and pluginId, and only logs the
 * response; nothing is returned or stored.
 */
package com.ly.sdk.config;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.SDKParams;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.LYHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class SdkConfigTools {
    /**
     * volatile lets other threads see the fully built instance through the unlocked first check.
     */
    private static  volatile  SdkConfigTools instance;

    private  SdkConfigTools(){
        System.out.println("SdkConfigTools 实例已创建");
    }

    public static  SdkConfigTools getInstance(){
        if (instance==null){
            synchronized (SdkConfigTools.class){
                // Checked again under the lock so two racing threads create only one instance.
                if (instance==null){
                    instance= new SdkConfigTools();
                }
            }
        }
        return  instance;
    }

    public void loadConfig(){
        try{
            SDKParams sdkParams = ALLALIO.getInstance().getSDKParams();
            String channelSortId = sdkParams.getString("channelSortId");

            Map<String,String> postParam = new HashMap<>();
            String appId = "1234";
            postParam.put("appId",appId);
            postParam.put("channelSortId",channelSortId);
            String pluginId = "id1,id2";
            postParam.put("pluginId",pluginId);

            Log.i("ALLALIO", "get SDKConfig："+postParam.toString());
            String pullSdkConfigUrl = "https://sdktest.example/"+"component/channel/config/list";
            String result = LYHttpUtils.httpUPost(pullSdkConfigUrl,postParam);

            Log.d("ALLALIO", "get SDKConfig：" + " result is "+result);
        }catch (Exception e){
            // Any exception from reading params or the HTTP post is printed and swallowed, so
            // loadConfig never throws.
            e.printStackTrace();
        }
    }


}
