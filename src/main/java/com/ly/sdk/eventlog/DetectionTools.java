/*
 * Reports SDK API usage as named custom analytics events through Point.doCustomizeEvent. Each
 * public method passes an event id equal to its own name to doCustomizeEvent, which sends it with
 * the ALLALIO application and an empty property map. The static close flag gates all of them, and
 * no method throws when sending fails.
 */
package com.ly.sdk.eventlog;

import com.tormerel.jtlyanalyticsV2.Point;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.log.Log;

import java.util.HashMap;

public class DetectionTools {

    /**
     * Public and mutable; it starts true, so every event is skipped with a log line until some
     * code sets it to false.
     */
    public static boolean close = true;
    
    public static void detection_sdk_standard_login_api(){
        doCustomizeEvent("detection_sdk_standard_login_api");
    }

    public static void detection_sdk_initiated_checkout_api(){
        doCustomizeEvent("detection_sdk_initiated_checkout_api");
    }

    public static void detection_sdk_initiated_checkout_middleground_api(){
        doCustomizeEvent("detection_sdk_initiated_checkout_middleground_api");
    }

    public static void detection_sdk_exit_api(){
        doCustomizeEvent("detection_sdk_exit_api");
    }

    public static void detection_sdk_NDA_show_api(){
        doCustomizeEvent("detection_sdk_NDA_show_api");
    }

    public static void detection_sdk_get_uuid_api(){
        doCustomizeEvent("detection_sdk_get_uuid_api");
    }

    public static void detection_sdk_customer_service_api(){
        doCustomizeEvent("detection_sdk_customer_service_api");
    }

    public static void detection_sdk_user_center_api(){
        doCustomizeEvent("detection_sdk_user_center_api");
    }

    public static void detection_sdk_get_channelid_api(){
        doCustomizeEvent("detection_sdk_get_channelid_api");
    }

    public static void detection_sdk_get_acitvity_api(){
        doCustomizeEvent("detection_sdk_get_acitvity_api");
    }

    public static void detection_sdk_get_adid_api(){
        doCustomizeEvent("detection_sdk_get_adid_api");
    }

    public static void detection_sdk_get_channelsortid_api(){
        doCustomizeEvent("detection_sdk_get_channelsortid_api");
    }

    public static void detection_sdk_get_oaid_api(){
        doCustomizeEvent("detection_sdk_get_oaid_api");
    }

    public static void detection_sdk_get_param_api(){
        doCustomizeEvent("detection_sdk_get_param_api");
    }

    private static void doCustomizeEvent(String eventId){
        // Checked on every call rather than cached, so a change to close applies to later events.
        if(close){
            Log.i("ALLALIO", "doCustomizeEvent close");
            return;
        }
        try{
            // No properties are attached; only the event id distinguishes events.
            HashMap<String, Object> properties = new HashMap<String, Object>();
            Point.doCustomizeEvent(ALLALIO.getInstance().getApplication(),eventId,properties);
        }catch (Exception e){
            // Exceptions from the application lookup or Point are logged with their stack trace
            // and swallowed.
            Log.e("ALLALIO", "doCustomizeEvent excption"+e.getMessage(),e);
        }
    }
}
