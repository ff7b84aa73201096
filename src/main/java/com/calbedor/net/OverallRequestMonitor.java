package com.calbedor.net;

/**
 * The app's watcher over all requests of the library, set through AHNetConfigs.
 */
public interface OverallRequestMonitor {
}
