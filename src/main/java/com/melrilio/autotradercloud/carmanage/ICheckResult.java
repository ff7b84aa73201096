/*
 * A single-method callback interface, so Kotlin callers can pass a lambda.
 */
package com.melrilio.autotradercloud.carmanage;

/**
 * Answer of a check on the poster settings: whether they pass and, if not, the message to show.
 */
public interface ICheckResult {
    void callBack(boolean result, String message);
}
