/*
 * An eagerly created singleton that exposes whether the plugin framework has started.
 */
package com.calbedor.framework.core;

/**
 * State of the plugin framework that hosts the libraries when they run as a plugin.
 */
public class PluginsInfo {

    private static final PluginsInfo INSTANCE = new PluginsInfo();

    /**
     * volatile, so a reader on any thread sees the latest value without locking.
     */
    private volatile boolean inited;

    public static PluginsInfo getInstance() {
        return INSTANCE;
    }

    /**
     * True once the host has started the plugin framework.
     */
    public boolean isInited() {
        return inited;
    }
}
