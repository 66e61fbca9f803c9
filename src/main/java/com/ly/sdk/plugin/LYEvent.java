package com.ly.sdk.plugin;

import android.app.Activity;

import com.ly.sdk.IEvent;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.eventlog.StatisticsTools;
import com.ly.sdk.impl.SimpleDefaultEvent;

public class LYEvent {
    private IEvent userPlugin;

    private LYEvent(){

    }

    private static LYEvent instance;

    public static LYEvent getInstance(){
        if(instance == null){
            instance = new LYEvent();
        }
        return instance;
    }

    /**
     * Falls back to SimpleDefaultEvent, so userPlugin is never null after init. activity must be
     * non-null because getApplication is called on it.
     */
    public void init(final Activity activity){
        userPlugin = (IEvent) PluginFactory.getInstance().initPlugin(IEvent.PLUGIN_TYPE);
        if (userPlugin == null) {
            userPlugin = new SimpleDefaultEvent();
        }

        userPlugin.addEventPlugin();

        StatisticsTools.init(activity.getApplication());
        StatisticsTools.start();
    }

    public boolean isSupport(String funName){
        // userPlugin is null only before init has run.
        if (userPlugin == null) return false;
        return userPlugin.isSupportMethod(funName);
    }

}
