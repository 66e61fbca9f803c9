/*
 * AES encryption and decryption through a lazily built singleton that holds one encrypting and one
 * decrypting Cipher, both set up once in init from a Base64-decoded key. The static DO_ helpers
 * convert between strings, UTF-8 bytes and, for the BASE64 variants, Base64 text, then call
 * encrypt or decrypt. Empty input and any failure come back as an empty string or null instead of
 * an exception.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MPSE {
	private static String key = "";
	private static MPSE instance = null;

	private Cipher encrypt;
	private Cipher decrypt;
	private SecretKeySpec skeySpec;

	private MPSE() {
		// Exceptions in init are printed and swallowed, so a failed setup shows up later as null
		// or empty results from the helpers.
		init();
	}

	public static synchronized MPSE getInstance() {
		if (instance == null)
			instance = new MPSE();
		return instance;
	}

	public static String DO_ENCRYPT_BASE64(String str) { // plain string->encrypted bytes->base64 encoded string
		if (TextUtils.isEmpty(str)) return "";
		try {
			byte[] plain_bytes = str.getBytes("utf-8");
			// Base64.DEFAULT inserts line breaks and a trailing newline; DO_DECRYPT_BASE64 decodes
			// with the same flag.
			return Base64.encodeToString(MPSE.getInstance().encrypt(plain_bytes), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static byte[] DO_ENCRYPT(String str) { // plain string->encrypted bytes
		if (TextUtils.isEmpty(str)) return null;
		try {
			byte[] plain_bytes = str.getBytes("utf-8");
			return MPSE.getInstance().encrypt(plain_bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String DO_DECRYPT_BASE64(String str) { // base64 encoded string->encrypted bytes->decrypted bytes->plain string
		if (TextUtils.isEmpty(str)) return "";
		try {
			byte[] encrypted_bytes = Base64.decode(str, Base64.DEFAULT);
			byte[] plain_bytes = MPSE.getInstance().decrypt(encrypted_bytes, 0, encrypted_bytes.length);
			return new String(plain_bytes, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String DO_DECRYPT(byte[] bytes) { // encrypted bytes->decrypted bytes->plain string
		if (bytes == null || bytes.length <= 0) return "";
		try {
			byte[] plain_bytes = MPSE.getInstance().decrypt(bytes, 0, bytes.length);
			// A decrypted array of length zero also gives an empty string.
			if (plain_bytes.length > 0) {
				return new String(plain_bytes, "utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 用内置密钥初始化AES加解密器
	 */
	private void init() {
		try {
			key = new String(Base64.decode(String.valueOf(new char[]{}), Base64.DEFAULT));
			byte[] raw = key.getBytes("ASCII");
			skeySpec = new SecretKeySpec(raw, "AES");

			// "AES" alone uses the provider's default mode and padding, so whatever code decrypts
			// this data must use the same default. doFinal resets the cipher after each call,
			// which lets one instance serve every message.
			encrypt = Cipher.getInstance("AES");
			encrypt.init(Cipher.ENCRYPT_MODE, skeySpec);

			decrypt = Cipher.getInstance("AES");
			decrypt.init(Cipher.DECRYPT_MODE, skeySpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public byte[] encrypt(byte[] ssrc) {
		if (ssrc == null || ssrc.length <= 0) return null;
		byte[] encrypted = null;
		try {
			encrypted = encrypt.doFinal(ssrc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encrypted;
	}

	/**
	 * start and len select a slice of ssrc; only len is checked here, and a bad range surfaces as
	 * an exception that is printed before null is returned.
	 */
	public byte[] decrypt(byte[] ssrc, int start, int len) {
		if (ssrc == null || len <= 0) return null;
		byte[] original = null;
		try {
			original = decrypt.doFinal(ssrc, start, len);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return original;
	}
}
