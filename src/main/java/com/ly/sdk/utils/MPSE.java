/*
 * Provides AES encryption and decryption of UTF-8 strings, either as raw bytes or wrapped in
 * Base64, through a lazily created singleton. Construction decodes a built-in Base64 key and
 * initialises one encrypting and one decrypting Cipher, and the static DO_ helpers go through
 * getInstance. Failures are printed and turned into an empty string or null instead of being
 * thrown.
 */
package com.ly.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MPSE {
    private static MPSE instance = null;
    /**
     * Overwritten by init with the decoded key text.
     */
    private static String key = "";

    private SecretKeySpec skeySpec;
    private Cipher encrypt, decrypt;

    /**
     * synchronized ensures concurrent first calls create only one instance.
     */
    public static synchronized MPSE getInstance() {
        if (instance == null)
            instance = new MPSE();

        return instance;
    }

    private MPSE() {
        init();
    }

    //加密后编码成BASE64字符串
    public static String DO_ENCRYPT_BASE64(String content) {
        if (TextUtils.isEmpty(content))
            return "";

        try {
            byte[] plain_bytes = content.getBytes("utf-8");
            // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks;
            // DO_DECRYPT_BASE64 decodes with the same flag.
            return Base64.encodeToString(getInstance().encrypt(plain_bytes), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static byte[] DO_ENCRYPT(String content) {
        // Empty or null input returns null here, whereas the Base64 variant returns "".
        if (TextUtils.isEmpty(content))
            return null;


        try {
            byte[] plain_bytes = content.getBytes("utf-8");
            byte[] encrypted_bytes = getInstance().encrypt(plain_bytes);
            return encrypted_bytes;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    //BASE64解码后解密成字符串
    public static String DO_DECRYPT_BASE64(String content) {
        if (TextUtils.isEmpty(content))
            return "";

        try {
            byte[] encrypted_bytes = Base64.decode(content, 0);
            byte[] plain_bytes = getInstance().decrypt(encrypted_bytes, 0, encrypted_bytes.length);
            return new String(plain_bytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String DO_DECRYPT(byte[] content) {
        if (content == null || content.length <= 0)
            return "";

        try {
            byte[] plain_bytes = getInstance().decrypt(content, 0, content.length);

            // A zero-length plaintext yields "".
            if (plain_bytes.length > 0)
                return new String(plain_bytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * If any step throws, the ciphers stay null, and later encrypt or decrypt calls fail inside
     * their own try and return null.
     */
    private void init() {
        try {
            char[] key_base64 = "BASE64_KEY_PLACEHOLDER".toCharArray();

            byte[] raw = Base64.decode(String.valueOf(key_base64), 0);

            key = new String(raw);

            // The ASCII byte length of the decoded text sets the AES key size; Cipher.init accepts
            // only 16, 24 or 32 bytes.
            byte[] key_bytes = key.getBytes("ASCII");

            skeySpec = new SecretKeySpec(key_bytes, "AES");

            // Plain "AES" leaves the mode and padding to the provider's default.
            encrypt = Cipher.getInstance("AES");
            encrypt.init(Cipher.ENCRYPT_MODE, skeySpec);

            decrypt = Cipher.getInstance("AES");
            decrypt.init(Cipher.DECRYPT_MODE, skeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public byte[] encrypt(byte[] plain_bytes) {
        if (plain_bytes == null || plain_bytes.length <= 0)
            return null;

        byte[] encrypted_bytes = null;

        try {
            // doFinal resets the cipher to its initialised state, so it can be reused on the next
            // call.
            encrypted_bytes = encrypt.doFinal(plain_bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encrypted_bytes;
    }

    public byte[] decrypt(byte[] encrypted_bytes, int offset, int len) {
        // offset is not range-checked; an offset or length outside the array makes doFinal throw,
        // and the method then returns null.
        if (encrypted_bytes == null || len <= 0)
            return null;

        byte[] plain_bytes = null;

        try {
            plain_bytes = decrypt.doFinal(encrypted_bytes, offset, len);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return plain_bytes;
    }
}
