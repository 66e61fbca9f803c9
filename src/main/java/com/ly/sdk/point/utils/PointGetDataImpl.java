/*
 * Sends event payloads to a server by HTTP POST, encrypting the body with PointAes and decrypting
 * the reply. When the reply is not a success, it queues the payload in PointDBHelper. doRequest
 * calls doRequestImpl, which makes up to two attempts, then checks the reply with getResultState,
 * which accepts only JSON whose code is 200. The request methods are synchronized on the single
 * instance, so calls from different threads run one at a time.
 */
package com.ly.sdk.point.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ly.sdk.log.Log;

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
    private static PointGetDataImpl mInstance;
    private Context mContext;

    private PointGetDataImpl(Context ctx) {
        mContext = ctx;
    }

    /**
     * Lazily creates the one instance; the Context from the first call is kept, and later ones are
     * ignored.
     */
    public static synchronized PointGetDataImpl
    getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new PointGetDataImpl(ctx);
        }

        return mInstance;
    }

    /**
     * Same as doRequest with judge false, so a failed send is saved for later.
     */
    public synchronized String doRequest(String pointUrl, String in) {
        return doRequest(pointUrl, in, false);
    }

    /**
     * With judge true the payload is never stored, whatever the result. With judge false it is
     * inserted into the database when the result is null, is not JSON, or has a code other than
     * 200.
     */
    public synchronized String doRequest(String pointUrl, String in, boolean judge) {
        String result = doRequestImpl(pointUrl, in);
        if (!judge && !getResultState(result)) {
            PointDBHelper.getDatabaseInstance(mContext).insertData(in);
        }
        return result;
    }

    /**
     * For example, {"code":200} gives true, while {"code":500}, a missing code (optInt gives 0) or
     * a non-JSON body gives false.
     */
    public static boolean getResultState(String result) {
        if (!TextUtils.isEmpty(result)) {
            JSONObject json = null;
            try {
                json = new JSONObject(result);
                return 200 == json.optInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
        return false;
    }

    public synchronized String doRequestImpl(String pointUrl, String post) {

        HttpURLConnection httpURLConnection = null;
        OutputStream outwritestream = null;
        int code = 0;
        InputStream res_InputStream = null;

        // A blank URL or body returns null at once, with no network attempt, and doRequest then
        // treats that as a failure.
        if (null == pointUrl || pointUrl.trim().equals("")) {
            return null;
        }

        if (null == post || post.trim().equals("")) {
            return null;
        }

        // Two attempts, with a 2-second pause before the second; an interrupt during the pause
        // ends the loop and returns null.
        for (int i = 0; i < 2; i++) {
            // 重试前等待
            if (i > 0) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    break;
                }
            }
            try {

                URL url = new URL(pointUrl);
                httpURLConnection = (HttpURLConnection) url.openConnection();


                Log.i("ALLALIO", url.getHost());
                Log.i("ALLALIO", url.getPath());
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setConnectTimeout(20 * 1000);
                httpURLConnection.setReadTimeout(20 * 1000);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setRequestProperty("content-type", "application/json");
                Log.i("ALLALIO", httpURLConnection.toString());

                outwritestream = httpURLConnection.getOutputStream();

                byte[] inputbytes = post.getBytes("utf-8");
                // If encryption fails, Encrypt returns null and the write below throws, so the
                // attempt is caught and retried.
                inputbytes = PointAes.Encrypt(inputbytes);

                outwritestream.write(inputbytes);

                outwritestream.flush();
                outwritestream.close();

                code = httpURLConnection.getResponseCode();

                Log.i("ALLALIO", "getResponseCode：" + code);

                // A non-200 status counts as a failed attempt, and the finally block still
                // disconnects before the retry.
                if (code != HttpURLConnection.HTTP_OK) {
                    continue;
                }

                res_InputStream = httpURLConnection.getInputStream();


                if (null == res_InputStream) {
                    continue;
                }

                String resultJson = null;
                byte[] secret = convertInputStreamToByteArray(res_InputStream);
                byte[] plain = null;
                // A reply that cannot be decrypted leaves plain null, so resultJson stays null and
                // is returned without a retry.
                if (secret != null) {
                    plain = PointAes.Decrypt(secret);
                }
                Log.i("ALLALIO", "Result_Jason secret ：" + plain);
                Log.i("ALLALIO", "Result_Jason plain ：" + plain);
                if (plain != null) {
                    try {
                        resultJson = new String(plain, "utf-8");
                        Log.i("ALLALIO", "Result_Jason2：" + plain);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                res_InputStream.close();
                httpURLConnection.disconnect();
                // Returning here still runs the finally block, which disconnects and closes the
                // streams a second time.
                return resultJson;

            } catch (Exception e) {
                e.printStackTrace();
                continue;
            } finally {

                try {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    if (outwritestream != null) {
                        outwritestream.close();
                    }
                    if (res_InputStream != null) {
                        res_InputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after both attempts fail or the wait is interrupted.
        return null;
    }

    /**
     * Reads the stream to its end in 4 KB chunks and returns null for a null stream or on any read
     * error. The stream is not closed here.
     */
    public byte[] convertInputStreamToByteArray(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n = 0;
            while ((n = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            return null;
        }

    }


}
