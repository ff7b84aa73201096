package com.calbedor.net.antihijack.interceptor;

/**
 * Handed to the request so that the app can look at a request before it is retried.
 */
public interface RetryInterceptor {
}
