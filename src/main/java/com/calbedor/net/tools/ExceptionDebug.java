/*
 * A single global switch, false by default, that other library code reads directly.
 */
package com.calbedor.net.tools;

/**
 * When set, programming errors of the library throw instead of being logged.
 */
public class ExceptionDebug {
    public static boolean isDebug = false;
}
