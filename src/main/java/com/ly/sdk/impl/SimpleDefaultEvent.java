/*
 * Reports that every method name is supported, and only logs an info message when asked to add the
 * event plugin.
 */
package com.ly.sdk.impl;

import android.util.Log;

import com.ly.sdk.IEvent;

public class SimpleDefaultEvent implements IEvent {

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void addEventPlugin() {
        Log.i("ALLALIO","add event fail");
    }
}
