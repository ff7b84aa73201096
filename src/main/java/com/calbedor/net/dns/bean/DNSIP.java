/*
 * Holds one resolved address of a host as immutable fields, plus a suspended flag that only ever
 * goes from false to true.
 */
package com.calbedor.net.dns.bean;

/**
 * One address of a host: the ip, until when it is valid, whether it came from the system
 * resolver rather than HttpDNS, and whether a failed request has suspended it.
 */
public class DNSIP {

    private final String host;
    private final String ip;
    /**
     * Wall-clock time in milliseconds. isOverdue compares it with System.currentTimeMillis, so an
     * address is still valid at exactly this instant.
     */
    private final long validUntil;
    private final boolean localDNSIP;
    /**
     * Volatile, so a suspension marked on one thread is seen by threads that read it later.
     */
    private volatile boolean suspended;

    public DNSIP(String host, String ip, long validUntil, boolean localDNSIP) {
        this.host = host;
        this.ip = ip;
        this.validUntil = validUntil;
        this.localDNSIP = localDNSIP;
    }

    public String getHost() {
        return host;
    }

    public String getIP() {
        return ip;
    }

    public boolean isLocalDNSIP() {
        return localDNSIP;
    }

    public boolean isOverdue() {
        return System.currentTimeMillis() > validUntil;
    }

    public boolean isSuspended() {
        return suspended;
    }

    /**
     * A request through this address failed; it is not handed out again.
     */
    public void markSuspended() {
        suspended = true;
    }
}
