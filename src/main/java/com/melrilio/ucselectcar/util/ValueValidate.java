/*
 * Decides whether a city or brand id is a real selection. The string and long overloads both treat
 * 0, -1 and -1000 as "no selection", and the string form also rejects null and empty.
 */
package com.melrilio.ucselectcar.util;

/**
 * 数据校验
 */
public class ValueValidate {

    // 检查浏览列表的品牌和城市ID是否需要传递到下个页面，true需要传，false不需要传
    public static boolean isCityOrBrandNeedValue(String value) {
        boolean nothing = value == null || "".equals(value) || "0".equals(value) || "-1000".equals(value) || "-1".equals(value);
        return !nothing;
    }

    // 检查浏览列表的品牌和城市ID是否需要传递到下个页面，true需要传，false不需要传
    public static boolean isCityOrBrandNeedValue(long value) {
        boolean nothing = value == 0 || value == -1000 || value == -1;
        return !nothing;
    }
}
