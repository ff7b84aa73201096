/*
 * Keeps a thread-safe map from host name to its looked-up address. init resolves the configured
 * preload hosts one after another on a background thread, and each result replaces any earlier
 * entry. Queries read the map from any thread and filter out suspended entries, and overdue ones
 * when asked. release empties the map.
 */
package com.calbedor.net.dns;

import android.content.Context;

import com.calbedor.net.dns.bean.DNSIP;
import com.calbedor.net.dns.util.LogUtil;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache of host addresses for the HttpDNS strategies. The preload hosts are resolved when the
 * library starts; addresses found by the system resolver are marked local, which the strategies
 * treat as "no HttpDNS address".
 */
public class DNSManager {

    private static final String TAG = "DNSManager";
    private static final DNSManager INSTANCE = new DNSManager();

    /**
     * A ConcurrentHashMap, because the preload thread writes while other threads query.
     */
    private final Map<String, DNSIP> cache = new ConcurrentHashMap<>();

    public static DNSManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        final String[] domains = DNSConfigs.getPreloadDomains();
        // With no preload hosts, no thread is started.
        if (domains.length == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String host : domains) {
                    resolve(host);
                }
            }
        }, TAG).start();
    }

    public void release() {
        cache.clear();
    }

    void resolve(String host) {
        try {
            InetAddress address = InetAddress.getByName(host);
            // One address per host is kept, and it expires the narrow valid time after it was
            // resolved, which is 30 minutes with the default.
            cache.put(host, new DNSIP(host, address.getHostAddress(),
                    System.currentTimeMillis() + DNSConfigs.getNarrowDomainValidTime(), true));
        } catch (Exception e) {
            // A failed lookup leaves any earlier entry for the host as it was.
            LogUtil.w(TAG, "resolve failed " + host + " " + e);
        }
    }

    /**
     * A cached, not suspended address of the host; null when there is none.
     */
    public DNSIP queryValidIP(String host) {
        return queryValidIP(host, false);
    }

    /**
     * As queryValidIP(host), and when mustValid the address must not be overdue either.
     */
    public DNSIP queryValidIP(String host, boolean mustValid) {
        if (host == null) {
            // Checked first because ConcurrentHashMap rejects null keys.
            return null;
        }
        DNSIP ip = cache.get(host);
        if (ip == null || ip.isSuspended() || (mustValid && ip.isOverdue())) {
            return null;
        }
        return ip;
    }
}
