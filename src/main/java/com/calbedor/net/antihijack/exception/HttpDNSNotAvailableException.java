package com.calbedor.net.antihijack.exception;

/**
 * No HttpDNS address can be used for the request's host.
 */
public class HttpDNSNotAvailableException extends MakeStrategyRequestFailException {
}
