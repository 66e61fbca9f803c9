/*
 * AES encryption for report bodies, with byte and Base64 string variants. The static DO_ methods
 * go through a lazily created singleton. Its init builds one encrypting and one decrypting Cipher
 * from a key decoded at class load, using the provider's default mode and padding for "AES".
 * Failures are logged and returned as null or an empty string instead of being thrown.
 */
package com.tormerel.jtlyanalyticsV2.addiction.tool;

import android.util.Base64;

import com.tormerel.jtlyanalyticsV2.utils.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SEForReport {
    private static SEForReport instance = null;
    /**
     * Decoded once at class load; init uses its ASCII bytes as the raw AES key for both ciphers.
     */
    private static final String key = new String(
            Base64.decode(String.valueOf(new char[]{'U', 'k', 'V', 'Q', 'T', 'E', 'F', 'D' ,'R' ,'V' ,'9' ,'X' ,'S' ,'V' ,'R',
                    'I' ,'X', '0', 't', 'F', 'W', 'Q', '=', '='}), 0));
    private SecretKeySpec skeySpec;
    private Cipher encrypt;
    private Cipher decrypt;

    private SEForReport() {
        init();
    }

    /**
     * synchronized keeps two threads from each building an instance on first use; later calls
     * return the same object.
     */
    public synchronized static SEForReport getInstance() {
        if (instance == null)
            instance = new SEForReport();
        return instance;
    }


    /**
     * 进行先String--->byte[]再byte[](加密,utf-8)------> String(base64)
     */
    public static String DO_ENCRYPT_BASE64(String content) {
        if (content == null)
            return "";
        try {
            byte[] plain_bytes = content.getBytes("utf-8");
            // Encrypts the UTF-8 bytes and Base64-encodes the result; Base64.DEFAULT output
            // contains line breaks, and any failure yields an empty string.
            return Base64.encodeToString(getInstance().encrypt(plain_bytes), Base64.DEFAULT);

        } catch (Exception e) {
            Log.e("egmc", "e.printStackTrace ", e);
            return "";
        }
    }

    /**
     * 进行先String---->byte[](加密,utf-8)
     */
    public static byte[] DO_ENCRYPT(String content) {
        // Null input gives null, and so does an empty string, because encrypt rejects zero-length
        // input.
        if (content == null)
            return null;
        byte[] encrypted_bytes = null;
        try {
            byte[] plain_bytes = content.getBytes("utf-8");
            encrypted_bytes = getInstance().encrypt(plain_bytes);
        } catch (Exception e) {
            Log.e("egmc", "e.printStackTrace ", e);
            return null;
        }
        return encrypted_bytes;
    }

    /**
     * 先String(base64)---->byte[]再byte[](解密,utf-8)---->String
     */
    public static String DO_DECRYPT_BASE64(String content) {
        if (content == null)
            return "";
        try {
            // Reverses DO_ENCRYPT_BASE64: it Base64-decodes, decrypts, then reads the result as
            // UTF-8.
            byte[] encrypted_bytes = Base64.decode(content, Base64.DEFAULT);
            byte[] plain_bytes = getInstance().decrypt(
                    encrypted_bytes, 0, encrypted_bytes.length);
            return new String(plain_bytes, "utf-8");

        } catch (Exception e) {
            Log.e("egmc", "e.printStackTrace ", e);
            return "";
        }
    }

    /**
     * byte[](解密,utf-8)---->String
     */
    public static String DO_DECRYPT(byte[] content) {
        if (content == null)
            return "";
        try {
            // If decrypt returns null, building the String throws, and the catch turns that into
            // an empty string, the same result as a null input.
            byte[] plain_bytes = getInstance().decrypt(content, 0, content.length);
            return new String(plain_bytes, "utf-8");

        } catch (Exception e) {
            Log.e("egmc", "e.printStackTrace ", e);
            return "";
        }
    }

    private void init() {
        try {
            byte[] raw = key.getBytes("ASCII");

            // Both Cipher objects are kept and reused for every call; doFinal resets them, so each
            // call is a complete encryption or decryption.
            skeySpec = new SecretKeySpec(raw, "AES");
            encrypt = Cipher.getInstance("AES");
            encrypt.init(Cipher.ENCRYPT_MODE, skeySpec);

            decrypt = Cipher.getInstance("AES");
            decrypt.init(Cipher.DECRYPT_MODE, skeySpec);

        } catch (Exception e) {
            Log.e("egmc", "e.printStackTrace ", e);
        }
    }

    /**
     * 加密
     */
    public byte[] encrypt(byte[] plain_bytes) {
        // Returns null for null or empty input, and also, after logging, for any exception from
        // doFinal.
        if (plain_bytes == null || plain_bytes.length <= 0)
            return null;
        byte[] encrypted_bytes = null;
        try {
            encrypted_bytes = encrypt.doFinal(plain_bytes);

        } catch (Exception e) {
            Log.e("egmc", "e.printStackTrace ", e);
        }
        return encrypted_bytes;
    }

    /**
     * 解密
     */
    public byte[] decrypt(byte[] encrypted_bytes, int start_pos, int len) {
        if (encrypted_bytes == null || len <= 0)
            return null;
        byte[] plain_bytes = null;
        try {
            plain_bytes = decrypt.doFinal(encrypted_bytes, start_pos, len);
        } catch (Exception e) {
            Log.e("egmc", "e.printStackTrace ", e);
        }
        return plain_bytes;
    }
}
