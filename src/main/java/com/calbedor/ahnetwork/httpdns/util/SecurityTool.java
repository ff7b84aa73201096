/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, using the bytes of KEY,
 * with hex as the text form. encrypt also appends "&id=" plus ID after the hex, so that suffix
 * must be removed before the text is passed to decrypt. Both methods print the stack trace and
 * return "" on any failure, including null content.
 */
package com.calbedor.ahnetwork.httpdns.util;

import org.apache.commons.codec.binary.Hex;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class SecurityTool {

    private static final String KEY = "YOUR_KEY";
    private static final String ID = "YOUR_APP_ID";

    public static String encrypt(String content) {
        try {
            SecretKeySpec key = new SecretKeySpec(KEY.getBytes("utf-8"), "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] cipherBytes = cipher.doFinal(content.getBytes("utf-8"));
            // Padding rounds up to 8-byte blocks, so 5 bytes of content give 8 cipher bytes, which
            // are 16 hex characters, and then the id suffix.
            return Hex.encodeHexString(cipherBytes) + "&id=" + ID;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String decrypt(String content) {
        try {
            SecretKeySpec key = new SecretKeySpec(KEY.getBytes("utf-8"), "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Odd-length or non-hex input makes decodeHex throw, which leads to "".
            byte[] dst = cipher.doFinal(Hex.decodeHex(content.toCharArray()));
            // The result is decoded with the platform default charset, while encrypt encoded with
            // UTF-8.
            return new String(dst);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
