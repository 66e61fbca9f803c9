/*
 * Reads configuration shipped in the app's assets and manifest, and derives SDK identifiers from
 * it. The developer config asset is first passed through MPSE.DO_DECRYPT_BASE64 and parsed as
 * properties, with a plain properties read of the same asset as fallback. The channel and game
 * getters re-read that asset on every call rather than using the static map that
 * initLyDeveloperConfigParams fills. The project id is looked up from Point, then an AES-encrypted
 * asset, then manifest meta-data, and a miss on all three is remembered for the process. Small
 * helpers load classes by name and render stack traces.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.tormerel.jtlyanalyticsV2.Point;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AssetsUtil {
    /**
     * Stays null until initLyDeveloperConfigParams runs, and is set back to null if that read
     * fails; no other method in this class reads it.
     */
    public static Map<String, String> ly_developer_config_params = null;

    /**
     * 读取Assets下指定文件的全部内容（去掉换行符）
     */
    public static String getAssetConfigs(Context context, String fileName) {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(context.getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder result = new StringBuilder();
            // readLine drops line terminators, so a file with lines a=1 and b=2 comes back as
            // a=1b=2.
            while ((line = bufReader.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        } catch (Exception e) {
            // Any failure, including a missing asset, is logged and falls through to the null
            // return after the finally block has closed the readers.
            Log.e("egmc", "e.printStackTrace ", e);
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    Log.e("egmc", "e.printStackTrace ", e);
                    Log.e("egmc", "e.printStackTrace ", e);
                }
            }
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    Log.e("egmc", "e.printStackTrace ", e);
                }
            }
        }
        return null;
    }

    public static void initLyDeveloperConfigParams(Context context) {
        ly_developer_config_params = getAssetPropConfigEncrypt(context, "ly_developer_config.properties");
    }


    public static Map<String, String> getAssetPropConfig(Context context,
                                                         String propFileName) {
        // For the developer config, the encrypted read is tried first; only when it yields null or
        // an empty map is the same asset parsed again as plain properties.
        if (propFileName.equals("ly_developer_config.properties")) {
            Map<String, String> decryptedConfig = getAssetPropConfigEncrypt(context, propFileName);

            if (decryptedConfig != null && !decryptedConfig.isEmpty())
                return decryptedConfig;
        }
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(
                propFileName), "UTF-8")) {
            Properties pro = new Properties();
            pro.load(reader);
            Map<String, String> map = new HashMap<String, String>();
            for (Map.Entry<Object, Object> entry : pro.entrySet()) {
                // Keys and values are trimmed; if two entries trim to the same key, whichever the
                // Properties iteration reaches first is kept, and that order is not file order.
                String keyStr = entry.getKey().toString().trim();
                String keyVal = entry.getValue().toString().trim();
                if (map.containsKey(keyStr) == false)
                    map.put(keyStr, keyVal);
            }
            return map;
        } catch (Exception e) {
            // A missing or unreadable asset gives null, which the id getters below turn into a
            // null result.
            Log.e("AssetsUtil", " Can't find " + propFileName);
        }
        return null;
    }

    public synchronized static Map<String, String> getAssetPropConfigEncrypt(Context context, String propFileName) {

        try (InputStream in = context.getAssets().open(propFileName)) {
            // Synchronized on the class; the whole asset is read as text and run through
            // MPSE.DO_DECRYPT_BASE64, and the result is parsed as properties, with any exception
            // logged and turned into null.
            String plainText = MPSE.DO_DECRYPT_BASE64(readFromAssets(in));
            Properties pro = new Properties();
            pro.load(new StringReader(plainText));
            Map<String, String> map = new HashMap<String, String>();
            for (Map.Entry<Object, Object> entry : pro.entrySet()) {
                String keyStr = entry.getKey().toString().trim();
                String keyVal = entry.getValue().toString().trim();
                if (map.containsKey(keyStr) == false)
                    map.put(keyStr, keyVal);
            }
            return map;

        } catch (Exception e) {
            Log.e("egmc", "egmc == " + e.getMessage(), e);
            return null;
        }
    }

    private static String readFromAssets(InputStream in) {
        String s;
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = -1;
        try {
            while ((length = in.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
            // Bytes are collected in 1024-byte chunks and converted with the platform default
            // charset; an IOException is rethrown unchecked, and getAssetPropConfigEncrypt catches
            // it.
            s = result.toString();
        } catch (IOException e1) {
            throw new RuntimeException(e1);
        }
        return s;
    }

    // 获取渠道号
    public static String getChannelSortId(Context ctx) {
        // Each call reads and parses the asset again; null means either that the config could not
        // be loaded or that the channelSortId key is absent.
        Map<String, String> map = getAssetPropConfig(ctx, "ly_developer_config.properties");
        if (map != null) {
            return map.get("channelSortId");
        }
        return null;
    }

    // 获取渠道ID
    public static String getChannelId(Context ctx) {
        Map<String, String> map = getAssetPropConfig(ctx, "ly_developer_config.properties");
        if (map != null) {
            return map.get("LY_Channel");
        }
        return null;
    }

    // 获取游戏ID
    public static String getGameId(Context ctx) {
        Map<String, String> map = getAssetPropConfig(ctx, "ly_developer_config.properties");
        if (map != null) {
            return map.get("LY_APPID");
        }
        return null;
    }

    public static Class<?> getClass(String paramClassName) {
        if (paramClassName == null) {
            return null;
        }
        Class<?> cls = null;
        try {
            // Returns null for a null name or a class that cannot be loaded; the failure is only
            // logged.
            cls = Class.forName(paramClassName);
        } catch (Exception e) {
            Log.e("egmc", "e.printStackTrace ", e);
        }
        return cls;
    }

    public static String getStackTrace(final Throwable throwable) {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        throwable.printStackTrace(printWriter);
        String crashLog = result.toString();
        printWriter.close();
        return crashLog;
    }

    private static boolean isEmptyProjectId = false;

    public static String getProjectId(Context ctx) {
        // 多次调用不在查询
        if (isEmptyProjectId) {
            Log.i("egmc", "getProjectId then project_id is empty , return emptyStr ");
            return "";
        }
        String project_id = "";
        try {
            project_id = Point.getProjectId(ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(project_id)) {
            return project_id;
        }

        // Lookup order: a non-empty id from Point wins, then the encrypted cpid.t asset, then the
        // manifest meta-data.
        String cpid = getProjectIdFromAssetsFile(ctx);
        if (!TextUtils.isEmpty(cpid)) {
            project_id = cpid;
        } else {
            cpid = getProjectIdFromManifestFile(ctx);
            if (!TextUtils.isEmpty(cpid)) {
                project_id = cpid;
            }
        }
        if (TextUtils.isEmpty(project_id)) {
            project_id = "";
            isEmptyProjectId = true;
        }
        return project_id;
    }

    public static String getProjectIdFromAssetsFile(Context ctx) {
        String project_id = "";
        try (InputStream inputStream = ctx.getAssets().open("cpid.t")) {
            if (inputStream != null) {
                byte[] ebytes = new byte[1024 * 2];
                // A single read of up to 2048 bytes; only the count bytes actually read are
                // decrypted, so longer content is cut off.
                int count = inputStream.read(ebytes);
                if (count > 0) {
                    // decrypt returns "" rather than null on any failure.
                    project_id = decrypt(ebytes, 0, count);
                    if (project_id == null || "".equals(project_id)) {
                        project_id = "";
                    }
                } else {
                    project_id = "";
                }
            } else {
                project_id = "";
            }
        } catch (Exception e) {
            project_id = "";
        }
        return project_id;
    }

    public static String getProjectIdFromManifestFile(Context ctx) {
        // 获取包管理者
        PackageManager pm = ctx.getPackageManager();
        int project_id = -1;

        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // getInt yields -1 when PROJECT_ID is missing or not stored as an integer, and a null
            // metaData bundle throws inside the try, also leaving -1; an integer value 1234 comes
            // back as the string 1234.
            project_id = metaData.getInt("PROJECT_ID", -1);
        } catch (Exception e) {
        }

        if (project_id == -1) {
            return "";
        } else {
            return String.valueOf(project_id);
        }
    }

    public static String decrypt(byte[] ebytes, int offset, int len) {
        // The AES key is the ASCII bytes of a Base64-decoded fixed character array;
        // Cipher.getInstance with plain AES uses the provider's default mode and padding.
        String key = new String(Base64.decode(String.valueOf(new char[]{
                // 准备密钥key
                'U', 'E', 'x', 'B', 'Q', '0', 'V', 'I', 'T', '0', 'x', 'E', 'R', 'V', 'J', 'f', 'S', '0', 'V', 'Z', 'X', 'w', '=', '='}), Base64.DEFAULT));
        String pid = "";
        if (ebytes != null && ebytes.length > 0) {
            try {
                byte[] raw = key.getBytes("ASCII");
                SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
                Cipher decrypt = Cipher.getInstance("AES");
                decrypt.init(Cipher.DECRYPT_MODE, skeySpec);
                // Decrypts len bytes starting at offset; a wrong key length, a padding error or
                // any other failure is logged and becomes an empty string, so callers only need to
                // check for empty.
                byte[] pbytes = decrypt.doFinal(ebytes, offset, len);
                String pt = new String(pbytes, "utf-8");
                if (!"".equals(pt)) {
                    pid = pt;
                } else {
                    pid = "";
                }
            } catch (Exception e) {
                Log.e("egmc", "e.printStackTrace ", e);
                pid = "";
            }
        } else {
            pid = "";
        }
        return pid;
    }
}
