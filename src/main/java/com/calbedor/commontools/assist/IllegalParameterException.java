/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package com.calbedor.commontools.assist;

/**
 * A parameter (e.g. of a uri) is missing or wrong.
 */
public class IllegalParameterException extends Exception {
    public IllegalParameterException(String message) {
        super(message);
    }
}
