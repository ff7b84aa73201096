/*
 * Encodes strings as Base64 text.
 */
package com.calbedor.commontools.java;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 of UTF-8 text.
 */
public class Base64Utils {

    /** Base64 (no line breaks) of the UTF-8 bytes; "" for null */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        // Charset.forName fixes UTF-8 regardless of the platform default, and NO_WRAP omits the
        // line breaks that Base64.DEFAULT would add.
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
