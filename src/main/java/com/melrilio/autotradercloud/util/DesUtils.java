/*
 * Encrypts text with triple DES in CBC mode with PKCS5 padding and returns the cipher as one line
 * of Base64. The one-argument form takes its key and IV from system properties; the three-argument
 * form takes them directly. Both pass key and IV through fit, which makes them exactly the byte
 * lengths the cipher requires.
 */
package com.melrilio.autotradercloud.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple DES (DESede/CBC/PKCS5Padding) encoding, Base64 output.
 */
public class DesUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** Key and IV of the one-argument form, read from settings; placeholders by default. */
    private static final String DEFAULT_KEY = System.getProperty("autotradercloud.des.key", "YOUR_3DES_KEY_PLACEHOLDER");
    private static final String DEFAULT_IV = System.getProperty("autotradercloud.des.iv", "YOUR_IV");

    public static String encode3Des(String plainText) {
        return encode3Des(DEFAULT_KEY, DEFAULT_IV, plainText);
    }

    /**
     * @return the Base64 text of the cipher, or "" when the text is null or the key can't be used
     */
    public static String encode3Des(String key, String iv, String plainText) {
        // Any null argument gives an empty string instead of an exception, the same result as a
        // failed encryption.
        if (plainText == null || key == null || iv == null) {
            return "";
        }
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            // The key is fitted to 24 bytes, three DES keys, and the IV to 8 bytes, the DES block
            // size.
            cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESedeKeySpec(fit(key, 24))),
                    new IvParameterSpec(fit(iv, 8)));
            // NO_WRAP keeps the Base64 output free of line breaks.
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an unavailable algorithm, prints the trace and yields an empty
            // string.
            return "";
        }
    }

    /** The key's bytes, cut or zero-filled to the length the cipher needs. */
    private static byte[] fit(String value, int length) {
        byte[] src = value.getBytes(UTF8);
        byte[] out = new byte[length];
        // Example: a 30-byte key keeps its first 24 bytes, and a 5-byte IV is followed by three
        // zero bytes.
        System.arraycopy(src, 0, out, 0, Math.min(src.length, length));
        return out;
    }
}
