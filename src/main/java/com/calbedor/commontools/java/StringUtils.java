/*
 * Static helpers that convert between strings and long values.
 */
package com.calbedor.commontools.java;

/**
 * String conversions.
 */
public class StringUtils {

    /** the number in str (trimmed), or def when it isn't one */
    public static long getLong(String str, long def) {
        if (str == null) {
            return def;
        }
        try {
            // Trimming lets " 42 " parse as 42; "4.2" or a value outside the long range gives def.
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String Long2Str(long value) {
        return String.valueOf(value);
    }
}
