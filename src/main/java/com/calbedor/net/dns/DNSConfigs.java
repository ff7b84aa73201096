/*
 * Process-wide HttpDNS settings held in volatile static fields, so a change made on one thread is
 * seen by readers on any other.
 */
package com.calbedor.net.dns;

/**
 * Settings of the HttpDNS layer (AHNetConfigs): on or off, the hosts resolved ahead of time, and
 * how long a resolved address is refreshed (global) and used at all (narrow).
 */
public class DNSConfigs {

    private static volatile boolean sDNSEnable = false;
    private static volatile String[] sPreloadDomains = new String[0];
    /**
     * Defaults are 10 minutes global and 30 minutes narrow, in milliseconds; DNSManager stamps
     * each address with the narrow time.
     */
    private static volatile long sGlobalDomainValidTime = 10 * 60 * 1000L;
    private static volatile long sNarrowDomainValidTime = 30 * 60 * 1000L;

    public static boolean isDNSEnable() {
        return sDNSEnable;
    }

    public static void setDNSEnable(boolean enable) {
        sDNSEnable = enable;
    }

    public static String[] getPreloadDomains() {
        return sPreloadDomains;
    }

    public static void setPreloadDomains(String... domains) {
        // null becomes an empty array so readers can take its length without a check; a non-null
        // array is kept, not copied.
        sPreloadDomains = domains == null ? new String[0] : domains;
    }

    public static long getGlobalDomainValidTime() {
        return sGlobalDomainValidTime;
    }

    public static void setGlobalDomainValidTime(long ttl) {
        sGlobalDomainValidTime = ttl;
    }

    public static long getNarrowDomainValidTime() {
        return sNarrowDomainValidTime;
    }

    public static void setNarrowDomainValidTime(long ttl) {
        sNarrowDomainValidTime = ttl;
    }
}
