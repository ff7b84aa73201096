/*
 * Checks host name syntax only, with no network access. Bracketed IPv6 literals are checked by
 * character set, and everything else by one regex.
 */
package com.calbedor.ahnetwork;

import java.util.regex.Pattern;

/**
 * 主机名校验: a request goes out only to a well-formed host name (DNS name or IP literal).
 */
public class HttpsTrustManager {
    /**
     * The whole name is at most 253 characters; each label is 1 to 63 characters and does not
     * start or end with a hyphen. Underscores and a trailing dot are allowed.
     */
    private static final Pattern HOST = Pattern.compile(
            "^(?=.{1,253}$)([a-zA-Z0-9_]([a-zA-Z0-9_-]{0,61}[a-zA-Z0-9_])?)(\\.[a-zA-Z0-9_]([a-zA-Z0-9_-]{0,61}[a-zA-Z0-9_])?)*\\.?$");

    public static boolean hostNameVerifier(String host) {
        if (host == null) {
            return false;
        }
        if (host.startsWith("[") && host.endsWith("]")) {
            // "[::1]" passes; "[]" fails the length check.
            return host.length() > 2 && host.substring(1, host.length() - 1).matches("[0-9a-fA-F:.]+");
        }
        return HOST.matcher(host).matches();
    }
}
