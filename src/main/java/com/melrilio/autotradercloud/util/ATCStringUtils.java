package com.melrilio.autotradercloud.util;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ATCStringUtils {
    /**
     * string to List
     *
     * @param string    string
     * @param delimiter delimiter
     * @return list 数据
     */
    public static List<String> stringToList(String string, String delimiter) {
        // A new list is always returned, even for null or empty input, so callers never get null.
        List<String> list = new ArrayList<>();
        if (!ATCEmptyUtil.isEmpty(string)) {
            // split() takes a regular expression and drops trailing empty pieces. For example,
            // "a,,b," with "," gives [a, "", b]. Delimiters such as "." or "|" match as regex
            // symbols.
            list.addAll(Arrays.asList(string.split(delimiter)));
        }
        return list;
    }

    /**
     * list to String
     *
     * @param list      数据
     * @param delimiter 分割符
     * @return string
     */
    public static String listToString(List<String> list, String delimiter) {
        StringBuilder result = new StringBuilder();
        if (!ATCEmptyUtil.isEmpty(list)) {
            for (String s : list) {
                // Each element is followed by the delimiter, so one trailing delimiter must be
                // removed afterwards.
                result.append(s).append(delimiter);
            }
            // Removes exactly one trailing delimiter. For example, [a, b] with "," builds "a,b,"
            // and returns "a,b".
            result.delete(result.length() - delimiter.length(), result.length());
        }
        return result.toString();
    }

    /**
     * 比较版本大小
     *
     * @param oldVersion 旧版本
     * @param newVersion 新版本
     * @return true 第一个版本更高
     */
    public static boolean compare(String oldVersion, String newVersion) {
        // Returns false when either version is missing, so "no data" is never treated as newer.
        if (ATCEmptyUtil.isEmpty(oldVersion) || ATCEmptyUtil.isEmpty(newVersion)) {
            return false;
        }
        String[] v1 = oldVersion.split("\\.");
        String[] v2 = newVersion.split("\\.");
        int len = Math.min(v1.length, v2.length);
        // 比较版本号相同的部分
        for (int i = 0; i < len; i++) {
            // Each dot-separated segment must be an integer. Otherwise parseInt throws
            // NumberFormatException.
            int val1 = Integer.parseInt(v1[i]);
            int val2 = Integer.parseInt(v2[i]);
            // 有不同的，直接返回
            if (val1 != val2) {
                // The first segment that differs decides the result. For example, "1.10" against
                // "1.9" gives 10 > 9, so true.
                return val1 > val2;
            }
        }
        // 共同部分相同，段数多的更高
        return v1.length > v2.length;
    }
}
