package com.ly.sdk.update;

/**
 * Called when the user cancels the game update.
 */
public interface IUpdateListener {

    void onCancel();
}
