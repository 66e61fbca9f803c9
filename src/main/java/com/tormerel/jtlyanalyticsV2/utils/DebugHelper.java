/*
 * Decides whether debug logging is on by combining three sources: a marker file on external
 * storage whose first line must equal MATCHER, a content-provider query whose last returned value
 * must be "debug", and a system property that must equal the app's package name. The singleton
 * constructor checks the file and, only when that file exists, the provider through the static
 * context. setContext stores the context and runs the provider check again. isDebugOn ORs the
 * stored flag with the property check, and once the flag is true nothing sets it back to false.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class DebugHelper {

    /**
     * Created lazily by getInstance, so the constructor's storage check runs once per process.
     */
    private static DebugHelper helper = null;
    public static String DEBUG_FILE_NAME = "";
    public static String MATCHER = "DEBUGISON";
    private boolean debugOn = false;
    /**
     * Shared by the constructor, setContext and isDebugOn; while it is null the provider check
     * returns early and the property check returns false, so setContext must run before either can
     * turn debug on.
     */
    public static Context context = null;

    private DebugHelper() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File debugFile = new File(Environment.getExternalStorageDirectory(), DEBUG_FILE_NAME);
            // The provider check in the finally block runs only when the marker file exists;
            // otherwise only setContext triggers it.
            if (debugFile.exists()) {
                BufferedReader fi = null;
                try {
                    fi = new BufferedReader(new InputStreamReader(new FileInputStream(debugFile)));
                    String read = fi.readLine();

                    // Only the first line is compared, exactly and case-sensitively; an empty file
                    // gives null and leaves debug off.
                    if (read != null && !"".equals(read) && MATCHER.equals(read)) {
                        debugOn = true;
                    }

                    fi.close();

                } catch (Exception e) {
                    android.util.Log.i("cmge_sdk", " Exception");
                } finally {
                    if (fi != null) {
                        try {
                            fi.close();
                        } catch (IOException e) {
                            android.util.Log.i("cmge_sdk", "DebugHelper IOException");
                        }
                    }
                    parseConfigFromApp(context);
                }
            }
        }
    }

    private void parseConfigFromApp(Context mContext) {
        if(null == mContext){return;}
        //查询测试模式
        try {
            Uri userUri = Uri.parse("content://com.qwer.config");
            Cursor userCursor = mContext.getContentResolver().query(userUri, new String[]{"String"}, null, null, null);
            String result = null;
            android.util.Log.i("cmge_sdk", "userCursor===>  " +userCursor);
            if(userCursor == null){
                return;
            }
            // Every row is read but only the last row's first column decides; zero rows leave
            // result null, which never equals "debug".
            while (userCursor.moveToNext()) {
                android.util.Log.i("cmge_sdk", "===>  " + userCursor.getString(0));
                result =  userCursor.getString(0);
            }
            if ("debug".equals(result)) {
                debugOn = true;
            }
            userCursor.close();
        } catch (Exception e) {
            android.util.Log.i("cmge_sdk", "parseConfigFromApp Exception");
        }

    }

    public static synchronized DebugHelper getInstance() {
        if (helper == null) {
            helper = new DebugHelper();
        }
        return helper;
    }

    public void setContext(Context context){
        DebugHelper.context = context;
        parseConfigFromApp(context);
    }

    public boolean isDebugOn() {
        return debugOn||isDebugByProp(context);
    }

    private static Boolean isDebugByProp = null;
    private static boolean isDebugByProp(Context context) {

        if(null == context){
            android.util.Log.i("","isDebugByProp() Context is null skip");
            return false;
        }
        // A successful read is cached, so later changes to the property are not seen; a null
        // context returns false without caching anything.
        if(null != isDebugByProp){
            return isDebugByProp;
        }else{
            android.util.Log.i("","readProp()===> "+readProp());
            try{
                isDebugByProp = context.getPackageName().equals(readProp());
                return isDebugByProp;
            }catch(Exception e){
                e.printStackTrace();
            }
            return false;
        }
    }

    private static String readProp(){
        try {
            // Runs getprop for one system property and takes the first line of its output; an
            // IOException yields an empty string.
            Process process =Runtime.getRuntime().exec("getprop debug.cmge.sdk");
            InputStreamReader ir =new InputStreamReader(process.getInputStream());
            BufferedReader input =new BufferedReader(ir);
            String line = input.readLine();
            input.close();
            process.destroy();
            return line;
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return "";
    }
}
