/*
 * Keeps one lazily created shared instance that passes protocol display requests to a registered
 * proxy, and lets callers check whether a proxy is set.
 */
package com.ly.sdk.plugin;

import android.app.Activity;

import com.ly.sdk.protocol.IProtocolListener;

public class LYProtocol {

    private static LYProtocol instance;
    ProtocolProxy protocolProxy;

    private LYProtocol() {
    }

    public static LYProtocol getInstance() {
        if (instance == null) {
            instance = new LYProtocol();
        }
        return instance;
    }

    public void setProtocol(ProtocolProxy protocolProxy) {
        this.protocolProxy = protocolProxy;
    }

    public boolean supportChannel() {
        // True only once setProtocol has stored a non-null proxy.
        return protocolProxy != null;
    }

    public void showProtocol(Activity activity, IProtocolListener protocolListener) {
        // Precondition: supportChannel() must be true, since the proxy is called directly.
        protocolProxy.showProtocol(activity, protocolListener);
    }

    public interface ProtocolProxy {

        void showProtocol(Activity activity, IProtocolListener protocolListener);

    }
}
