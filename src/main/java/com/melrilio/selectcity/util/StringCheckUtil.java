/*
 * Decides whether a city or brand value, given as a string or long id, holds a real selection:
 * null, empty, 0, -1 and -1000 all count as none.
 */
package com.melrilio.selectcity.util;

/**
 * 过滤 省城市 品牌车系车型为无的情况
 */
public class StringCheckUtil {

    public static boolean isCityOrBrandNeedValue(String str) {
        // For example "12" passes, while "" or "-1000" returns false.
        if (str == null || "".equals(str) || "0".equals(str) || "-1000".equals(str)|| "-1".equals(str)) {
            return false;
        }
        return true;
    }

    public static boolean isCityOrBrandNeedValue(long id) {
        return  (id ==0 || id == -1000 || id== -1)  ? false : true;
    }
}
