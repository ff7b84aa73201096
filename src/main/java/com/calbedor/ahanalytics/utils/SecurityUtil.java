/*
 * One static hashing helper. Any exception is caught and gives "", so an empty result cannot tell
 * a failure from null input.
 */
package com.calbedor.ahanalytics.utils;

import java.security.MessageDigest;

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
                // b & 0xff stops negative bytes from printing as ffffff..; each byte becomes two
                // hex digits, for example 0x0a gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
