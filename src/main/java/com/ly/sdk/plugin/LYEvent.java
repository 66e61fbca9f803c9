package com.ly.sdk.plugin;

import android.app.Activity;

import com.ly.sdk.IEvent;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.eventlog.StatisticsTools;
import com.ly.sdk.impl.SimpleDefaultEvent;

public class LYEvent {
    private IEvent eventPlugin;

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
     * Falls back to SimpleDefaultEvent, so eventPlugin is never null after init. activity must be
     * non-null because getApplication is called on it.
     */
    public void init(final Activity activity){
        eventPlugin = (IEvent) PluginFactory.getInstance().initPlugin(IEvent.PLUGIN_TYPE);
        if (eventPlugin == null) {
            eventPlugin = new SimpleDefaultEvent();
        }

        eventPlugin.addEventPlugin();

        StatisticsTools.init(activity.getApplication());
        StatisticsTools.start();
    }

    public boolean isSupport(String funName){
        // eventPlugin is null only before init has run.
        if (eventPlugin == null) return false;
        return eventPlugin.isSupportMethod(funName);
    }

}
