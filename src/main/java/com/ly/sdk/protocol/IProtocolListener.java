/*
 * Callback that LYProtocolDialog invokes when the privacy prompt is accepted or skipped.
 */
package com.ly.sdk.protocol;

public interface IProtocolListener {
    void onAgreed();
}
