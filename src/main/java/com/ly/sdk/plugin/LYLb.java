/*
 * Lazily created singleton that loads the ILb plugin through PluginFactory in init. It forwards
 * the update query, the privacy-checked flag, the second load and the resource-extracting state to
 * that plugin. Each forwarder returns quietly when init has not run or found no plugin.
 */
package com.ly.sdk.plugin;

import android.content.Context;
import android.util.Log;

import com.ly.sdk.ILb;
import com.ly.sdk.base.PluginFactory;

public class LYLb {
    private ILb lbPlugin;

    private LYLb(){

    }

    private static LYLb instance;

    public static LYLb getInstance(){
        if(instance == null){
            instance = new LYLb();
        }
        return instance;
    }

    /**
     * The log line is written even when no plugin was found, so lbPlugin may still be null
     * afterwards.
     */
    public void init(){
        lbPlugin = (ILb) PluginFactory.getInstance().initPlugin(ILb.PLUGIN_TYPE);
        Log.i("ALLALIO","init lebian");
    }

    public void queryUpdate(){
        if(lbPlugin == null)return;
        lbPlugin.queryUpdate();
    }

    public void setPrivacyChecked(){
        if(lbPlugin == null)return;
        lbPlugin.setPrivacyChecked();
    }

    public void lbTwiceLoad(Context context){
        if(lbPlugin == null)return;
        lbPlugin.lbTwiceLoad(context);
    }

    public void lbSetResExtracting(Context context,boolean isExtracting){ if(lbPlugin == null)return; lbPlugin.lbSetResExtracting(context,isExtracting); }

}
