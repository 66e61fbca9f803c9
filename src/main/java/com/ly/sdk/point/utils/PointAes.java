/*
 * Provides process-wide AES encryption and decryption of byte arrays with one key, set up once in
 * a static initializer. The key bytes come from Base64-decoding a built-in character array. Two
 * ciphers, one per direction, are created and kept for the life of the process. Encrypt and
 * Decrypt return null on any failure, including when the initializer failed and left the ciphers
 * unset.
 */
package com.ly.sdk.point.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PointAes {
    public static String ENCRYPT = "en";
    public static String DECRYPT = "de";
    private static String key = "";
    private static Cipher encrypt;
    private static Cipher decrypt;


    static {
        // Any exception here is only printed, so the class still loads and later failures surface
        // as null results from Encrypt or Decrypt.
        try {
            char[] cha = new char[]{'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};
            String keyDecod = String.valueOf(cha);
            String s = new String(android.util.Base64.decode(keyDecod, Base64.DEFAULT));
            key = s;
            byte[] raw = s.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher en_cipher = Cipher.getInstance("AES");
            en_cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            encrypt = en_cipher;
            Cipher de_cipher = Cipher.getInstance("AES");
            de_cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            decrypt = de_cipher;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] Decrypt(byte[] sSrc) {
        try {
            byte[] original = decrypt.doFinal(sSrc);
            return original;
        } catch (Exception ex) {
            return null;
        }
    }

    public static byte[] Encrypt(byte[] ssrc) {
        try {
            byte[] encrypted = encrypt.doFinal(ssrc);
            return encrypted;
        } catch (Exception ex) {
            return null;
        }
    }

}
