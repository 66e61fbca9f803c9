package com.ly.sdk.verify;

import com.ly.sdk.log.Log;

/**
 * Real-name state of the logged-in user: whether the user is verified and the age (-1 when not
 * known). The age type groups this into not verified, minor and adult.
 */
public class LRealNameInfo {
    /** Not real-name verified (tourist). */
    public static final int AGE_TYPE_UN_REALNAME = 0;
    /** Verified, under 18 (or age not known). */
    public static final int AGE_TYPE_MINOR = 1;
    /** Verified, 18 or older. */
    public static final int AGE_TYPE_ADULT = 2;

    private static final int ADULT_AGE = 18;

    private boolean isRealname;
    private int age;

    public LRealNameInfo(boolean isRealname, int age) {
        this.isRealname = isRealname;
        this.age = age;
    }

    public boolean isRealname() {
        return isRealname;
    }

    public int getAge() {
        return age;
    }

    /**
     * Not verified gives AGE_TYPE_UN_REALNAME; verified gives AGE_TYPE_ADULT from 18 on and
     * AGE_TYPE_MINOR otherwise, an unknown age included.
     */
    public int getRealNameAgeType() {
        if (!isRealname) {
            return AGE_TYPE_UN_REALNAME;
        }
        if (age >= ADULT_AGE) {
            return AGE_TYPE_ADULT;
        }
        return AGE_TYPE_MINOR;
    }

    /**
     * Logs the state the time-limit check is about to use.
     */
    public void debugRealNameType() {
        Log.d("ALLALIO", "realName isRealname=" + isRealname + " age=" + age
                + " ageType=" + getRealNameAgeType());
    }

    @Override
    public String toString() {
        return "LRealNameInfo{isRealname=" + isRealname + ", age=" + age
                + ", ageType=" + getRealNameAgeType() + "}";
    }
}
