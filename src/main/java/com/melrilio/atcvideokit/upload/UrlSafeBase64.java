/*
 * Wraps android.util.Base64 with the URL_SAFE and NO_WRAP flags, so output uses '-' and '_' and
 * has no line breaks. UpToken.parse decodes its policy segment through decode.
 */
package com.melrilio.atcvideokit.upload;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 在URL中安全使用的Base64格式。即将'+','/'字符分别替换成'-','_'
 */
public final class UrlSafeBase64 {

    public static final String UTF_8 = "utf-8";

    /**
     * 对字符串进行URL安全的Base64编码
     *
     * @param data 待编码的字符串
     * @return 编码后的字符串
     */
    public static String encodeToString(String data) {
        // Encodes the UTF-8 bytes of data. Returns null only if that charset is reported
        // unsupported.
        try {
            byte[] bytes = data.getBytes(UTF_8);
            return encodeToString(bytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 对二进制数据进行URL安全的Base64编码
     *
     * @param data 待编码的二进制数据
     * @return 编码后的字符串
     */
    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * 对URL安全的Base64字符串进行解码
     *
     * @param data 待解码的字符串
     * @return 待解码的二进制数据
     */
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
