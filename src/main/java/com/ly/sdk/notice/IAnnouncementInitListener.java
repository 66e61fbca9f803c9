package com.ly.sdk.notice;

/**
 * Passed through LYNotice.init(Activity, listener) to the notice plugin.
 */
public interface IAnnouncementInitListener {
    /**
     * Result of initializing the announcement module.
     *
     * @param initState initState  1： Initialization succeeded   0： Initialization failed
     * @param msg       msg
     */
    void onInitResult(int initState, String msg);
}
