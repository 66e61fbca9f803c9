package com.ly.sdk.utils;

/**
 * Small array helpers.
 */
public class Arrays {

    /**
     * True when the array holds an element equal to value. A null array or value gives false.
     */
    public static boolean contain(String[] array, String value) {
        if (array == null || value == null) {
            return false;
        }
        for (String s : array) {
            if (value.equals(s)) {
                return true;
            }
        }
        return false;
    }
}
