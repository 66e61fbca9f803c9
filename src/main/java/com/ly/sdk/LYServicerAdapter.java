/*
 * Base IServicer that reports no support and turns every show and hide call into a no-op, so
 * subclasses override only what they need.
 */
package com.ly.sdk;

public abstract class LYServicerAdapter implements IServicer{

    @Override
    public boolean supportServicer(){
        return false;
    }

    @Override
    public void showServicer(UserExtraData data) {

    }

    @Override
    public void showServicerFloat(UserExtraData data) {

    }

    @Override
    public void hidekffloat(){

    }
}
