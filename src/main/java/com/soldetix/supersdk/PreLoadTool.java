/*
 * Pulls pre-downloaded resource archives from a game resource content provider and unpacks them
 * into a directory the caller names, tracking progress in one shared static PreLoadResult.
 * checkSupport asks the provider for a support flag. loadFileToPath resets progress, takes the
 * expected total from the SDK parameter preLoadBytes and starts a worker thread. That thread lists
 * the provider's tasks, opens each task's file URI as a zip stream and extracts it through unzip
 * and extractFile. Callers poll checkFileLoadProcess while the worker adds extracted bytes, and
 * they get a JSON summary through the callback once it finishes. Each stage reports its action and
 * the current counters through slsReport, and deletePreLoadFile asks the provider to drop finished
 * tasks.
 */
package com.soldetix.supersdk;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.ly.sdk.ALLALIO;
import com.ly.sdk.log.Log;
import com.ly.sdk.platform.ICallBack;
import com.ly.sdk.platform.PreLoadResult;
import com.ly.sdk.utils.LYAliyunSLS;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PreLoadTool {
    /**
     * Shared between threads: the worker writes its counters and done flag into this object, and
     * checkFileLoadProcess hands out this same reference, so pollers see progress as it happens.
     */
    public static PreLoadResult preLoadResult = new PreLoadResult();

    private static Activity getActivity(){
        return ALLALIO.getInstance().getContext();
    }

    /**
     * Last support answer seen by checkSupport; it is only passed along in slsReport and does not
     * decide whether loadFileToPath runs.
     */
    private static boolean checkResult = false;
    //获取预加载支持
    public static boolean checkSupport(){
        try {
            // The provider is expected to return a row whose first column is 1 when pre-loading is
            // supported; any other value, an empty cursor or a thrown error gives false.
            final String queryUriSupport = "content://com.vivo.game.res.download/res_task?query=support";
            Uri uriRequest = Uri.parse(queryUriSupport);
            Cursor cursor = getActivity().getContentResolver().query(uriRequest, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        checkResult = cursor.getInt(0) == 1;
                        // The finally block still runs after this return, so the "check" report
                        // already carries the updated checkResult.
                        return cursor.getInt(0) == 1;
                    }
                    return false;
                } finally {
                    slsReport("check");
                    cursor.close();
                }
            }
        }catch (Throwable ignored){

        }
        // Reached on a null cursor or an exception; checkResult keeps whatever value it had
        // before.
        slsReport("check");
        return false;
    }

    /**
     * Reads the totals, done flag, last load outcome and support answer at the moment of the call,
     * so a report sent from the worker reflects progress up to that point.
     */
    public static void  slsReport(String action){
        LYAliyunSLS.preload_action(action,
                preLoadResult.getTotalBytes(),
                preLoadResult.getExtractedBytes(),
                preLoadResult.isDone,
                loadSuccess,
                checkResult);
    }

    //检查文件加载进度
    public static PreLoadResult checkFileLoadProcess(){
        return preLoadResult;
    }

    /**
     * Only the done flag and byte counters are cleared here; loadSuccess is reset separately when
     * the worker starts.
     */
    private static void resetPreLoadResult(){
        preLoadResult.setDone(false);
        preLoadResult.setExtractedBytes(0);
        preLoadResult.setTotalBytes(0);
    }

    private static List<String> list = new ArrayList<>();

    /**
     * Grows with every chunk that extractFile writes, while extractedBytes in PreLoadResult only
     * grows after a whole entry is written, so one large entry shows no polled progress until it
     * ends.
     */
    private static long bytesForLog = 0; // 当前批次进度
    /**
     * Set once any archive unpacks without an exception; a later archive in the same run that
     * fails does not clear it.
     */
    private static boolean loadSuccess = false;
    //开始加载文件到指定路径下
    public static void loadFileToPath(String path, ICallBack callBack){
        // The reset runs on the calling thread before the worker starts, so a poll right after
        // this call sees isDone false and the new total, not the previous run's values.
        resetPreLoadResult();

        Long preLoadBytes = ALLALIO.getInstance().getSDKParams().getLong("preLoadBytes");
        // A missing preLoadBytes parameter leaves the total at 0; the total comes from
        // configuration, not from the listed fileLength values.
        preLoadResult.setTotalBytes(preLoadBytes == null?0:preLoadBytes);

        bytesForLog = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadFileToPathInThread(path,callBack);
            }
        }).start();
    }

    /**
     * Each listed row is handled on its own, so one failing archive is logged and the loop moves
     * on to the next row. Done is set and the callback fires even when the cursor is null or every
     * archive failed; the JSON then only shows the byte counts.
     */
    public static void loadFileToPathInThread(String path, ICallBack callBack){
        loadSuccess = false;
        slsReport("start_load");
        Log.i("ALLALIO", "loadFileToPath = " + path);
        Uri uriRequest = Uri.parse("content://com.vivo.game.res.download/res_task?query=list");

        //获取ContentResolver对象，用于查询数据
        ContentResolver contentResolver = getActivity().getContentResolver();
        //进行查询操作，并获取Cursor对象
        Cursor fileCursor = contentResolver.query(uriRequest, null, null, null, null);
        Log.i("ALLALIO", "loadFileToPath fileCursor = " + fileCursor);
        if(fileCursor != null){
            try {
                // 提前获取列索引
                int fileNameIndex = fileCursor.getColumnIndexOrThrow("fileName");
                int md5Index = fileCursor.getColumnIndexOrThrow("md5");
                int fileLengthIndex = fileCursor.getColumnIndexOrThrow("fileLength");
                int stateIndex = fileCursor.getColumnIndexOrThrow("state");
                int currentLengthIndex = fileCursor.getColumnIndexOrThrow("currentLength");
                int fileUriIndex = fileCursor.getColumnIndexOrThrow("fileUri");
                //从Cursor中获取需要的信息
                while (fileCursor.moveToNext()) {
                    String fileName = fileCursor.getString(fileNameIndex);
                    String md5 = fileCursor.getString(md5Index);
                    // fileLength, state and currentLength are only logged; every row is unpacked
                    // whatever its download state.
                    long fileLength = fileCursor.getLong(fileLengthIndex);
                    int status = fileCursor.getInt(stateIndex);
                    long currentLength = fileCursor.getLong(currentLengthIndex);
                    String contentUri = fileCursor.getString(fileUriIndex);
                    Log.i("ALLALIO", "fileName = " + fileName);
                    Log.i("ALLALIO", "md5"+ md5);
                    Log.i("ALLALIO", "fileLength "+ fileLength);
                    Log.i("ALLALIO", "status "+status);
                    Log.i("ALLALIO", "currentLength " + currentLength);
                    Log.i("ALLALIO", "contentUri "+ contentUri);

                    try {
                         Activity activity = ALLALIO.getInstance().getContext();
                         InputStream inputStream = activity.getContentResolver().openInputStream(Uri.parse(contentUri));

                         // Closing the zip stream also closes the provider's input stream. unzip
                         // has already closed it, and a second close of a closed stream has no
                         // effect.
                         try (ZipInputStream zipInputStream = new ZipInputStream(inputStream)) {
                             unzip(zipInputStream, path);
                         }

                         loadSuccess = true;
                     } catch (FileNotFoundException e) {
                         Log.e("ALLALIO", "FileNotFoundException ", e);
                     } catch (IOException e) {
                         Log.e("ALLALIO", "IOException ", e);
                     }catch (Exception e) {
                         Log.e("ALLALIO", "Exception ", e);
                     }
                }
            }finally {
                fileCursor.close();
            }
        }

        // Set before the callback, so a poll made inside onResult already sees the run as done.
        preLoadResult.setDone(true);
        if(callBack != null){
            callBack.onResult(createResultJson());
        }
        slsReport("load_done");
    }

    /**
     * isDone is written as a plain true because this is only built after setDone(true). If a
     * JSONException occurs, the object is returned with whatever keys were put before it.
     */
    private static String createResultJson(){
        //Result
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("totalBytes", preLoadResult.getTotalBytes());
            jsonObject.put("extractedBytes", preLoadResult.getExtractedBytes());
            jsonObject.put("isDone", true);
        } catch (JSONException e) {
            Log.e("ALLALIO", "createResultJson failed: " + e.getMessage());
        }


        return jsonObject.toString();
    }

    /**
     * Entries are written in stream order. Example: entries a.txt of 1000 bytes and d/ under
     * /data/x add 1000 to extractedBytes and create /data/x/d. mkdir creates only the last level,
     * but extractFile still creates missing parents for file entries.
     */
    public static void unzip(ZipInputStream zipIn, String destDirectory) throws IOException {
        File destDir = new File(destDirectory);
        if (!destDir.exists()) {
            destDir.mkdir();
        }

        // The canonical form resolves ".." and symbolic links, so the containment check below
        // compares real locations.
        String basePath = new File(destDirectory + File.separator).getCanonicalPath();
        ZipEntry entry = zipIn.getNextEntry();
        while (entry != null) {
            String filePath = destDirectory + File.separator + entry.getName();
            // An entry name such as "../x" resolves outside basePath and aborts the whole archive
            // with an IOException; files extracted before it stay on disk.
            if (!isInsideDirectory(basePath, filePath)) {
                throw new IOException("Entry is outside of the target dir: " + entry.getName());
            }
            if (!entry.isDirectory()) {
                long extractedBytes = extractFile(zipIn, filePath);
                preLoadResult.setExtractedBytes(preLoadResult.getExtractedBytes() + extractedBytes);
            } else {
                File dir = new File(filePath);
                // Creates one level only, and the result is not checked; nested file entries get
                // their parents from extractFile.
                dir.mkdir();
            }
            zipIn.closeEntry();
            entry = zipIn.getNextEntry();
        }
        zipIn.close();
    }

    private static boolean isInsideDirectory(String basePath, String filePath) throws IOException {
        String targetPath = new File(filePath).getCanonicalPath();
        // Adding the separator keeps a sibling such as /data/app2 from matching the base
        // /data/app; the equals case accepts an entry that resolves to the base itself.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    private static long extractFile(ZipInputStream zipIn, String filePath) throws IOException {
        // 确保目标文件的父目录存在
        File targetFile = new File(filePath);
        File parentDir = targetFile.getParentFile();

        if(parentDir!=null){
            if (!parentDir.exists()) {
                if (!parentDir.mkdirs()) {
                    throw new IOException("Failed to create directory " + parentDir);
                }
            }
        }
        // FileOutputStream truncates an existing file, so a repeated load overwrites earlier
        // output.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
        byte[] bytesIn = new byte[4096];
        long totalBytes = 0;
        int read;

        try {
            // ZipInputStream returns -1 at the end of the current entry, so this loop drains only
            // one entry.
            while ((read = zipIn.read(bytesIn)) != -1) {
                bos.write(bytesIn, 0, read);
                totalBytes += read;
                bytesForLog +=read;
            }
        } finally {
            bos.close();
        }
        return totalBytes;
    }

    /**
     * Failures are only logged, and the "delete_file" report is sent either way.
     */
    public static void deletePreLoadFile(){
        //清除缓存
        try {
            Uri uriRequest = Uri.parse("content://com.vivo.game.res.download/res_task?finished=true");
            getActivity().getContentResolver().delete(uriRequest, null, null);
        }catch (Throwable e){
            Log.e("ALLALIO",e.getMessage());
        }
        slsReport("delete_file");
    }
}
