package com.calbedor.net.antihijack.exception;

/**
 * No reverse proxy can be used now.
 */
public class ReverseProxyNotAvailableException extends MakeStrategyRequestFailException {
}
