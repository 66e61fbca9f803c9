/*
 * Reaches two optional customer-service classes by reflection, so the shell runs whether or not
 * they are bundled. The isCanOpen methods only test whether the class loads. The open methods look
 * up a public static openService(Activity) and invoke it, logging instead of throwing when the
 * class or method is missing or the call fails.
 */
package com.bellevel.sdk.help;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 可选客服模块的反射入口。模块不随壳打包，存在时才可打开：
 * 模块类需提供 public static void openService(Activity)。
 */
public class H5ReflexUtil {
    private static final String TAG = "H5WEIDUAN";

    private static final String CMGE_SERVICE_CLASS = "com.bellevel.sdk.service.CmgeService";
    private static final String JINSI_SERVICE_CLASS = "com.bellevel.sdk.service.JinSiService";
    private static final String OPEN_METHOD = "openService";

    public static boolean isCanOpenCmgeService() {
        return isClassExist(CMGE_SERVICE_CLASS);
    }

    public static boolean isCanOpenJinSiService() {
        return isClassExist(JINSI_SERVICE_CLASS);
    }

    public static void openCmgeService(Activity activity) {
        openService(CMGE_SERVICE_CLASS, activity);
    }

    public static void openJinSiService(Activity activity) {
        openService(JINSI_SERVICE_CLASS, activity);
    }

    private static boolean isClassExist(String className) {
        try {
            // Catching Throwable also covers NoClassDefFoundError and ExceptionInInitializerError,
            // which are Errors, not Exceptions.
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private static void openService(String className, Activity activity) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(OPEN_METHOD, Activity.class);
            // A null receiver works because the method is static; a non-static method would throw
            // here, and the throw would be logged.
            method.invoke(null, activity);
        } catch (Throwable e) {
            Log.e(TAG, "open service failed: " + className, e);
        }
    }
}
