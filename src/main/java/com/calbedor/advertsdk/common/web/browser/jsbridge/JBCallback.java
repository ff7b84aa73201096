/*
 * Takes the result as a plain Object; the receiver casts it as needed.
 */
package com.calbedor.advertsdk.common.web.browser.jsbridge;

/**
 * Gets the result of a bridge call.
 */
public interface JBCallback {
    void execute(Object result);
}
