/*
 * Static AES encrypt and decrypt, using ciphers built once in a static initializer from a
 * Base64-decoded key. Any failure returns null rather than throwing. Unlike MPSE, it has no
 * empty-input check and no conversion to strings or Base64.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PointAes {
	
	private static String key = new String(Base64.decode(String.valueOf(new char[]{}), Base64.DEFAULT));
	
    private static Cipher encrypt;
    private static Cipher decrypt;

    
    public static String ENCRYPT = "";
    public static String DECRYPT = "";
    
    static {
        try{ 
	        byte [] raw = key.getBytes("ASCII");
	        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
	        
	        Cipher en_cipher = Cipher.getInstance("AES");
	        en_cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
	        encrypt = en_cipher;

	        Cipher de_cipher = Cipher.getInstance("AES");
	        de_cipher.init(Cipher.DECRYPT_MODE, skeySpec);
	        decrypt = de_cipher;
        }catch(Exception e){
        	Log.e("", "e.printStackTrace ",e);
        }
    }
    
    public static byte[] Decrypt(byte[] sSrc) {  
        try {  
            return decrypt.doFinal(sSrc);
        } catch (Exception ex) {  
            return null;  
        }  
    }  

    public static byte[] Encrypt(byte[] ssrc) {
        try {  
            return encrypt.doFinal(ssrc);
        } catch (Exception ex) {  
            return null;  
        }
    }

}
