package com.calbedor.net.antihijack.exception;

/**
 * The cached HttpDNS address of the host has expired.
 */
public class HttpDNSCacheOverdueException extends MakeStrategyRequestFailException {
}
