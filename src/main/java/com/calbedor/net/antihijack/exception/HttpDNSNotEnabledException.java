package com.calbedor.net.antihijack.exception;

/**
 * HttpDNS is switched off, globally or for the request.
 */
public class HttpDNSNotEnabledException extends MakeStrategyRequestFailException {
}
