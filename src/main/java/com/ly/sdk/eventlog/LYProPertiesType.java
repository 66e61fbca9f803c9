/*
 * Selects which property operation `GameEvent.doPropertiesEvent` forwards to analytics.
 */
package com.ly.sdk.eventlog;

public enum LYProPertiesType {
    user_set,
    user_setOnce,
    user_add
}
