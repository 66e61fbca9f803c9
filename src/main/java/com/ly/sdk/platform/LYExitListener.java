/*
 * Listener whose single method signals that the game is exiting.
 */
package com.ly.sdk.platform;

public interface LYExitListener {
    /**
     * Exit game
     */
    void onGameExit();
}
