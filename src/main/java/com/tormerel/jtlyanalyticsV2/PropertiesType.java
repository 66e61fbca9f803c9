/*
 * Kinds of user-property update, in ordinal order 0 to 2.
 */
package com.tormerel.jtlyanalyticsV2;

public enum PropertiesType {
    user_set,//0
    user_setOnce,//1
    user_add,//2
}
