/*
 * Always reports false, so callers take their non-plugin code path.
 */
package com.calbedor.framework.tools;

/**
 * Whether this code runs as a plugin loaded by a host app. The app here is built as a plain
 * app, not a plugin.
 */
public class PluginConstant {

    public static boolean isPlugin() {
        return false;
    }
}
