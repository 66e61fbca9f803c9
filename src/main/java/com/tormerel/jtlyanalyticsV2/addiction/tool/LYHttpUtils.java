/*
 * Posts a byte body over HTTP and returns the response bytes. It retries failed attempts and
 * switches the URL between Config.HOST and Config.HOST_B. Only a 200 status is read, through
 * input2byte; any other status counts as a failure. It returns null when both hosts fail, when an
 * exception is thrown, or when the wait between attempts is interrupted.
 */
package com.tormerel.jtlyanalyticsV2.addiction.tool;

import com.tormerel.jtlyanalyticsV2.utils.Config;
import com.tormerel.jtlyanalyticsV2.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class LYHttpUtils {
    /**
     * Static, so it is shared by every call and never reset here; true means the next switch
     * replaces HOST_B with HOST.
     */
    public static boolean changeServerUrl = false;

    /**
     * POST 方法发送Http请求，数据使用byte[]
     * 请求失败时在 Config.HOST 与 Config.HOST_B 之间切换重试
     */
    public static byte[] httpPostByte(String urlstr, byte[] content) {
        byte[] contentByte = null;
        HttpURLConnection connection = null;
        boolean isReconnect = false;
        InputStreamReader in = null;

        try {

            int i = 0;
            // Each pass opens a new connection to the current urlstr and writes the whole body.
            // The loop ends only on a 200 reply, after the second host gives up, on interruption,
            // or on an exception.
            while (true) {
                URL url = new URL(urlstr);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);

                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Charset", "utf-8");
                Log.d("egmc", "connection = " + connection.toString());
                DataOutputStream dop = new DataOutputStream(connection.getOutputStream());
                dop.write(content);

                dop.flush();
                dop.close();


                if (connection.getResponseCode() == 200) {
                    contentByte = input2byte(connection.getInputStream());
                    break;
                } else {
                    Log.d("egmc", "post connection failed. code:" + connection.getResponseCode());
                    connection.disconnect();
                    // Worked count: failures on the first host push i to 1, 2 and 3. At 3 the host
                    // is swapped and i is reset, and three more failures break out, so at most six
                    // attempts are made.
                    if (++i > 2) {//每个链接尝试3次
                        //如果执行到这里说明第二个域名也不通,直接退出
                        if (isReconnect)
                            break;
                        isReconnect = true;
                        i = 0;
                        if (!changeServerUrl) {
                            changeServerUrl = true;
                            //一级域名失败,改用二级域名
                            urlstr = urlstr.replace(Config.HOST, Config.HOST_B);
                        } else {
                            //二级域名失败,改用一级域名
                            changeServerUrl = false;
                            urlstr = urlstr.replace(Config.HOST_B, Config.HOST);
                        }
                    }

                }

                try {
                    // Waits 2 seconds after each failed attempt except the last, so six failures
                    // spend about ten seconds asleep.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    break;
                }

            }
        } catch (Exception e) {
            // A thrown exception, such as a failed connection, returns null at once without
            // retrying or switching hosts.
            Log.e("egmc", "e.printStackTrace ", e);
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("egmc", "e.printStackTrace ", e);
                }
            }
        }
        return contentByte;
    }

    /**
     * 输入流转byte[]
     */
    public static final byte[] input2byte(InputStream inStream)
            throws IOException {
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte[] buff = new byte[100];
        int rc = 0;
        // read returns -1 at end of stream, which ends the loop; a 250-byte body is copied as
        // chunks of 100, 100 and 50.
        while ((rc = inStream.read(buff, 0, 100)) > 0) {
            swapStream.write(buff, 0, rc);
        }
        byte[] in2b = swapStream.toByteArray();
        return in2b;
    }

}
