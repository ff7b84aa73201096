/*
 * Two string encoders that return an empty string instead of throwing: an MD5 hex digest, and a
 * 3DES ciphertext encoded as Base64. The 3DES key is fetched on every call from
 * AHAPIHelper.getDesKey.
 */
package com.calbedor.ahkit.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.calbedor.ahkit.AHAPIHelper;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * MD5 for request signatures, 3DES for the udid.
 */
public class SecurityUtil {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; "" for null.
     */
    public static String encodeMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, and %02x pads to two digits (0x0a
                // gives "0a"), so every digest is 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 3DES (ECB, PKCS5) of src under the app's DES key (AHAPIHelper.getDesKey), Base64 without
     * line breaks; "" when there is no key or src is empty.
     */
    public static String encode3Des(Context context, String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        String key = AHAPIHelper.getDesKey(context);
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            // DESedeKeySpec takes the first 24 bytes of the key's UTF-8 form and throws for fewer;
            // that lands in the catch, which returns an empty string.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes("utf-8"))));
            // NO_WRAP keeps the output on a single line.
            return Base64.encodeToString(cipher.doFinal(src.getBytes("utf-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
