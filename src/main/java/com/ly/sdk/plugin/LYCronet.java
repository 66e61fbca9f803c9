/*
 * Lazily created singleton that loads the ICronet plugin through PluginFactory and forwards the
 * init, GET, POST and shutdown calls to it. init must run first. Until init finds a plugin, every
 * other method returns without doing anything.
 */
package com.ly.sdk.plugin;

import android.content.Context;

import com.ly.sdk.ICronet;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.log.Log;

public class LYCronet {
    private ICronet cronetPlugin;

    private static LYCronet instance;

    private LYCronet(){

    }

    public static LYCronet getInstance(){
        if(instance == null){
            instance = new LYCronet();
        }
        return instance;
    }


    public void init(final Context context){
        // Each call asks PluginFactory again and replaces the held plugin. If no plugin is found,
        // cronetPlugin becomes null and later calls do nothing.
        cronetPlugin = (ICronet) PluginFactory.getInstance().initPlugin(ICronet.PLUGIN_TYPE);
        if(cronetPlugin!=null){
            cronetPlugin.cronetInit(context);
            Log.i("ALLALIO", "Cronet plugin initialized successfully.");
        }
    }

    public void cronetDoGet(final Context context){
        if(cronetPlugin != null){
            cronetPlugin.cronetDoGet(context);
        }
    }

    public void cronetDoPost(final Context context){
        if(cronetPlugin != null){
            cronetPlugin.cronetDoPost(context);
        }
    }

    public void cronetShutDown(){
        if(cronetPlugin != null){
            Log.i("ALLALIO", "Cronet plugin shutdown successfully");
            cronetPlugin.cronetShutDown();
        }
    }



}
