/*
 * Turns strings into URLs and pulls a dotted, IPv4-like literal out of a URL's host.
 */
package com.calbedor.ahnetwork.httpdns.util;

import android.text.TextUtils;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DnsUtil {

    private static String PATTERN_IP = "(\\d*\\.){3}\\d*"; //依据ip规律设置

    //从url的host中提取ip
    public static String getIpByUrl(URL url) {
        if (null != url && !TextUtils.isEmpty(url.getHost())) {
            Pattern pattern = Pattern.compile(PATTERN_IP); //说明，此处正则和ip规范可能不匹配，可优化
            Matcher matcher = pattern.matcher(url.getHost());
            // find() accepts the first match anywhere in the host, not only a whole-host match; a
            // host without three dots returns null.
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return null;
    }

    //string 截取生成url
    public static URL str2URL(String str) {
        try {
            // Empty input and a URL that cannot be built, such as one with no protocol, both give
            // null.
            return !TextUtils.isEmpty(str) ? new URL(str) : null;
        } catch (Exception ex) {
        }
        return null;
    }
}
