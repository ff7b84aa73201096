/*
 * An eager singleton holding two independent volatile switches for the anti-hijack engine,
 * readable and writable from any thread without locking.
 */
package com.calbedor.net.antihijack;

/**
 * Whether the anti-hijack engine acts on requests (AHNetConfigs sets both flags together).
 */
public class AntiHijackConfigs {

    private static final AntiHijackConfigs INSTANCE = new AntiHijackConfigs();

    private volatile boolean enableAntiHijack;
    private volatile boolean antiHijackEnable;

    public static AntiHijackConfigs getInstance() {
        return INSTANCE;
    }

    public boolean isEnableAntiHijack() {
        return enableAntiHijack;
    }

    public void setEnableAntiHijack(boolean enable) {
        enableAntiHijack = enable;
    }

    /**
     * This is the switch AntiHijackEngineImpl reads, together with the request's own flag.
     */
    public boolean isAntiHijackEnable() {
        return antiHijackEnable;
    }

    public void setAntiHijackEnable(boolean enable) {
        antiHijackEnable = enable;
    }
}
