/*
 * Sends a JSON payload to a URL by POST, encrypting the body and decrypting the reply, and judges
 * from the reply's "code" field whether the server accepted it. A failed request is handed to
 * PointDBHelper for storage so it can be resent later, except device ID requests and requests
 * flagged as already coming from storage. The single shared instance keeps the context needed for
 * that storage, and its request methods synchronize on that instance, so calls through it run one
 * at a time.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PointGetDataImpl {
    /**
     * Context from the first getInstance call; contexts passed on later calls are ignored.
     */
    private Context mContext;
    private static PointGetDataImpl mInstance = null;

    public static synchronized PointGetDataImpl getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PointGetDataImpl(context);
        }
        return mInstance;
    }

    private PointGetDataImpl(Context context) {
        mContext = context;
    }


    /**
     * Passes fromcache as false, so a failed reply gets stored for a later resend.
     */
    public synchronized String doRequest(String url, String json) {
        return doRequest(url,json,false);
    }

    /**
     * doRequestImpl may already have tried twice; this only decides whether a failed reply should
     * be stored.
     */
    public synchronized String doRequest(String url, String json,boolean fromcache) {
        String ret = doRequestImpl(url, json);
        // Device ID requests are never stored on failure; the failed reply, possibly null, is
        // returned as is.
        if(Config.getDeviceIDPath().equalsIgnoreCase(url)&&!getResultState(ret)){
            return ret;
        }
        // With fromcache true the json already sits in storage, so storing it again would make a
        // second copy; PointReq deletes the stored copy only on success.
        if(!fromcache&&!getResultState(ret)){
            PointDBHelper.getDatabaseInstance(mContext).insertData(json);
        }
        return ret;
    }
    /**
     * True only for non-empty JSON whose "code" reads as 200: {"code":200} gives true,
     * {"code":500} false, a missing code reads as 0 and gives false, unparseable text is logged
     * and gives false.
     */
    public static boolean getResultState(String result){
        boolean isSuccess=false;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                int code = json.optInt("code");
                if (200 != code) {
                    return false;
                }
                isSuccess = true;
            } catch (JSONException e) {
                Log.e("egmc","e.printStackTrace ",e);
            }
        }
        return isSuccess;
    }
    /**
     * Makes at most two attempts, 2 seconds apart. Returns null for a blank url or json, or when
     * both attempts fail. The body is UTF-8 and then PointAes-encrypted; the reply is decrypted
     * and then decoded as UTF-8.
     */
    public synchronized String doRequestImpl(String url, String json) {
        HttpURLConnection conn = null;
        OutputStream outwritestream = null;
        InputStream responseStream = null;
        // Counts failed attempts; the loop stops once it reaches 2.
        int iRetryTimes = 0;
        String result = null;
        // A url of only spaces trims to "" and returns null before any connection is opened.
        if (url == null || url.trim().equals("")) {
            return null;
        }
        if (json == null || json.trim().equals("")) {
            return null;
        }
        do {
            try {
                URL requestUrl = new URL(url);
                conn = (HttpURLConnection) requestUrl.openConnection();
                Log.d("egmc",requestUrl.getHost());
                Log.d("egmc",requestUrl.getPath());
                conn.setRequestMethod("POST");  //设置请求方式
                // The 20-second timeouts apply to each attempt separately.
                conn.setConnectTimeout(20*1000);//设置连接超时时间
                conn.setReadTimeout(20*1000); //设置读取超时时间
                conn.setDoOutput(true); //容许写出
                conn.setDoInput(true);
                conn.setRequestProperty("content-type", "application/json");
                Log.d("egmc",conn.toString());
                outwritestream = conn.getOutputStream();
                byte[] defaulttext = json.getBytes("utf-8");
                byte[] secrettext = PointAes.Encrypt(defaulttext);
                outwritestream.write(secrettext);
                outwritestream.flush();
                outwritestream.close();
                Log.d("egmc","getResponseCode："+conn.getResponseCode());
                // Only status 200 reads the body; any other status disconnects and goes on to the
                // retry step.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)//链接成功
                {

                    // 获取响应的输入流对象
                    responseStream = conn.getInputStream();   //返回串

                    // Once a 200 body is read, the method returns at once whatever decryption
                    // gave, so an unreadable or undecryptable 200 reply returns null with no
                    // second attempt.
                    if (responseStream != null) {
                        byte[] bytesecrets;
                        byte[] finalplain = null;
                        bytesecrets = convertInputStreamToByteArray(responseStream);
                        if(bytesecrets!=null){
                            finalplain = PointAes.Decrypt(bytesecrets);
                        }
                        Log.d("egmc","Result_Jason secret ："+finalplain);
                        Log.d("egmc","Result_Jason plain ："+finalplain);
                        if (finalplain != null) {
                            try {
                                result = new String(finalplain, "utf-8");

                                Log.d("egmc","Result_Jason2："+finalplain);
                            } catch (UnsupportedEncodingException e) {
                                Log.e("egmc","e.printStackTrace ",e);
                            }
                        }
                        responseStream.close();
                        conn.disconnect();
                        // The finally block still runs after this return and disconnects the
                        // connection again.
                        return result;
                    }
                } else {
                    conn.disconnect();
                }

            } catch (Exception e) {
                Log.e("egmc","e.printStackTrace ",e);
            } finally {
                try {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (outwritestream != null) {
                        outwritestream.close();
                    }
                    if (responseStream != null) {
                        responseStream.close();
                    }
                } catch (IOException e) {
                    Log.e("egmc","e.printStackTrace ",e);
                }
            }

            // Trace: the first failure sets 1, waits 2 seconds and tries again; the second failure
            // sets 2, breaks, and null is returned.
            iRetryTimes += 1;

            if (iRetryTimes == 2) {
                break;
            }
            try
            {
                Thread.sleep(2000);
            }
            catch (InterruptedException e)
            {
                // An interrupt during the wait skips the second attempt and returns null.
                break;
            }
        } while (true);
        return null;
    }


    /**
     * @param inputStream
     * @return byte[] 读取失败时返回 null
     * @description 将输入流转化为byte数组
     */
    public byte[] convertInputStreamToByteArray(InputStream inputStream) {
        if (inputStream == null) return null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len = -1;
            // Reads in 4096-byte chunks until read returns -1; if reading throws, bytes already
            // read are dropped.
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
