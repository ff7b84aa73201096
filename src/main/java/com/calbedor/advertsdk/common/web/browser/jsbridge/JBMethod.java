/*
 * Arguments arrive untyped, and the implementation replies by calling the given callback.
 */
package com.calbedor.advertsdk.common.web.browser.jsbridge;

/**
 * A method of the app that the page may call through the bridge; it answers through the callback.
 */
public interface JBMethod {
    void execute(Object args, JBCallback callback);
}
