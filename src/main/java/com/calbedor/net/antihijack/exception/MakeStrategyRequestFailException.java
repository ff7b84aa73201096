/*
 * A checked exception, with or without a message, that the HttpDNS and reverse-proxy failure
 * exceptions extend, so one catch handles them all.
 */
package com.calbedor.net.antihijack.exception;

/**
 * A strategy could not build its request; the engine moves on to another strategy or gives up.
 */
public class MakeStrategyRequestFailException extends Exception {

    public MakeStrategyRequestFailException() {
    }

    public MakeStrategyRequestFailException(String message) {
        super(message);
    }
}
